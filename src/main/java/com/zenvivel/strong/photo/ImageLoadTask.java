package com.zenvivel.strong.photo;

import android.app.Activity;
import android.os.AsyncTask;

import com.evdaza.myosotis.base.BaseActivity;

import java.util.ArrayList;

/**
 * Makes thumbnails of the chosen images off the main thread, then hands their paths to the
 * activity and the select listener.
 */
class ImageLoadTask extends AsyncTask<Void, Void, ArrayList<String>> {
	final PhotoProxy proxy;

	final ArrayList<String> paths;

	final int requestCode;

	ImageLoadTask(PhotoProxy proxy, ArrayList<String> paths, int requestCode) {
		this.proxy = proxy;
		this.paths = paths;
		this.requestCode = requestCode;
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		return proxy.makeThumbnails(paths, requestCode);
	}

	@Override
	protected void onPostExecute(ArrayList<String> thumbnails) {
		Activity activity = proxy.getActivity();
		if (activity == null) {
			return;
		}
		((BaseActivity) activity).onListResult(proxy.selectMode, thumbnails);
		if (proxy.selectListener != null) {
			proxy.selectListener.onSelected(proxy.selectMode, thumbnails);
		}
	}
}
