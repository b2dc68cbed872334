/*
 * Opens the tapped video's play address with a VIEW intent, or shows a toast when the entry has no
 * usable address.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.util.ToastUtil;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final LiveVideoFragment fragment;

    VideoItemClickListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row id, cast to int, is used as the index into videos, so the adapter's item id must
        // equal the list index.
        String playUrl = fragment.videos.get((int)id).getVedio();

        // An empty string, the literal text "null" and a null value all count as no address.
        if(!"".equals(playUrl) && !"null".equals(playUrl) && playUrl != null)
        {
            Uri uri;
            if("www".equals(playUrl.subSequence(0, 3)))
            {
                uri = Uri.parse("http://" + playUrl);
            }
            else
            {
                uri = Uri.parse(playUrl);
            }
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(it);
        }
        else
        {
            ToastUtil.showToast(fragment.context, "暂无视频播放地址！");
        }
    }
}
