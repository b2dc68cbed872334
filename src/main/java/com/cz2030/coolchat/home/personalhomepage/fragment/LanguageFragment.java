/*
 * Shows the app's language choices and tracks which one is current. initView reads the stored
 * language code, maps it to a row index through LANGUAGE_CODES, and builds one map per name from
 * the language_array resource for LanguageAdapter. It then wires LanguageItemClickListener to the
 * list and LanguageConfirmListener to the save button, both handed this fragment. applyLanguage
 * passes a code on to LoginOrRegisterFragment.setLanguage.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.welcome.fragment.LoginOrRegisterFragment;
import com.cz2030.coolchat.widget.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 多语言. Rows follow language_array and LANGUAGE_CODES, the order LanguageConfirmListener maps.
 */
public class LanguageFragment extends BaseFragment {

	static final String[] LANGUAGE_CODES = { "zh", "zh-rTW", "en", "th", "in", "de", "it", "es", "fr", "pt",
			"ms", "ko", "ja" };
	static int currentLanguageIndex;
	List<HashMap<String, Object>> languageItems = new ArrayList<HashMap<String, Object>>();
	LanguageAdapter languageAdapter;
	TextView saveButton;
	int selectedLanguageIndex;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_language;
	}

	@Override
	protected void initView() {
		PrefsStore.init(getActivity());
		// indexOf gives -1 for a stored code missing from LANGUAGE_CODES, and Math.max turns that
		// into 0; for example, a stored "en" gives 2 and an unknown code gives 0. With nothing
		// stored, the default "zh" gives 0.
		currentLanguageIndex = Math.max(0,
				Arrays.asList(LANGUAGE_CODES).indexOf(PrefsStore.getString("language", "zh")));
		// The pending choice starts equal to the current language.
		selectedLanguageIndex = currentLanguageIndex;
		for (String name : getResources().getStringArray(R.array.language_array)) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", name);
			languageItems.add(item);
		}
		languageAdapter = new LanguageAdapter(getActivity(), languageItems, R.layout.language_list_item,
				new String[] { "name" }, new int[] { R.id.item_lan });
		ListView listView = (ListView) rootView.findViewById(R.id.lv_language);
		listView.setAdapter(languageAdapter);
		listView.setOnItemClickListener(new LanguageItemClickListener(this));

		saveButton = (TextView) rootView.findViewById(R.id.tv_save_language);
		saveButton.setOnClickListener(new LanguageConfirmListener(this));
		// The save button starts dimmed and not clickable.
		saveButton.setTextColor(0xff97cbff);
		saveButton.setClickable(false);
	}

	/**
	 * Applies the code through LoginOrRegisterFragment.setLanguage with this fragment's Resources;
	 * codes come from LANGUAGE_CODES.
	 */
	void applyLanguage(String code) {
		LoginOrRegisterFragment.setLanguage(getResources(), code);
	}
}
