/*
 * Click listener on a row's time text. If the room has not passed its end time, it sends command 2
 * to the fragment with a confirmation dialog whose positive button is a LoverStopConfirmListener
 * for this row.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.LoverAppliesList;

class LoverStopClickListener implements View.OnClickListener {

    final int position;
    final LoverAppliesList.LoverAppliesListData item;
    final LoverListAdapter adapter;

    LoverStopClickListener(LoverListAdapter adapter,LoverAppliesList.LoverAppliesListData item,int position){
        this.adapter=adapter;
        this.item=item;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // end_time is in seconds, so it is scaled to milliseconds before being compared with now;
        // a click on an ended room does nothing.
        if(item.end_time*1000L<System.currentTimeMillis()){
            return;
        }
        final DialogParams params=new DialogParams();
        params.setTitle("提示");
        params.setMessage("确认要终止恋爱吗?");
        params.setPositiveListener(new LoverStopConfirmListener(this));
        final LoverListFragment fragment = adapter.fragment;
        final BaseActivity activity = adapter.fragment.activity;
        fragment.sendCommandWithData(2,params);
    }
}
