/*
 * Subclassing TypeReference captures ArrayList<NearPersonModel> at runtime, so fastjson builds
 * typed models; the handler reference is only stored.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.NearPersonModel;

import java.util.ArrayList;

class NearPersonListType extends TypeReference<ArrayList<NearPersonModel>> {
    final NearPersonHandler outer;
    NearPersonListType(final NearPersonHandler outer) {
        this.outer = outer;
    }

}
