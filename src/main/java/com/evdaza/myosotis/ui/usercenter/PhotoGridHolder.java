/*
 * Binds a row of three photo cells on the user center page, each a PhotoItemHolder, picking the
 * cell from the photo's position.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.view.View;
import android.widget.LinearLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

class PhotoGridHolder {
	final UserCenterActivity activity;

	public PhotoItemHolder[] photoItems;

	public PhotoGridHolder(UserCenterActivity userCenterActivity, View view) {
		activity = userCenterActivity;
		photoItems = new PhotoItemHolder[3];
		photoItems[0] = new PhotoItemHolder(activity, view.findViewById(R.id.item_photo_layout));
		photoItems[1] = new PhotoItemHolder(activity, view.findViewById(R.id.item_photo_layout1));
		photoItems[2] = new PhotoItemHolder(activity, view.findViewById(R.id.item_photo_layout2));
	}

	public void bindPhoto(int position, String url) {
		// Positions map to cells modulo 3, so position 7 fills the middle cell and position 9
		// fills the left one.
		int index = position % 3;
		if (url != null) {
			photoItems[index].setHidden(false);
			// The absolute position is kept as the tag so that PhotoItemHolder.onClick can open
			// the browser at that photo.
			photoItems[index].image.setTag(position);
			photoItems[index].image.setImageUrl(url);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Margins leave a 2 dp gap between cells: the left cell pads its right edge, the
			// middle cell both edges, and the right cell its left edge.
			if (index == 0) {
				layoutParams.setMargins(0, 0, CommonUtils.dpToPx(2.0F, activity),
						0);
			} else if (index == 1) {
				layoutParams.setMargins(CommonUtils.dpToPx(2.0F, activity), 0,
						CommonUtils.dpToPx(2.0F, activity), 0);
			} else if (index == 2) {
				layoutParams.setMargins(CommonUtils.dpToPx(2.0F, activity), 0, 0, 0);
			}
			photoItems[index].image.setLayoutParams(layoutParams);
		} else {
			// A null url hides the cell with INVISIBLE, so it still holds its space in the row.
			photoItems[index].setHidden(true);
		}
	}
}
