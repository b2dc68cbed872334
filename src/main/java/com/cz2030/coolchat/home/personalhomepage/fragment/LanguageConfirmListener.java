/*
 * Applies the language chosen in the list when confirm is pressed. It maps selectedLanguageIndex 0
 * to 12 onto locale codes, passes the code to applyLanguage, and then opens the main screen.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.util.ActivityNavigator;

class LanguageConfirmListener implements View.OnClickListener{

	final LanguageFragment fragment;
	
	LanguageConfirmListener(LanguageFragment f){
		this.fragment = f;
	}
	
	/* 确定按钮点击事件，进行语言切换 */
	@Override
	public void onClick(View v) {
		// The indices must follow the language list order. An index outside 0..12 applies nothing
		// but still navigates.
		switch(fragment.selectedLanguageIndex){
		case 0:
			fragment.applyLanguage("zh");
			break;
		case 1:
			// Example: index 1 passes zh-rTW, which has a region part unlike the other plain
			// language codes.
			fragment.applyLanguage("zh-rTW");
			break;
		case 2:
			fragment.applyLanguage("en");
			break;
		case 3:
			fragment.applyLanguage("th");
			break;
		case 4:
			fragment.applyLanguage("in");
			break;
		case 5:
			fragment.applyLanguage("de");
			break;
		case 6:
			fragment.applyLanguage("it");
			break;
		case 7:
			fragment.applyLanguage("es");
			break;
		case 8:
			fragment.applyLanguage("fr");
			break;
		case 9:
			fragment.applyLanguage("pt");
			break;
		case 10:
			fragment.applyLanguage("ms");
			break;
		case 11:
			fragment.applyLanguage("ko");
			break;
		case 12:
			fragment.applyLanguage("ja");
			break;
		}
		ActivityNavigator.startActivity(fragment.getActivity(), MainActivity.class);
	}
}
