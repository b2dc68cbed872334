package com.cz2030.coolchat.widget.chat;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.Emojicon;
import com.cz2030.coolchat.im.ExpressionType;
import com.cz2030.coolchat.util.al;

import java.util.ArrayList;
import java.util.List;

/**
 * All emojicons the chat knows: the codes ee_1, ee_2, ... of al, each shown by the drawable of
 * the same name, and each of them again as a big expression em_big_1, em_big_2, ... named by its code.
 */
public class EmojiconManager {
	private static EmojiconManager instance;
	private final List<Emojicon> emojiconList = new ArrayList<Emojicon>();

	private EmojiconManager() {
		for (int i = 1;; i++) {
			try {
				String text = (String) al.class.getField("ee_" + i).get(null);
				int icon = R.drawable.class.getField("ee_" + i).getInt(null);
				emojiconList.add(new Emojicon(icon, text, ExpressionType.NORMAL));
			} catch (Exception e) {
				break;
			}
		}
		int count = emojiconList.size();
		for (int i = 0; i < count; i++) {
			Emojicon emojicon = emojiconList.get(i);
			Emojicon big = new Emojicon(emojicon.getIcon(), emojicon.getText(), ExpressionType.BIG_EXPRESSION);
			big.setIdentityCode("em_big_" + (i + 1));
			big.setName(emojicon.getText());
			emojiconList.add(big);
		}
	}

	public static synchronized EmojiconManager getInstance() {
		if (instance == null) {
			instance = new EmojiconManager();
		}
		return instance;
	}

	public List<Emojicon> getEmojiconList() {
		return emojiconList;
	}
}
