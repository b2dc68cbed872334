/*
 * Hub screen of the dynamic section: it shows the user's avatar from preferences above a list with
 * a header, and opens a different activity depending on the tapped row's id. A broadcast receiver
 * is registered when the activity is created and unregistered in onDestroy. rootView is made once
 * in onCreateView and reused when the view is recreated.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;
import com.cz2030.coolchat.home.dynamic.activity.JobActivity;
import com.cz2030.coolchat.home.dynamic.activity.LiveActivity;
import com.cz2030.coolchat.home.dynamic.activity.PrivilegeMallActivity;
import com.cz2030.coolchat.home.dynamic.adapter.DynamicAdapter;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ComingSoonTips;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DynamicFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View rootView;
    private DynamicAdapter adapter;
    /**
     * Package-private, so classes in this package, such as the receiver and handler built with
     * this fragment, can reach it.
     */
    ImageView avatarView;

    BroadcastReceiver receiver = new AvatarChangeReceiver(this);

    Handler handler = new AvatarHandler(this);

    @SuppressLint("InflateParams")
    private void initViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.small_head_pic);
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getSizedUrl(PreferenceUtil.getString(getActivity(), PreferenceModel.PHOTO,
                ""), 100), avatarView);
        listView = (ListView) rootView.findViewById(R.id.dynamic_list);
        LinearLayout headView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.dynamic_list_head, null);
        // The header takes list position 0, so positions in onItemClick are offset by one from
        // adapter rows; the switch uses the id instead.
        listView.addHeaderView(headView);
        adapter = new DynamicAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        // Paired with unregisterReceiver in onDestroy; the receiver hears only intents with this
        // action.
        getActivity().registerReceiver(receiver, intentFilter);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls return the same view, so its widgets persist between
        // view recreations.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is the list's item id, so DynamicAdapter's getItemId decides which row opens
        // which screen; ids 2, 10, 13 and 14 do nothing, and any unlisted id shows a coming-soon
        // tip.
        switch ((int) id) {
            case 0: // 动态
                ActivityNavigator.startActivity(getActivity(), FriendDynamicActivity.class);
                break;
            case 2:
            case 10:
            case 13:
            case 14:
                break;
            case 3: // 直播
                ActivityNavigator.startActivity(getActivity(), LiveActivity.class);
                break;
            case 4: // 特权商城
                // The mall opens only when this check returns false; otherwise a no-network toast
                // is shown and nothing starts.
                if (!ImageUrlUtil.isNetworkUnavailable(getActivity())) {
                    ActivityNavigator.startActivity(getActivity(), PrivilegeMallActivity.class);
                } else {
                    ToastUtil.showToast(getActivity(), getString(R.string.no_network));
                }
                break;
            case 12:
                ActivityNavigator.startActivity(getActivity(), JobActivity.class);
                break;
            default:
                ComingSoonTips.show(getActivity());
                break;
        }
    }
}
