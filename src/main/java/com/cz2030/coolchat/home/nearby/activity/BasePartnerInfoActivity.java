/*
 * Shows one partner's profile and match requirements. initView sets the layout. initData looks up
 * the views, wires the click and touch listeners and builds tagBackgroundMap. initEvent shows a
 * loading dialog and posts the stored token and the user id from the intent to a query endpoint,
 * whose reply goes to responseHandler. showPartnerInfo then renders partnerModel: city and marital
 * state, the photos (the first becomes the background), the two info sections built by
 * fillInfoItems, and the tag chips. Clicking the background or the album icon opens
 * ImagePagerActivity, and the detail button opens OtherInformationActivity for the same user.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.activity.ImagePagerActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.BlindModel;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.ActionBarChangeScrollView;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.cz2030.coolchat.widget.UnderLineLinearLayout;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BasePartnerInfoActivity extends BaseActivity implements
        View.OnClickListener {

    private ActionBarChangeScrollView scrollView;
    private ImageView backgroundImage;
    private TextView locationCityView, marriedStateView;
    TextView baseInfoTab, requestInfoTab;
    /**
     * Row labels for the base info section; fillInfoItems maps each index from 0 to 7 to one model
     * field, so their order matters.
     */
    private String[] baseInfoLabels = new String[] { "年龄", "身高", "体重", "月收入", "有无子女", "购房情况",
            "购车情况", "自我评价" };
    /**
     * Row labels for the requirements section, indexed the same way by the second loop of
     * fillInfoItems.
     */
    private String[] requestInfoLabels = new String[] { "年龄", "身高", "体重", "月收入",
            "有无子女", "购房情况", "购车情况", "婚姻状态" };
    UnderLineLinearLayout baseInfoContainer, requestInfoContainer;
    BlindModel partnerModel;
    private Button infoDetailButton;
    LoadingDialog loadingDialog = null;
    private LinearLayout tagContainer = null;
    /**
     * tagNames and tagBackgrounds are parallel arrays of nine entries; initData pairs them by
     * index into tagBackgroundMap.
     */
    private String[] tagNames = new String[] { "家务小能手", "霸道总裁", "贤妻首选", "运动健将",
            "无不良嗜好", "高学历", "心灵手巧", "厨艺担当", "朝九晚五" };
    private int[] tagBackgrounds = new int[] { R.drawable.tag_blue_1,
            R.drawable.tag_yellow_1, R.drawable.tag_red_2,
            R.drawable.tag_green_1, R.drawable.tag_green_2,
            R.drawable.tag_blue_2, R.drawable.tag_red_1,
            R.drawable.tag_purple_2, R.drawable.tag_yellow_2 };
    private Map<String, Integer> tagBackgroundMap = new HashMap<String, Integer>();

    private String userId;
    /**
     * Filled by showPartnerInfo from the photo string and read by onClick; empty until a model
     * with photos has been shown.
     */
    private ArrayList<String> photoUrls = new ArrayList<String>();

    /**
     * Receives the reply of the request started in initEvent.
     */
    private Handler responseHandler = new BasePartnerInfoHandler(this);

    BlindModel parseBlindModel(String result) {
        // Parses the reply JSON into a BlindModel with fastjson.
        return JSON.parseObject(result, BlindModel.class);
    }

    private void openImagePager(int index, ArrayList<String> urls,
                                String userId, String userNickName) {
        // image_index selects the starting photo among image_urls; userId and userNickName are
        // passed on as given, which from onClick means null.
        Intent intent3 = new Intent(this, ImagePagerActivity.class);
        intent3.putExtra("image_index", index);
        intent3.putExtra("image_urls", urls);
        intent3.putExtra("userId", userId);
        intent3.putExtra("userNickName", userNickName);
        this.startActivity(intent3);
    }

    /**
     * 填充基础信息和择偶要求
     */
    private void fillInfoItems() {
        // Each row is inflated from base_info_item without being attached, then filled, then added
        // to the container at the end of the iteration.
        for (int i = 0; i < baseInfoLabels.length; i++) {
            View item = LayoutInflater.from(this).inflate(
                    R.layout.base_info_item, baseInfoContainer, false);
            TextView value = (TextView) item
                    .findViewById(R.id.info_item_content);
            TextView label = (TextView) item.findViewById(R.id.info_item_label);
            label.setText(baseInfoLabels[i]);
            // The label's text size is handed to the container before each addView.
            float fontSize = label.getTextSize();
            if (i == 0) {
                value.setText(this.partnerModel.getAge() + "岁");
            }
            if (i == 1) {
                value.setText(this.partnerModel.getHeight() + "厘米");
            }
            if (i == 2) {
                value.setText(this.partnerModel.getWeight() + "KG");
            }
            if (i == 3) {
                // Salary codes are 1-based indexes into mate_salary: code 3 shows element 2, while
                // 0 or any code above the array length shows 未填写.
                String[] mateSalary = getResources().getStringArray(
                        R.array.mate_salary);
                if ((this.partnerModel.getMateSalary() == 0)
                        || (this.partnerModel.getMateSalary() > mateSalary.length)) {
                    value.setText("未填写");
                } else {
                    value.setText(mateSalary[this.partnerModel.getMateSalary() - 1]);
                }

            }
            if (i == 4) {
                // In this section 1 means none, and every other value, 0 included, shows 有.
                value.setText(this.partnerModel.getMateHaveChildren() == 1 ? "无"
                        : "有");
            }
            if (i == 5) {
                value.setText(this.partnerModel.getMateHaveHouse() == 1 ? "无"
                        : "有");
            }
            if (i == 6) {
                value.setText(this.partnerModel.getMateHaveCar() == 1 ? "无"
                        : "有");
            }
            if (i == 7) {
                if (TextUtils.isEmpty(this.partnerModel.getMateSelfEvaluate())) {
                    value.setText("未填写");
                } else {
                    value.setText(this.partnerModel.getMateSelfEvaluate());
                }
            }
            baseInfoContainer.setFontSize(fontSize);
            baseInfoContainer.addView(item);
        }
        for (int i = 0; i < requestInfoLabels.length; i++) {
            View item = LayoutInflater.from(this).inflate(
                    R.layout.base_info_item, requestInfoContainer, false);
            TextView value = (TextView) item
                    .findViewById(R.id.info_item_content);
            TextView label = (TextView) item.findViewById(R.id.info_item_label);
            label.setText(requestInfoLabels[i]);

            if (i == 0) {
                // Equal bounds mean no requirement: 20 and 30 give 20-30岁, while 25 and 25 give
                // 不限.
                int startAge = this.partnerModel.getMateObjReq_minAge();
                int endAge = this.partnerModel.getMateObjReq_maxAge();
                if (endAge != startAge) {
                    value.setText(startAge + "-" + endAge + "岁");
                } else {
                    value.setText("不限");
                }

            }
            if (i == 1) {
                int startHeight = this.partnerModel.getMateObjReq_minHeight();
                int endHeight = this.partnerModel.getMateObjReq_maxHeight();
                if (endHeight != startHeight) {
                    value.setText(startHeight + "-" + endHeight + "厘米");
                } else {
                    value.setText("不限");
                }
            }
            if (i == 2) {
                int startWeight = this.partnerModel.getMateObjReq_minWeight();
                int endWeight = this.partnerModel.getMateObjReq_maxWeight();
                if (endWeight != startWeight) {
                    value.setText(startWeight + "-" + endWeight + "KG");
                } else {
                    value.setText("不限");
                }
            }
            if (i == 3) {
                String[] mateSalary = getResources().getStringArray(
                        R.array.mate_salary);
                // Same 1-based lookup and fallback as the base salary row.
                if ((this.partnerModel.getMateObjReq_salary() == 0)
                        || (this.partnerModel.getMateObjReq_salary() > mateSalary.length)) {
                    value.setText("未填写");
                } else {
                    value.setText(mateSalary[this.partnerModel
                            .getMateObjReq_salary() - 1]);
                }
            }
            if (i == 4) {
                int haveChildren = this.partnerModel
                        .getMateObjReq_haveChildren();
                // Requirement codes use 1 for has, 2 for none and anything else for no preference;
                // this is the reverse of the base section, where 1 means none.
                if (haveChildren == 1) {
                    value.setText("有");
                } else if (haveChildren == 2) {
                    value.setText("无");
                } else {
                    value.setText("不限");
                }
            }
            if (i == 5) {
                int havingHouse = this.partnerModel.getMateObjReq_haveHouse();
                if (havingHouse == 1) {
                    value.setText("有");
                } else if (havingHouse == 2) {
                    value.setText("无");
                } else {
                    value.setText("不限");
                }
            }
            if (i == 6) {
                int havingCar = this.partnerModel.getMateObjReq_haveCar();
                if (havingCar == 1) {
                    value.setText("有");
                } else if (havingCar == 2) {
                    value.setText("无");
                } else {
                    value.setText("不限");
                }
            }
            if (i == 7) {
                // Codes 1, 2 and 3 map to 未婚, 离异 and 丧偶; any other code shows 不限.
                int marriedState = this.partnerModel.getMateObjReq_Marriage();
                if (marriedState == 1) {
                    value.setText("未婚");
                } else if (marriedState == 2) {
                    value.setText("离异");
                } else if (marriedState == 3) {
                    value.setText("丧偶");
                } else {
                    value.setText("不限");
                }
            }
            float fontSize = label.getTextSize();
            requestInfoContainer.setFontSize(fontSize);
            requestInfoContainer.addView(item);
        }
        // Both containers are redrawn once, after all rows have been added.
        baseInfoContainer.invalidate();
        requestInfoContainer.invalidate();
    }

    /**
     * Requires partnerModel to be set; it makes the scroll view visible and fills the header, the
     * photos, the info rows and the tags.
     */
    final void showPartnerInfo() {
        scrollView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.partnerModel.getRegularyLivingCity())) {
            locationCityView.setText(this.partnerModel.getRegularyLivingCity());
        } else {
            locationCityView.setText("未填写");
        }

        int marriedState = this.partnerModel.getMateMarriage();
        // Unlike the requirement row, an unknown code here shows 未填写 rather than 不限.
        marriedStateView
                .setText((marriedState == 1) ? "未婚" : (marriedState == 2) ? "离异"
                        : ((marriedState == 3) ? "丧偶" : "未填写"));
        String photos = this.partnerModel.getMatePhotos();
        if (!TextUtils.isEmpty(photos)) {
            // Cleared first so that a repeated call does not keep URLs from an earlier model.
            photoUrls.clear();
            // Photos arrive as one semicolon-separated string; the first URL becomes the
            // background and is cached on disk and in memory, and every URL is kept for the pager.
            String[] photoUrlArray = photos.split(";");
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .build();
            ImageLoader.getInstance().displayImage(photoUrlArray[0], backgroundImage,
                    options);

            for (int i = 0; i < photoUrlArray.length; i++) {
                photoUrls.add(photoUrlArray[i]);
            }
        }
        this.fillInfoItems();
        String tags = this.partnerModel.getMateTag();
        if (!TextUtils.isEmpty(tags)) {
            tagContainer.setVisibility(View.VISIBLE);
            String[] tagArray = tags.split(";");
            for (int i = 0; i < tagArray.length; i++) {
                // Tag i goes into the ith existing child of tagContainer, so the number of tags
                // must not exceed the number of children in the layout.
                TextView tv = (TextView) tagContainer.getChildAt(i);
                tv.setText(tagArray[i]);
                // Tags not found in tagBackgroundMap keep the background set in the layout.
                Integer background = tagBackgroundMap.get(tagArray[i]);
                if (background != null) {
                    tv.setBackgroundResource(background);
                }
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        // The layout must be set before initData looks up its views.
        this.setContentView(R.layout.activity_partner_info);

    }

    @Override
    protected void initData() {
        tagContainer = (LinearLayout) this
                .findViewById(R.id.object_tag_container);

        scrollView = (ActionBarChangeScrollView) this
                .findViewById(R.id.scrollView1);
        View title = this.findViewById(R.id.relativeLayout1);
        scrollView.setOnScrollChangeView(title);

        baseInfoTab = (TextView) this.findViewById(R.id.base_info_view);
        requestInfoTab = (TextView) this.findViewById(R.id.request_info_view);
        // The base info tab starts selected; both tabs get their own listener of the same type,
        // bound to this activity.
        baseInfoTab.setSelected(true);
        requestInfoTab.setSelected(false);
        baseInfoTab.setOnTouchListener(new PartnerTabTouchListener(this));
        requestInfoTab.setOnTouchListener(new PartnerTabTouchListener(this));
        infoDetailButton = (Button) this.findViewById(R.id.info_detail_btn);
        infoDetailButton.setOnClickListener(this);

        baseInfoContainer = (UnderLineLinearLayout) this
                .findViewById(R.id.base_info_container);
        requestInfoContainer = (UnderLineLinearLayout) this
                .findViewById(R.id.request_info_container);

        backgroundImage = (ImageView) this.findViewById(R.id.bg_image);
        backgroundImage.setOnClickListener(this);
        ImageView photoAlbumIv = (ImageView) this
                .findViewById(R.id.photo_album);
        photoAlbumIv.setOnClickListener(this);
        scrollView.setOnScrollChangeBgView(backgroundImage);
        locationCityView = (TextView) this.findViewById(R.id.location_city);
        marriedStateView = (TextView) this.findViewById(R.id.married_state);

        // Relies on tagNames and tagBackgrounds having the same length.
        for (int i = 0; i < this.tagNames.length; i++) {
            this.tagBackgroundMap.put(this.tagNames[i], this.tagBackgrounds[i]);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initEvent() {
        Bundle extras = this.getIntent().getExtras();
        // The partner's user id comes from the userid extra and is kept for the detail button.
        userId = extras.getString("userid", null);
        RequestParams params = new RequestParams();
        // The stored token defaults to an empty string when none is saved.
        params.put("token", PreferenceUtil.getString(this,
                PreferenceModel.TOKEN, ""));
        params.put("UserId", userId);
        // Kept in a field rather than a local, so it stays reachable after this method returns.
        loadingDialog = new LoadingDialog(this,
                this.getString(R.string.isloading));
        loadingDialog.show();
        // The request carries the token and UserId; its reply is delivered to responseHandler.
        new PostRequest("https://api-v2.example/Mate/newQueryMateInfoByUserId", params,
                responseHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_image:
            case R.id.photo_album: {
                // The background image and the album icon both open the pager at the first photo,
                // and only once photos have been loaded.
                if (photoUrls.size() > 0) {
                    this.openImagePager(0, photoUrls, null, null);
                }
                break;
            }
            case R.id.info_detail_btn: {
                Intent intent = new Intent(this, OtherInformationActivity.class);
                // Only the user id is set on the model passed as the model extra.
                NearPersonModel nearPersonModel = new NearPersonModel();
                nearPersonModel.setUserId(userId);
                intent.putExtra("model", nearPersonModel);
                this.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

}
