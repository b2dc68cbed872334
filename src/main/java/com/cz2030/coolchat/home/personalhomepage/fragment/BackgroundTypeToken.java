/*
 * Carries the BackgroundModel type to fastjson, so BackgroundHandler can get it through getType
 * and parse the reply into that class.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.BackgroundModel;

/*
 *自定义token，用于解析json格式的数据
 */
class BackgroundTypeToken extends TypeReference<BackgroundModel> {
    final BackgroundHandler owner;

    BackgroundTypeToken(BackgroundHandler paramBackgroundHandler) {
        this.owner = paramBackgroundHandler;
    }
}
