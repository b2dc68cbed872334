/*
 * Moves an avatar through two steps. doInBackground calls uploadAvatar, which hands photoPath to
 * the fragment's cosUploader and records the returned file's URL and id on the fragment.
 * onPostExecute then posts that URL with the user id and the stored token, and AvatarUploadHandler
 * gets the reply. The worker thread writes imageUploader, cachedUrl and headPath before the
 * request starts, and AvatarUploadHandler reads them later.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.content.Intent;
import android.os.AsyncTask;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.MediaInfo;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

/**
 * Uploads the photo at photoPath off the main thread. The resulting URL is then submitted from
 * onPostExecute on the main thread, where a failed upload is shown instead. resultIntent is passed
 * through to AvatarUploadHandler.
 */
class AvatarUploadTask extends AsyncTask<String, Void, String> {
    final AllSettingFragment fragment;
    String photoPath;
    Intent resultIntent;

    AvatarUploadTask(AllSettingFragment paramAllSettingFragment, String paramString, Intent paramIntent) {
        this.fragment = paramAllSettingFragment;
        this.photoPath = paramString;
        this.resultIntent = paramIntent;
    }

    private String uploadAvatar(String[] paramArrayOfString) {
        this.fragment.imageUploader = new MediaInfo();
        this.fragment.imageUploader = this.fragment.cosUploader.upload(this.photoPath);
        if (this.fragment.imageUploader == null) {
            // onPostExecute tells of the failure on the main thread.
            return null;
        } else {
            // The host prefix of the download URL is rewritten before caching. A URL without that
            // prefix passes through unchanged, since replace finds nothing to swap.
            this.fragment.cachedUrl = this.fragment.imageUploader.downloadUrl.replace("http://storage-bucket.cdn.example", "http://avatar.example");
            this.fragment.headPath = this.fragment.imageUploader.fileId;
        }
        return this.fragment.cachedUrl;
    }

    private void submitAvatarUrl(String paramString) {
        // The token is read from preferences and is empty when none is stored.
        String str = "https://api.service.example/User/UploadPhoto?token=" + PreferenceUtil.getString(this.fragment.getActivity(), PreferenceModel.TOKEN, "");
        RequestParams requestParams = new RequestParams();
        requestParams.put("Photo", paramString);
        requestParams.put("UserId", this.fragment.userId);
        Logger.debug(this.fragment.logTag, "头像已上传到万象" + paramString);
        new PostRequest(str, requestParams, new AvatarUploadHandler(this.fragment, this.resultIntent));
    }

    /**
     * The arguments passed to execute are ignored; the path always comes from the constructor.
     */
    protected String doInBackground(String[] paramArrayOfString) {
        return uploadAvatar(paramArrayOfString);
    }

    protected void onPostExecute(String paramString) {
        if (paramString == null) {
            ToastUtil.showToastById(this.fragment.getActivity(), R.string.submit_info_fail);
            return;
        }
        submitAvatarUrl(paramString);
    }
}
