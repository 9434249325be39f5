/*
 * Shows one tab of letters, fetched from /v1/letters/list in pages of 20, with the letterType from
 * the "type" argument sent in each request. onActivityCreated builds the header and adapter and
 * issues the first load, and LoveLetterListCallback fills the adapter. LoadMoreListener and
 * onRefresh call loadLetters for the next page or the first page. Tapping a row opens
 * LookLoveLetterActivity, except in type 2. There an unread letter that has arrived is first shown
 * through ShowLetterCallback, and one still on its way produces a toast with the time left.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.LettersList;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.OnRefreshListener;

public class LoveLetterListFragment extends GXListFragment implements AdapterView.OnItemClickListener, OnRefreshListener {
    /**
     * adapter, countView and loadMoreListener are read directly by the callbacks in this package.
     */
    BaseListAdapter<LettersList.LettersListData> adapter;
    TextView countView;
    /**
     * Stays 1 unless the "type" argument overrides it; LoveLetterPagerAdapter passes 2 and 1.
     */
    public int letterType;
    ListStateListener loadMoreListener;

    public LoveLetterListFragment() {
        letterType = 1;
        // Made once per fragment so LoveLetterListCallback sets and clears the same instance on
        // the list.
        loadMoreListener = new LoadMoreListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            letterType = arguments.getInt("type", 1);
        }
    }

    /**
     * adapter is created here, so loadLetters, onItemClick and the callbacks must not run before
     * this point or they meet a null adapter.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        adapter = new LoveLetterAdapter(this, getActivity());
        FrameLayout framelayout = new FrameLayout(getActivity());
        // Pads the header by 10 dp on the sides and 15 dp at top and bottom.
        framelayout.setPadding(CommonUtils.dpToPx(10F, getActivity()), CommonUtils.dpToPx(15F, getActivity()), CommonUtils.dpToPx(10F, getActivity()), CommonUtils.dpToPx(15F, getActivity()));
        ImageView imageview = new ImageView(getActivity());
        ImageOptions.displayResource(getActivity(), imageview, R.drawable.loveletter_decorate, ImageOptions.getDefaultOptions());
        framelayout.addView(imageview);
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        // -1 is MATCH_PARENT, so the decoration spans the width at a fixed 150 dp height, with
        // gravity 1, CENTER_HORIZONTAL.
        imageview.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, CommonUtils.dpToPx(150F, getActivity()), 1));
        countView = new TextView(getActivity());
        countView.setTextColor(Color.parseColor("#806142"));
        countView.setTextSize(0, getResources().getDimension(R.dimen.font_h3));
        // -2 is WRAP_CONTENT, and gravity 81 is BOTTOM | CENTER_HORIZONTAL, so the count sits at
        // the bottom centre over the decoration.
        countView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-2, -2, 81));
        countView.setVisibility(View.INVISIBLE);
        framelayout.addView(countView);
        framelayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, -2));
        // Added as a non-selectable header before setAdapter. Because list positions include it,
        // onItemClick subtracts the header count to get adapter indexes.
        getListView().addHeaderView(framelayout, null, false);
        getListView().setEmptyViewGravity(0);
        getListView().setOnItemClickListener(this);
        setLoadMoreListener(this);
        setListBackground(R.drawable.loveletter_list_bg);
        getListView().setAdapter(adapter);
        setEmptyViewShown(false);
        loadLetters(true);
    }

    /**
     * flag true asks for offset 0 and a full reload; false uses the adapter's count as the offset,
     * so 40 loaded items request letters 40 to 59. The same flag goes to the callback, which uses
     * it to decide whether to clear.
     */
    void loadLetters(boolean flag) {
        ApiRequest<LettersList> apirequest = new LoveLetterListCallback(this, getActivity(), flag);
        RequestParams requestparams = new RequestParams();
        requestparams.put("limit", 20);
        requestparams.put("type", letterType);
        int i;
        if (flag) {
            i = 0;
        } else {
            i = adapter.getCount();
        }
        requestparams.put("offset", i);
        apirequest.request("/v1/letters/list", requestparams);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // With one header, list position 1 maps to adapter index 0; a tap at or past the end of
        // the adapter does nothing.
        i -= getListView().getHeaderViewsCount();
        if (i >= adapter.getCount()) {
            return;
        }
        LettersList.LettersListData letterslistdata = adapter.getItem(i);
        if (letterType == 2) {
            // An incoming letter that has arrived but still has status 0 is opened only after
            // /v1/letters/show succeeds, and ShowLetterCallback then marks it and opens it.
            if (letterslistdata.user_id != UserSession.getInstance().getUserId() && letterslistdata.arrived_at * 1000L < System.currentTimeMillis() && letterslistdata.status == 0) {
                ApiRequest<BaseBean> apirequest = new ShowLetterCallback(this, getActivity(), i, letterslistdata);
                RequestParams requestparams = new RequestParams();
                requestparams.put("id", letterslistdata.id);
                apirequest.request("/v1/letters/show", requestparams, activity, null);
                return;
            }
            if (letterslistdata.user.id != UserSession.getInstance().getUserId() && letterslistdata.arrived_at * 1000L > System.currentTimeMillis() && letterslistdata.status == 0) {
                // Time left until the letter arrives, split into days, hours, minutes and seconds
                long remaining = letterslistdata.arrived_at * 1000L - System.currentTimeMillis();
                // Each unit subtracts the larger units already counted. For 90,061,000 ms left:
                // days 1, hours 25-24=1, minutes 1501-1440-60=1, seconds 90061-86400-3600-60=1.
                long days = remaining / 86400000L;
                long hours = remaining / 3600000L - 24L * days;
                long minutes = remaining / 60000L - 24L * days * 60L - 60L * hours;
                long seconds = remaining / 1000L - 24L * days * 60L * 60L - 60L * hours * 60L - 60L * minutes;
                String remainingText;
                // Days, hours and minutes appear when days is positive, hours and minutes below a
                // day, minutes alone below an hour, and a constant text below one minute.
                if (days > 0L) {
                    remainingText = (new StringBuilder()).append(days).append("\u5929").append(hours).append("\u5C0F\u65F6").append(minutes).append("\u5206\u949F").toString();
                } else if (hours > 0L) {
                    remainingText = (new StringBuilder()).append(hours).append("\u5C0F\u65F6").append(minutes).append("\u5206\u949F").toString();
                } else if (minutes >= 1L) {
                    remainingText = (new StringBuilder()).append(minutes).append("\u5206").toString();
                } else {
                    remainingText = "1\u5206\u949F";
                }
                CommonUtils.showShortToast(getActivity(), (new StringBuilder()).append("\u60C5\u4E66\u8FD8\u5728\u8DEF\u4E0A,\u518D\u8FC7").append(remainingText).append("\u53EF\u4EE5\u62C6\u770B").toString());
                return;
            }
        }
        // Every case not returned above opens the letter directly with its body and sender.
        Intent intent = new Intent(getActivity(), LookLoveLetterActivity.class);
        intent.putExtra("content", letterslistdata.body);
        intent.putExtra("nickname", letterslistdata.user.nickname);
        intent.putExtra("userid", letterslistdata.user.id);
        // A letterType of 0 falls back to the letter's own type.
        intent.putExtra("type", letterType != 0 ? letterType : letterslistdata.type);
        startActivity(intent);
    }

    @Override
    public void onRefresh(AbsListView listView) {
        loadLetters(true);
    }
}
