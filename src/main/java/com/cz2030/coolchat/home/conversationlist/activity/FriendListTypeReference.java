/*
 * Holds ArrayList<FriendModel> in its generic superclass, so fastjson can parse a JSON array into
 * friend models for FriendsLoadHandler.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import com.cz2030.coolchat.model.FriendModel;

import java.util.ArrayList;

class FriendListTypeReference extends com.alibaba.fastjson.TypeReference<ArrayList<FriendModel>> {
    final FriendsLoadHandler handler;

    FriendListTypeReference(FriendsLoadHandler handler) {
        this.handler = handler;
    }
}
