/*
 * Shows the entry screen with login and personal registration buttons, applying the saved
 * interface language each time its view is created. Login swaps in one LoginFragment instance kept
 * for the life of this fragment and adds the change to the back stack. Registration opens the user
 * agreement screen. setLanguage is public static and can be called without an instance to switch
 * and persist the locale.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.welcome.activity.UserAgreementActivity;
import com.cz2030.coolchat.widget.prefs.PrefsStore;

import java.util.Locale;

/**
 * 显示登陆注册主界面
 */
public class LoginOrRegisterFragment extends Fragment implements OnClickListener {

	private View rootView;
	private LoginFragment loginFragment = new LoginFragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// PrefsStore must be initialised before it is read here and written by setLanguage.
		PrefsStore.init(getActivity());
        // The language is reapplied on every call, before the rootView check, with "zh" passed as
        // the fallback.
        setLanguage(getResources(), PrefsStore.getString("language", "zh"));
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_login_or_register, container, false);
			bindButtons();
		}
		return rootView;
	}

	private void bindButtons() {
		rootView.findViewById(R.id.login_btn).setOnClickListener(this);
		rootView.findViewById(R.id.person_regist_btn).setOnClickListener(this);
		rootView.findViewById(R.id.business_register_btn).setOnClickListener(this);
	}

    /**
     * Maps a stored code to a Locale, so "zh-rTW" gives Locale.TAIWAN, then updates the resources'
     * configuration and saves the code. An unmatched code leaves the current locale in place, but
     * the configuration is still applied and the code still saved.
     */
    public static void setLanguage(Resources re, String language) {
        Configuration config = re.getConfiguration();
        DisplayMetrics dm = re.getDisplayMetrics();
        if (language.equals("en")) {
            config.locale = Locale.ENGLISH;

        } else if (language.equals("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;

        } else if (language.equals("th")) {
            config.locale = new Locale("th");

        } else if (language.equals("zh-rTW")) {
            config.locale = Locale.TAIWAN;

        } else if (language.equals("in")) {
            config.locale = new Locale("in");

        } else if (language.equals("de")) {
            config.locale = Locale.GERMANY;

        } else if (language.equals("it")) {
            config.locale = Locale.ITALIAN;

        } else if (language.equals("es")) {
            config.locale = new Locale("es");

        } else if (language.equals("fr")) {
            config.locale = Locale.FRANCE;

        } else if (language.equals("pt")) {
            config.locale = new Locale("pt");

        } else if (language.equals("ms")) {
            config.locale = new Locale("ms");

        } else if (language.equals("ko")) {
            config.locale = Locale.KOREA;

        } else if (language.equals("ja")) {
            config.locale = Locale.JAPAN;

        }
        re.updateConfiguration(config, dm);
        PrefsStore.putString("language", language);

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
            // Reusing the same loginFragment keeps its inflated view, and addToBackStack(null)
            // lets back return to this screen.
            getActivity().getFragmentManager().beginTransaction().addToBackStack(null)
					.replace(R.id.fragmentContainer, loginFragment).commit();
			break;
		case R.id.person_regist_btn:
            ActivityNavigator.startActivity(getActivity(), UserAgreementActivity.class);
			break;

		default:
			break;
		}
	}

}
