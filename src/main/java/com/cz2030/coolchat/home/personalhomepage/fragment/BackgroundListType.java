/*
 * Captures the generic type List<BackgroundModel> for fastjson parsing, and keeps the list handler
 * it is given.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.BackgroundModel;

import java.util.List;

class BackgroundListType extends TypeReference<List<BackgroundModel>> {
	
	final InfoBackgroundListHandler handler;
	
	BackgroundListType(InfoBackgroundListHandler handler){
		this.handler = handler;
	}
}
