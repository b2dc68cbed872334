/*
 * Type token that lets fastjson parse the reply into ArrayList<NearPersonModel>, keeping the
 * generic element type.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import com.cz2030.coolchat.model.NearPersonModel;

import java.util.ArrayList;

class NearPersonListType extends com.alibaba.fastjson.TypeReference<ArrayList<NearPersonModel>>{
	final NearPersonHandler handler;
	
	NearPersonListType(final NearPersonHandler handler){
		this.handler = handler;
	}
}
