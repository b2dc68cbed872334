/*
 * Gives fastjson a TypeReference for List<BackgroundModel>, so a JSON array can be parsed into
 * background models with the generic type kept.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import com.cz2030.coolchat.model.BackgroundModel;

import java.util.List;

class BackgroundListType extends com.alibaba.fastjson.TypeReference<List<BackgroundModel>> {
    final BackgroundSelectHandler parent;

    BackgroundListType(BackgroundSelectHandler handler) {
        parent = handler;
    }
}
