/*
 * Finishes opening an unread letter after /v1/letters/show succeeds. It sets the item's status to
 * 1 so the row redraws as read and lowers UserSession's new-letter count by one. It then posts a
 * HomeEvent of type 103 and opens LookLoveLetterActivity with the letter. On failure only a toast
 * is shown and the status stays 0.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.LettersList.LettersListData;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;

class ShowLetterCallback extends ApiRequest<BaseBean> {
    final LoveLetterListFragment fragment;
    final int position;
    final LettersListData letter;

    ShowLetterCallback(
	    LoveLetterListFragment loveletterlistfragment,
	    Context context, int i, LettersListData letterslistdata) {
	super(context);
	fragment = loveletterlistfragment;
	position = i;
	letter = letterslistdata;
    }

    @Override
    protected void onSuccess(BaseBean basebean) {
	super.onSuccess(basebean);
	// The status is set through position, taken at tap time, while the intent below reads the
	// letter object captured with it.
	fragment.adapter.getItem(position).setStatus(1);
	fragment.adapter.notifyChanged();
	UserSession.getInstance().getUnreadCounts().setNew_letters(UserSession.getInstance()
		.getUnreadCounts().getNew_letters() - 1);
	HomeEvent homeevent = new HomeEvent();
	homeevent.type = 103;
	EventBus.getDefault().post(homeevent);
	Intent intent = new Intent(fragment.getActivity(),
		LookLoveLetterActivity.class);
	intent.putExtra("content", letter.body);
	intent.putExtra("nickname", letter.user.nickname);
	intent.putExtra("userid", letter.user.id);
	// A letterType of 0 falls back to the letter's own type, the same rule onItemClick uses.
	intent.putExtra("type",
		fragment.letterType != 0 ? fragment.letterType
			: letter.type);
	fragment.startActivity(intent);
    }

    @Override
    protected void onFailure(int i, String s) {
	super.onFailure(i, s);
	CommonUtils.showShortToast(fragment.getActivity(), s);
    }
}
