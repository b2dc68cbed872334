/*
 * Builds the user's personal invite QR code. initEvent reads the photo URL, user name and user
 * number from preferences, shows the photo and name, and forms an invite link. The link carries
 * the number and an MD5 signature of the number joined with a fixed suffix.
 * MyQRCodeActivity.createQrCode renders the link into a square bitmap shown in the background
 * image view. initEvent uses the views looked up in initData, so it depends on initData running
 * first. The back button only closes the screen.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyQRCodeActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @info InviteFriendByCode
 */
public class InviteFriendForCodeActivity extends BaseActivity implements View.OnClickListener{

	private String tag = "InviteFriendForCodeActivity";
	private ImageView backButton;//Return
	private ImageView codeBackground;//QR Code background
	private Bitmap qrCode;//QR picture
	private CircleImagView photoView;//Photo
	private TextView nameView;//User Name
	private String userName;//username
	private String photoUrl;//Photo links
	private String inviteUrl;//Recommended links
    private String sign;//signature
    private String number;//user number

	@Override
	protected void initView() {
		setContentView(R.layout.activity_invitefriend_code);
	}

	@Override
	protected void initData() {
		backButton = (ImageView) this.findViewById(R.id.back);
		codeBackground = (ImageView) this.findViewById(R.id.codebg);
		photoView = (CircleImagView) this.findViewById(R.id.myPhoto);;
		nameView = (TextView) this.findViewById(R.id.myName);;
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		// Missing preferences become empty strings, so a link is still built, with an empty
		// number.
		photoUrl = PreferenceUtil.getString(this, PreferenceModel.PHOTO, "");
		userName = PreferenceUtil.getString(this, PreferenceModel.USERNAME, "");
		number = PreferenceUtil.getString(this, PreferenceModel.NUMBER, "");
		//display picture
		ImageLoader.getInstance().displayImage(photoUrl,photoView);
		//show name
		nameView.setText(userName);
		//Generate Recommended Links
        sign = ImageUrlUtil.md5(number + "SIGN_SALT_PLACEHOLDER");
		inviteUrl = "http://www.app-host.example/Recommend/PreReg?userName=" + number + "&name="
				+ sign;
        Logger.debug(tag, "推广链接:"+inviteUrl);
		// Width and height are both converted from 115dp, so on a screen density of 2 the code is
		// 230 by 230 pixels.
		qrCode = MyQRCodeActivity.createQrCode(inviteUrl,
				ImageUrlUtil.dpToPx(this, 115), ImageUrlUtil.dpToPx(this, 115), 0, null);
		//Display QR Code
		codeBackground.setImageBitmap(qrCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://Return
			finish();
			break;
		default:
			break;
		}
	}

}
