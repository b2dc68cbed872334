/*
 * Gives fastjson the ArrayList of VIPMenuModel type, so VipMenuHandler can parse a JSON array into
 * that list.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.VIPMenuModel;

import java.util.ArrayList;

class VipMenuTypeToken extends TypeReference<ArrayList<VIPMenuModel>> {
    final VipMenuHandler owner;

    VipMenuTypeToken(VipMenuHandler paramVipMenuHandler) {
        this.owner = paramVipMenuHandler;
    }
}
