package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.BackgroundModel;

import java.util.List;

class BackgroundListType extends TypeReference<List<BackgroundModel>> {
	
	final BackgroundListHandler2 handler;
	
	BackgroundListType(BackgroundListHandler2 handler){
		this.handler = handler;
	}
}
