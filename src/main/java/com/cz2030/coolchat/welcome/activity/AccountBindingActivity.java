/*
 * Binds the signed-in account to a phone number or an email address. initData reads the SIM
 * subscriber id, builds a device fingerprint and reads the user id, number and token from
 * preferences. initEvent picks the phone-only or email flow from the subscriber id and posts the
 * user id with an MD5 sign to fetch account info. onClick validates the input, builds a signed
 * request and posts it to a response handler class. Phone, email, email request parameters, user
 * id and fingerprint are kept in static fields so EmailVerificationActivity can reuse them to
 * resend or submit the code.
 */
package com.cz2030.coolchat.welcome.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机号码或者邮箱
 *
 */
public class AccountBindingActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	String logTag = AccountBindingActivity.class.getSimpleName();
	private EditText phoneEditText, emailEditText;
	private Button nextButton;
	/**
	 * Static so the email verification screen can read them after this screen. onClick overwrites
	 * phoneNumber and email on every tap, and the email-only path sets phoneNumber to null.
	 */
	public static String phoneNumber, email, emailUrl, emailSign, userId, deviceIds;
	private String onAppLoginUrl, userSign, userNumber;
	/**
	 * Kept static so the verification screen can post the same signed request again without
	 * rebuilding it.
	 */
	public static RequestParams emailParams;
	/**
	 * Set in initData. onDestroy clears it only if it still points to this activity, so destroying
	 * an older instance does not clear a newer one.
	 */
	public static AccountBindingActivity instance;
	/**
	 * True when the subscriber id starts with "460"; in onClick it selects the phone-only flow.
	 */
	boolean isChinaMobile;
	// 账户是否已绑定手机/邮箱
	boolean phoneBound, emailBound;
	/**
	 * When emailOnly is set, onClick sends a null mobile and leaves the phone out of the email
	 * sign.
	 */
	public boolean emailOnly = false, verifying = false;
	String token;
	private ImageView emailIcon, phoneIcon;
	private RelativeLayout emailLayout;
	private View emailDivider;
	static TelephonyManager telephonyManager;
	LoadingDialog loadingDialog;
	private String subscriberId;
	static WifiManager wifiManager;
	Handler handler = new AccountBindingHandler(this);

	/**
	 * 邮箱正则表达式校验
	 * 
	 * @param email
	 *            邮箱地址
	 * @return 是否正确
	 */
	public boolean isValidEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_account_binding);
	}

	
	@Override
	protected void initData() {
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// If telephonyManager is null, this call throws and the user is sent to the login screen
		// with a SIM prompt.
		try {
			this.subscriberId = telephonyManager.getSubscriberId();
		} catch (NullPointerException e) {
			ToastUtil.showToast(AccountBindingActivity.this, "请确认您的手机装有SIM卡");
			ActivityNavigator.startActivityAndFinish(AccountBindingActivity.this, LoginOrRegisterActivity.class);
		}
		
		// Computed once per activity start. The same string goes into every sign and "eids"
		// parameter here and on the verification screen, so both steps carry the same value.
		deviceIds = buildDeviceInfo();
		instance = this;
		
		loadingDialog = new LoadingDialog(this, getString(R.string.isloading));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		this.emailEditText = (EditText) findViewById(R.id.et_email);
		this.phoneEditText = (EditText) findViewById(R.id.et_phonenum);
		this.nextButton = (Button) findViewById(R.id.btn_next_step);
		this.emailIcon = (ImageView) findViewById(R.id.iv_email);
		this.phoneIcon = (ImageView) findViewById(R.id.iv_phone);
		this.emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
		this.emailDivider = findViewById(R.id.view_email);
		userId = PreferenceUtil.getString(this, PreferenceModel.USERID, "");
		userNumber = PreferenceUtil.getString(this, PreferenceModel.NUMBER, "");
		token = PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		// MD5 of the user id followed by the key text; initEvent sends it together with the user
		// id.
		userSign = ImageUrlUtil.md5(userId + "YOUR_SIGN_KEY");
		
		emailEditText.setOnFocusChangeListener(this);
		phoneEditText.setOnFocusChangeListener(this);
		
	}

	
	@Override
	protected void initListener() {
		this.nextButton.setOnClickListener(this);
		
	}

	
	@Override
	protected void initEvent() {
		
		//判断SIM卡是否属于国内运营商(460)，国内只需绑定手机号，否则需绑定邮箱
		try {
			// A null subscriberId throws here and takes the same redirect as in initData. Only the
			// non-"460" branch reveals the email row and its divider.
			if (subscriberId.startsWith("460")) {
				isChinaMobile = true;
			} else {
				isChinaMobile = false;
				emailLayout.setVisibility(View.VISIBLE);
				emailDivider.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException e) {
			ToastUtil.showToast(AccountBindingActivity.this, "请确认您的手机装有SIM卡");
			ActivityNavigator.startActivityAndFinish(AccountBindingActivity.this, LoginOrRegisterActivity.class);
		}

		onAppLoginUrl = "https://www.app.example/Account/onAppLogin";
		RequestParams formParams = new RequestParams();
		formParams.put("userId", userId);
		formParams.put("sign", userSign);
		Logger.debug(logTag, userId);
		Logger.debug(logTag, userSign);
		Logger.debug(logTag, formParams.toString());
		AsyncHttpClient requestSender =new AsyncHttpClient();
		requestSender.setTimeout(60 * 1000);
		// The request times out after 60 seconds, and the reply goes to
		// AccountInfoResponseHandler, which is given this activity.
		requestSender.post(onAppLoginUrl, formParams, new AccountInfoResponseHandler(this));

	}

	
	@Override
	public void onClick(View v) {
		email = emailEditText.getText().toString().trim();
		phoneNumber = phoneEditText.getText().toString().trim();
		if (isChinaMobile) {
			// Only the length is checked, so any 11 characters pass whether or not they are
			// digits.
			if (phoneNumber.length() == 11) {
				loadingDialog = new LoadingDialog(this, getString(R.string.isloading));
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
				// 请求发送验证码
				String sign = ImageUrlUtil.md5(userId + phoneNumber + "0" + deviceIds + "YOUR_SIGN_KEY");
				RequestParams formParams = new RequestParams();
				formParams.put("userId", userId);
				formParams.put("email", (String) null);
				formParams.put("mobile", phoneNumber);
				formParams.put("code", (String) null);
				formParams.put("eids", deviceIds);
				formParams.put("sign", sign);
				formParams.put("region", 0);
				Logger.debug(logTag, formParams.toString());
				AsyncHttpClient requestSender =new AsyncHttpClient();
				requestSender.setTimeout(60 * 1000);
            	requestSender.post("https://www.app.example/Account/appValidate", formParams, new BindPhoneResponseHandler(
						this));
			} else {
				ToastUtil.showToastById(getApplicationContext(), R.string.please_input_right_phonenum);
			}
		} else {
			// Both fields must be non-empty even when emailOnly is set, because this check runs
			// before emailOnly is read.
			if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(email)) {
				if (isValidEmail(email)) {
					emailUrl = "https://www.app.example/Account/appSendEmail";
					if (isValidEmail(email)) {
						emailIcon.setImageResource(R.drawable.yesedit);
					}
					loadingDialog = new LoadingDialog(this, getString(R.string.issubmmiting));
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.show();
					Logger.debug(logTag, "eids:" + deviceIds);
					emailParams = new RequestParams();
					// Setting the static phoneNumber to null also tells EmailVerificationActivity
					// to use its sign variant without a phone.
					if (emailOnly) {
						phoneNumber = null;
						emailParams.put("mobile", phoneNumber);
						// The sign order is user id, user number, email, phone (only when not
						// emailOnly), "1", fingerprint, key; region 1 below matches this "1".
						emailSign = ImageUrlUtil.md5(userId + userNumber + email + "1" + deviceIds
								+ "YOUR_SIGN_KEY");
					} else {
						emailParams.put("mobile", phoneNumber);
						emailSign = ImageUrlUtil.md5(userId + userNumber + email + phoneNumber + "1" + deviceIds
								+ "YOUR_SIGN_KEY");
					}
					Logger.debug(logTag, emailSign);
					emailParams.put("userId", userId);
					emailParams.put("userName", userNumber);
					emailParams.put("email", email);
					emailParams.put("eids", deviceIds);
					emailParams.put("sign", emailSign);
					emailParams.put("region", 1);
					Logger.debug(logTag, emailParams.toString());
					AsyncHttpClient requestSender =new AsyncHttpClient();
					requestSender.setTimeout(60 * 1000);
					// The reply goes to EmailVerifyResponseHandler, which is given this activity.
					requestSender.post(emailUrl, emailParams, new EmailVerifyResponseHandler(this));
				} else {
					ToastUtil.showToastById(getApplicationContext(), R.string.phone_or_email_wrong);
				}

			} else {
				ToastUtil.showToastById(getApplicationContext(), R.string.phone_or_email_wrong);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns six comma-separated fields: the MD5 of IMEI, MAC, Android id, serial, BSSID and
	 * model, each left empty when its value is null or empty. There are always five commas, so a
	 * device with no IMEI and no serial gives ",mac,android,,bssid,model" in hashed form.
	 */
	public static String buildDeviceInfo() {
		StringBuilder result = new StringBuilder();

		String deviceId = DeviceInfo.getImei();
		result.append(deviceId == null || deviceId.equals("") ? "" : ImageUrlUtil.md5(deviceId)).append(",");
		String mac = DeviceInfo.getMacAddress();
		result.append(mac == null || mac.equals("") ? "" : ImageUrlUtil.md5(mac)).append(",");
		String androidId = DeviceInfo.getAndroidId();
		result.append(androidId == null || androidId.equals("") ? "" : ImageUrlUtil.md5(androidId)).append(",");
		String serialNo = DeviceInfo.getSerialNumber();
		result.append(serialNo == null || serialNo.equals("") ? "" : ImageUrlUtil.md5(serialNo)).append(",");
		String bssid = DeviceInfo.getBssid();
		// A BSSID exactly 6 characters long is also left empty.
		result.append((bssid == null || bssid.equals("") || bssid.length() == 6) ? "" : ImageUrlUtil.md5(bssid))
				.append(",");
		String model = DeviceInfo.getModel();
		result.append(model == null || model.equals("") ? "" : ImageUrlUtil.md5(model));

		return result.toString();
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		// Gaining focus resets the icon to the neutral state. Losing focus shows a tick for a
		// non-empty phone number, and a tick or an error for the email depending on isValidEmail.
		switch (view.getId()) {
		case R.id.et_phonenum:
			if (isFocus) {
				phoneIcon.setImageResource(R.drawable.noedit);
			} else {
				// The phone field is only checked for being non-empty, unlike the email field.
				if (!TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
					phoneIcon.setImageResource(R.drawable.yesedit);
				}else {
					phoneIcon.setImageResource(R.drawable.noedit);
				}
			}
			break;
		case R.id.et_email:
			if (isFocus) {
				emailIcon.setImageResource(R.drawable.noedit);
			} else {
				if (!TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
					if (isValidEmail(emailEditText.getText().toString().trim())) {
						emailIcon.setImageResource(R.drawable.yesedit);
					} else {
						emailIcon.setImageResource(R.drawable.erroredit);
					}
				} else {
					emailIcon.setImageResource(R.drawable.noedit);
				}
			}
			break;
		}

	}
}
