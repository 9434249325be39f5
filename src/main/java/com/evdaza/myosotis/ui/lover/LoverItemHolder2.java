/*
 * Holds the content, title and ok text views, looked up once from an inflated item view so binding
 * does not search them again.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;

public class LoverItemHolder2 {
	public TextView title, ok, content;

	public LoverItemHolder2(View convertView) {
		content = (TextView) convertView.findViewById(R.id.item_content);
		title = (TextView) convertView.findViewById(R.id.item_title);
		ok = (TextView) convertView.findViewById(R.id.item_ok);
	}
}
