/*
 * Adapter over String items that keeps a reference to LoverPostDetailsActivity and overrides
 * nothing from BaseListAdapter.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.util.BaseListAdapter;

class LoverCommentAdapter extends BaseListAdapter<String> {


    LoverPostDetailsActivity activity;
    LoverCommentAdapter(LoverPostDetailsActivity activity, Context context){
        super(context);
        this.activity=activity;
    }


}
