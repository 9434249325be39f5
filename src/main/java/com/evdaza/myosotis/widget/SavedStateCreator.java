/*
 * Rebuilds GXTabsView.SavedState objects from a Parcel and allocates typed arrays of them, as the
 * Parcelable machinery requires.
 */
package com.evdaza.myosotis.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of GXTabsView.SavedState.
 */
class SavedStateCreator implements Parcelable.Creator<GXTabsView.SavedState> {

	@Override
	public GXTabsView.SavedState createFromParcel(Parcel in) {
		return new GXTabsView.SavedState(in);
	}

	@Override
	public GXTabsView.SavedState[] newArray(int size) {
		return new GXTabsView.SavedState[size];
	}
}
