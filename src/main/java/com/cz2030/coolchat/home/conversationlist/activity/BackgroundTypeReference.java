package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.model.BackgroundModel;

/**
 * Extending com.alibaba.fastjson.TypeReference with a concrete type argument keeps BackgroundModel in this class's generic
 * superclass, where reflection can read it.
 */
class BackgroundTypeReference extends com.alibaba.fastjson.TypeReference<BackgroundModel> {
    final BackgroundHandler handler;

    BackgroundTypeReference(BackgroundHandler handler) {
        this.handler = handler;
    }
}
