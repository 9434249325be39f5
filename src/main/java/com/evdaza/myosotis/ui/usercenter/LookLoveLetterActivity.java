/*
 * Shows one love letter built entirely from intent extras. The "nickname" extra fills the title
 * and the "to" line, the session nickname fills "from", and "content" fills a scrollable body. The
 * "type" extra (default 1) picks the icons beside the to and from lines. When it is 2, a right
 * action-bar view appears that opens WriteLoveLetterActivity for the same nickname and userid.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;

public class LookLoveLetterActivity extends BaseActivity implements View.OnClickListener {

    private TextView contentView;

    private TextView toView;

    private TextView fromView;

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("nickname"));

        contentView = (TextView) findViewById(R.id.love_letter_editview);
        toView = (TextView) findViewById(R.id.love_letter_to);
        fromView = (TextView) findViewById(R.id.love_letter_from);

        toView.setText(getIntent().getStringExtra("nickname"));
        fromView.setText(UserSession.getInstance().getNickname());
        contentView.setText(getIntent().getStringExtra("content"));
        // ScrollingMovementMethod lets long content scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.actionbar_right_view).setVisibility(getIntent().getIntExtra("type", 1) == 2 ? View.VISIBLE : View.INVISIBLE);

        // With type 1, toView gets loverletter_to and fromView gets loveletter_from. The check at
        // the fromView drawable uses != 1, so any other type swaps the two icons.
        Drawable drawableTo = getResources().getDrawable(getIntent().getIntExtra("type",1) == 1 ? R.drawable.loverletter_to : R.drawable.loveletter_from);
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
        // applied first.
        drawableTo.setBounds(0, 0, drawableTo.getIntrinsicWidth(), drawableTo.getIntrinsicHeight());
        toView.setCompoundDrawables(drawableTo, null, null, null);

        Drawable drawableFrom = getResources().getDrawable(getIntent().getIntExtra("type", 1) != 1 ? R.drawable.loverletter_to : R.drawable.loveletter_from);
        drawableFrom.setBounds(0, 0, drawableFrom.getIntrinsicWidth(), drawableFrom.getIntrinsicHeight());
        fromView.setCompoundDrawables(drawableFrom, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.actionbar_right_view:
                Intent it = new Intent(this, WriteLoveLetterActivity.class);
                it.putExtra("nickname", getIntent().getStringExtra("nickname"));
                // If the letter was opened without "userid", 0 is passed on.
                it.putExtra("userid", getIntent().getIntExtra("userid", 0));
                startActivity(it);
                break;
        }
    }
}
