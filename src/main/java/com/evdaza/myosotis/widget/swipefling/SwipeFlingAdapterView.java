package com.evdaza.myosotis.widget.swipefling;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.FindList;
import com.evdaza.myosotis.util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of cards made by the adapter, item 0 on top and up to four shown. The top card can be
 * flung left or right; when fewer than six items remain the fling listener is told. Each card
 * shows the avatar of its user from the avatars list.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

	private static final int MAX_VISIBLE = 4;
	private static final int MIN_ADAPTER_STACK = 6;

	private Adapter adapter;
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};
	OnCardSwipeListener flingListener;
	private OnCardClickListener clickListener;
	private FlingCardListener topCardListener;
	boolean touchEnabled = true;
	private final List<FindList.FindListItem> avatars = new ArrayList<FindList.FindListItem>();

	public SwipeFlingAdapterView(Context context) {
		super(context);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return topCardListener == null ? null : topCardListener.card;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException("Not supported");
	}

	public void setFlingListener(OnCardSwipeListener listener) {
		this.flingListener = listener;
	}

	public void setOnItemClickListener(OnCardClickListener listener) {
		this.clickListener = listener;
	}

	public FlingCardListener getTopCardListener() {
		return topCardListener;
	}

	/**
	 * Appends the users shown on the next cards, in card order.
	 */
	public void setAvatarsList(List<FindList.FindListItem> list) {
		if (list != null) {
			avatars.addAll(list);
		}
	}

	public void removeFirstAvatar() {
		if (!avatars.isEmpty()) {
			avatars.remove(0);
		}
	}

	/**
	 * false stops the top card from following the finger; the swipe methods still work.
	 */
	public void setTouchView(boolean enabled) {
		this.touchEnabled = enabled;
	}

	void onTopCardClicked() {
		if (clickListener != null && !avatars.isEmpty()) {
			clickListener.onItemClicked(0, avatars.get(0));
		}
	}

	void onCardExited(FlingCardListener listener, boolean left) {
		if (listener == topCardListener) {
			topCardListener = null;
		}
		if (flingListener != null) {
			flingListener.removeFirstObjectInAdapter();
			if (left) {
				flingListener.onLeftCardExit(listener.dataObject);
			} else {
				flingListener.onRightCardExit(listener.dataObject);
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			measureCard(getChildAt(i));
		}
	}

	private void measureCard(View child) {
		LayoutParams lp = child.getLayoutParams();
		int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				getPaddingLeft() + getPaddingRight(), lp.width);
		int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
				getPaddingTop() + getPaddingBottom(), lp.height);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (adapter == null) {
			return;
		}
		if (topCardListener != null && topCardListener.busy) {
			return;
		}
		removeAllViewsInLayout();
		topCardListener = null;
		int count = adapter.getCount();
		int shown = Math.min(count, MAX_VISIBLE);
		for (int position = shown - 1; position >= 0; position--) {
			View card = adapter.getView(position, null, this);
			if (card.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = card.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			if (position < avatars.size()) {
				int size = (int) getResources().getDimension(R.dimen.lover_pic_width);
				Picasso.with(getContext())
						.load(CommonUtils.appendImageSize(getContext(), avatars.get(position).like_user.avatar, 400))
						.resize(size, size).placeholder(R.drawable.image_bg)
						.into((ImageView) card.findViewById(R.id.card_avatar));
			}
			addViewInLayout(card, -1, lp, true);
			measureCard(card);
			int width = card.getMeasuredWidth();
			int height = card.getMeasuredHeight();
			int childLeft = getPaddingLeft() + (right - left - getPaddingLeft() - getPaddingRight() - width) / 2;
			int childTop = getPaddingTop() + (bottom - top - getPaddingTop() - getPaddingBottom() - height) / 2;
			card.layout(childLeft, childTop, childLeft + width, childTop + height);
			if (position == 0) {
				topCardListener = new FlingCardListener(this, card, adapter.getItem(0));
				card.setOnTouchListener(topCardListener);
			}
		}
		if (flingListener != null && count <= MIN_ADAPTER_STACK) {
			flingListener.onAdapterAboutToEmpty(count);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FrameLayout.LayoutParams(getContext(), attrs);
	}
}
