/*
 * Drives the login screen: it fills the fields from saved preferences, fetches the account's
 * avatar when the username field loses focus, and posts the credentials to the login service. The
 * server reply arrives on loginHandler (LoginResultHandler), which saves the user's data here and
 * stores hasBindPhone and idcState. It may then hand off to LoginCallback for the chat SDK login.
 * Package-level fields and the static dialogBuilder are shared with these helper classes, and
 * login() must create loadingDialog before any handler dismisses it.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.HttpManager;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.UserModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.widget.CannotCopyPasteEditText;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 登陆主界面
 */
public class LoginFragment extends Fragment implements OnClickListener {

	EditText usernameInput;
	CannotCopyPasteEditText passwordInput;
	ImageView headIcon;
	private TextView forgetPwdView;
	private View rootView;
	private String account;
	String password;
	/**
	 * Copied from the login reply; the handlers treat 1 as a bound phone and send the user to the
	 * main screen, and any other value to account binding.
	 */
	int hasBindPhone;
	int idcState;
    LoadingDialog loadingDialog;
    /**
     * Static so DismissClickListener and MallClickListener can reach the dialog most recently
     * configured by showErrorDialog.
     */
    static NiftyDialogBuilder dialogBuilder;
    private static DialogEffect dialogEffect;

    /**
     * Receives the reply to the avatar lookup started by fetchUserInfo.
     */
    private Handler photoHandler = new ProfilePhotoHandler(this);

    private Handler loginHandler = new LoginResultHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls, such as returning from the back
        // stack, reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login, container, false);
            bindViews();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private TextWatcher textWatcher = new UsernameTextWatcher(this);

    /**
     * 将用户数据保存到preferences中
     *
     * @param userModel
     */
    void saveUserPreferences(UserModel userModel) {
        // account and password are the trimmed values captured by login(), not taken from the
        // model, so this must run after login() has set them.
        ChatSdkHelper.getInstance().setCurrentUserName(account);
        PreferenceUtil.saveString(getActivity(), PreferenceModel.USERNAME, userModel.getNickName());
        PreferenceUtil.saveString(getActivity(), PreferenceModel.TOKEN, userModel.getToken());
        PreferenceUtil.saveString(getActivity(), PreferenceModel.USERID, userModel.getUserId());
        PreferenceUtil.saveString(getActivity(), PreferenceModel.NUMBER, account);
        PreferenceUtil.saveString(getActivity(), PreferenceModel.PASSWORD, password);
        PreferenceUtil.saveString(getActivity(), PreferenceModel.LEVEL, userModel.getVipLevelStr());
        PreferenceUtil.saveString(getActivity(), PreferenceModel.PHOTO, userModel.getPhoto());
        PreferenceUtil.saveString(getActivity(), PreferenceModel.SDF, userModel.getSdf());
        PreferenceUtil.saveInt(getActivity(), PreferenceModel.SEX, userModel.getSex());
    }

    void showErrorDialog(String message) {
        // Each call reconfigures the dialog; the cancel-labelled positive button only dismisses
        // it, while the ok-labelled negative button also opens the privilege mall.
        dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        dialogEffect = DialogEffect.FadeIn;
        dialogBuilder.setTitle(getResources().getString(R.string.warning))
                .setMessage(message + "\n").setTouchOutsideEnabled(true)
                .setEffect(dialogEffect)
                .setPositiveButton(getResources().getString(R.string.cancel))
                .setNegativeButton(getResources().getString(R.string.ok))
                .setPositiveListener(new DismissClickListener(this))
                .setNegativeListener(new MallClickListener(this));
        dialogBuilder.show();
    }
    /**
     * 绑定控件
     */
    private void bindViews() {
        usernameInput = (EditText) rootView.findViewById(R.id.username);
        passwordInput = (CannotCopyPasteEditText) rootView.findViewById(R.id.password);
        headIcon = (ImageView) rootView.findViewById(R.id.headIcon);
        //对焦点变化监听
        usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
        // Prefills the last saved number and password, passing empty strings as the fallback.
        usernameInput.setText(PreferenceUtil.getString(getActivity(), PreferenceModel.NUMBER, ""));
        passwordInput.setText(PreferenceUtil.getString(getActivity(), PreferenceModel.PASSWORD, ""));
        usernameInput.addTextChangedListener(textWatcher);
        forgetPwdView = (TextView) rootView.findViewById(R.id.forget_pwd);
        forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdView.setOnClickListener(this);
        // Starts a login at once only when both account and password fields already hold non-empty
        // values.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            usernameInput.setText(account);
            passwordInput.setText(password);
            login();
        }
        rootView.findViewById(R.id.personLogin).setOnClickListener(this);
    }

    /**
     * 根据账号从服务器获取头像
     */
    final void fetchUserInfo() {
        // The trimmed number is URI-encoded into the last path segment; the reply goes to
        // photoHandler.
        String number = usernameInput.getText().toString().trim();
        new GetRequest("https://login.messenger.example/User/GetSingelUserBy/" + Uri.encode(number), photoHandler);
    }

    private void login() {
        // Both inputs are trimmed and kept in fields that saveUserPreferences and the handlers
        // read later.
        account = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(getActivity(), getString(R.string.empty_user_name));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getActivity(), getString(R.string.empty_code));
            return;
        }
        // The dialog is created before the network check, so loadingDialog is set even when
        // offline, though it is shown only when a request is actually sent.
        loadingDialog = new LoadingDialog(getActivity(), getActivity().getString(R.string.logining));
        if (!ImageUrlUtil.isNetworkUnavailable(getActivity())) {
            loadingDialog.show();
            ChatDbManager.getInstance().release();
            RequestParams params = new RequestParams();
            params.put("UserName", account);
            params.put("PassWord", password);
            // The response reaches loginHandler, whose what and arg1 values select the outcome.
            new PostRequest("https://login.messenger.example/User/LoginCheck", params, loginHandler);
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.no_network));
        }
    }

    final void goToMain() {
        // MainActivity receives the login extra set to true, and this activity is finished so back
        // does not return to the login screen.
        getActivity().startActivity(new Intent(getActivity(), MainActivity.class).putExtra("login", true));
        getActivity().finish();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pwd:
			// Unlike login(), the text is not trimmed here; it is URI-encoded into the recovery
			// page path and opened through ACTION_VIEW.
			account = usernameInput.getText().toString();
			Uri uri = Uri.parse("http://account.messenger.example/CommonSecurity/GetingbackLoginkPwd/" + Uri.encode(account));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
        case R.id.personLogin:
            HttpManager.cancelRequest();
            login();
			break;

		default:
			break;
		}
	}
}
