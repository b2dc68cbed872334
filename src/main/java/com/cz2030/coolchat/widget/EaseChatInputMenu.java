/*
 * Builds the chat input bar from its layout. init must be called after construction; it fills the
 * emoji pages and the extend grid and wires every button. Button clicks go through inputListener,
 * which calls back into this menu (keyboard, voice mode) and into the outer ChatInputMenuListener.
 * Taps in an emoji grid go to emojiListener. The row switches between text mode and voice mode,
 * and in text mode the send button shows only while the field holds text, with the more button
 * shown otherwise. Extend items live in four parallel lists indexed by grid position.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.StyleableIds;
import com.cz2030.coolchat.home.conversationlist.adapter.EmojiconPagerAdapter;
import com.cz2030.coolchat.home.conversationlist.adapter.ExpressionAdapter;
import com.cz2030.coolchat.im.Emojicon;
import com.cz2030.coolchat.im.ExpressionType;
import com.cz2030.coolchat.model.EaseEmojiconGroupEntity;
import com.cz2030.coolchat.widget.chat.ChatInputListener;
import com.cz2030.coolchat.widget.chat.ChatMenuListener;
import com.cz2030.coolchat.widget.chat.EmojiconManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input menu: a text row with voice, emoji, more and send buttons, and below it the
 * emoji pages or the grid of extend items (picture, location, ...).
 */
public class EaseChatInputMenu extends LinearLayout {
	/**
	 * Called with the id given to registerExtendMenuItem for the tapped item.
	 */
	public interface ExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}

	/** The text field, with the edits the emoji pages make. */
	final class InputText {
		final EditText view;

		InputText(EditText view) {
			this.view = view;
		}

		void insertText(CharSequence text) {
			// Replaces the current selection, or inserts at the cursor; a position of -1 (no
			// cursor) is clamped to 0, so the text then goes at the start.
			view.getText().replace(Math.max(view.getSelectionStart(), 0), Math.max(view.getSelectionEnd(), 0), text);
		}

		void deleteText() {
			// Sends a down and up DEL key, so the field's own backspace handling removes one
			// character; nothing is sent when the field is empty.
			if (!TextUtils.isEmpty(view.getText())) {
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
		}
	}

	final Context context;
	/**
	 * Log tag used by ChatInputMenuPrimaryListener.
	 */
	final String tag = "EaseChatInputMenu";
	/**
	 * Package-private so the forwarding listener can reach it; it may be null, and every use
	 * checks for that.
	 */
	ChatInputMenuListener listener;
	final InputText editText;
	/**
	 * These are created by field initializers, before the constructor body assigns the view
	 * fields.
	 */
	private final ChatInputListener inputListener = new ChatInputMenuPrimaryListener(this);
	private final ChatMenuListener emojiListener = new ChatInputMenuEmojiListener(this);
	private final Button voiceButton;
	private final Button keyboardButton;
	private final Button pressToSpeakButton;
	private final Button faceButton;
	private final Button moreButton;
	private final Button sendButton;
	private final View extendMenuContainer;
	private final GridView extendMenu;
	private final ViewPager emojiPager;
	private final int extendColumns;
	private final int emojiconColumns;
	/**
	 * The four lists share their index: item i is itemNames[i], itemIcons[i], itemIds[i] and
	 * itemListeners[i], and registerExtendMenuItem appends to all four, so their sizes stay equal.
	 */
	private final List<String> itemNames = new ArrayList<String>();
	private final List<Integer> itemIcons = new ArrayList<Integer>();
	private final List<Integer> itemIds = new ArrayList<Integer>();
	private final List<ExtendMenuItemClickListener> itemListeners = new ArrayList<ExtendMenuItemClickListener>();

	public EaseChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.EaseChatExtendMenu1);
		// Defaults are 4 columns for the extend grid and 7 for emoji pages when the attribute is
		// absent.
		extendColumns = ta.getInt(StyleableIds.EaseChatExtendMenu1_numColumns, 4);
		// Each TypedArray is recycled before the next is obtained.
		ta.recycle();
		ta = context.obtainStyledAttributes(attrs, StyleableIds.EaseEmojiconMenu);
		emojiconColumns = ta.getInt(StyleableIds.EaseEmojiconMenu_emojiconColumns, 7);
		ta.recycle();
		setOrientation(VERTICAL);
		// The layout is inflated into this view first, so the findViewById calls below find its
		// children.
		LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
		editText = new InputText((EditText) findViewById(R.id.et_sendmessage));
		voiceButton = (Button) findViewById(R.id.btn_set_mode_voice);
		keyboardButton = (Button) findViewById(R.id.btn_set_mode_keyboard);
		pressToSpeakButton = (Button) findViewById(R.id.btn_press_to_speak);
		faceButton = (Button) findViewById(R.id.btn_face);
		moreButton = (Button) findViewById(R.id.btn_more);
		sendButton = (Button) findViewById(R.id.btn_send);
		extendMenuContainer = findViewById(R.id.extend_menu_container);
		extendMenu = (GridView) findViewById(R.id.extend_menu);
		emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
	}

	/**
	 * A null itemListener is allowed; the grid click skips it.
	 */
	public void registerExtendMenuItem(String name, int drawableRes, int itemId, ExtendMenuItemClickListener itemListener) {
		itemNames.add(name);
		itemIcons.add(drawableRes);
		itemIds.add(itemId);
		itemListeners.add(itemListener);
	}

	/**
	 * Builds the menu. With no groups the emoji pages show the emojicons of EmojiconManager, one
	 * group for each expression type.
	 */
	public void init(List<EaseEmojiconGroupEntity> emojiconGroups) {
		// Default groups, one for each ExpressionType in enum order, each holding the manager's
		// emojicons of that type in list order; a type with no emojicons gets an empty group and
		// so no pages.
		if (emojiconGroups == null) {
			emojiconGroups = new ArrayList<EaseEmojiconGroupEntity>();
			for (ExpressionType type : ExpressionType.values()) {
				List<Emojicon> emojicons = new ArrayList<Emojicon>();
				for (Emojicon emojicon : EmojiconManager.getInstance().getEmojiconList()) {
					if (emojicon.getType() == type) {
						emojicons.add(emojicon);
					}
				}
				emojiconGroups.add(new EaseEmojiconGroupEntity(0, emojicons, type));
			}
		}
		emojiPager.setAdapter(new EmojiconPagerAdapter(buildEmojiPages(emojiconGroups)));
		extendMenu.setNumColumns(extendColumns);
		extendMenu.setAdapter(new ExtendMenuAdapter());
		extendMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the parallel lists in the same order ExtendMenuAdapter shows
				// them.
				ExtendMenuItemClickListener itemListener = itemListeners.get(position);
				if (itemListener != null) {
					itemListener.onClick(itemIds.get(position), view);
				}
			}
		});
		initInputRow();
	}

	private List<View> buildEmojiPages(List<EaseEmojiconGroupEntity> groups) {
		List<View> pages = new ArrayList<View>();
		for (EaseEmojiconGroupEntity group : groups) {
			// Big expressions use 4 columns and 2 rows (8 per page) and no delete key.
			boolean big = group.getType() == ExpressionType.BIG_EXPRESSION;
			int columns = big ? 4 : emojiconColumns;
			// Normal pages hold three rows and end with a delete key.
			int pageSize = big ? columns * 2 : columns * 3 - 1;
			List<Emojicon> all = group.getEmojiconList();
			// With 7 columns a normal page holds 20 emojicons plus the delete key, filling 3 rows
			// of 7; 45 emojicons give pages starting at 0, 20 and 40 with 20, 20 and 5. An empty
			// group gives no page.
			for (int start = 0; start < all.size(); start += pageSize) {
				// subList is a view of the group's list, so the copy keeps the delete key added
				// below out of the group.
				List<Emojicon> page = new ArrayList<Emojicon>(all.subList(start, Math.min(start + pageSize, all.size())));
				if (!big) {
					Emojicon delete = new Emojicon(R.drawable.delete_expression, null, ExpressionType.NORMAL);
					// The click handler recognises the delete key by this identity code.
					delete.setIdentityCode("em_delete_delete_expression");
					page.add(delete);
				}
				final ExpressionAdapter adapter = new ExpressionAdapter(context, 1, page, group.getType());
				GridView grid = new GridView(context);
				grid.setNumColumns(columns);
				grid.setAdapter(adapter);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Emojicon emojicon = adapter.getItem(position);
						// Calling equals on the constant keeps emojicons with a null identity code
						// from throwing.
						if ("em_delete_delete_expression".equals(emojicon.getIdentityCode())) {
							emojiListener.onDeleteClicked();
						} else {
							emojiListener.onEmojiSelected(emojicon);
						}
					}
				});
				pages.add(grid);
			}
		}
		return pages;
	}

	private void initInputRow() {
		editText.view.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				boolean empty = TextUtils.isEmpty(s);
				// Shows send when there is text and more when there is none; stopVoiceInput
				// applies the same rule.
				sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
				moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == sendButton) {
					String text = editText.view.getText().toString();
					// The text is read before the field is cleared, then the keyboard is hidden
					// and the text forwarded.
					editText.view.setText("");
					inputListener.onSendClicked();
					inputListener.onTextSent(text);
				} else if (v == voiceButton) {
					inputListener.onVoiceStart();
				} else if (v == keyboardButton) {
					inputListener.onVoiceStop();
				} else if (v == faceButton) {
					inputListener.onKeyboardHide();
					// The face and more buttons share toggleExtendMenu, differing only in which
					// panel they open.
					toggleExtendMenu(true);
				} else if (v == moreButton) {
					inputListener.onKeyboardHide();
					toggleExtendMenu(false);
				} else if (v == editText.view) {
					// Tapping the text field closes the emoji or extend panel.
					hideExtendMenuContainer();
				}
			}
		};
		sendButton.setOnClickListener(clickListener);
		voiceButton.setOnClickListener(clickListener);
		keyboardButton.setOnClickListener(clickListener);
		faceButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		editText.view.setOnClickListener(clickListener);
		pressToSpeakButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The result comes from the outer listener's onRecordTouch; it is false when no
				// listener is set.
				return inputListener.onTouchInput(v, event);
			}
		});
	}

	/** Shows the emoji pages or the extend grid, or closes the container when that one shows. */
	private void toggleExtendMenu(boolean emoji) {
		View target = emoji ? emojiPager : extendMenu;
		// A second tap on the same button closes the panel; a tap on the other button switches its
		// contents and leaves it open.
		if (extendMenuContainer.getVisibility() == View.VISIBLE && target.getVisibility() == View.VISIBLE) {
			hideExtendMenuContainer();
			return;
		}
		if (emoji) {
			// Opening emoji leaves voice mode so the text field is visible for inserted emojicons;
			// opening the extend grid keeps voice mode.
			stopVoiceInput();
		}
		emojiPager.setVisibility(emoji ? View.VISIBLE : View.GONE);
		extendMenu.setVisibility(emoji ? View.GONE : View.VISIBLE);
		extendMenuContainer.setVisibility(View.VISIBLE);
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	public void hideExtendMenuContainer() {
		extendMenuContainer.setVisibility(View.GONE);
	}

	/**
	 * Same as hideExtendMenuContainer.
	 */
	public void hideExtendMenu() {
		hideExtendMenuContainer();
	}

	public void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the text field's window token; the flags are 0.
		manager.hideSoftInputFromWindow(editText.view.getWindowToken(), 0);
	}

	/** Switches the text row to the press-to-speak button. */
	void startVoiceInput() {
		// Any typed text stays in the hidden field, and more shows with send hidden whatever the
		// field holds.
		hideKeyboard();
		hideExtendMenuContainer();
		voiceButton.setVisibility(View.GONE);
		editText.view.setVisibility(View.GONE);
		faceButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.VISIBLE);
		pressToSpeakButton.setVisibility(View.VISIBLE);
	}

	/** Switches the text row back to the text field. */
	void stopVoiceInput() {
		keyboardButton.setVisibility(View.GONE);
		pressToSpeakButton.setVisibility(View.GONE);
		voiceButton.setVisibility(View.VISIBLE);
		editText.view.setVisibility(View.VISIBLE);
		faceButton.setVisibility(View.VISIBLE);
		// The text watcher does not fire on a visibility change, so the send/more pair is
		// recomputed here from the current text.
		boolean empty = TextUtils.isEmpty(editText.view.getText());
		sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
		moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	private class ExtendMenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count comes from itemNames; the other lists have the same length.
			return itemNames.size();
		}

		@Override
		public Object getItem(int position) {
			return itemNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The registered item id, unboxed and widened to long.
			return itemIds.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its icon and text are replaced.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.chat_gridview_item, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.image)).setImageResource(itemIcons.get(position));
			((TextView) convertView.findViewById(R.id.text)).setText(itemNames.get(position));
			return convertView;
		}
	}
}
