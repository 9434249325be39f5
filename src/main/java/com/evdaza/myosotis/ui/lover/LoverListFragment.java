/*
 * Shows the user's lover rooms as a list. On creation it registers on EventBus. It loads rows from
 * the local LoverRoomTable through LoverLoadAppliesTask, or from the server through
 * LoverListCallback when the table is empty, and any type-7 HomeEvent reloads them from the
 * database. Tapping a row opens LoverSpaceActivity with the room's details and clears its new-post
 * flag, and a long press asks for confirmation before LoverDeleteConfirmListener removes the room.
 * The adapter, prefs and handler fields are read directly by those helper classes.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import de.greenrobot.event.EventBus;

public class LoverListFragment extends GXListFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{



    SharedPreferences prefs;
    /**
     * Receives the what=1 message that each load queues one second after finishing; its handling
     * is in LoverListCountdownHandler.
     */
    Handler handler = new LoverListCountdownHandler(this);
    /**
     * Attached to the list by LoverListCallback only after a full page of 100 rows.
     */
    ListStateListener loadMoreListener = new LoverListLoadMoreListener(this);
    BaseListAdapter<LoverAppliesList.LoverAppliesListData> adapter;

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
    }

    /**
     * Formats a millisecond duration by its largest unit: seconds below one minute, minutes below
     * one hour, hours below one day, otherwise days, and 一辈子 beyond 100 days. E.g. 90,061,000 ms
     * (1 day 1 h 1 min 1 s) gives 1天, 3,725,000 gives 1小时, 125,000 gives 2分钟 and 9,000 gives 09秒.
     */
    public static String formatRemainingTime(long msec) {

        long days = msec / (1000 * 60 * 60 * 24);
        long hours = (msec - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
        long minutes = (msec - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60))) / (1000 * 60);
        long second = (msec - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / 1000;
        long msecd = msec - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60)) - (second * 1000);

        String str_hours = (hours < 10 ? "0" + hours : "" + hours);
        String str_second = (second < 10 ? "0" + second : "" + second);
        String str_ms = (msecd < 10 ? "0" + msecd : "" + msecd);
        str_ms = (msecd < 100 ? "0" + str_ms : "" + str_ms);

        String str_minutes = (minutes < 10 ? "0" + minutes : "" + minutes);

        // Only the seconds are zero-padded in the returned text; e.g. five minutes gives 5分钟, not
        // 05分钟.
        if (days <= 0 && hours <= 0 && minutes <= 0) {
            return str_second + "秒";
        }

        if (days <= 0 && hours <= 0 && minutes > 0) {
            return minutes + "分钟";
        }
        if (days <= 0 && hours > 0) {
            return hours + "小时";
        }

        if (days > 0) {
            // LOVE FOREVER
            return days > 100 ? "一辈子" : days + "天";
        }

        return str_hours + "小时" + str_minutes + "分钟 ";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // prefs must be set before any load callback runs, because LoverListCallback,
        // LoverLoadAppliesTask and LoverDeleteConfirmListener read randomlover_tip from it.
        prefs=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        adapter=new LoverListAdapter(this,getActivity());
        setListShown(false);
        setListBackground(R.drawable.loveletter_list_bg);
        getListView().setClipToPadding(false);
        // A 48 dp bottom padding with clipToPadding off leaves space below the last row while rows
        // still draw into the padded area when scrolling.
        getListView().setPadding(0,0,0, CommonUtils.dpToPx(48.0F,getActivity()));
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        // An empty local table triggers a full server refresh; otherwise the cached rooms are
        // shown without a network call.
        if (LoverRoomTable.getInstance().getRoomCount(getActivity()) <= 0) {
            fetchApplies(true);
        } else {
            loadFromDatabase();
        }

    }

    private void loadFromDatabase() {
        final LoverLoadAppliesTask task = new LoverLoadAppliesTask(this);
        task.execute();
    }


    void fetchApplies(boolean isRefresh) {
        final ApiRequest<LoverAppliesList> request = new LoverListCallback(this,getActivity(),isRefresh);
        final RequestParams params = new RequestParams();
        params.putInt("limit", 100);
        // A refresh starts at offset 0, while load-more uses the current row count; e.g. with 100
        // rows it asks for rows 100 to 199.
        params.putInt("offset", isRefresh ? 0 : adapter.getCount());
        request.request("/v1/lover_rooms/list", params);
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header views shift list positions, so they are subtracted; positions past the adapter's
        // rows, such as a footer, are ignored.
        int realPosition=position-getListView().getHeaderViewsCount();
        if (realPosition >= adapter.getCount()) {
            return;
        }
        final LoverAppliesList.LoverAppliesListData item = adapter.getItem(realPosition);
        final Intent intent = new Intent(getActivity(),LoverSpaceActivity.class);
        intent.putExtra("time",item.getSpacing_time());
        intent.putExtra("id", item.id);
        intent.putExtra("avatar",item.user.avatar);
        intent.putExtra("nickname",item.user.nickname);
        intent.putExtra("userid",item.user.id);
        intent.putExtra("vavatar",item.user.vavatar);
        intent.putExtra("address",item.user.address);
        intent.putExtra("age",item.user.age);
        intent.putExtra("gender",item.user.gender);
        intent.putExtra("love_status",item.user.love_status);
        // sum_time is the room's total length in milliseconds, derived from start and end times in
        // seconds.
        intent.putExtra("sum_time",(item.end_time-item.start_time)*1000L);
        startActivity(intent);
        // Clears new_post in the database rather than in the in-memory item, and posts a type-7
        // event, which makes onEventMainThread reload the list from the database.
        if(item.new_post>0){
            ContentValues values=new ContentValues();
            values.put("new_post", 0);
            getActivity().getContentResolver().update(LoverRoomTable.getInstance().getUri(1, 0), values, "room_id=?", new String[]{String.valueOf(item.id)});
            HomeEvent event = new HomeEvent();
            event.type = 7;
            event.arg1 = 7003;
            EventBus.getDefault().post(event);
        }
    }




    /**
     * Called by EventBus on the main thread; every type-7 event, including those this fragment and
     * its helpers post, reloads the rows from LoverRoomTable.
     */
    public void onEventMainThread(final HomeEvent event) {
        if (event.type == 7) {
            loadFromDatabase();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so that later events are no longer delivered
        // to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        int realPosition=position-getListView().getHeaderViewsCount();
        if (realPosition >= adapter.getCount()) {
            return false;
        }
        final LoverAppliesList.LoverAppliesListData item = adapter.getItem(realPosition);
        final DialogParams params=new DialogParams();
        params.setTitle("提示");
        params.setMessage("确认删除此恋爱记录?");
        // realPosition, not the raw list position, is passed on so the confirm listener removes
        // the matching adapter row.
        params.setPositiveListener(new LoverDeleteConfirmListener(this,item,realPosition));
        final BaseActivity activity = this.activity;
        // Command code 2 carries the dialog params, the same code LoverStopClickListener uses for
        // its confirmation.
        sendCommandWithData(2,params);
        return true;
    }

}
