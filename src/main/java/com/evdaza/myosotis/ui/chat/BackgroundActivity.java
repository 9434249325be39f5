/*
 * Lets the user pick a chat background from a server-loaded list and returns the choice. initData
 * inflates the layout, then initViews wires the list fragment to a ChatBgAdapter and requests
 * "/v1/chat/chatbg". Tapping an item returns its big value as "stageurl" with RESULT_OK; back
 * finishes without setting a result.
 */
package com.evdaza.myosotis.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.model.ChatBg.ChatBgDataItem;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.OnLoadMoreListener;

public class BackgroundActivity extends BaseActivity implements
        View.OnClickListener, android.widget.AdapterView.OnItemClickListener,
        OnLoadMoreListener {

    GXListFragment listFragment;

    BaseListAdapter<ChatBgDataItem> adapter;

    @Override
    protected void initData() {
        super.initData();
        // The layout must be set before initViews, whose view lookups and fragment search need the
        // inflated views.
        setContentView(R.layout.activity_list);
        initViews();
    }

    protected void initViews() {
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        TextView actionBarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionBarTitle.setText("场景选择");

        adapter = new ChatBgAdapter(this, this);
        // Found by tag, so activity_list must declare this fragment; if it is absent, the calls
        // below throw.
        listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(
                getResources().getString(R.string.tag_list_fragment));
        listFragment.getListView().setDivider(null);
        // A fully transparent drawable hides the tap highlight.
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.setAdapter(adapter);
        listFragment.getListView().setOnItemClickListener(this);
        // Pull-to-refresh is off, so later requests come only through the load-more callback,
        // onRefresh.
        listFragment.setRefreshEnabled(false);
        listFragment.setLoadMoreListener(this);
        loadBackgrounds(true);
        
    }

    private void loadBackgrounds(boolean fresh) {
        ChatBgTask task = new ChatBgTask(this, this,fresh);
        task.request("/v1/chat/chatbg");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
            long id) {
        // list positions include header views; map to the adapter index
        int pos = position - listFragment.getListView().getHeaderViewsCount();
        // Taps on header rows fall outside the adapter; with one header, position 0 gives pos -1
        // and is ignored.
        if (pos < 0 || pos >= adapter.getCount()) {
            return;
        }
        ChatBgDataItem item = adapter.getItem(pos);
        Intent intent = new Intent();
        intent.putExtra("stageurl", item.big);
      setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back: {
                finish();                
                break;
            }
            default:
                break;
        }
    }   

    @Override
    public void onRefresh(AbsListView view) {
        // The load-more callback requests again with fresh set to true, the same as the first
        // load.
        loadBackgrounds(true);
    }

}
