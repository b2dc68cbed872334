package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.a.a.g;
import com.cz2030.coolchat.model.BackgroundModel;

import java.util.List;

class BackgroundListType extends g<List<BackgroundModel>> {
	
	final BackgroundListHandler2 handler;
	
	BackgroundListType(BackgroundListHandler2 handler){
		this.handler = handler;
	}
}
