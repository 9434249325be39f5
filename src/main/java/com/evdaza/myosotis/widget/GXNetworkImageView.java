/*
 * An ImageView that paints a fixed background color on every load request and, only for a
 * non-empty URL, hands itself and the URL to ImageOptions.display with the default options; a null
 * or empty URL leaves just the background color.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evdaza.myosotis.util.ImageOptions;

public class GXNetworkImageView extends ImageView {
	
	public GXNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GXNetworkImageView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
	}

	/**
	 * Loads the image at the given URL into this view.
	 */
	public void setImageUrl(String url) {
		loadImage(url, 0);
	}

	public void loadImage(String url, int defaultId) {
		loadImage(url, defaultId, 0);
	}

	public void loadImage(String url, int defaultId, int type) {
		setBackgroundColor(Color.parseColor("#f5f5f5"));
		if(!TextUtils.isEmpty(url)) {
			ImageOptions.display(this.getContext(), this, url, ImageOptions.getDefaultOptions());
		}
	}
}
