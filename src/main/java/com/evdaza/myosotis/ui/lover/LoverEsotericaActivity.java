/*
 * Lists system articles of one article type and lets the user switch type from a dropdown under
 * the action bar title. The available types arrive as a serialized SystemArticlestype in the
 * intent extra "data", and the first one's title is shown at start. Articles load 20 at a time
 * from "/v1/system/articles" for the current articleType. Choosing a different type in the popup
 * resets the list and reloads from offset 0.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.SystemArticles;
import com.evdaza.myosotis.model.SystemArticles.SystemArticlesData;
import com.evdaza.myosotis.model.SystemArticlestype;
import com.evdaza.myosotis.model.SystemArticlestype.SystemArticlestypeData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

public class LoverEsotericaActivity extends BaseActivity implements OnClickListener,OnItemClickListener,LoadMoreListener{
    GXListFragment listFragment;
    BaseListAdapter<SystemArticlesData> adapter;
    ListStateListener scrollListener = new LoverEsotericaLoadMoreListener(this);
    private PopupWindow popupWindow;
    TextView titleView;
    private SystemArticlestype articleTypes;
    /**
     * The first request always asks for type 1; this field changes only when a different entry is
     * picked in the popup.
     */
    private int articleType = 1;
	@Override
    protected void initData() {
        super.initData();
        articleTypes = new SystemArticlestype();
        Intent intent = getIntent();
        if (intent != null)
        	articleTypes = (SystemArticlestype) intent.getSerializableExtra("data");
        titleView = (TextView)findViewById(R.id.actionbar_title); 
        // An empty type list leaves the title untouched, and taps on the title then do nothing.
        if (articleTypes.data.size()>0) {
        	titleView.setText(articleTypes.data.get(0).title);
        }
        titleView.setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        adapter = new LoverEsotericaAdapter(this,this);
        listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        // A fully transparent selector removes the pressed-row highlight from the article list.
        listFragment.getListView().setSelector(new ColorDrawable(0x00000000));
        listFragment.setAdapter(adapter);
        listFragment.setListShown(false);
        listFragment.setLoadMoreListener((LoadMoreListener) this);
        loadArticles(true);
    }

	void loadArticles(boolean init) {
		ApiRequest<SystemArticles> req = new LoverEsotericaCallback(this,this,init);
	    RequestParams params = new RequestParams();
	    params.putInt("limit", 20);
	    // Same paging as elsewhere: the offset is 0 for a fresh load, else the current row count,
	    // e.g. 20 after the first page.
	    params.putInt("offset", init ? 0 : adapter.getCount());
	    params.putInt("type", articleType);
	    req.request("/v1/system/articles", params);
	}

    @SuppressWarnings("deprecation")
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_back:
            finish();
            break;
        case R.id.actionbar_title:
        	if (articleTypes.data.size()>0) {
        		// The popup is built once on the first title tap and then reused, so later changes
        		// to articleTypes would not reach its list.
        		if (popupWindow == null) {
        			LinearLayout layout = new LinearLayout(this);
        			layout.setGravity(Gravity.CENTER_HORIZONTAL);
        			ListView listView = new ListView(this);
        			listView.setDivider(null);
        			listView.setSelector(new ColorDrawable(0x00000000));
        			listView.setOnItemClickListener(this);
        			// This local adapter hides the article adapter field. It feeds only the popup
        			// list, filled with every type in the same order as articleTypes.data.
        			BaseListAdapter<SystemArticlestypeData> adapter = new LoverEsotericaTitleAdapter(this,this);
        			listView.setAdapter(adapter);
        			adapter.appendItems(articleTypes.data);
        			// Each popup row is 76dp wide, converted to pixels for the current screen
        			// density.
        			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(76.0F, this), LayoutParams.WRAP_CONTENT);
        			layout.addView(listView, lp);
        			
        			popupWindow = new PopupWindow(layout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        			// A background plus focusable and outside-touchable settings let a tap outside
        			// the popup or the back key close it.
        			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        			popupWindow.setFocusable(true);
        			popupWindow.setTouchable(true);
        			popupWindow.setOutsideTouchable(true);
        		}
        		// Guards against a second show call while the dropdown is already open.
        		if (!popupWindow.isShowing()) {
        			popupWindow.showAsDropDown(titleView, 0, 0);
        		}
        	}
        	break;
        }
    }

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Only the popup list registers this handler and it has no headers, so pos indexes
		// articleTypes.data directly.
		SystemArticlestypeData data = articleTypes.data.get(pos);
		// Picking the type already shown skips the reload; the title update and the popup
		// dismissal below still run.
		if (data.type!=articleType) {
			articleType = data.type;
			listFragment.setListShown(false);
			loadArticles(true);
		}
		titleView.setText(data.title);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onRefresh(AbsListView view) {
		loadArticles(true);
	}

}
