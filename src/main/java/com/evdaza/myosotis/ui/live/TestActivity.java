/*
 * Test screen that wires up its views, attaches a CommentClickListener to the onclick view and
 * starts a repeating message loop run by TestHandler. The first message fires one second after
 * initData. After that the loop reschedules itself and stops only when onDestroy removes message
 * 1.
 */
package com.evdaza.myosotis.ui.live;

import android.graphics.Point;
import android.hardware.Camera;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.widget.FavorLayout;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {

	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_test);

		linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		favorLayout = (FavorLayout)findViewById(R.id.favorlayout);
		layout = (RelativeLayout)findViewById(R.id.layout);
		scrollView.setEnabled(false);
		findViewById(R.id.onclick).setOnClickListener(new CommentClickListener(this));
		points=new ArrayList<Point>();
		// Clearing any pending message first keeps a second initData call from starting a second,
		// parallel loop.
		handler.removeMessages(1);
		handler.sendMessageDelayed(handler.obtainMessage(1), 1000L);
	}
	
	TestHandler handler=new TestHandler(this);
	
	private Camera camera;
	
	ArrayList<Point> points;
	RelativeLayout layout;
	FavorLayout favorLayout;
	ScrollView scrollView;
	LinearLayout linearLayout;
	
	private boolean previewing = false;
	@Override
	protected void onDestroy() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
		}

		// Without this the handler would keep rescheduling itself and keep referring to the
		// activity after it is destroyed.
		handler.removeMessages(1);
		super.onDestroy();
	}
}
