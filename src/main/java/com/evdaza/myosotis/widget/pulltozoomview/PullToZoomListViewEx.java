/*
 * Wraps a ListView so that a downward pull at the top of the list stretches a header container
 * holding a zoom view and a header view, then animates it back on release. dispatchTouchEvent sees
 * every gesture before the list does. Once it detects a pull, it cancels the list's own handling,
 * sizes the container to headerHeight plus half the pull, reports to the PullToZoomListener and
 * consumes the moves. headerHeight is set only by setHeaderLayoutParams, and pulling stays off
 * while it is 0. A zero-height footer becomes emptyHeight of blank space while the adapter is
 * empty.
 */
package com.evdaza.myosotis.widget.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.widget.Styleable;

/**
 * ListView whose first header is a zoom view (a picture) with a header view over it. Pulling down
 * while the list is at the top stretches the header; on release it springs back. The layouts of
 * the zoom and header views come from the headerView and zoomView attributes. The inner list,
 * getPullRootView(), has the id R.id.listview.
 */
public class PullToZoomListViewEx extends FrameLayout {

	private final ZoomListView listView;
	private final FrameLayout headerContainer;
	private View zoomView;
	private View headerView;
	private final View emptyFooter;
	private int headerHeight;
	private int emptyHeight;
	private boolean parallax = true;
	private PullToZoomListener pullZoomListener;
	private ListAdapter adapter;
	/**
	 * Re-sizes the empty footer whenever the adapter's data changes or is invalidated.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateEmptyFooter();
		}

		@Override
		public void onInvalidated() {
			updateEmptyFooter();
		}
	};
	private boolean pulling;
	private float touchStartY;
	private float lastTouchY;
	private ValueAnimator resetAnimator;

	public PullToZoomListViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ZoomListView(context);
		listView.setId(R.id.listview);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		headerContainer = new FrameLayout(context);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PullToZoomListViewEx);
			// Indices follow Styleable.PullToZoomListViewEx: 0 is the header layout and 1 the zoom
			// layout; a value of 0 means the attribute is absent.
			int headerRes = a.getResourceId(0, 0);
			int zoomRes = a.getResourceId(1, 0);
			a.recycle();
			LayoutInflater inflater = LayoutInflater.from(context);
			if (zoomRes != 0) {
				zoomView = inflater.inflate(zoomRes, headerContainer, false);
			}
			if (headerRes != 0) {
				headerView = inflater.inflate(headerRes, headerContainer, false);
			}
		}
		// The zoom view is added first, so the header view is drawn over it. Both get MATCH_PARENT
		// parameters for the container, replacing the ones from inflation.
		if (zoomView != null) {
			headerContainer.addView(zoomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (headerView != null) {
			headerContainer.addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// The header is added as not selectable, as is the footer below.
		listView.addHeaderView(headerContainer, null, false);

		emptyFooter = new View(context);
		emptyFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		listView.addFooterView(emptyFooter, null, false);
	}

	public View getHeaderView() {
		return headerView;
	}

	public View getZoomView() {
		return zoomView;
	}

	/**
	 * The inner ListView.
	 */
	public ListView getPullRootView() {
		return listView;
	}

	public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
		headerContainer.setLayoutParams(params);
		// This is the resting height the header returns to after a pull, and the base that pull
		// offsets are added to.
		headerHeight = params.height;
	}

	/**
	 * Height of the blank space shown under the header while the adapter is empty, so the header
	 * can still be pulled.
	 */
	public void setEmptyheight(int height) {
		this.emptyHeight = height;
		updateEmptyFooter();
	}

	/**
	 * With parallax the zoom view scrolls at half the speed of the list.
	 */
	public void setParallax(boolean parallax) {
		this.parallax = parallax;
		if (!parallax && zoomView != null) {
			zoomView.setTranslationY(0);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// The observer is removed from the old adapter so its changes no longer touch the
			// footer.
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		listView.setAdapter(adapter);
		updateEmptyFooter();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnPullZoomListener(PullToZoomListener listener) {
		this.pullZoomListener = listener;
	}

	public void scrollToTop() {
		listView.setSelection(0);
	}

	/**
	 * Ends a load started by a pull: the header goes back to its normal height and the empty space
	 * follows the adapter.
	 */
	public void onLoadComplete() {
		resetHeader();
		updateEmptyFooter();
	}

	private void updateEmptyFooter() {
		// Blank space appears only while there is no adapter or it is empty; a negative
		// emptyHeight counts as 0.
		int height = adapter == null || adapter.getCount() == 0 ? Math.max(0, emptyHeight) : 0;
		ViewGroup.LayoutParams params = emptyFooter.getLayoutParams();
		if (params.height != height) {
			params.height = height;
			emptyFooter.setLayoutParams(params);
		}
	}

	private boolean isListAtTop() {
		if (listView.getFirstVisiblePosition() != 0) {
			return false;
		}
		// At the top means position 0 is first and its top is not above the padding; a list with
		// no children also counts as at the top.
		return listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		if (params != null) {
			params.height = height;
			headerContainer.setLayoutParams(params);
		}
	}

	private void resetHeader() {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		// Nothing to animate without a resting height, or when the header is already at it.
		if (params == null || headerHeight <= 0 || params.height == headerHeight) {
			return;
		}
		if (resetAnimator != null) {
			// A running reset is cancelled so two animators don't write the height at once.
			resetAnimator.cancel();
		}
		resetAnimator = ValueAnimator.ofInt(params.height, headerHeight);
		resetAnimator.setDuration(200);
		resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		resetAnimator.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pulling = false;
				touchStartY = event.getY();
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				// A pull starts only on a downward move while the list is at the top and a resting
				// height is set.
				if (!pulling && headerHeight > 0 && y > lastTouchY && isListAtTop()) {
					pulling = true;
					// Offsets are measured from where the pull started, not from where the finger
					// first went down.
					touchStartY = y;
					if (resetAnimator != null) {
						// Stops a running spring-back so it does not shrink the header under the
						// finger.
						resetAnimator.cancel();
					}
					// The list is sent a copy of the event as ACTION_CANCEL so it drops its scroll
					// or press. The copy is recycled, not the original, which is still used after
					// this.
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					if (pullZoomListener != null) {
						pullZoomListener.onZoomStart();
					}
				}
				lastTouchY = y;
				if (pulling) {
					// The offset is half the finger's travel and never negative: 200 px down gives
					// 100 px of extra header height, and moving back above the start point leaves
					// the header at its resting height.
					int offset = (int) Math.max(0, (y - touchStartY) / 2);
					setHeaderHeight(headerHeight + offset);
					if (pullZoomListener != null) {
						pullZoomListener.onZoomChanged(offset);
					}
					// Consumed moves never reach the list, so it does not scroll while the header
					// stretches.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					if (pullZoomListener != null) {
						pullZoomListener.onZoomReleased();
					}
					resetHeader();
					// The release is consumed as well; the list already got a cancel when the pull
					// began.
					return true;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The list keeps itself as its scroll listener and passes the events on to the listener set
	 * on it and to the pull listener.
	 */
	private class ZoomListView extends ListView implements AbsListView.OnScrollListener {

		private AbsListView.OnScrollListener outerListener;

		ZoomListView(Context context) {
			super(context);
			// The list registers itself with the superclass. The override below only stores
			// outside listeners, so callers can't displace this one.
			super.setOnScrollListener(this);
		}

		@Override
		public void setOnScrollListener(AbsListView.OnScrollListener listener) {
			this.outerListener = listener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (outerListener != null) {
				outerListener.onScrollStateChanged(view, scrollState);
			}
			if (pullZoomListener != null) {
				pullZoomListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (parallax && zoomView != null && firstVisibleItem == 0 && getChildCount() > 0) {
				// Moves the zoom view down by half of how far the first row has scrolled up, so it
				// drifts up at half the list's speed: with the row's top at −100, the zoom view is
				// shifted by +50.
				zoomView.setTranslationY(-getChildAt(0).getTop() / 2f);
			}
			if (outerListener != null) {
				outerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			if (pullZoomListener != null) {
				pullZoomListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
