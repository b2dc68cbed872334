/*
 * Lays out a stack of cards from an adapter and lets the user drag the top one. Each layout pass
 * throws away all card views and asks the adapter again, so the data observer and setAdapter only
 * need to request layout. A release either flings the card off, after which flungCount grows and
 * the listener is asked to drop the item, or springs it back.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;

import com.cz2030.coolchat.StyleableIds;

/**
 * A stack of picture cards over an adapter: item 0 lies on top, with up to maxVisible items
 * under it. The top card follows the finger; dragged past a quarter of the width it flies out and
 * the listener is told to drop it, otherwise it springs back. A tap on it is a click.
 */
public class SlideBrowsePicAdapterView extends BaseSlideAdapterView {
	private Adapter adapter;
	/**
	 * Any change to the adapter's data just triggers a relayout, which rebuilds the whole stack.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};
	private ImageBrowseListener listener;
	private int maxVisible = 4;
	private float rotationDegrees = 15f;
	private View topCard;
	/** Cards flung since setAdapter, i.e. the position of the top card in the list first given. */
	private int flungCount;
	private final int touchSlop;
	private float downX, downY;
	private boolean dragging;

	public SlideBrowsePicAdapterView(Context context) {
		this(context, null);
	}

	public SlideBrowsePicAdapterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideBrowsePicAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SlideBrowsePicAdapterView, defStyle, 0);
		maxVisible = a.getInt(StyleableIds.SlideBrowsePicAdapterView_max_visible, maxVisible);
		rotationDegrees = a.getFloat(StyleableIds.SlideBrowsePicAdapterView_rotation_degrees, rotationDegrees);
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setImageListener(ImageBrowseListener listener) {
		this.listener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// A new list starts counting flung cards from zero again.
		flungCount = 0;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return topCard;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// No view is reused: every pass starts empty and calls getView with a null convertView.
		removeAllViewsInLayout();
		topCard = null;
		if (adapter == null) {
			return;
		}
		// Bottom card first, so item 0 is drawn last, on top.
		for (int position = Math.min(adapter.getCount(), maxVisible) - 1; position >= 0; position--) {
			// At most maxVisible cards are built, item 0 included: with 10 items and maxVisible 4,
			// positions 3, 2, 1, 0 are added in that order, and topCard ends as item 0's view.
			View card = adapter.getView(position, null, this);
			addViewInLayout(card, -1, generateDefaultLayoutParams(), true);
			// Each card is measured with this view's own specs and centred in it.
			card.measure(getWidthMeasureSpec(), getHeightMeasureSpec());
			int cardLeft = (getWidth() - card.getMeasuredWidth()) / 2;
			int cardTop = (getHeight() - card.getMeasuredHeight()) / 2;
			card.layout(cardLeft, cardTop, cardLeft + card.getMeasuredWidth(), cardTop + card.getMeasuredHeight());
			topCard = card;
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Whenever a card is showing, every touch is taken from the children and handled in
		// onTouchEvent.
		return topCard != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (topCard == null) {
			return false;
		}
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			// Keeps a scrolling parent from taking over the gesture once it has begun.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal movement past the touch slop starts a drag; a purely vertical move
			// never does, and its release counts as a click.
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				topCard.setTranslationX(dx);
				topCard.setTranslationY(dy);
				// Tilt grows with distance: at rotationDegrees 15, a drag of half the width to the
				// right tilts the card 7.5 degrees.
				topCard.setRotation(rotationDegrees * dx / getWidth());
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				if (listener != null) {
					// The clicked card is always the adapter's item 0, reported with flungCount as
					// its position.
					listener.onImageClicked(flungCount, adapter.getItem(0));
				}
			} else if (Math.abs(dx) > getWidth() / 4f) {
				// Released beyond a quarter of the width, e.g. 270 pixels on a 1080-wide view, the
				// card leaves on the side it was dragged to.
				flyOut(dx > 0);
			} else {
				springBack();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			springBack();
			return true;
		default:
			return true;
		}
	}

	private void springBack() {
		topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200);
	}

	private void flyOut(boolean toRight) {
		final View card = topCard;
		card.animate().translationX(toRight ? getWidth() * 2 : -getWidth() * 2).setDuration(200)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						// The card's transform is reset once it is off screen, so if the adapter
						// does not drop the item, the same view shows in place again.
						card.setTranslationX(0);
						card.setTranslationY(0);
						card.setRotation(0);
						// Counted before the listener runs, so a click on the next card already
						// reports the new position.
						flungCount++;
						if (listener != null) {
							listener.onImageRemoved();
						}
					}
				});
	}
}
