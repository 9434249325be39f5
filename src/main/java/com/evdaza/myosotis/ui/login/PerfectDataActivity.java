/*
 * Three-step profile setup that shows PerfectDataFragment2, then FollowRecommendFragment, then
 * PerfectDataFragment in one container. The action bar's right view moves forward through
 * onConfirm, and the back view or back key moves back through goBack. Both go through
 * switchFragment, which hides the current step and shows or adds the next, so each step keeps its
 * state when revisited. currentFragmentTag names the step on screen and drives titles, validation
 * and back handling. The last step's submit runs only after its validateInput passes.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;

public class PerfectDataActivity extends LoginBaseActivity implements View.OnClickListener {

	@Override
	protected void initData() {
		super.initData();
		setInterceptKeys(true);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		rightView = (TextView) findViewById(R.id.actionbar_right_view);
		rightView.setOnClickListener(this);
		rightView.setText("");
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		Bundle bundle = new Bundle();
		bundle.putInt("sex", getIntent().getIntExtra("sex", 1));
		// Starts on PerfectDataFragment2 with the sex extra, default 1; this is the six-argument
		// showFragment, not the private two-argument one below.
		showFragment(this, PerfectDataFragment2.class.getName(), bundle, PerfectDataFragment2.TAG,
				R.id.prefect_framelayout, false);
		currentFragmentTag = PerfectDataFragment2.TAG;
		// The back view stays hidden on the first step until updateTitle shows it after a switch.
		findViewById(R.id.actionbar_back).setVisibility(View.INVISIBLE);
	}

	private String currentFragmentTag;
	private TextView titleView, rightView;

	public void onConfirm() {
		// Nothing moves unless the current fragment is found and, on the last step, its input
		// validates.
		if (isFragmentReady(currentFragmentTag)) {
			if (currentFragmentTag.equals(PerfectDataFragment2.TAG)) {
				rightView.setText("");
				switchFragment(FollowRecommendFragment.TAG, FollowRecommendFragment.class.getName(), true);
			} else if (currentFragmentTag.equals(FollowRecommendFragment.TAG)) {
				rightView.setText("");
				switchFragment(PerfectDataFragment.TAG, PerfectDataFragment.class.getName(), true);
			} else if (currentFragmentTag.equals(PerfectDataFragment.TAG)) {
				Fragment object = findFragment(currentFragmentTag);
				if (object != null) {
					((PerfectDataFragment) object).submit();
				}
			}
		}
	}

	private boolean isFragmentReady(String currentFragmentTag) {
		Fragment fragment = findFragment(currentFragmentTag);
		if (fragment == null) {
			return false;
		}
		// Only PerfectDataFragment has its input checked; the other steps pass as soon as they
		// exist.
		if (currentFragmentTag.equals(PerfectDataFragment.TAG)) {
			if (!((PerfectDataFragment) fragment).validateInput()) {
				return false;
			}
		}
		return true;
	}

	private void switchFragment(String fragmentTag, String fragmentClass, boolean forward) {
		// Hiding rather than removing keeps each fragment, with its state, in the manager for a
		// later return.
		hideFragment(this.currentFragmentTag, forward);
		if (findFragment(fragmentTag) == null) {
			Bundle bundle = new Bundle();
			// Avatar and nickname from the launching intent reach only PerfectDataFragment, and
			// only when it is first created.
			if (fragmentTag.equals(PerfectDataFragment.TAG)) {
				bundle.putString("avatar", getIntent().getStringExtra("avatar"));
				bundle.putString("nickname", getIntent().getStringExtra("nickname"));
			}
			// New fragments get addFragment's fixed forward animation set, whatever the direction.
			addFragment(this, fragmentClass, bundle, fragmentTag, R.id.prefect_framelayout, false);
		} else {
			// A fragment that already exists is shown with the animation set for this direction.
			showFragment(fragmentTag, forward);
		}
		currentFragmentTag = fragmentTag;
		updateTitle(currentFragmentTag);
	}

	private void updateTitle(String tag) {
		String tip = null;
		if (tag.equals(PerfectDataFragment2.TAG)) {
			tip = "";
			// Every branch makes the back view visible, so it stays visible after returning to the
			// first step, where goBack finishes the activity.
			findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
		} else if (tag.equals(FollowRecommendFragment.TAG)) {
			tip = "";
			findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
		} else if (tag.equals(PerfectDataFragment.TAG)) {
			tip = "";
			findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
		}
		titleView.setText(tip);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the first step the base class handles back; on later steps back moves one step
			// earlier.
			if (currentFragmentTag.equals(PerfectDataFragment2.TAG)) {
				return super.onKeyDown(keyCode, event);
			} else {
				goBack();
				return true;
			}
		}
		// Keys other than back are reported as handled and are not passed to the base class.
		return true;
	}

	public int getFirstFragmentIndex() {
		// These getters cast the fragment found by tag, so each is usable only once its step has
		// been added.
		return ((PerfectDataFragment2) findFragment(PerfectDataFragment2.TAG)).getSex();
	}

	public int getFirstFragmentOffset() {
		return ((PerfectDataFragment2) findFragment(PerfectDataFragment2.TAG)).getSelectedValue();
	}

	public String getSecondFragmentText() {
		return ((FollowRecommendFragment) findFragment(FollowRecommendFragment.TAG)).getSelectedUserIds();
	}

	private void goBack() {
		if (currentFragmentTag.equals(FollowRecommendFragment.TAG)) {
			rightView.setText("");
			switchFragment(PerfectDataFragment2.TAG, PerfectDataFragment2.class.getName(), false);
		} else if (currentFragmentTag.equals(PerfectDataFragment.TAG)) {
			rightView.setText("");
			switchFragment(FollowRecommendFragment.TAG, FollowRecommendFragment.class.getName(), false);
		} else if (currentFragmentTag.equals(PerfectDataFragment2.TAG)) {
			finish();
		}
	}

	public Fragment hideFragment(String fragmentTag, boolean needAnimation) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		// needAnimation true picks the forward animation set and false the mirrored one;
		// switchFragment passes its forward flag here.
		if (needAnimation) {
			transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
		} else {
			transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_left_out);
		}
		Fragment fragment = null;
		if (fragmentTag != null) {
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag);
		}
		if (fragment != null) {
			// The transaction is committed only when the fragment exists; otherwise nothing
			// happens and null is returned.
			transaction.hide(fragment).commit();
		}
		return fragment;
	}

	private Fragment showFragment(String fragmentTag, boolean needAnimation) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		if (needAnimation) {
			transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
		} else {
			transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_left_out);
		}
		Fragment fragment = null;
		if (fragmentTag != null) {
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag);
		}
		if (fragment != null) {
			transaction.show(fragment).commit();
		}
		return fragment;
	}

	private Fragment addFragment(Context context, String fragmentClass, Bundle arguments, String fragmentTag,
			int resId, boolean needAnimation) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
		Fragment fragment = null;
		if (fragmentTag != null) {
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag);
		}
		// If a fragment with this tag already exists, it is returned unchanged and no transaction
		// is committed.
		if (fragment == null) {
			fragment = Fragment.instantiate(context, fragmentClass, arguments);
			transaction.add(resId, fragment, fragmentTag);
			// Only with needAnimation does the add go on the back stack. This activity always
			// passes false, so goBack handles back navigation instead.
			if (needAnimation) {
				transaction.addToBackStack((String) null);
			}
			transaction.commit();
		}
		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			onConfirm();
			break;

		case R.id.actionbar_back:
			goBack();
			break;
		default:
			break;
		}
	}

}
