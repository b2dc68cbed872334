/*
 * Load-more trigger for the partner list: it asks for the next page only when needsReload is unset
 * and not everything has loaded, then sets the static flag so further calls are ignored while it
 * stays set.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.cz2030.coolchat.widget.LoadListener;

/**
 * 刷新监听
 */
class PartnerRefreshListener implements LoadListener {
    final CoolPartner partner;

	/**
	 * 构造方法
	 * 
	 * @param partner 必须为{@link CoolPartner}的子类
	 */
	PartnerRefreshListener(final CoolPartner partner) {
		this.partner = partner;
	}

	@Override
	public void onRefresh() {
		if (!CoolPartner.needsReload && !partner.hasLoadedAll) {
			partner.loadNextPage();
			CoolPartner.needsReload = true;
		}
	}
}
