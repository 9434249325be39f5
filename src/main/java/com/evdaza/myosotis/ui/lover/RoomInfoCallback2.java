/*
 * Stores the room info on LoverSpaceActivity and starts what depends on it: the countdown totals,
 * the house image and a refreshing first page of posts. A failure still shows the list and toasts
 * the server's message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

class RoomInfoCallback2 extends ApiRequest<LoverRoominfo> {
	final LoverSpaceActivity activity;

	RoomInfoCallback2(LoverSpaceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(LoverRoominfo data) {
		super.onSuccess(data);
		activity.roomInfo = data.data;
		// Times are multiplied by 1000 to compare with System.currentTimeMillis. The 1000L keeps
		// the product long so it cannot overflow int. For example, start 1000 and end 4600 give
		// sumTime 3600000.
		activity.sumTime = (data.data.end_time - data.data.start_time) * 1000L;
		activity.remainingTime = (data.data.end_time * 1000L - System.currentTimeMillis());
		// Clearing pending ticks first keeps repeated room-info loads from running two countdown
		// loops at once.
		activity.handler.removeMessages(1);
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 500);

		// An empty or failing house_url falls back to the lovehouse drawable. RGB_565 and exact
		// scaling keep the bitmap small.
		ImageOptions.display(activity, activity.loverHouse, data.data.house_url,
				new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.lovehouse).showImageOnFail(R.drawable.lovehouse).resetViewBeforeLoading(false).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build());
		// Posts are loaded only after room info arrives, as a refresh.
		activity.loadPosts(true);
	}

	@Override
	protected void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		// The list is shown anyway so it does not stay in its loading state.
		activity.listFragment.setListShown(true);
		CommonUtils.showShortToast(activity, msg);
	}
}
