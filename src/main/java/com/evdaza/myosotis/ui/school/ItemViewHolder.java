/*
 * Caches the title, subtitle and network image views of one list item, so they are found once for
 * each inflated row.
 */
package com.evdaza.myosotis.ui.school;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.widget.GXNetworkImageView;

public class ItemViewHolder {
	public TextView subtitle;
	public GXNetworkImageView image;
	public TextView title;

	public ItemViewHolder(View currentView) {
		this.title = (TextView) currentView.findViewById(R.id.item_title);
		// The subtitle is the view with id item_title1.
		this.subtitle = (TextView) currentView.findViewById(R.id.item_title1);
		this.image = (GXNetworkImageView) currentView
				.findViewById(R.id.item_image);
	}
}
