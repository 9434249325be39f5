/*
 * Wraps one photo cell. It sizes the cell as a square a third of the screen width wide, and on a
 * tap it opens ImageBrowserActivity at the tapped photo.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.widget.GXNetworkImageView;
import com.evdaza.myosotis.util.CommonUtils;

import java.util.ArrayList;

class PhotoItemHolder implements android.view.View.OnClickListener {
	final UserCenterActivity activity;

	private View itemView;
    public GXNetworkImageView image;

	public PhotoItemHolder(UserCenterActivity userCenterActivity, View view) {
		activity = userCenterActivity;
		itemView = view;
		image = (GXNetworkImageView) itemView.findViewById(R.id.item_photo);
		// On a 1080-pixel-wide screen each cell is 360 by 360 pixels, with a 4 dp top margin.
		int w = activity.getResources().getDisplayMetrics().widthPixels / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
		params.setMargins(0, CommonUtils.dpToPx(4.0F, activity), 0, 0);
		itemView.setLayoutParams(params);
		image.setOnClickListener(this);
	}

	public void setHidden(boolean flag) {
		itemView.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer set by PhotoGridHolder.bindPhoto. An image tapped before
		// binding has a null tag, and unboxing it throws.
		int position = (Integer) v.getTag();
		Intent intent = new Intent(activity, ImageBrowserActivity.class);
		intent.putStringArrayListExtra("images", (ArrayList<String>) activity.adapter.getItems());
		intent.putExtra("position", position);
		intent.putExtra("isdel", false);
		activity.startActivity(intent);
	}
}
