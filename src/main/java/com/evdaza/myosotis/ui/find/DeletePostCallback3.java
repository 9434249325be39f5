/*
 * Completes deleting the post shown on the details screen. On success it clears dataChanged and
 * sets a RESULT_OK result carrying a delete flag and the launching intent's pos and userid, each 0
 * if absent. It then posts a HomeEvent of type 106 with the post id on EventBus and finishes the
 * activity. On failure it shows the message.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;

import de.greenrobot.event.EventBus;

class DeletePostCallback3 extends ApiRequest<BaseBean> {
	final DeletePostClickListener outer;
    DeletePostCallback3(DeletePostClickListener listener, Context context) {
        super(context);
		outer = listener;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
		outer.activity.dataChanged = false;
		Intent intent = new Intent();
		intent.putExtra("delete", true);
		intent.putExtra("pos", outer.activity.getIntent().getIntExtra("pos", 0));
		intent.putExtra("userid", outer.activity.getIntent().getIntExtra("userid", 0));
		// setResult runs before finish, so the caller receives this result.
		outer.activity.setResult(Activity.RESULT_OK, intent);
		HomeEvent eventObj = new HomeEvent();
		eventObj.type = 106;
		eventObj.arg1 = outer.activity.postId3;
		eventObj.flag = true;
		eventObj.text = "";
		EventBus.getDefault().post(eventObj);
		outer.activity.finish();
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(outer.activity, message);
    }
}
