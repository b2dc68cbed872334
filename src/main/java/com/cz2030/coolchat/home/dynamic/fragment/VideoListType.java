/*
 * Carries the generic type ArrayList of LiveVideoModel, so fastjson can parse the video list JSON
 * into typed models. owner records the handler passed in.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.LiveVideoModel;

import java.util.ArrayList;

/**
 * 视频列表类型
 */
class VideoListType extends TypeReference<ArrayList<LiveVideoModel>> {

    final VideoListHandler owner;

    VideoListType(VideoListHandler owner) {
        super();
        this.owner = owner;
    }
}
