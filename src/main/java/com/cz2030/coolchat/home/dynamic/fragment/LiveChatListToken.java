/*
 * Supplies fastjson with the generic type ArrayList<LiveChatModel> through getType(); the stored
 * handler is kept but never read here.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import com.cz2030.coolchat.model.LiveChatModel;

import java.util.ArrayList;

/**
 * 解析JSON字符串为List<LiveChatModel>时所需要的一个TypeToken对象
 *
 *
 */
class LiveChatListToken extends com.alibaba.fastjson.TypeReference<ArrayList<LiveChatModel>> {
    final LiveChatQueryHandler handler;

    LiveChatListToken(LiveChatQueryHandler handler) {
        this.handler = handler;
    }
}
