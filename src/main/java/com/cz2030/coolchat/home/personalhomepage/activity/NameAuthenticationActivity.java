/*
 * Real-name verification screen with two modes chosen by the "cardData" extra. When a stored
 * IDCardModel arrives, its name, date and masked number are shown read-only. Otherwise the entry
 * form is shown. On commit the name and number are trimmed and checked in order (name present,
 * number present, network up, number valid), and the first failure shows a toast. Only when every
 * check passes is a loading dialog opened and a POST of user id, number and name sent to the
 * AddIdCard endpoint, with its reply going to resultHandler.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.IDCardModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.IdCardValidator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class NameAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    String tag = "NameAuthenticationActivity";
    private EditText idCardInput;
    private EditText nameInput;
    ScrollView noAuthLayout;
    LinearLayout authedLayout;
    TextView idCardView,nameView,timeView;

    String idCard,realName;
    LoadingDialog loadingDialog;

    private Button commitButton;
    private int status = 0;
    private IDCardModel idCardModel = null;

    Handler resultHandler = new NameAuthenticationHandler(NameAuthenticationActivity.this);

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView() {
        setContentView(R.layout.activity_name_authentication);
    }

    @Override
    protected void initData() {
        // This model is replaced by the extra read at the end of initData, so a missing extra
        // leaves idCardModel null and the form is shown.
        idCardModel = new IDCardModel();
        noAuthLayout = (ScrollView)findViewById(R.id.real_name_no);
        authedLayout = (LinearLayout)findViewById(R.id.real_name_yes);
        idCardView= (TextView)findViewById(R.id.identification_IDcard);
        nameView= (TextView)findViewById(R.id.identification_name);
        timeView= (TextView)findViewById(R.id.identification_time);

        idCardInput = (EditText) findViewById(R.id.real_IDcard);
        nameInput = (EditText)findViewById(R.id.real_name);
        commitButton = (Button) findViewById(R.id.btn_commit);

        idCardModel = (IDCardModel) getIntent().getSerializableExtra("cardData");
    }

    @Override
    protected void initListener() {
        // 提交按钮点击事件
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

        if(idCardModel==null){
            noAuthLayout.setVisibility(View.VISIBLE);
            authedLayout.setVisibility(View.GONE);
        }else {
            noAuthLayout.setVisibility(View.GONE);
            authedLayout.setVisibility(View.VISIBLE);

            nameView.setText(idCardModel.getIDCRealName());
            // The time string must be at least 10 characters long; only its first 10 are shown.
            timeView.setText(idCardModel.getIDCEffTime().subSequence(0, 10));

            String oldIdCard =idCardModel.getIdCard();
            // The stored number must have at least 18 characters. The first six and the four at
            // indices 14 to 17 are kept, and the middle is masked. For example,
            // "ABCDEF12345678WXYZ" is shown as "ABCDEF********WXYZ".
            String newIdCard = oldIdCard.subSequence(0,6) + "********" + oldIdCard.substring(14,18);
            idCardView.setText(newIdCard);
        }

    }

    /** 组装参数集合 */
    private RequestParams buildParams(String userId,String idCard,String realName) {
        RequestParams params = new RequestParams();
        params.put("UserId", userId);
        params.put("IdCard", idCard);
        params.put("IDCRealName", realName);
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                String cardUrl = "https://anquan.app.example/User/AddIdCard?token=" +
                        PreferenceUtil.getString(NameAuthenticationActivity.this,PreferenceModel.TOKEN,"");
                // Input is trimmed, so a name or number made only of spaces counts as empty.
                realName = nameInput.getText().toString().trim();
                idCard = idCardInput.getText().toString().trim();
                if(realName == null || realName.isEmpty()){
                    ToastUtil.showToastById(NameAuthenticationActivity.this,R.string.edit_real_name);
                }else if(idCard == null || idCard.isEmpty()){
                    ToastUtil.showToastById(NameAuthenticationActivity.this,R.string.edit_real_name);
                }else if(ImageUrlUtil.isNetworkUnavailable(NameAuthenticationActivity.this)){
                    ToastUtil.showToast(NameAuthenticationActivity.this,getString(R.string.no_network));
                }
                else if(!(new IdCardValidator().isValid(idCard))){
                    ToastUtil.showToastById(NameAuthenticationActivity.this,R.string.error_idcard);
                }else {
                    // 开启网络请求：提交身份证信息
                    loadingDialog = new LoadingDialog(NameAuthenticationActivity.this,getString(R.string.issubmmiting));
                    // The dialog is shown before the request starts and is not closed in this
                    // method.
                    loadingDialog.show();
                    // The user id comes from preferences and defaults to an empty string. The
                    // request keys are "UserId", "IdCard" and "IDCRealName".
                    RequestParams params = buildParams(PreferenceUtil.getString(NameAuthenticationActivity.this, PreferenceModel.USERID, ""),
                            idCard , realName);
                    new PostRequest(cardUrl, params, resultHandler);
                }
                break;
        }
    }
}
