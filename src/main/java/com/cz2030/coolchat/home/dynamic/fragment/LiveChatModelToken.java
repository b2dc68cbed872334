/*
 * Supplies fastjson with the LiveChatModel type through getType(); the stored handler is kept but
 * never read here.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import com.cz2030.coolchat.model.LiveChatModel;

/**
 * 解析JSON字符串为LiveChatModel时所需要的一个TypeToken对象
 *
 *
 */
class LiveChatModelToken extends com.alibaba.fastjson.TypeReference<LiveChatModel> {
    final SendQuestionHandler handler;

    LiveChatModelToken(SendQuestionHandler handler) {
        this.handler = handler;
    }
}
