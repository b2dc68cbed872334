/*
 * Lets the user pick normal or original photo quality and returns the choice as a "quality" extra
 * with RESULT_OK. onStart marks the check next to the quality passed in as "text_quality". A tap
 * on either row updates the checks and finishes with that row's resource string, while cancel
 * finishes without setting a result.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;

/**
 * 说说界面图片质量选项
 *
 */
public class PhotoQualityActivity extends BaseActivity implements View.OnClickListener{

	TextView cancelView;
	RelativeLayout normalLayout, originalLayout;
	ImageView normalCheck, originalCheck;
	
	@Override
	protected void initView() {
		setContentView(R.layout.choose_photo_quality);
	}
	
	//选择了质量等级，结束activity，通知上级
	public void finishWithQuality(String quality) {
		Intent intent = new Intent(this, PublishShuoShuoActivity.class);
		intent.putExtra("quality", quality);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initData() {
		cancelView = (TextView) findViewById(R.id.choose_quality_cancel);
		normalLayout = (RelativeLayout) findViewById(R.id.rl_wrap_normal);
		originalLayout = (RelativeLayout) findViewById(R.id.rl_wrap_original);
		normalCheck=(ImageView) findViewById(R.id.iv_checkmark);
		originalCheck=(ImageView) findViewById(R.id.iv_checkmark2);
	}

	@Override
	protected void initListener() {
		normalLayout.setOnClickListener(this);
		originalLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onClick(View view) {
		
		// Each quality row returns the same string whether or not its check was already visible;
		// the check only changes before finishing. After finishWithQuality, the original row also
		// reaches the finish() below. Cancel reaches it without setResult, so the caller receives
		// RESULT_CANCELED.
		switch (view.getId()) {
		case R.id.rl_wrap_normal:
			if(normalCheck.getVisibility()==View.VISIBLE){
				finishWithQuality(getResources().getString(R.string.quality_normal));
				return;
			}
			normalCheck.setVisibility(View.VISIBLE);
			originalCheck.setVisibility(View.INVISIBLE);
			finishWithQuality(getResources().getString(R.string.quality_normal));
			return;
		case R.id.rl_wrap_original:
			if(originalCheck.getVisibility()==View.VISIBLE){
				finishWithQuality(getResources().getString(R.string.quality_original));
				break;
			}
			originalCheck.setVisibility(View.VISIBLE);
			normalCheck.setVisibility(View.INVISIBLE);
			finishWithQuality(getResources().getString(R.string.quality_original));
			break;
		case R.id.choose_quality_cancel:
			break;
		default:
			return;
		}
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		String textQuality = this.getIntent().getStringExtra("text_quality");
		// A "text_quality" value matching neither resource string leaves both checks as the layout
		// set them.
		if (textQuality.equals(getString(R.string.quality_normal)))
			normalCheck.setVisibility(View.VISIBLE);
		else if (textQuality.equals(getString(R.string.quality_original)))
			originalCheck.setVisibility(View.VISIBLE);
	}
}
