/*
 * Handles the collect option of the image popup. It closes the popup, then posts a save-collection
 * request with the stored token in the query string. The request carries the viewer's user id, the
 * image address and the image owner's id. The reply goes to a CollectHandler, which shows the
 * outcome as a toast.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.PopupWindow;

import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

class CollectClickListener implements View.OnClickListener {

    final ImageDetailFragment fragment;

    private final PopupWindow popup;

    CollectClickListener(ImageDetailFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        popup = popupWindow;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onClick(View view) {
        // 关闭弹窗
        popup.dismiss();

        // 收藏图片
        // 生成请求地址
        String url = "http://api.service.example/Collection/saveCollection?token="
                + PreferenceUtil.getString(fragment.getActivity(),
                PreferenceModel.TOKEN, "");

        // Type is sent as the fixed value 2 for every collection from this screen. Content is the
        // fragment's imageUrl and fromUserId is the fragment's userId.
        RequestParams rp = new RequestParams();
        rp.put("type", 2);
        rp.put("userId", PreferenceUtil.getString(
                fragment.getActivity(), PreferenceModel.USERID, ""));
        rp.put("content", fragment.imageUrl);
        rp.put("fromUserId", fragment.userId);

        // The request object is not kept. CollectHandler holds this listener so it can reach the
        // fragment's activity for its toasts.
        new PostRequest(url, rp, new CollectHandler(this));
    }
}
