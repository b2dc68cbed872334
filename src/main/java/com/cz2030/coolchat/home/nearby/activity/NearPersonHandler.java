/*
 * Consumes the nearby people request result on the UI thread and merges it into the activity's
 * static nearPersonList. The activity's isLoading flag decides the mode. When it is true, the
 * result is a refresh: the list is cleared and the pull header reset. When it is false, the page
 * is appended and the footer hidden. A fetched list is parsed with fastjson through
 * NearPersonListType, and the list view's footer state is then updated from the page size.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

class NearPersonHandler extends Handler {
    final NearPersonActivity activity;
    /**
	 * 构造方法
	 * 
	 * @param activity 必须为{@link NearPersonActivity}的子类
	 */
	NearPersonHandler(final NearPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden for every message, including unknown codes.
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case -1:
                Logger.debug("NearPersonActivity",
                        "GetNearPersonHandler fail, please check it!!");
                if (activity.loadingDialog != null){
                    activity.loadingDialog.dismiss();
                }

                // 通知上拉刷新失败
                if (activity.isLoading) {
                    activity.listView.resetHeader();
                } else {
                    activity.listView.hideFooter();
                }

                // 显示错误提示
                ToastUtil.showToastFromMessage(activity, msg);
                break;
            case 0:
                Logger.debug("NearPersonActivity",
                        "GetNearPersonHandler success!!" + msg.arg1);
                if (activity.loadingDialog != null){
                    activity.loadingDialog.dismiss();
                }

                if (msg.arg1 == 1) {
                    String json = msg.obj.toString();
                    Logger.debug("NearPersonActivity", json);
                    Type listType = new NearPersonListType(this).getType();
                    List<NearPersonModel> nearPersonModels = JSON
                            .parseObject(json, listType, new Feature[0]);

                    /* 利用数据来更新adapter */
                    if (nearPersonModels.size() > 0 || activity.isLoading) {
                        if (activity.isLoading) {
                            NearPersonActivity.nearPersonList.clear();
                            activity.listView.resetHeader();
                        } else {
                            activity.listView.hideFooter();
                        }
                        NearPersonActivity.nearPersonList.addAll(nearPersonModels);
                        activity.adapter.notifyDataSetChanged();
                    }
                    // 刷新上拉
                    activity.listView.updateFooterState(nearPersonModels.size(), activity.isLoading);
                } else {
                    // An arg1 other than 1 is treated as failure: reset the gesture indicator and
                    // show the message's toast.
                    if (activity.isLoading) {
                        activity.listView.resetHeader();
                    } else {
                        activity.listView.hideFooter();
                    }
                    ToastUtil.showToastFromMessage(activity, msg);
                }
                break;
            default:
                break;
        }
    } // end handleMessage
}
