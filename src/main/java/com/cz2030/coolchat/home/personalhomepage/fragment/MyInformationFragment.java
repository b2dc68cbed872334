/*
 * Shows the signed-in user's own profile. initView finds the header views, builds the detail URL
 * from the stored user id and token, shows a loading dialog and schedules DismissDialogTask after
 * LOAD_TIMEOUT. It then fires three requests at once, for the latest dynamic, the background image
 * and the visitor count, each with its own handler class given this fragment.
 * showUserBasicInformation fills the header from a UserDetailModel. onClick opens the editor once
 * loaded is set, swaps in InfoBackgroundFragment for the background, and enlarges the photo in a
 * dialog.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.personalhomepage.activity.EditInformationActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.UserInfoAdapter;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.RequestSigner;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

/**
 * My profile: latest dynamic, details, visit count and background.
 */
public class MyInformationFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Base of every URL this fragment builds.
	 */
	static final String HOST = "http://api-v2.service.example/";
	final String TAG = "MyInformationFragment";
	/** A load that hangs is given up after this long. */
	private static final long LOAD_TIMEOUT = 15000;
	ImageView bgImageView;
	TextView visitCountView;
	Dialog picDialog;
	String friendRemark;
	/**
	 * Built in initView but not requested there; the handlers given this fragment can read it.
	 */
	String userDetailUrl;
	@SuppressLint("HandlerLeak")
	Handler visitorHandler = new MyInformationProfileHandler(this);
	LoadingDialog loadingDialog;
	/**
	 * Null until a handler stores it; the photo click checks for null before using it.
	 */
	UserDetailModel userDetail;
	UserInfoAdapter infoAdapter;
	ListView infoListView;
	boolean modified;
	/**
	 * Read by onClick: until it is true, the edit button does nothing.
	 */
	boolean loaded;

	private ImageView photoView;
	private TextView nicknameView, sexView, ageView, constellationView, usernameView, levelView, heightView,
			weightView, animalView, nationView, religionView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_information;
	}

	@Override
	protected void initView() {
		infoListView = (ListView) rootView.findViewById(R.id.info_listview);
		infoListView.setFocusable(false);
		visitCountView = (TextView) rootView.findViewById(R.id.visitCount);
		bgImageView = (ImageView) rootView.findViewById(R.id.bg_image);
		photoView = (ImageView) rootView.findViewById(R.id.photo);
		nicknameView = (TextView) rootView.findViewById(R.id.myinfo_nickname);
		usernameView = (TextView) rootView.findViewById(R.id.myinfo_username);
		sexView = (TextView) rootView.findViewById(R.id.myinfo_sex);
		ageView = (TextView) rootView.findViewById(R.id.myinfo_age);
		constellationView = (TextView) rootView.findViewById(R.id.myinfo_constellation);
		levelView = (TextView) rootView.findViewById(R.id.myinfo_level);
		heightView = (TextView) rootView.findViewById(R.id.myinfo_height);
		weightView = (TextView) rootView.findViewById(R.id.myinfo_weight);
		animalView = (TextView) rootView.findViewById(R.id.myinfo_animal);
		nationView = (TextView) rootView.findViewById(R.id.myinfo_nation);
		religionView = (TextView) rootView.findViewById(R.id.myinfo_religion);
		rootView.findViewById(R.id.btn_edit_info).setOnClickListener(this);
		bgImageView.setOnClickListener(this);
		photoView.setOnClickListener(this);

		String userId = PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, "");
		String token = PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
		// The token travels in the query string on every request here.
		userDetailUrl = HOST + "User/GetDetail/" + userId + "?token=" + token;

		loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		// Posted to rootView, so DismissDialogTask runs on the UI thread 15000 ms later, whatever
		// state the loads are in.
		rootView.postDelayed(new DismissDialogTask(this, loadingDialog), LOAD_TIMEOUT);

		// The latest dynamic comes first; its handler then asks for the details.
		RequestParams params = new RequestParams();
		// UserId and FriendId are both the user's own id; page 1 of size 1 asks for only the
		// newest dynamic, with one like and one comment.
		params.put("UserId", userId);
		params.put("FriendId", userId);
		params.put("PageNo", 1);
		params.put("CountPerPage", 1);
		params.put("LatestZanCount", 1);
		params.put("LatestCommentCount", 1);
		new PostRequest(HOST + "Actv/RichNewForOne?token=" + token, params, new MyInformationDynamicHandler(this));
		// The background parameters come from ChatBackgroundFragment.buildParams with the
		// info-background type and null as the third value.
		new PostRequest(HOST + "User/getUserBgImg?token=" + token,
				ChatBackgroundFragment.buildParams(userId, PreferenceModel.INFO_BG_TYPE, null), new BackgroundHandler(this));
		new GetRequest(HOST + "User/getUserInfoVisitor/" + userId + "?token=" + token, new InfoTextHandler(this));
	}

	void showUserBasicInformation(UserDetailModel model) {
		// A blank photo URL shows the default avatar; otherwise the URL is passed through
		// ImageUrlUtil.getSizedUrl with 100 and loaded.
		if (RequestSigner.isBlank(model.getPhoto())) {
			photoView.setBackgroundResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage(ImageUrlUtil.getSizedUrl(model.getPhoto(), 100), photoView);
		}
		nicknameView.setText(model.getNickName());
		usernameView.setText(model.getUserName());
		levelView.setText(model.getVipLevelStr());
		heightView.setText(model.getHeight() + "cm");
		weightView.setText(model.getWeight() + "kg");
		// Nation and religion are indexes into string arrays; a religion of 17 hides the religion
		// view instead of looking it up.
		nationView.setText(getResources().getStringArray(R.array.nations_array)[model.getNation()]);
		if (model.getReligion() == 17) {
			religionView.setVisibility(View.GONE);
		} else {
			religionView.setText(getResources().getStringArray(R.array.religion_array)[model.getReligion()]);
		}
		// A birthday that is null or shorter than four characters leaves age, constellation and
		// animal untouched. Only the first four characters are parsed as the year, and the age is
		// the current year minus that year.
		if (model.getBirthDay() != null && model.getBirthDay().length() >= 4) {
			int birthYear = Integer.parseInt(model.getBirthDay().substring(0, 4));
			ageView.setText((Calendar.getInstance().get(Calendar.YEAR) - birthYear) + getString(R.string.years_old));
			constellationView.setText(ImageUrlUtil.getConstellation(getActivity(), model.getBirthDay()));
			// Years 12 apart share an entry; for example, 2000 gives (2000 - 4) % 12 = 4.
			animalView.setText(getResources().getStringArray(R.array.animals_array)[(birthYear - 4) % 12]);
		}
		// A sex of 1 shows male; any other value shows female.
		sexView.setText(getString(model.getSex() == 1 ? R.string.male : R.string.female));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit_info:
			// The edit screen receives userDetail as the "userInfo" extra.
			if (loaded) {
				Intent intent = new Intent(getActivity(), EditInformationActivity.class);
				intent.putExtra("userInfo", userDetail);
				startActivity(intent);
			}
			break;
		case R.id.bg_image:
			// addToBackStack lets Back return to this profile after the background screen replaces
			// it in fragmentContainer.
			getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new InfoBackgroundFragment())
					.addToBackStack(null).commit();
			break;
		case R.id.photo:
			// The enlarged view loads the photo URL as stored, not the sized one; tapping it runs
			// CloseDialogClickListener with this fragment.
			if (userDetail != null && !RequestSigner.isBlank(userDetail.getPhoto())) {
				picDialog = new Dialog(getActivity(), R.style.ShareDialog);
				View view = View.inflate(getActivity(), R.layout.layout_bigpicture, null);
				ImageView picture = (ImageView) view.findViewById(R.id.iv_imageee);
				ImageLoader.getInstance().displayImage(userDetail.getPhoto(), picture);
				picture.setOnClickListener(new CloseDialogClickListener(this));
				picDialog.setContentView(view);
				picDialog.show();
			}
			break;
		}
	}
}
