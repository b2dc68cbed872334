/*
 * Takes the result of the nearby-people request and updates the fragment's list, paging state and
 * refresh timer. what 0 with arg1 1 carries a JSON array in obj. what 0 with another arg1, and
 * what -1, are failures: they reset the header or footer, roll back pageNo on a failed page load,
 * and show a toast.
 */
package com.cz2030.coolchat.home.nearby.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

class NearPersonHandler extends Handler{
	final NearPersonFragment fragment;

	NearPersonHandler(final NearPersonFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Logger.debug("NearPersonFragment", "GetNearPersonHandler success!!" + 
					message.arg1);
			if(message.arg1 == 1){
				String result = message.obj.toString();
				Logger.debug("NearPersonFragment", result);
				// The type token parses the text into ArrayList<NearPersonModel>, which matches
				// the cast.
				List<NearPersonModel> listModels = (List<NearPersonModel>) 
						com.alibaba.fastjson.JSON.parseObject(result, new NearPersonListType(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);
				// An empty page leaves the list and adapter unchanged, but updateFooterState still
				// receives 0.
				if(listModels.size() > 0){
					// A refresh replaces the whole list; load-more appends, so 10 shown plus a
					// page of 10 gives 20.
					if(fragment.isRefresh){
						fragment.nearPersons.clear();
						fragment.listView.resetHeader();
					}else{
						fragment.listView.hideFooter();
					}
					fragment.nearPersons.addAll(listModels);
					fragment.nearPersonAdapter.notifyDataSetChanged();
				}
				fragment.listView.updateFooterState(listModels.size(), fragment.isRefresh);
				// 设置下次刷新的时间,在两次时间间隔超过5分钟后刷新
                if(!fragment.needsRefresh){
                	fragment.handler.removeCallbacks(fragment.refreshTask);
                }else{
                	fragment.needsRefresh = false;
                }
                // 300000 ms is five minutes.
                fragment.handler.postDelayed(fragment.refreshTask, 300000L);
				// Stores the success time that getRefreshTimeText reads.
				PreferenceUtil.saveString(AppApplication.getInstance(), PreferenceModel.REF_TIME, 
						String.valueOf(System.currentTimeMillis()));
			}else{
				if(fragment.isRefresh){
					fragment.listView.resetHeader();
				}else{
					fragment.listView.hideFooter();
					// 加载更多失败，下次仍加载这一页
					fragment.pageNo--;
				}
				ToastUtil.showToastFromMessage(fragment.getActivity(), message);
			}
			break;
		case -1:
			Logger.debug("NearPersonFragment", "GetNearPersonHandler fail, please check it!!");
			if(fragment.isRefresh){
				fragment.listView.resetHeader();
			}else{
				fragment.listView.hideFooter();
				// Undoes LoadMoreListener's increment so the same page is requested next time.
				fragment.pageNo--;
			}
			// Here arg1 0 is reported as a timeout; any other value shows the message's own text.
			if(message.arg1 == 0){
				ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
			}else{
				ToastUtil.showToastFromMessage(fragment.getActivity(), message);
			}
			break;
		default:
			break;
		}
	}	
}
