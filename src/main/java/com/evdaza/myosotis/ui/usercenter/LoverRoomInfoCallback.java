/*
 * Handles a lover-room lookup for one row of the activity's list. A room id of 0 or less sets that
 * row's love_relation to 2 and shows a toast. A positive id sets it to 1 and asks the activity to
 * show a two-button dialog whose positive button opens the lover space.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.util.CommonUtils;

class LoverRoomInfoCallback extends ApiRequest<LoverRoominfo> {

    final LoveTreeClickListener parent;

    LoverRoomInfoCallback(LoveTreeClickListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(LoverRoominfo res) {
        super.onSuccess(res);

        LoverRoominfo.LoverRoominfoData roomInfo = res.data;

        if (roomInfo.id <= 0) {

            parent.adapter.activity.adapter.getItem(parent.position).setLove_relation(2);
            // notifyChanged follows the relation change so the adapter is told its data changed.
            parent.adapter.activity.adapter.notifyChanged();

            CommonUtils.showShortToast(parent.adapter.activity, "\u4e92\u76f8\u6697\u604b\uff0c\u5373\u53ef\u6210\u4e3a\u604b\u4eba.");

        } else {

            parent.adapter.activity.adapter.getItem(parent.position).setLove_relation(1);
            parent.adapter.activity.adapter.notifyChanged();

            DialogParams dp = new DialogParams();
            dp.setTitle("\u63d0\u793a");
            dp.setMessage("\u539f\u6765\u4f60\u4eec\u4e92\u76f8\u6697\u604b\u7740\u5bf9\u65b9\uff01\u606d\u559c\uff0c\u6210\u4e3a\u604b\u4eba.");
            dp.setNegativeText("\u77e5\u9053\u4e86");
            dp.setPositiveText("\u7acb\u5373\u4ea4\u6d41");
            dp.setPositiveListener(new LoverSpaceClickListener(this, roomInfo));

            // The dialog is not shown here; command 2 with the DialogParams is passed to the
            // activity's sendCommandWithData.
            parent.adapter.activity.sendCommandWithData(2, dp);
        }
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        CommonUtils.showShortToast(parent.adapter.activity, msg);
    }
}
