/*
 * Routes the photo dialog choice to PhotoProxy. Item 0 starts the camera, and item 1 opens the
 * gallery picker for one image only when photoMode is 3; in every other case the click does
 * nothing.
 */
package com.zenvivel.strong.photo;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener{
	final PhotoProxy proxy;

	DialogClickListener(PhotoProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			proxy.capturePhoto();
			break;
		case 1:
			if(proxy.photoMode == 3){
				proxy.selectImages(1, true);
			}
			break;
		default:
			break;
		}
	}
}
