/*
 * Receives one page of letters for LoveLetterListFragment. On success it clears the adapter first
 * when refresh is set, appends the page and ends the refresh indicator. It then re-arms or removes
 * load-more and writes the new total into countView. On failure it ends the refresh and shows the
 * error text.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LettersList;
import com.evdaza.myosotis.util.CommonUtils;

class LoveLetterListCallback extends ApiRequest<LettersList> {
    final LoveLetterListFragment fragment;
    final boolean refresh;

    LoveLetterListCallback(LoveLetterListFragment loveletterlistfragment, Context context, boolean flag) {
        super(context);
        fragment = loveletterlistfragment;
        refresh = flag;
    }

    @Override
    protected void onSuccess(LettersList letterslist) {
        super.onSuccess(letterslist);
        // Drops the response when getActivity() is null, isAdded() is false or getActivity() is finishing, so a late reply
        // touches no views.
        if (fragment.getActivity() == null || !fragment.isAdded() || fragment.getActivity().isFinishing()) {
            return;
        }
        // refresh true pairs with offset 0 in loadLetters, so the page replaces the list instead
        // of extending it.
        if (refresh) {
            fragment.adapter.clearItems();
        }
        fragment.adapter.appendItems(letterslist.data);
        fragment.refreshComplete();
        // Only a full page suggests more letters can be loaded
        fragment.getListView().setOnLoadMoreListener(fragment.adapter.getCount() % 20 == 0 && fragment.adapter.getCount() != 0 ? fragment.loadMoreListener : null);
        fragment.countView.setText(String.valueOf(fragment.adapter.getCount()));
    }

    @Override
    protected void onFailure(int i, String s) {
        super.onFailure(i, s);
        // Same guard as in onSuccess, since the toast and refreshComplete need a live, attached
        // fragment.
        if (fragment.getActivity() == null || !fragment.isAdded() || fragment.getActivity().isFinishing()) {
            return;
        } else {
            fragment.refreshComplete();
            CommonUtils.showShortToast(fragment.getActivity(), s);
            return;
        }
    }
}
