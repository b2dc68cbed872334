/*
 * Captures ArrayList<HouseInfo> as a fastjson type, so SearchHouseActivity.parseList can turn a
 * JSON array into a typed list.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.cz2030.coolchat.model.HouseInfo;

import java.util.ArrayList;

class HouseListTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<HouseInfo>>{
	final SearchHouseActivity owner;

	HouseListTypeToken(SearchHouseActivity owner) {
		this.owner = owner;
	}
}
