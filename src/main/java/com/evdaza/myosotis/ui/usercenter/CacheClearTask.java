/*
 * Clears the app's cache on a background thread. It deletes the activity's cache directory plus
 * the thumb, voices and diskcache folders under the app root. Then, on the UI thread, it empties
 * the cache size label and shows a success toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.os.AsyncTask;
import android.widget.TextView;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

import java.io.File;

class CacheClearTask extends AsyncTask<Void, Integer, Long> {	
	
	CacheClearTask(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Long doInBackground(Void... params) {
		return clearCache(params);
	}
	
	@Override
	protected void onPostExecute(Long result) {
		onCacheCleared(result);
	}
	
	protected Long clearCache(Void... params) {		
		activity.sendCommandWithData(4, "清除中...");
		//删除缓存
		CommonUtils.deleteFile(activity.cacheDir);
		//删除缩略图
		CommonUtils.deleteFile(new File(AppPaths.getRootDir(activity) + "/thumb"));
		//删除语音
		CommonUtils.deleteFile(new File(AppPaths.getRootDir(activity) +"/voices"));
		//删除DiskCache
		CommonUtils.deleteFile(new File(AppPaths.getRootDir(activity)+"/diskcache"));
		// Returns the size left in the cache directory after deletion; onCacheCleared receives
		// this value but does not read it.
		return CommonUtils.getFolderSize(activity.cacheDir);
	}
	
	protected void onCacheCleared(Long result) {
		// Skips the UI updates when the activity is finishing, since the task can complete after
		// the screen is closed.
		if(!activity.isFinishing()) {
			activity.sendCommand(5);
			TextView cache = (TextView) activity.findViewById(R.id.setting_cache);
			cache.setText("");
			CommonUtils.showShortToast(activity, "清除成功");
		}
	}

	final SettingsActivity activity;
}
