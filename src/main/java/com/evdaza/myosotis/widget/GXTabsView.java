/*
 * Horizontal tab strip with single selection: a vertical LinearLayout holding one 56dp row, to
 * which addTab appends inflated tab items, each tagged with its index. A click on a tab other than
 * the current one moves the selected flag through setCurrentItem and then notifies the
 * OnTabSelectedListener. A direct call to setCurrentItem does not notify. The current index
 * survives recreation through SavedState.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

public class GXTabsView extends LinearLayout implements View.OnClickListener {

    private LinearLayout tabContainer;
    private int currentPos;
    private int tabCount;
    public OnTabSelectedListener tabsItemClickListener;

    static class SavedState extends BaseSavedState {
		/**
		 * Selected tab index, written after the superclass state; the Parcel constructor reads it
		 * back in the same order.
		 */
		int position;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel destination, int flags) {
			super.writeToParcel(destination, flags);
			destination.writeInt(position);
		}

		public static final Creator<SavedState> CREATOR = new SavedStateCreator();
	}

    public GXTabsView(Context context) {
        this(context, null);
    }

    public GXTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag that layouts carry by default, so this view's own drawing
        // is not skipped.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        currentPos = 0;
        tabCount = 0;
        tabContainer = new LinearLayout(context);
        tabContainer.setGravity(Gravity.CENTER);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(56, getContext())));
        tabContainer.setBackgroundResource(R.drawable.actionbar_bg);
        addView(tabContainer);
    }

    public void addTab(String title, int gravity) {
        RelativeLayout tab = (RelativeLayout)View.inflate(getContext(), R.layout.gx_tab_item, null);
        // The first tab added starts selected to match currentPos 0; tags count 0, 1, 2 in the
        // order tabs are added, which is also each tab's child index in tabContainer.
        if (tabCount == 0) {
            tab.setSelected(true);
        }
        tab.setTag(tabCount++);
        ((TextView) tab.findViewById(R.id.tab_text)).setText(title);
        ((TextView) tab.findViewById(R.id.tab_text)).setGravity(gravity);
        tab.setOnClickListener(this);
        // Each tab is a fixed 70dp by 56dp cell, converted to pixels for the current screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(70, getContext()), CommonUtils.dpToPx(56,getContext()));
        tabContainer.addView(tab, layoutParams);
    }
    
    public void addTab(String title) {
    	addTab(title, Gravity.CENTER);
    }
    
    private View getTabView(int position) {
    	// Returns null for any index outside 0..tabCount-1, so callers can ignore bad positions.
    	return (position >= 0 && position < tabCount) ? tabContainer.getChildAt(position) : null;
    }
    
    public int getLastPos() {
    	return currentPos;
    }

    @Override
    public void onClick(View view) {
        if(view.getTag() != null) {
        	int pos = (Integer) view.getTag();
        	// Example: with tabs 0 and 1 and tab 0 current, clicking tab 1 selects it and reports
        	// 1 once; clicking tab 1 again does nothing.
        	if (currentPos != pos) {
        		setCurrentItem(pos);
        		if (tabsItemClickListener != null)
        			tabsItemClickListener.onTabSelected(this, pos);
        	}
        }
    }

    public void setCurrentItem(int pos) {
    	View tabView = getTabView(pos);
    	if (tabView != null) {
    		View lastTabView = getTabView(currentPos);
    		if (lastTabView != null) {
    			lastTabView.setSelected(false);
    		}
	    	tabView.setSelected(true);
    		currentPos = pos;
	        invalidate();
    	}
    }
    
    @Override
    protected Parcelable onSaveInstanceState() {
    	Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.position = currentPos;
		return ss;
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
		// Expects the SavedState made by onSaveInstanceState; if no tabs have been added yet,
		// setCurrentItem finds no view for the position and leaves the selection as it is.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// The index and the tabs' selected flags are restored together.
		setCurrentItem(ss.position);
    }

    public void setOnTabsItemClickListener(OnTabSelectedListener tabsItemClickListener) {
        this.tabsItemClickListener = tabsItemClickListener;
    }

}
