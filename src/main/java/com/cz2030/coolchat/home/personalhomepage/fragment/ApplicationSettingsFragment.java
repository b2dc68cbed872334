/*
 * Shows the application settings as a list and turns a tap on a row into an action chosen by its
 * position. Three rows open a sub-page in the host's fragment container, two start another
 * activity, one asks the server whether a newer version exists, and one asks before logging out;
 * every other position shows a coming-soon tip. The static helpers read the installed version name
 * and show the new-version dialog, so code outside this fragment can call them. The static
 * dialogBuilder field is reassigned by both the update dialog and the logout dialog.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.personalhomepage.activity.SystemSettingsActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.ApplicationSettingsAdapter;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.VersionModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ComingSoonTips;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.welcome.activity.AccountBindingActivity;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;
import com.cz2030.coolchat.widget.ToastHelper;

/**
 * 应用设置. Rows follow appsettings_array.
 */
public class ApplicationSettingsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Static, so one builder reference is shared by every instance and by showVersionUpdateDialog;
	 * each dialog shown replaces it.
	 */
	static NiftyDialogBuilder dialogBuilder;
	static ToastHelper toastHelper;
	LoadingDialog progressDialog;
	VersionModel versionInfo;

	/**
	 * Returns the versionName of this package, or an empty string when the package manager cannot
	 * find the package.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * OK hands the context and model to VersionUpdateClickListener, and Cancel only closes the
	 * dialog. The message inserts model.getVersion() into the new_version_found string.
	 */
	public static void showVersionUpdateDialog(Context context, VersionModel model) {
		dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder.setTitle(context.getString(R.string.warning))
				.setMessage(context.getString(R.string.new_version_found, model.getVersion()))
				.setDuration(500).setEffect(DialogEffect.FadeIn)
				.setPositiveButton(context.getString(R.string.ok))
				.setPositiveListener(new VersionUpdateClickListener(context, model))
				.setNegativeButton(context.getString(R.string.cancel))
				.setNegativeListener(new DialogDismissClickListener());
		dialogBuilder.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_application_settings;
	}

	@Override
	protected void initView() {
		ListView listView = (ListView) rootView.findViewById(R.id.lv_app_settings);
		listView.setAdapter(new ApplicationSettingsAdapter(getActivity()));
		listView.setOnItemClickListener(this);
	}

	/**
	 * Opens a sub-page over this one; the host pops it on back while dataLoaded is set.
	 */
	void showSubPage(Fragment fragment) {
		// Replace plus addToBackStack(null) means that popping the stack restores this list in the
		// same container.
		getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null)
				.commit();
		((BaseActivity) getActivity()).setDataLoaded(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 4 has no case, so it falls through to the coming-soon tip, as does any position
		// past 7.
		switch (position) {
		case 0:
			showSubPage(new LanguageFragment());
			break;
		case 1:
			showSubPage(new ChatBackgroundFragment());
			break;
		case 2:
			ActivityNavigator.startActivity(getActivity(), AccountBindingActivity.class);
			break;
		case 3:
			showSubPage(new FeedbackFragment());
			break;
		case 5:
			// progressDialog is a field rather than a local, so it stays reachable from
			// VersionCheckHandler, which receives this fragment.
			progressDialog = new LoadingDialog(getActivity(), getString(R.string.loading));
			progressDialog.show();
			new GetRequest("http://login.app.example/AppVersion/compareVersion/1", new VersionCheckHandler(this));
			break;
		case 6:
			ActivityNavigator.startActivity(getActivity(), SystemSettingsActivity.class);
			break;
		case 7:
			// Logout goes through a confirm dialog, and LogoutConfirmListener and
			// CancelDialogClickListener both receive this fragment.
			dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
			dialogBuilder.setTitle(getString(R.string.warning)).setMessage(getString(R.string.sure_to_logout))
					.setDuration(500).setEffect(DialogEffect.FadeIn)
					.setPositiveButton(getString(R.string.ok)).setPositiveListener(new LogoutConfirmListener(this))
					.setNegativeButton(getString(R.string.cancel))
					.setNegativeListener(new CancelDialogClickListener(this));
			dialogBuilder.show();
			break;
		default:
			ComingSoonTips.show(getActivity());
			break;
		}
	}
}
