/*
 * Clickable span for a user name, drawn in a fixed tint without an underline. It relies on
 * TouchLinkMovementMethod, which sets the view's tag before calling onClick. Only the tag
 * "onClick" opens UserCenterActivity, with the user id in the userid extra.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;

public class UserLinkSpan extends ClickableSpan{
    private String content;
    private int userId;
    Context context;
    public UserLinkSpan(Context context, int userId, String content) {
        this.userId = userId;
        this.content = content;
        this.context = context;
    }

    @Override
    public void onClick(View wiew) {
        if(wiew.getTag().toString().equals("onClick")) {
            Intent intent = new Intent(context,UserCenterActivity.class);
            intent.putExtra("userid",userId);
            context.startActivity(intent);
        }
        // Afterwards the tag is set to content and the selection is cleared, so a later onClick
        // sees no "onClick" tag unless the movement method sets it again.
        wiew.setTag(content);
        Selection.removeSelection((Spannable) ((TextView)wiew).getText());
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        //设置文字颜色
        paint.setColor(Color.parseColor("#8d7fb3"));
        paint.setUnderlineText(false);
    }
}
