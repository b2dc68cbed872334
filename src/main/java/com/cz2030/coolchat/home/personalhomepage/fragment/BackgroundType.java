/*
 * Captures BackgroundModel as a fastjson TypeReference; InfoBackgroundHandler builds one to parse
 * a single background reply.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.BackgroundModel;

class BackgroundType extends TypeReference<BackgroundModel>{
	
	final InfoBackgroundHandler handler;
	
	BackgroundType(InfoBackgroundHandler handler){
		this.handler = handler;
	}
}
