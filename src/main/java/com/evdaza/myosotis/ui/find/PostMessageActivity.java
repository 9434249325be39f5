/*
 * Lists the feed's like and comment notices from the local message table and marks them read when
 * the screen closes. initData reads the "type" extra, sets up the list and asks the message table
 * whether anything is unread. It stores the answer in noUnread before it starts loader 0, because
 * onCreateLoader reads type and noUnread to build its query. onLoadFinished and onLoaderReset swap
 * cursors into PostMessageAdapter, while onClick and onItemClick handle the action bar and row
 * taps. finish() runs the same type filter again as an update and posts a HomeEvent so other
 * screens recount.
 */
package com.evdaza.myosotis.ui.find;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.model.PushPostEvent.PostEventBody;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.wish.WishDetailsActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXListFragment;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * The feed's "new messages" list: likes and comments on posts (messages of type 4, except sub type
 * 4003), newest first, read through a cursor loader (layout activity_list). With "type" 0 (the
 * default) the at_me_message chat is left out, any other type shows only that chat. Unread rows
 * come first; "查看更早的消息..." shows the rest. Leaving the screen marks them read.
 */
public class PostMessageActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, AdapterView.OnItemClickListener {

    GXListFragment listFragment;
    private PostMessageAdapter messageAdapter;
    /**
     * Chooses between the two chat filters in both onCreateLoader and finish(): 0 uses chat_id !=
     * at_me_message, any other value uses chat_id = at_me_message.
     */
    int type = 0;
    /**
     * True when nothing was unread at startup; onCreateLoader then drops the hasread condition and
     * the load-more footer is never added.
     */
    boolean noUnread = false;

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, type keeps its default 0.
            type = intent.getIntExtra("type", 0);
        }
        listFragment = (GXListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
        listFragment.getListView().setDivider(getResources().getDrawable(R.color.color_line));
        listFragment.getListView().setDividerHeight(1);
        // A transparent ColorDrawable(0) removes the pressed highlight of the rows.
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // Keeps the progress view up until onLoadFinished calls setListShown(true).
        listFragment.setListShown(false);
        messageAdapter = new PostMessageAdapter(this, this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_right_view)).setText("清空");
        ((TextView) findViewById(R.id.actionbar_title)).setText("消息");
        // Enabled once the loader returns a row.
        findViewById(R.id.actionbar_right_view).setEnabled(false);

        // Decides the mode once, before initLoader below, because onCreateLoader reads noUnread.
        if (MessageTable.getInstance().getUnreadCount(this) > 0) {
            LinearLayout loadMore = new LinearLayout(this);
            TextView more = new TextView(this);
            more.setBackgroundResource(R.drawable.list_item_selector);
            more.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            more.setPadding(0, CommonUtils.dpToPx(15.0F, this), 0, CommonUtils.dpToPx(15.0F, this));
            more.setText("查看更早的消息...");
            more.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_h3));
            more.setTextColor(getResources().getColor(R.color.color_black));
            more.setGravity(Gravity.CENTER);
            loadMore.addView(more);
            more.setOnClickListener(new LoadMoreClickListener(this, more));
            // The footer goes in before setAdapter on the next lines; isSelectable false keeps it
            // out of item clicks.
            listFragment.getListView().addFooterView(loadMore, null, false);
        } else {
            noUnread = true;
        }
        listFragment.getListView().setAdapter(messageAdapter);
        listFragment.getListView().setOnItemClickListener(this);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Placeholders bind in order: type 4, sub_type 4003, chat id at_me_message, and in the
        // unread case hasread 1. With type 0 that reads type=4 and sub_type!=4003 and
        // chat_id!=at_me_message.
        String selection = type == 0 ? "type=? and sub_type !=? and chat_id !=?"
                : "type=? and sub_type !=? and chat_id =?";
        if (!noUnread) {
            // Unread rows carry hasread 1 until finish() clears it.
            return new CursorLoader(this, MessageTable.getInstance().getUri(102, 0), null,
                    selection + " and hasread =?",
                    new String[] { String.valueOf(4), String.valueOf(4003), "at_me_message", String.valueOf(1) },
                    "_timestamp DESC");
        }
        // With noUnread, the query has the same filter without hasread, so every matching notice
        // shows, newest first.
        return new CursorLoader(this, MessageTable.getInstance().getUri(102, 0), null, selection,
                new String[] { String.valueOf(4), String.valueOf(4003), "at_me_message" },
                "_timestamp DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        messageAdapter.swapCursor(cursor);
        listFragment.setListShown(true);
        // Ends the list view's refresh state.
        listFragment.getListView().refreshComplete();
        // An empty or null result leaves the clear button disabled.
        if (cursor != null && cursor.getCount() > 0) {
            findViewById(R.id.actionbar_right_view).setEnabled(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter stops reading from a cursor the loader is releasing.
        messageAdapter.swapCursor(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认清空消息?");
                params.setPositiveListener(new ClearMessagesDialogListener(this));
                // Command 2 with DialogParams shows the confirm dialog, and
                // ClearMessagesDialogListener runs only on the positive button.
                sendCommandWithData(2, params);
                break;
            case R.id.actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A row opens its post: wishes (type 8) in WishDetailsActivity, other posts in
     * PostDetailsActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views first, so subtracting them gives the adapter index;
        // anything outside the adapter's range is ignored.
        int pos = position - listFragment.getListView().getHeaderViewsCount();
        if (pos >= 0 && pos < messageAdapter.getCount()) {
            Cursor c = (Cursor) messageAdapter.getItem(pos);
            // The bodyStr column holds the push body as JSON; only post.type and post.id are used
            // to pick and open the detail screen.
            PostEventBody body = new Gson().fromJson(c.getString(c.getColumnIndexOrThrow("bodyStr")),
                    PostEventBody.class);
            Intent intent = new Intent(this, body.post.type == 8 ? WishDetailsActivity.class : PostDetailsActivity.class);
            intent.putExtra("postid", body.post.id);
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // Marks the shown messages read and lets the feed banner and the home badges recount.
        if (MessageTable.getInstance().getUnreadCount(this) > 0) {
            ContentValues values = new ContentValues();
            values.put("hasread", Integer.valueOf(0));
            // Sets hasread to 0 on every row matching the type and chat filter, whether or not it
            // was shown, using the same placeholder order as the query.
            getContentResolver().update(MessageTable.getInstance().getUri(100, 0), values,
                    type == 0 ? "type=? and sub_type !=? and chat_id !=?" : "type=? and sub_type !=? and chat_id =?",
                    new String[] { String.valueOf(4), String.valueOf(4003), "at_me_message" });
            HomeEvent event = new HomeEvent();
            // Event 108 with arg1 4001 is posted only when rows were updated, after the database
            // write.
            event.type = 108;
            event.arg1 = 4001;
            EventBus.getDefault().post(event);
        }
        // The database update and the event both run before the activity closes.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops AudioHelper's session before the activity is torn down.
        AudioHelper.getSession().stop();
        super.onDestroy();
    }
}
