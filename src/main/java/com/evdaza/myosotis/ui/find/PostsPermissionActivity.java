/*
 * Shows the three visibility choices as a list and returns the tapped one to the caller through
 * setResult. initData takes the current choice from the "position" extra so the adapter can mark
 * it, and onItemClick sends back the new index and closes the screen.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.widget.GXListFragment;

/**
 * "Who can see" picker of the create-post screens (layout activity_list). It opens on the
 * "position" extra; tapping a row returns that row as "position": 0 public, 1 followers only,
 * 2 secret, the same order as the labels the callers show.
 */
public class PostsPermissionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The labels and descriptions are indexed by row position, so their order fixes the 0/1/2
     * codes returned.
     */
    CharSequence[] visibilityNames = { "公开", "仅关注可见", "秘密" };
    CharSequence[] visibilityDescriptions = { "所有人可见", "仅关注我的人可见", "仅自己可见" };
    int selectedPosition = 0;

    private GXListFragment listFragment;
    private PostsPermissionAdapter adapter;

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra starts on 0, public.
        selectedPosition = getIntent().getIntExtra("position", 0);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("谁可以看");
        adapter = new PostsPermissionAdapter(this, this);
        listFragment = (GXListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // The list is fixed, so pull-to-refresh is turned off.
        listFragment.setRefreshEnabled(false);
        listFragment.setAdapter(adapter);
        listFragment.getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift list positions, so they are subtracted before the range check.
        int pos = position - listFragment.getListView().getHeaderViewsCount();
        if (pos >= 0 && pos < adapter.getCount()) {
            selectedPosition = pos;
            // Redraws the mark on the new choice before the screen closes.
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("position", selectedPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
