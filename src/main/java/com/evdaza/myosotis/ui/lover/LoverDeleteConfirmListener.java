/*
 * Runs when the delete confirmation for one lover room is accepted. If the room had unread
 * messages or new posts, it first posts refresh events. It then removes the row from the
 * fragment's adapter and deletes the room and its type-7 messages from the local database. Finally
 * it posts a type-110 event when three or fewer rows remain and the randomlover_tip preference is
 * unset.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.ui.home.HomeEvent;
import de.greenrobot.event.EventBus;

class LoverDeleteConfirmListener implements DialogInterface.OnClickListener {

    int position;
    LoverListFragment fragment;
    LoverAppliesList.LoverAppliesListData item;

    LoverDeleteConfirmListener(LoverListFragment fragment,LoverAppliesList.LoverAppliesListData item,int position){
        this.fragment=fragment;
        this.item=item;
        this.position=position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(item.unread>0||item.new_post>0){
            HomeEvent event = new HomeEvent();
            event.type = 7;
            event.arg1=7003;
            EventBus.getDefault().post(event);
            // The same event object is reused, posted first with arg1 7003 and then with arg1
            // 7001.
            event.arg1=7001;
            EventBus.getDefault().post(event);
        }

        // position is the adapter index captured when the dialog opened, so the list must not
        // change before the user confirms or the wrong row is removed.
        fragment.adapter.removeItem(position);
        fragment.refreshComplete();
        LoverRoomTable.getInstance().deleteByRoomId(fragment.getActivity(),String.valueOf(item.id));
        // Deletes the type-7 messages for this chat id but keeps those whose sub_type is 7003.
        fragment.getActivity().getContentResolver().delete(MessageTable.getInstance().getUri(100, 0), "type=? and sub_type !=? and chat_id =?", new String[]{String.valueOf(7), String.valueOf(7003), String.valueOf(item.id)});
        if(fragment.adapter.getItems().size() <= 3&&!fragment.prefs.getBoolean("randomlover_tip",false)) {
            HomeEvent event = new HomeEvent();
            event.type = 110;
            EventBus.getDefault().post(event);
        }
    }
}
