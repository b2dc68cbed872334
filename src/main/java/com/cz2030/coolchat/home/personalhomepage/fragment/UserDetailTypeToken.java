/*
 * Gives fastjson the UserDetailModel type through getType and keeps a reference to the
 * MyInformationProfileHandler that creates it.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.UserDetailModel;

/*
 *自定义token，用于解析json格式的数据
 */
class UserDetailTypeToken extends TypeReference<UserDetailModel> {
    final MyInformationProfileHandler owner;

    UserDetailTypeToken(MyInformationProfileHandler paramMyInformationProfileHandler) {
        this.owner = paramMyInformationProfileHandler;
    }
}
