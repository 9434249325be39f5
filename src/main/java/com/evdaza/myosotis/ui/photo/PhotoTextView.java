/*
 * TextView that draws the part of a slash-separated text before the first slash 25 px larger than
 * its normal text size; ImageBrowserActivity uses it for its n/total page indicator.
 */
package com.evdaza.myosotis.ui.photo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class PhotoTextView extends TextView {
    
    public PhotoTextView(Context context , AttributeSet attrs , int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoTextView(Context context , AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text , TextView.BufferType type) {
        if(!TextUtils.isEmpty(text) && text.toString().contains("/")){
            String[] split = text.toString().split("/");
            SpannableString span = new SpannableString(text);
            // For example, "12/30" at a 30 px text size gets a 55 px span over "12" only, and the
            // rest keeps the view's size.
            span.setSpan(new AbsoluteSizeSpan((int)(getTextSize() + 25)) , 0 , split[0].length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setText(span, type);
        }else{
            super.setText(text, type);
        }
    }
    
}
