/*
 * Handles replies to the video list request. When what is 0 and arg1 is 1, it parses msg.obj as a
 * JSON array of LiveVideoModel, stores the count in total, appends the models to the fragment's
 * videos and refreshes the adapter. Any other arg1 shows the message extracted from the Message,
 * and what -1 is only logged.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.model.LiveVideoModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

/**
 * 视频列表的查询结果处理器
 */

class VideoListHandler extends Handler {
    final LiveVideoFragment fragment;

    VideoListHandler(LiveVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 0:
            {
                Logger.debug("LiveVideoFragment", "--LiveNoticeFragment success--" + msg.arg1);
                if (1 == msg.arg1)
                {
                    String str = msg.obj.toString();
                    Logger.error("LiveVideoFragment", "--查看公告--" + str);

                    // VideoListType supplies the full generic type, so fastjson builds
                    // LiveVideoModel elements instead of plain maps.
                    List<LiveVideoModel> dataArr = JSON.parseObject(
                            str, new VideoListType(this).getType(), new Feature[]{});

                    // Holds the size of this reply only and is not accumulated. For example, a
                    // reply of two rows sets total to 2 even if videos already held entries.
                    fragment.total = dataArr.size();
                    Logger.debug("LiveVideoFragment", "--" + fragment.total);
                    if (dataArr.size() > 0)
                    {
                        // Rows are appended to whatever videos already holds; nothing is cleared
                        // first.
                        fragment.videos.addAll(dataArr);
                        fragment.videoAdapter.notifyDataSetChanged();
                    }

                }
                else
                {
                    ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                }

                break;
            }
            // 失败
            case -1:
            {
                // A failed request gives the user no message here; it is only written to the debug
                // log.
                Logger.debug("LiveVideoFragment", "LiveVideoFragment fail, please check it!");
                break;
            }
        }
    }
}
