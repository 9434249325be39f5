/*
 * Screen for random matching. An idle central image breathes. Pressing it starts a chain of ripple
 * animations and tells the server matching has begun; releasing it stops the ripples and asks the
 * server for the outcome. A check request sent at start feeds roomsData, and a server status of 0
 * there refuses presses with the server's message. A Handler runs tipRunnable, a
 * SlideshowRunnable, first after 4 s, and tapping the arrow advances the hint image by hand and
 * pushes that runnable back to 6 s.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Dialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.LoverRoomsCheckran;
import com.evdaza.myosotis.util.CommonUtils;

public class RandomLoverActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, Animation.AnimationListener {

    ImageView mainImage;
    ImageView textImage;
    ImageView randomImage1;
    ImageView randomImage2;
    ImageView randomImage3;

    TextView tipView;

    AnimationSet ripple1;
    AnimationSet ripple2;
    AnimationSet ripple3;
    private AnimationSet breathAnimation;

    boolean isPressing = false;

    /**
     * Hint images cycled by the arrow. textIndex is the position shown now and wraps from the last
     * index back to 0.
     */
    int[] textResIds = new int[]{R.drawable.randomlover_text1, R.drawable.randomlover_text2,
            R.drawable.randomlover_text3};
    int textIndex = 0;

    Dialog dialog;

    /**
     * Checked on every press; while it is null, a press is never refused.
     */
    LoverRoomsCheckran roomsData;

    /**
     * Handler and runnable are created at the end of initData, which is why onDestroy checks both
     * for null before removing callbacks.
     */
    Handler handler;
    Runnable tipRunnable;

    @Override
    protected void initData() {
        super.initData();
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_random_lover);
        mainImage = (ImageView) findViewById(R.id.image);
        randomImage1 = (ImageView) findViewById(R.id.random1);
        randomImage2 = (ImageView) findViewById(R.id.random2);
        randomImage3 = (ImageView) findViewById(R.id.random3);
        textImage = (ImageView) findViewById(R.id.randomlover_text);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.randomlover_arrow).setOnClickListener(this);

        // Three separate ripple sets, one per ripple view, so onAnimationStart can tell by
        // reference which ripple began.
        ripple1 = createRippleAnimation(1500);
        ripple2 = createRippleAnimation(1500);
        ripple3 = createRippleAnimation(1500);
        ripple1.setAnimationListener(this);
        ripple2.setAnimationListener(this);
        ripple3.setAnimationListener(this);
        // getBreathAnimation builds and caches the field here; onTouch later reuses the field
        // directly, so this call must come before any touch.
        mainImage.startAnimation(getBreathAnimation());
        mainImage.setOnTouchListener(this);

        tipView = (TextView) findViewById(R.id.tipbg_view);
        // Asks the server whether random matching is allowed before the user presses.
        checkRandomLover();

        handler = new Handler();
        tipRunnable = new SlideshowRunnable(this);
        // Removing before posting keeps at most one tip runnable pending on this handler.
        handler.removeCallbacks(tipRunnable);
        handler.postDelayed(tipRunnable, 4000);
    }

    private void checkRandomLover() {
        // The reply is delivered to RandomLoverCheckCallback together with this activity.
        new RandomLoverCheckCallback(this, this).request("/v1/lover_rooms/checkran");
    }

    // Pulsing scale/alpha animation shown while the button is idle
    private AnimationSet getBreathAnimation() {
        // Built once and cached, so every restart runs the same instance.
        if (breathAnimation == null) {
            breathAnimation = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(0.8f, 1.0f);
            // Scales from 0.8 to 1.0 around the view centre. REVERSE with INFINITE repeat makes it
            // grow and shrink in 1 s steps without end.
            ScaleAnimation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            alpha.setDuration(1000);
            alpha.setRepeatCount(Animation.INFINITE);
            alpha.setRepeatMode(Animation.REVERSE);
            scale.setDuration(1000);
            scale.setRepeatCount(Animation.INFINITE);
            scale.setRepeatMode(Animation.REVERSE);
            breathAnimation.addAnimation(scale);
            breathAnimation.addAnimation(alpha);
        }
        return breathAnimation;
    }

    private AnimationSet createRippleAnimation(int duration) {
        AnimationSet rippleAnimation = new AnimationSet(true);
        // Grows to three times the size around the centre while fading from opaque to transparent
        // over the same duration. With 1500 ms, the ripple vanishes just as it reaches full size.
        ScaleAnimation scale = new ScaleAnimation(1, 3, 1, 3,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(duration);
        scale.setDuration(duration);

        rippleAnimation.addAnimation(scale);
        rippleAnimation.addAnimation(alpha);
        return rippleAnimation;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.randomlover_arrow:
                // Cyclic step: with three images, index 2 becomes 3, which exceeds length - 1 and
                // wraps to 0.
                textIndex++;
                if (textIndex > textResIds.length - 1) {
                    textIndex = 0;
                }
                textImage.setImageResource(textResIds[textIndex]);
                // Resetting the delay to 6 s keeps the automatic slideshow from changing the hint
                // right after a manual tap.
                handler.removeCallbacks(tipRunnable);
                handler.postDelayed(tipRunnable, 6000);
                break;
        }
    }

    // Each ripple schedules the next one shortly after it starts
    @Override
    public void onAnimationStart(Animation animation) {
        // Matching is by object identity. Only the three ripple sets have this listener, so the
        // breath animation never reaches these branches.
        if (animation == ripple1) {
            randomImage1.postDelayed(new FirstAnimationRunnable(RandomLoverActivity.this), 500);
        } else if (animation == ripple2) {
            randomImage2.postDelayed(new SecondAnimationRunnable(RandomLoverActivity.this), 500);
        } else if (animation == ripple3) {
            randomImage3.postDelayed(new ThirdAnimationRunnable(RandomLoverActivity.this), 500);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Refusal path: the server's message is toasted and false is returned without
                // starting ripples or sending the startran request.
                if (roomsData != null && roomsData.data.status == 0) {
                    CommonUtils.showShortToast(this, roomsData.data.message);
                    return false;
                }
                isPressing = true;
                // Stops breathing and starts only the first ripple; the others follow through the
                // start callbacks.
                mainImage.clearAnimation();
                randomImage1.startAnimation(ripple1);
                // Tells the server the press began; RandomLoverCheckStoreCallback handles the
                // reply.
                new RandomLoverCheckStoreCallback(this, this).request("/v1/lover_rooms/startran");
                break;
            case MotionEvent.ACTION_UP:
                // Release clears all three ripples, even those not yet started, restores breathing
                // and requests the outcome through endran.
                isPressing = false;
                randomImage1.clearAnimation();
                randomImage2.clearAnimation();
                randomImage3.clearAnimation();
                mainImage.startAnimation(breathAnimation);
                new RandomLoverDialogCallback(this, this).request("/v1/lover_rooms/endran", new RequestParams(), this, null);
                break;
        }
        // Returning true consumes the gesture so the later ACTION_UP is delivered to this
        // listener.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops every animation and removes the pending tip runnable so nothing keeps running
        // against the destroyed activity.
        isPressing = false;
        if (randomImage1 != null) {
            randomImage1.clearAnimation();
        }
        if (mainImage != null) {
            mainImage.clearAnimation();
        }
        if (randomImage2 != null) {
            randomImage2.clearAnimation();
        }
        if (randomImage3 != null) {
            randomImage3.clearAnimation();
        }
        if (handler != null && tipRunnable != null) {
            handler.removeCallbacks(tipRunnable);
        }
        super.onDestroy();
    }
}
