/*
 * Draws a picker by laying out a private, unattached LinearLayout of adapter rows and painting it
 * shifted so the current item sits between two lines at the centre. currentItem plus
 * scrollingOffset is the whole scroll state: drags and the Scroller feed pixel deltas to doScroll,
 * which turns each whole row into a change of current item and keeps the remainder as offset. When
 * the finger lifts and any fling ends, justify animates to the nearest row; rows are rebuilt
 * around the current item on every measure and draw.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows visibleItems rows of its adapter around the current item,
 * scrolls and flings with the finger, and settles on the row nearest the centre lines.
 */
public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int JUSTIFY_DURATION = 300;

	private AbstractWheelAdapter viewAdapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem = 0;
	private int itemHeight = 0;
	/** How far the rows are dragged from the current item's rest place, in pixels (down is +). */
	private int scrollingOffset = 0;
	private boolean scrollingPerformed;
	private int lastScrollY;

	private final LinearLayout itemsLayout;
	/**
	 * Item index of itemsLayout's first row, possibly negative; onDraw needs it to place the
	 * current row.
	 */
	private int firstItem;
	/** Rows now in itemsLayout, by item index; rows that leave it are reused for new items. */
	private SparseArray<View> itemViews = new SparseArray<View>();
	private final List<View> recycledViews = new ArrayList<View>();

	private final List<WheelValueListener> changingListeners = new ArrayList<WheelValueListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// The detector's distance is old minus new position, so it is negated to make a
				// downward drag positive.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The Scroller reports absolute positions, which computeScroll turns into deltas
				// against lastScrollY, so the fling starts from 0 with effectively unbounded
				// limits.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
		linePaint.setColor(Color.rgb(18, 179, 239));
		linePaint.setStrokeWidth(2);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		viewAdapter = adapter;
		// Views from the old adapter are dropped, recycled ones included, so they are never passed
		// to the new adapter as cachedView.
		itemsLayout.removeAllViews();
		itemViews = new SparseArray<View>();
		recycledViews.clear();
		scrollingOffset = 0;
		// Clamped directly, without telling the changing listeners; an empty adapter leaves it at
		// 0.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves straight to index (clamped to the adapter's range) and tells the changing listeners.
	 */
	public void setCurrentItem(int index) {
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(WheelValueListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void changeCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelValueListener listener : changingListeners) {
				listener.onValueChanged(this, old, currentItem);
			}
		}
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/**
	 * Drags the rows by delta pixels; each whole row passed moves the current item by one. The
	 * wheel stops at its first and last items.
	 */
	private void doScroll(int delta) {
		if (viewAdapter == null || itemHeight == 0) {
			return;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, so only whole rows count: with rows 40 high,
		// current item 5 and offset 30, a delta of 25 makes the offset 55, moves to item 4 and
		// leaves 15.
		int count = scrollingOffset / itemHeight;
		int target = Math.max(0, Math.min(currentItem - count, viewAdapter.getItemsCount() - 1));
		scrollingOffset -= (currentItem - target) * itemHeight;
		changeCurrentItem(target);
		// At either end a drag beyond the end row is dropped, so the rows cannot be pulled past
		// the first or last item.
		if (currentItem == 0 && scrollingOffset > 0
				|| currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	/** Scrolls to the nearest row once the finger and any fling have stopped. */
	private void justify() {
		if (Math.abs(scrollingOffset) > 1 && itemHeight > 0) {
			int distance = scrollingOffset;
			// Picks whichever neighbour is nearer: with rows 40 high, an offset of 25 gives -15,
			// and scrolling by 15 carries doScroll into the next item at offset 0; an offset of 10
			// just scrolls back by 10.
			if (distance > itemHeight / 2) {
				distance -= itemHeight;
			} else if (distance < -itemHeight / 2) {
				distance += itemHeight;
			}
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
			invalidate();
		} else {
			// Within one pixel the wheel counts as settled, and only now are the listeners told
			// that scrolling finished.
			scrollingOffset = 0;
			invalidate();
			finishScrolling();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// When a fling or a justify scroll ends, justify runs again; after a justify scroll it
			// finds the offset settled and ends the gesture.
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch stops any running fling or snap at once.
			scroller.forceFinished(true);
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The detector runs first, because an onFling on this up event starts the Scroller, and
		// then justify is left to computeScroll instead of snapping now.
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	/** Fills itemsLayout with the rows from one above to one below the visible ones. */
	private void buildItems() {
		// One extra row on each side covers partly shown rows while dragging: 5 visible items
		// around item 7 build items 4 to 10.
		int half = visibleItems / 2 + 1;
		int first = currentItem - half;
		int last = currentItem + half;
		SparseArray<View> kept = new SparseArray<View>();
		for (int i = 0; i < itemViews.size(); i++) {
			int index = itemViews.keyAt(i);
			if (index >= first && index <= last) {
				kept.put(index, itemViews.valueAt(i));
			} else {
				recycledViews.add(itemViews.valueAt(i));
			}
		}
		itemsLayout.removeAllViews();
		for (int index = first; index <= last; index++) {
			View view = kept.get(index);
			if (view == null && index >= 0 && index < viewAdapter.getItemsCount()) {
				View cached = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
				view = viewAdapter.getItemView(index, cached, itemsLayout);
				kept.put(index, view);
			}
			// Indices before the first or after the last item get blank rows, so the real rows
			// keep their place in the column.
			if (view == null) {
				view = new View(getContext());
				view.setLayoutParams(new LinearLayout.LayoutParams(1, itemHeight));
			}
			itemsLayout.addView(view);
		}
		itemViews = kept;
		firstItem = first;
	}

	private void layoutItems(int width) {
		buildItems();
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		View current = itemViews.get(currentItem);
		if (current != null && current.getMeasuredHeight() > 0) {
			// Row height comes from the current item's row, so all rows are taken to be that tall.
			itemHeight = current.getMeasuredHeight();
		}
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (viewAdapter == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		layoutItems(widthMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec));
		int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
		// Asks for visibleItems rows: 5 rows of 40 pixels want 200 pixels, within what the parent
		// allows.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		layoutItems(getWidth());
		int center = getHeight() / 2;
		canvas.save();
		// Places the current row half a row above centre, plus the drag: with height 200, rows 40,
		// current item 7 and firstItem 4, the shift is 100 - 20 - 120 = -40, which puts item 7 at
		// 80 to 120, between the two lines.
		canvas.translate(0, center - itemHeight / 2 - (currentItem - firstItem) * itemHeight + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
	}
}
