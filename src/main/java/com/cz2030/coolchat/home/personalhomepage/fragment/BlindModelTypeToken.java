package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.a.a.g;
import com.cz2030.coolchat.model.BlindModel;

/**
 * Fixes BlindModel as the superclass type argument for reflection.
 */
class BlindModelTypeToken extends g<BlindModel> {
    final BlindInfoHandler owner;

    BlindModelTypeToken(BlindInfoHandler paramBlindInfoHandler) {
        this.owner = paramBlindInfoHandler;
    }
}
