/*
 * Opens ImageBrowserActivity with the grid's full image list, the clicked view's Integer tag as
 * the start position and isdel set to false. Views without a tag are ignored.
 */
package com.evdaza.myosotis.widget;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class ImageClickListener implements View.OnClickListener
{

	final NineGridlayout gridLayout;
	
	ImageClickListener(NineGridlayout gridLayout)
	{
		super();
		this.gridLayout=gridLayout;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			Intent intent = new Intent(gridLayout.getContext(),
					ImageBrowserActivity.class);
			intent.putStringArrayListExtra("images", gridLayout.imagesData);
			intent.putExtra("position", (Integer) v.getTag());
			intent.putExtra("isdel", false);
			gridLayout.getContext().startActivity(intent);
		}
	}
}
