package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.a.a.g;
import com.cz2030.coolchat.model.BackgroundModel;

class BackgroundType extends g<BackgroundModel>{
	
	final InfoBackgroundHandler handler;
	
	BackgroundType(InfoBackgroundHandler handler){
		this.handler = handler;
	}
}
