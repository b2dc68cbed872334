/*
 * Caches the title TextView of a grid cell so GridTextAdapter can reuse it without repeated
 * lookups.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.widget.TextView;

class TitleViewHolder {
    final CoolSearch search;
    TextView title;
	/**
	 * 构造方法
	 * 
	 * @param search 必须为{@link CoolSearch}的子类
	 */
	TitleViewHolder(final CoolSearch search){
        this.search = search;
    }

}
