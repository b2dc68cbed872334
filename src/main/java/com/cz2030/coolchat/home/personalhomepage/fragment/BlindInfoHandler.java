/*
 * Loads the user's matchmaking profile from a server reply into the fragment's blindModel and
 * refreshes its three lists. Every branch dismisses progressDialog, so the loading dialog closes
 * on failure, on an unexpected code and on success alike. what -1 shows a failure toast. Only what
 * 0 with arg1 1 parses the JSON in obj.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.model.BlindModel;
import com.cz2030.coolchat.util.ToastUtil;

/**
 *自定义处理程序，获取传过来的消息，再接受
 */
class BlindInfoHandler extends Handler {
    final BlindFragment fragment;

    BlindInfoHandler(BlindFragment paramBlindFragment) {
        this.fragment = paramBlindFragment;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                this.fragment.progressDialog.dismiss();
                return;
            case -1:
                ToastUtil.showToast(this.fragment.getActivity(), "获取信息失败！");
                this.fragment.progressDialog.dismiss();
                return;
            case 0:
                break;
        }

        String str = paramMessage.obj.toString();
        Log.i("zwx....", "result blind..>>" + str);
        switch (paramMessage.arg1) {
            default:
                this.fragment.progressDialog.dismiss();
                return;
            case 1:
        }

        this.fragment.blindModel = ((BlindModel) JSON.parseObject(str, new BlindModelTypeToken(this).getType(), new Feature[0]));
        //如果模型不为空
        if (this.fragment.blindModel != null) {
            /*
             * 照片数据不为空时，按分号切割后放到集合中
             */
            if (!TextUtils.isEmpty(this.fragment.blindModel.getMatePhotos())) {
                // Both lists are cleared before refilling, so a second load does not add the same
                // photos twice; both then get the same entries.
                this.fragment.photoPaths.clear();
                this.fragment.selectedTags.clear();
                if (this.fragment.blindModel.getMatePhotos().contains(";")) {
                    // "a.jpg;b.jpg" gives two entries. split drops trailing empty pieces, so
                    // "a.jpg;" gives one. A value with no semicolon is added whole.
                    String[] arrayOfString = this.fragment.blindModel.getMatePhotos().split(";");
                    for (int i = 0; i < arrayOfString.length; i++) {
                        this.fragment.photoPaths.add(arrayOfString[i]);
                        this.fragment.selectedTags.add(arrayOfString[i]);
                    }
                } else {
                    this.fragment.photoPaths.add(this.fragment.blindModel.getMatePhotos());
                    this.fragment.selectedTags.add(this.fragment.blindModel.getMatePhotos());
                }
            }
            // The adapters refresh even when there are no photos, so the other profile fields
            // still show.
            this.fragment.photoAdapter.notifyDataSetChanged();
            this.fragment.meAdapter.notifyDataSetChanged();
            this.fragment.otherAdapter.notifyDataSetChanged();
        }
        this.fragment.progressDialog.dismiss();
    }
}
