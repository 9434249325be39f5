/*
 * Inflates layout_lover_first_item once in the constructor and exposes its text, time, content and
 * image views as public fields for callers to fill; getRootView returns the inflated view.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;

public class LoverFirstItemHolder {

    public ImageView image;
    public TextView time;
    public TextView content;
    public TextView text;
    private View itemView;

    public LoverFirstItemHolder(Context context){
        // Inflated with a null parent, so layout parameters on the XML root are not applied until
        // a caller adds the view to a parent.
        itemView= LayoutInflater.from(context).inflate(R.layout.layout_lover_first_item,null,false);
        text=(TextView)itemView.findViewById(R.id.text);
        time=(TextView)itemView.findViewById(R.id.item_time);
        content=(TextView)itemView.findViewById(R.id.item_content);
        image=(ImageView)itemView.findViewById(R.id.item_image);
    }
    public View getRootView(){
        return itemView;
    }
}
