/*
 * Gives fastjson the VersionModel type so VersionCheckHandler can parse the server's version reply
 * into that class.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.VersionModel;

/*
 *自定义token，用于解析json格式的数据
 */
class VersionTypeToken extends TypeReference<VersionModel> {
    final VersionCheckHandler owner;

    VersionTypeToken(VersionCheckHandler paramVersionCheckHandler) {
        this.owner = paramVersionCheckHandler;
    }
}
