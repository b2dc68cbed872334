package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.model.BackgroundModel;

/**
 * Extending com.a.a.g with a concrete type argument keeps BackgroundModel in this class's generic
 * superclass, where reflection can read it.
 */
class BackgroundTypeReference extends com.a.a.g<BackgroundModel> {
    final BackgroundHandler handler;

    BackgroundTypeReference(BackgroundHandler handler) {
        this.handler = handler;
    }
}
