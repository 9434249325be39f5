/*
 * Builds a row of equally weighted text tabs inside a FrameLayout, with a 2dp white bar fixed to
 * the bottom whose width onLayout keeps equal to one tab. A click reads the tab's index from its
 * tag, moves the selection through setCurrentItem and then notifies the listener. Calling
 * setCurrentItem directly only moves the selection and slides the bar to index times tab width.
 * currentPos and tabCount are the shared state that keep the selection, the bar position and the
 * bar width in step.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Row of equal-width text tabs with an indicator bar that slides under the selected tab. Each
 * tab's tag holds its index.
 */
public class AnimTabsView1 extends FrameLayout implements View.OnClickListener {

	private LinearLayout tabContainer;
	private View indicator;
	private int currentPos;
	private int tabCount;
	private OnAnimTabSelectedListener tabsItemClickListener;

	public AnimTabsView1(Context context) {
		this(context, null);
	}

	public AnimTabsView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new View(context);
		indicator.setBackgroundColor(Color.WHITE);
		// The bar starts 0 wide; onLayout sets it to the tab width once the view has a size.
		addView(indicator, new LayoutParams(0, CommonUtils.dpToPx(2f, context), Gravity.BOTTOM));
	}

	public void addTab(String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setTextColor(Color.WHITE);
		tab.setTag(tabCount);
		// Only the tab whose index equals currentPos starts selected, which is the first tab
		// unless the selection was moved earlier.
		tab.setSelected(tabCount == currentPos);
		tab.setOnClickListener(this);
		tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		tabCount++;
		requestLayout();
	}

	public void setOnTabsItemClickListener(OnAnimTabSelectedListener listener) {
		this.tabsItemClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// The tag holds the index set in addTab; a click on the already selected tab does nothing
		// and does not notify.
		int pos = (Integer) view.getTag();
		if (pos != currentPos) {
			setCurrentItem(pos);
			if (tabsItemClickListener != null) {
				tabsItemClickListener.onAnimTabSelected(this, pos);
			}
		}
	}

	/**
	 * Moves the selection and slides the indicator; the listener is not called.
	 */
	public void setCurrentItem(int pos) {
		// Out-of-range positions are ignored, including any call made before tabs are added.
		if (pos < 0 || pos >= tabCount) {
			return;
		}
		tabContainer.getChildAt(currentPos).setSelected(false);
		tabContainer.getChildAt(pos).setSelected(true);
		currentPos = pos;
		// Example: a width of 300 with 3 tabs gives a tab width of 100, so selecting tab 2 slides
		// the bar to x=200 over 200 ms.
		indicator.animate().translationX(tabWidth() * pos).setDuration(200).start();
	}

	private int tabWidth() {
		// Integer division leaves spare pixels at the right end; for example, 301/3 gives 100.
		return tabCount == 0 ? 0 : getWidth() / tabCount;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = tabWidth();
		// The code acts only when the width changed, so the posted requestLayout does not repeat
		// this work on every pass.
		if (indicator.getLayoutParams().width != width) {
			indicator.getLayoutParams().width = width;
			// Jumps without animation, so after a resize or a new tab the bar sits under the
			// current tab at once.
			indicator.setTranslationX(width * currentPos);
			// The new width is applied in a layout pass requested after this one ends, not during
			// the pass now running.
			post(new Runnable() {
				@Override
				public void run() {
					indicator.requestLayout();
				}
			});
		}
	}
}
