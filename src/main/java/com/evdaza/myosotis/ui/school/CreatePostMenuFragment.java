/*
 * Shows an animated popup menu for choosing what kind of post to create: text, image, voice, video
 * or wish. CreatePostPopupHolder builds the view and routes its clicks to onClick here. Once the
 * activity exists, the "new" badges for video and wish are set from the userinfo preferences and
 * the popup slides in. Each create choice starts its editor for result on the host activity with
 * request code 21111, then slides the popup out. The close button and the background only slide it
 * out.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.ui.find.CreatePostVideoActivity;
import com.evdaza.myosotis.ui.find.CreatePostsImageActivity;
import com.evdaza.myosotis.ui.find.CreatePostsTextActivity;
import com.evdaza.myosotis.ui.find.CreatePostsVoiceActivity;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.wish.CreatePostsWishActivity;

public class CreatePostMenuFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Preferences file "userinfo". It is read in onActivityCreated, so it is null before then, and
	 * onClick relies on it being set.
	 */
	private SharedPreferences prefs;
    /**
     * Whether the video option still shows its new badge. It defaults to true when the key has
     * never been written.
     */
    private boolean videoNew;
    /**
     * Same as videoNew, for the wish option and its gift badge.
     */
    private boolean wishNew;

	private CreatePostPopupHolder popup;


		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The holder inflates the layout and registers this fragment as click listener, and it
			// needs getActivity() to be non-null at this point.
			this.popup = new CreatePostPopupHolder(this);

			return popup.root;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			this.prefs = getActivity().getSharedPreferences(
					"userinfo", Context.MODE_PRIVATE);
			// Both flags default to true, so each badge stays visible until its option is chosen
			// and false is committed.
			this.videoNew = this.prefs.getBoolean("video_new", true);
			this.wishNew = this.prefs.getBoolean("wish_new", true);
			this.popup.root.findViewById(R.id.video_new_view)
					.setVisibility(this.videoNew ? View.VISIBLE
							: View.GONE);
			this.popup.root.findViewById(R.id.gift_new_view).setVisibility(
					this.wishNew ? View.VISIBLE
							: View.GONE);
			// Runs after the badges are set, so the popup slides in with them already correct.
			showPopup();
		}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.post_close:
		case R.id.post_bg_view:
			hidePopup();
			break;
		case R.id.post_text:
			intent = new Intent(getActivity(),
					CreatePostsTextActivity.class);
			// Started from the host activity, not the fragment, so the result goes to the
			// activity's onActivityResult under request code 21111.
			getActivity().startActivityForResult(intent, 21111);
			hidePopup();
			break;
		case R.id.post_image:
			intent = new Intent(getActivity(),
					CreatePostsImageActivity.class);
			getActivity().startActivityForResult(intent, 21111);
			hidePopup();
			break;
		case R.id.post_voice:
			intent = new Intent(getActivity(),
					CreatePostsVoiceActivity.class);
			getActivity().startActivityForResult(intent, 21111);
			hidePopup();
			break;
		case R.id.post_video:
            // Only the first video tap clears the badge: it stores false, hides the badge and
            // posts a HomeEvent of type 112 on the default EventBus. Later taps go straight to the
            // editor.
            if(this.videoNew){
                this.videoNew = false;
                // commit() writes synchronously, so the flag is saved before the editor opens.
                this.prefs.edit().putBoolean("video_new", this.videoNew).commit();
                this.popup.root.findViewById(R.id.video_new_view).setVisibility(View.GONE);
                HomeEvent event = new HomeEvent();
                event.type = 112;
                de.greenrobot.event.EventBus.getDefault().post(event);
            }
			intent = new Intent(getActivity(), CreatePostVideoActivity.class);
			getActivity().startActivityForResult(intent, 21111);
			hidePopup();
			break;
		case R.id.post_gift:
			intent = new Intent(getActivity(), CreatePostsWishActivity.class);
			getActivity().startActivityForResult(intent, 21111);
            // Unlike the video case, this runs on every wish tap: the flag is written, the badge
            // hidden and the event posted each time, whether or not the badge was still showing.
            this.prefs.edit().putBoolean("wish_new", false).commit();
            this.popup.root.findViewById(R.id.gift_new_view).setVisibility(View.GONE);
            HomeEvent event = new HomeEvent();
            event.type = 112;
            de.greenrobot.event.EventBus.getDefault().post(event);
			hidePopup();
			break;
		}
	}

	private void showPopup() {
		// Fades from transparent to opaque while sliding up from 200 px below, both over 200 ms.
		// Passing true makes the two animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
		alpha.setDuration(200);
		translate.setDuration(200);
		// fillAfter keeps the final translation applied once the animation ends.
		translate.setFillAfter(true);
		set.addAnimation(alpha);
		set.addAnimation(translate);
		this.popup.root.startAnimation(set);
	}

	private void hidePopup() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		// Slides down by the panel's measured height, so the panel moves fully below its own
		// position. The height is 0 if the panel has not been measured yet.
		TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.popup.popView
				.getMeasuredHeight());
		alpha.setDuration(200);
		translate.setDuration(200);
		translate.setFillAfter(true);
		set.addAnimation(alpha);
		set.addAnimation(translate);
		translate.setAnimationListener(new HidePopupAnimationListener(this));
		this.popup.root.startAnimation(set);
	}
}
