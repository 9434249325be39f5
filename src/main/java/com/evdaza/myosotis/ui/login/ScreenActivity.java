/*
 * Splash screen: shows the cached screen image when its file exists, then after 1000 ms runs
 * GuideRedirectTask, which picks the next screen.
 */
package com.evdaza.myosotis.ui.login;

import android.os.Handler;
import android.widget.ImageView;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.ImageOptions;

import java.io.File;

/**
 * 启动和欢迎界面
 */
public class ScreenActivity extends LoginBaseActivity {

	@Override
	protected void initData() {
		super.initData();
		ImageView mImageView = (ImageView) findViewById(R.id.screen_image_view);
		String path = AppPaths.getScreenImagePath(this);
		File file = new File(path);
		// A missing image file is skipped, and the redirect is scheduled either way.
		if (file.exists()) {
			ImageOptions.display(this,mImageView, path, ImageOptions.createOptions(R.drawable.transparent_background));
		}
		new Handler().postDelayed(new GuideRedirectTask(this), 1000);
	}

}
