/*
 * Applies a partner list request result to CoolPartner on the UI thread. Every message hides the
 * progress bar and closes the loading dialog. The isRefreshing flag then chooses between resetPull
 * for a refresh and clearReloadFlag for a page load. Parsed partners are appended, replacing the
 * list on a refresh, and updateFooter receives the page size.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.model.PartnerInfo;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

/**
 * 处理找对象列表数据的Handler
 */
class PartnerListHandler extends Handler {
    final CoolPartner partner;
	/**
	 * 构造方法
	 * 
	 * @param partner
	 *            必须为{@link CoolPartner}的子类
	 */
	PartnerListHandler(final CoolPartner partner) {
		this.partner = partner;
	}

	@Override
	public void handleMessage(Message msg) {
		partner.progressBar.setVisibility(View.GONE);
		if (partner.loadingDialog != null){
			partner.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case -1:
			Logger.debug("coolPartner",
					"GetNearPersonHandler fail, please check it!!");
			if (partner.isRefreshing) {
				partner.resetPull();
			} else {
				partner.clearReloadFlag();
			}
			ToastUtil.showToastFromMessage(partner, msg);
			break;
		case 0:

			Logger.debug("coolPartner",
					"GetNearPersonHandler success!!" + msg.arg1);
			if (msg.arg1 == 1) {
				String json = msg.obj.toString();
				Logger.debug("coolPartner", json);
				List<PartnerInfo> partners = CoolPartner.parsePartners(json);
				if (partners != null) {
					// An empty page changes no data, even during a refresh, so the old list stays
					// visible; only the gesture state is reset.
					if (partners.size() > 0) {
						if (partner.isRefreshing) {
							partner.partners.clear();
							partner.resetPull();
						} else {
							partner.clearReloadFlag();
						}
						partner.partners.addAll(partners);

						partner.partnerAdapter.notifyDataSetChanged();
					} else if (partner.isRefreshing) {
						partner.resetPull();
					} else {
						partner.clearReloadFlag();
					}
					partner.updateFooter(partners.size(), partner.isRefreshing);
				} else if (partner.isRefreshing) {
					partner.resetPull();
				} else {
					partner.clearReloadFlag();
				}
			} else {
				// An arg1 other than 1 is treated as failure, and the message's toast is shown.
				if (partner.isRefreshing) {
					partner.resetPull();
				} else {
					partner.clearReloadFlag();
				}
				ToastUtil.showToastFromMessage(partner, msg);
			}
			break;
		default:
			break;
		}
	} // end handleMessage
}
