/*
 * Opens the target of a tapped banner header, choosing by the header's type: an in-app web page, a
 * category screen, an external view intent, or a wish details screen. Each tap looks the header up
 * again in the adapter's list, using the position fixed at construction.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.ui.school.SchoolContentActivity;
import com.evdaza.myosotis.ui.wish.WishDetailsActivity;

class HeaderClickListener implements View.OnClickListener {

    final HeaderPagerAdapter adapter;
    final int position;

    HeaderClickListener(HeaderPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Types other than 0 to 3 fall through, and the tap does nothing.
     */
    @Override
    public void onClick(View view) {
        if (adapter.headers.get(position).type == 0) {//web
            Intent intent = new Intent(this.adapter.fragment.getActivity(), WebviewActivity.class);
            intent.putExtra("args_url", this.adapter.headers.get(position).address);
            this.adapter.fragment.startActivity(intent);
        } else if (this.adapter.headers.get(position).type == 1) {//category
            Intent intent = new Intent(this.adapter.fragment.getActivity(), SchoolContentActivity.class);
            intent.putExtra("id", this.adapter.headers.get(position).cat.id);
            intent.putExtra("title", this.adapter.headers.get(position).cat.name);
            intent.putExtra("icon", this.adapter.headers.get(position).cat.icon_url);
            intent.putExtra("image", this.adapter.headers.get(position).cat.img_url);
            this.adapter.fragment.startActivity(intent);
        } else if (this.adapter.headers.get(position).type == 2) {
            // For type 2, an empty address ends the tap here, so no intent is built from an empty
            // URI.
            if(TextUtils.isEmpty(this.adapter.headers.get(position).address))return;
            Uri uri = Uri.parse(this.adapter.headers.get(position).address);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.adapter.fragment.startActivity(intent);
        } else if(this.adapter.headers.get(position).type == 3){
            Intent intent = new Intent(this.adapter.fragment.getActivity(), WishDetailsActivity.class);
            // For type 3 the address must hold a decimal integer; Integer.valueOf throws
            // NumberFormatException on anything else, for example "abc".
            intent.putExtra("postid", Integer.valueOf(this.adapter.headers.get(position).address));
            this.adapter.fragment.startActivity(intent);
        }
    }
}
