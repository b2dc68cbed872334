/*
 * Carries the generic type ArrayList of LiveNoticeModel, so fastjson can parse a JSON array into
 * typed models. owner records the handler passed in.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.LiveNoticeModel;

import java.util.ArrayList;

/**
 * 公告类型
 */
class NoticeListType extends TypeReference<ArrayList<LiveNoticeModel>> {

    final LiveNoticeQueryHandler owner;

    NoticeListType(LiveNoticeQueryHandler owner) {
        super();
        this.owner = owner;
    }
}
