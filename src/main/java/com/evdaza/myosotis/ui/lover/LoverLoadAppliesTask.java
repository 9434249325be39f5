/*
 * Reads the lover rooms from LoverRoomTable on a background thread, then on the main thread shows
 * them in LoverListFragment, posts a type-110 event for short lists and restarts the fragment's
 * one-second handler message.
 */
package com.evdaza.myosotis.ui.lover;

import android.os.AsyncTask;

import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.ui.home.HomeEvent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class LoverLoadAppliesTask extends AsyncTask<Void, Void, ArrayList<LoverAppliesList.LoverAppliesListData>> {

    LoverListFragment fragment;
    LoverLoadAppliesTask(LoverListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    protected ArrayList<LoverAppliesList.LoverAppliesListData> doInBackground(Void... params) {
        return queryApplies(params);
    }

    protected ArrayList<LoverAppliesList.LoverAppliesListData> queryApplies(Void... params) {
        // Runs off the main thread but calls fragment.getActivity(), so the fragment must still be
        // attached while the query runs.
        return LoverRoomTable.getInstance().getLoverAppliesList(fragment.getActivity());
    }

    @Override
    protected void onPostExecute(ArrayList<LoverAppliesList.LoverAppliesListData> result) {
        showApplies(result);
    }

    protected void showApplies(ArrayList<LoverAppliesList.LoverAppliesListData> applies) {
        // Rows are cleared only when the query returned some, so an empty result keeps whatever
        // the list already showed and appends nothing.
        if (applies.size() > 0) {
            fragment.adapter.clearItems();
        }
        if (applies.size() <= 3&&!fragment.prefs.getBoolean("randomlover_tip",false)) {
            // 匹配
            HomeEvent event = new HomeEvent();
            event.type = 110;
            EventBus.getDefault().post(event);
        }

        fragment.adapter.appendItems(applies);
        fragment.refreshComplete();
        fragment.handler.removeMessages(1);
        fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(1), 1000);
    }
}
