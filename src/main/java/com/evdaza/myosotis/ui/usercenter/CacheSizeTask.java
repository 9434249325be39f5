/*
 * Measures the activity's cache directory on a background thread and formats the byte count as
 * text. Back on the UI thread, it puts that text in the settings cache label.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.os.AsyncTask;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

class CacheSizeTask extends AsyncTask<Void, Integer, String> {	
	
	CacheSizeTask(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadCacheSize(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCacheSize(result);
	}

	protected String loadCacheSize(Void... params) {	
		long cacheSize = CommonUtils.getFolderSize(activity.cacheDir);
		return CommonUtils.formatFileSize(cacheSize);
	}
	
	protected void showCacheSize(String result) {
		// The label is left alone when the activity is already finishing.
		if(!activity.isFinishing()) {
			TextView cache = (TextView) activity.findViewById(R.id.setting_cache);
			cache.setText(result);
		}
	}

	final SettingsActivity activity;
}
