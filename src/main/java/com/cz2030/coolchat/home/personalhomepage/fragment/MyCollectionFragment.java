/*
 * Lists the signed-in user's collections page by page. initView reads whether the screen was
 * opened from chat, wires the list's click, long-click and scroll listeners and the search button,
 * shows a loading dialog, and requests page 1 with loadHandler. Later pages are requested with
 * pageHandler once the list is scrolled to its footer. loadCollections builds both requests from
 * the stored user id and token, PAGE_SIZE items per page. collections, fetchedCollections,
 * currentPage and the dialogs are package-visible, where the handler and listener classes given
 * this fragment can reach them.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.personalhomepage.adapter.CollectionListAdapter;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.CollectionModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏. Opened from chat ("fromChat") a tap hands the collection back to the chat instead.
 */
public class MyCollectionFragment extends BaseFragment implements AbsListView.OnScrollListener {

	/**
	 * Items requested per page; showShowCollections and onScrollStateChanged treat a list shorter
	 * than this as the end of the data.
	 */
	static final int PAGE_SIZE = 20;
	boolean fromChat;
	List<CollectionModel> collections = new ArrayList<CollectionModel>();
	List<CollectionModel> fetchedCollections;
	BaseAdapter collectionAdapter;
	NiftyDialogBuilder niftyDialog;
	LoadingDialog loadingDialog;
	/**
	 * 1-based number of the last page requested; onScrollStateChanged raises it before each
	 * further request.
	 */
	int currentPage = 1;
	TextView footerText;
	View footerProgress;
	private ListView listView;
	/**
	 * Adapter position of the last visible row, footer included, refreshed on every scroll
	 * callback.
	 */
	private int lastVisibleIndex;

	@SuppressLint("HandlerLeak")
	private Handler loadHandler = new MyCollectionLoadHandler(this);
	@SuppressLint("HandlerLeak")
	private Handler pageHandler = new MyCollectionPageHandler(this);

	/**
	 * Parses a JSON array into CollectionModel objects with fastjson.
	 */
	public static List<CollectionModel> parseCollections(String json) {
		return JSON.parseArray(json, CollectionModel.class);
	}

	/**
	 * Appends newCollections to the given list and returns that same list, not a new one.
	 */
	static List<CollectionModel> mergeCollections(List<CollectionModel> collections,
			List<CollectionModel> newCollections) {
		collections.addAll(newCollections);
		return collections;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_collection;
	}

	@Override
	protected void initView() {
		fromChat = getActivity().getIntent().getBooleanExtra("fromChat", false);
		listView = (ListView) rootView.findViewById(R.id.lv_collection);
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_view, null);
		footerText = (TextView) footerView.findViewById(R.id.loading_text);
		footerProgress = footerView.findViewById(R.id.loading_bar);
		// The footer is added before any adapter is set and is not selectable; its text and
		// spinner show the paging state.
		listView.addFooterView(footerView, null, false);
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
		listView.setOnItemLongClickListener(new CollectionItemLongClickListener(this));
		listView.setOnScrollListener(this);
		rootView.findViewById(R.id.btn_search_collection).setOnClickListener(new CollectionSearchClickListener(this));

		loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading));
		loadingDialog.show();
		loadCollections(currentPage, loadHandler);
	}

	void loadCollections(int page, Handler handler) {
		// The path carries user id, page and page size, and the token goes in the query; missing
		// preferences give empty strings.
		String url = "https://api-v2.chatapp.example/Collection/queryUserCollection/"
				+ PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, "") + "/" + page + "/" + PAGE_SIZE
				+ "?token=" + PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
		// The request object is not kept; the handler passed in decides what is done with the
		// response.
		new GetRequest(url, handler);
	}

	/**
	 * Builds a new adapter over the given list each time. A list shorter than PAGE_SIZE switches
	 * the footer to the no-more-data text and hides its spinner, so 13 items on page 1 end paging.
	 */
	void showCollections(List<CollectionModel> list) {
		collectionAdapter = new CollectionListAdapter(getActivity(), list);
		listView.setAdapter(collectionAdapter);
		if (list.size() < PAGE_SIZE) {
			footerText.setText(getString(R.string.no_more_data));
			footerProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible 10 with 8 visible gives 17.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// At the footer a full page asks for the next one; a short page means there is no more.
		if (scrollState == SCROLL_STATE_IDLE && collectionAdapter != null && lastVisibleIndex == view.getCount() - 1
				&& collections.size() >= currentPage * PAGE_SIZE) {
			// Paging also needs an adapter, so nothing is asked for before the first page is
			// shown. Example: after page 2, 40 collections pass (40 >= 2*20) and page 3 is
			// requested; 35 would not.
			currentPage++;
			loadCollections(currentPage, pageHandler);
		}
	}
}
