/*
 * Gives fastjson the BlindModel type so BlindInfoHandler can parse its reply into that class.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.BlindModel;

class BlindModelTypeToken extends TypeReference<BlindModel> {
    final BlindInfoHandler owner;

    BlindModelTypeToken(BlindInfoHandler paramBlindInfoHandler) {
        this.owner = paramBlindInfoHandler;
    }
}
