/*
 * A ListView with a pull-to-refresh header above the rows and a load-more footer below them. The
 * header is hidden by giving it a negative top padding equal to its measured height. Touch events
 * move it through the states DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING, and letting
 * go in the release state calls the refresh listener. The view is its own scroll listener: it
 * records the first visible row and the scroll state, and when scrolling stops with the footer in
 * view it calls the load listener. Callers end the cycles with resetHeader after a refresh and
 * with updateFooterState or hideFooter after a load.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;

public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The header state codes; the state field holds one of them. DONE is 0, so a new view starts
	 * in DONE because the int field defaults to 0.
	 */
	private final static int RELEASE_To_REFRESH = 2;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 3;
	private final static int DONE = 0;
	private View footerView;

	private ImageView arrowImage;
	private ProgressBar refreshProgress;
	private TextView tipText;
	private TextView lastUpdateText;
	private TextView loadFullText;
	private TextView noDataText;
	private TextView moreText;
	private ProgressBar loadingProgress;
	/**
	 * Set to true right after a load is requested, and it blocks further requests until
	 * hideFooter, or a caller writing this public field, sets it back to false.
	 */
	public boolean loading;
	
	
	private LinearLayout footerContainer;

	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	
	private LayoutInflater inflater;
	
	/**
	 * The y position of the ACTION_DOWN that began a pull; every move distance is measured from
	 * it.
	 */
	private int downY;
	/**
	 * Set by onScroll. A pull can only begin when this is 0, which means the header, as adapter
	 * position 0, is at the top.
	 */
	private int firstVisibleItem;
	/**
	 * The header layout's own top padding, saved before it is overwritten, so that REFRESHING can
	 * show the whole header again.
	 */
	private int headerPaddingTop;
	/**
	 * True from an ACTION_DOWN made at the top until ACTION_UP or ACTION_CANCEL; handleTouchMove
	 * does nothing while it is false.
	 */
	private boolean pulling;
	/**
	 * Set by updateFooterState. While it is true, checkLoadMore never fires a load.
	 */
	private boolean noMoreData;
	private int headerHeight;
	/**
	 * The last value seen by onScrollStateChanged. The switch to RELEASE_To_REFRESH needs
	 * SCROLL_STATE_TOUCH_SCROLL here.
	 */
	private int scrollState;
	private int state;
	
	public boolean loadEnabled = true;
    public boolean refreshEnabled = true;
	
	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	
	public View headerView;

	public AutoListView(Context context){
		super(context);
		initViews(context);
	}
	
	public AutoListView(Context context, AttributeSet attrs){
		super(context, attrs);
		initViews(context);
	}
	
	public AutoListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Set the top padding of the Header View.
	 * @param top
	 * 		Pixel units to pad the Headerview
	 */
	private void setHeaderTopPadding(int top) {
		// Changes only the top padding. A value of minus the header height pushes the whole header
		// above the list's top edge.
		headerView.setPadding(headerView.getPaddingLeft(), top,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}
	
	/**
	 * This method initializes the views and animations.
	 * @param context
	 * 			The context passed in by the constructor
	 */
	private void initViews(final Context context) {
		// The arrow turns from 0 to -180 degrees about its centre in 100 ms. setFillAfter keeps
		// the last angle after the animation ends, and rotateDownAnimation turns it back the other
		// way.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
    		RotateAnimation.RELATIVE_TO_SELF, 0.5f,
    		RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(100);
		rotateUpAnimation.setFillAfter(true);
		
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(100);
		rotateDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(context);
		
		footerView = inflater.inflate(R.layout.listview_footer, null);
		footerView.setClickable(false);
		
		loadFullText = (TextView) footerView.findViewById(R.id.loadFull);
		noDataText = (TextView) footerView.findViewById(R.id.noData);
		moreText = (TextView) footerView.findViewById(R.id.more);
		loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading);
		
		footerContainer = (LinearLayout) footerView.findViewById(R.id.ll_footer);
		footerContainer.setClickable(false);
		footerContainer.setEnabled(false);

		headerView = inflater.inflate(R.layout.pull_to_refresh_header, null);
	
	    arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
	    tipText = (TextView) headerView.findViewById(R.id.tip);
	    lastUpdateText = (TextView) headerView.findViewById(R.id.lastUpdate);
	    refreshProgress = (ProgressBar) headerView.findViewById(R.id.refreshing);
	    
	    // Read before setHeaderTopPadding replaces it.
	    headerPaddingTop = headerView.getPaddingTop();
	    
	    // The header is measured before any layout so that its height is known now. A header
	    // measuring 60 px gets a top padding of -60.
	    measureView(headerView);
	    headerHeight = headerView.getMeasuredHeight();
	    setHeaderTopPadding(-headerHeight);

	    // Both views are added here in the constructor, so the header always takes adapter
	    // position 0 and the footer comes after the rows.
	    addHeaderView(headerView);
	    addFooterView(footerView);  // 添加底部视图
	     
        // Calling setOnScrollListener with any other listener would replace this one and stop the
        // updates to firstVisibleItem and scrollState and the load-more checks.
        setOnScrollListener(this);
	}
		
	/**
	 * Tracks the moving of the finger to update the header and to tell if it 
	 * should animate.
	 * @param ev
	 * 			The move event
	 */
	private void handleTouchMove(MotionEvent ev) {
		// The top padding tracks the finger as move minus headerHeight. With a 60 px header and a
		// 100 px drag the padding is 40. The state switches to release once the drag passes 80 px
		// during a touch scroll. It falls back to pull for a drag between 1 and 79 px and to DONE
		// at 0 px or less. On the first downward move, DONE only changes state and does not touch
		// the padding.
		if (pulling) {
	        int curY = (int) ev.getY();
	       	int move = curY - downY;
	       	int tPadding = move - headerHeight;
	       	// There is no REFRESHING case, so finger moves during a refresh leave the header where
	       	// it is.
	       	switch (state) {
	       	case DONE:
	       		if (move > 0) {	// DONE changed to PULL_To_REFRESH
	       			state = PULL_To_REFRESH;
	                updateHeaderState();
	       		}
	       		break;
	       	case PULL_To_REFRESH:
	       		setHeaderTopPadding(tPadding);
	       		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && 
	       				move > headerHeight + 20) {	// PULL_To_REFRESH changed to RELEASE_To_REFRESH
	       			state = RELEASE_To_REFRESH;
	       			updateHeaderState();
	       		}
	       		break;
	       	case RELEASE_To_REFRESH:
	       		setHeaderTopPadding(tPadding);
	       		if (move > 0 && move < headerHeight + 20) {	// RELEASE_To_REFRESH changed to PULL_To_REFRESH
	       		    state = PULL_To_REFRESH;
	                updateHeaderState();
	       		} else if (move <= 0) {	// RELEASE_To_REFRESH changed to DONE
	       			state = DONE;
	                updateHeaderState();
	       		}
	       		break;
	       	}	
	    }
	}	

	/**
	 * This method tells the widget the size of the header.
	 * @param child
	 * 				The header whose size is being asked
	 */
	private void measureView(View child) {
	    // The header is inflated without a parent, so it may have no layout params; full width and
	    // wrap-content height are assumed in that case. The height spec is EXACTLY only for a
	    // fixed positive height. Otherwise it is UNSPECIFIED, so the view reports its natural
	    // content height.
	    ViewGroup.LayoutParams params = child.getLayoutParams();
	    if (params == null) {
	        params = new ViewGroup.LayoutParams(
	        			ViewGroup.LayoutParams.FILL_PARENT, 
	        			ViewGroup.LayoutParams.WRAP_CONTENT
	        		);
	    }
	    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
	    int lpHeight = params.height;
	    int childHeightSpec;
	    if (lpHeight > 0)
	    {
	        childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
	    }
	    else
	    {
	        childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	    }
	    child.measure(childWidthSpec, childHeightSpec);
	}

	private void checkLoadMore(AbsListView view, int scrollState) {
		// Runs only when scrolling stops. It fires when the last visible position equals the
		// footer's position, which means the footer has scrolled into view.
		if (loadEnabled && scrollState == SCROLL_STATE_IDLE) {
			try{
			// 加载更多
		    if (!loading && view.getLastVisiblePosition() == view.getPositionForView(footerView) && !noMoreData) {
   			    footerView.setVisibility(View.VISIBLE);
		        notifyLoad();
		        loading = true;
		     }
			}catch(Exception ex){
			}
		} 
	}
	
/**
 * Only DONE hides the header and only REFRESHING restores its padding. The pull and release states
 * leave the padding to handleTouchMove and just swap the labels and the arrow animation.
 */
private void updateHeaderState() {
		
		switch(state) {
		case DONE:
			setHeaderTopPadding(-headerHeight);
			tipText.setText(R.string.pull_to_refresh);
			refreshProgress.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
			break;
			
		case PULL_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
		    lastUpdateText.setVisibility(View.GONE);
		    refreshProgress.setVisibility(View.GONE);
		    
		    tipText.setText(R.string.pull_to_refresh); 
		    arrowImage.clearAnimation();
		    arrowImage.setAnimation(rotateDownAnimation);
		    break;
		    
		case RELEASE_To_REFRESH:
	        arrowImage.setVisibility(View.VISIBLE);
	        tipText.setVisibility(View.VISIBLE);
	        lastUpdateText.setVisibility(View.GONE);
	        refreshProgress.setVisibility(View.GONE);
	                
	        tipText.setText(R.string.pull_to_refresh);
	        tipText.setText(R.string.release_to_refresh);
	
	        arrowImage.clearAnimation();
	        arrowImage.setAnimation(rotateUpAnimation);
	        
	        break;
	        
		case REFRESHING:
			// The header stays fully shown until resetHeader is called.
			setHeaderTopPadding(headerPaddingTop);
			
		    refreshProgress.setVisibility(View.VISIBLE);
		    lastUpdateText.setVisibility(View.VISIBLE);
		    
		    arrowImage.clearAnimation();
		    arrowImage.setVisibility(View.GONE);
		    tipText.setVisibility(View.GONE);
		    
		    break;
		}
	}
	
	public void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * The footer text is chosen from the result. Zero rows with success false shows the load-full
	 * text, and zero rows with success true shows the no-data text. A success with 1 to 5 rows
	 * also shows load-full. Any other result, such as 6 rows, or 3 rows with success false, shows
	 * the loading text and clears noMoreData, so the next stop with the footer in view loads
	 * again.
	 */
	public void updateFooterState(int dataSize, boolean success) {
		if (dataSize == 0) {
			if (!success) {
				// 加载全部
				Logger.debug("AutoListView", "\u52a0\u8f7d\u5168\u90e8...");
			    noMoreData = true;
    			loadFullText.setVisibility(View.VISIBLE);
    			
    			loadingProgress.setVisibility(View.GONE);
    			moreText.setVisibility(View.GONE);
    			noDataText.setVisibility(View.GONE);
			} else {
				// 没有数据
				Logger.debug("AutoListView", "\u6ca1\u6709\u6570\u636e...");
			    noMoreData = true;
			    loadFullText.setVisibility(View.GONE);	
    			loadingProgress.setVisibility(View.GONE);
    			moreText.setVisibility(View.GONE);
    			noDataText.setVisibility(View.VISIBLE);
			}
		} else if (success && dataSize < 6) {
			noMoreData = true;
			// 加载全部
		    loadFullText.setVisibility(View.VISIBLE);
			
			loadingProgress.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
		} else {
			// 加载更多
			Logger.debug("AutoListView", "\u52a0\u8f7d\u66f4\u591a...");
			noMoreData = false;
			loadFullText.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
	}

	public void setLastUpdateTime(String time) {
		lastUpdateText.setText(getContext().getString(R.string.lastUpdateTime, time));
	}
	
	public void notifyLoad() {
		if (loadListener != null) {
			loadListener.onLoadMore();
		}
	}
	
	/**
	 * Call this after a refresh ends. Without it the state stays REFRESHING, releasing the finger
	 * does nothing, and the header stays open.
	 */
	public void resetHeader() {
		// 重置下拉框
		state = DONE;
		updateHeaderState();
	}
	
	/**
	 * Clearing loading here allows the next load. checkLoadMore sets the footer visible again when
	 * it fires.
	 */
	public void hideFooter() {
		loading = false;
		footerView.setVisibility(View.GONE);
	
	}
	
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2,
			int arg3) {
		this.firstVisibleItem = firstVisibleItem;		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	    checkLoadMore(view, scrollState);		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a down touch, a pull is armed only when the list is at the top. Letting go in the
		// pull state hides the header again, while letting go in the release state starts the
		// refresh. The event is always passed to super so the list still scrolls.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0) {
				pulling = true;
				downY = (int) event.getY();
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (state == PULL_To_REFRESH) {
	       		state = DONE;
	            updateHeaderState();
			} else if (state == RELEASE_To_REFRESH) {
	       		state = REFRESHING;
	            updateHeaderState();
	            onRefresh();
			}
		    pulling = false;
		    break;
		    
		case MotionEvent.ACTION_MOVE:
			handleTouchMove(event);
		    break;
		}
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * Stores the flag and detaches the footer, whatever value is passed. The same holds for
	 * setRefreshEnable and the header.
	 */
	public void setLoadEnable(boolean enable) {
		loadEnabled = enable;
		removeFooterView(footerView);
	}
	
	/**
	 * Registering a listener sets loadEnabled back to true.
	 */
	public void setOnLoadListener(OnLoadListener listener) {
		loadEnabled = true;
		loadListener = listener;
	}	

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshEnabled = true;
		refreshListener = listener;
	}
	
	public void setRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		removeHeaderView(headerView);
	}
}
