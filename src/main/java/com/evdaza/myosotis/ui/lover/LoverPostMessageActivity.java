/*
 * Lists one chat's post notifications from MessageTable, newest first, through a CursorLoader, and
 * opens the post details screen when a row is tapped. While the chat has unread messages, only
 * rows with hasread 1 are loaded and a footer offers earlier messages; ShowMessagesClickListener
 * is given that footer. The clear button stays disabled until a load returns rows, and it asks for
 * confirmation first. Leaving the screen marks the chat's rows as read, resets the room counters
 * and posts a HomeEvent.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.model.PushPostEvent;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXListFragment;

public class LoverPostMessageActivity extends BaseActivity implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, AdapterView.OnItemClickListener {

  GXListFragment messageList;

  private PostMessageAdapter messageAdapter;
  /**
   * Read from the "id" extra, 0 if absent; it filters every query and update here.
   */
  long chatId;
  /**
   * While false, the loader returns only rows with hasread 1; when true it returns all of the
   * chat's rows.
   */
  boolean noEarlierMessages = false;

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
      chatId = intent.getLongExtra("id", 0);
    }
    this.messageList = (GXListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
    messageList.getListView().setDivider(getResources().getDrawable(R.color.color_line));
    messageList.getListView().setDividerHeight(1);
    messageList.getListView().setSelector(new ColorDrawable(0));
    messageList.setListShown(false);
    messageAdapter = new PostMessageAdapter(this, this);
    findViewById(R.id.actionbar_right_view).setOnClickListener(this);
    findViewById(R.id.actionbar_back).setOnClickListener(this);
    ((TextView) findViewById(R.id.actionbar_right_view)).setText("清空");
    ((TextView) findViewById(R.id.actionbar_title)).setText("消息");
    findViewById(R.id.actionbar_right_view).setEnabled(false);

    // The footer is added only when unread rows exist, and before setAdapter; the false argument
    // makes it non-selectable.
    if (MessageTable.getInstance().getUnreadCountByChat(LoverPostMessageActivity.this,
        chatId) > 0) {
      LinearLayout loadMore = new LinearLayout(LoverPostMessageActivity.this);
      TextView more = new TextView(LoverPostMessageActivity.this);
      more.setBackgroundResource(R.drawable.list_item_selector);
      more.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
      more.setPadding(0, CommonUtils.dpToPx(15.0F, this),
         0, CommonUtils.dpToPx(15.0F, this));
      more.setText("查看更早的消息...");
      more.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimension(R.dimen.font_h3));
      more.setTextColor(getResources().getColor(R.color.color_black));
      more.setGravity(Gravity.CENTER);
      loadMore.addView(more);
      more.setOnClickListener(new ShowMessagesClickListener(this, more));
      messageList.getListView().addFooterView(loadMore, null, false);
    } else {
      noEarlierMessages = true;
    }
    messageList.getListView().setAdapter(messageAdapter);
    messageList.getListView().setOnItemClickListener(this);
    // Loader 0; onCreateLoader picks its query from noEarlierMessages.
    getSupportLoaderManager().initLoader(0, null, this);
  }

  @Override
  public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Until earlier messages are requested, only the unread ones are shown
    if (!noEarlierMessages) {
      // Both queries take this chat's type 7 rows, skip sub types 7003 and 7005, and sort by
      // _timestamp descending; this one also requires hasread 1.
      return new android.support.v4.content.CursorLoader(this, MessageTable.getInstance().getUri(102, 0),
          null, "type=? and sub_type !=? and sub_type !=? and chat_id =? and hasread =?",
          new String[] { String.valueOf(7),
              String.valueOf(7003),
              String.valueOf(7005),
              String.valueOf(chatId),
              String.valueOf(1)},
          "_timestamp DESC");
    }
    return new android.support.v4.content.CursorLoader(this, MessageTable.getInstance().getUri(102, 0),
        null, "type=? and sub_type !=? and sub_type !=? and chat_id =?",
        new String[] { String.valueOf(7),
            String.valueOf(7003),
            String.valueOf(7005),
            String.valueOf(chatId)},
        "_timestamp DESC");
  }

  @Override
  public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor c) {
    messageAdapter.swapCursor(c);
    messageList.setListShown(true);
    messageList.getListView().refreshComplete();
    // An empty result leaves the clear button disabled; nothing here disables it again.
    if (c.getCount() > 0) {
      findViewById(R.id.actionbar_right_view).setEnabled(true);
    }
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
    messageAdapter.swapCursor(null);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.actionbar_right_view:
        DialogParams params = new DialogParams();
        params.setTitle("提示");
        params.setMessage("确认清空消息?");
        params.setPositiveListener(new ClearChatDialogListener(this));
        sendCommandWithData(2, params);
        break;
      case R.id.actionbar_back:
        finish();
        break;
      default:
        break;
    }

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Header rows are subtracted to get the adapter index. Taps at or past the adapter count, such
    // as the footer, are ignored.
    int pos = position - messageList.getListView().getHeaderViewsCount();
    if (pos < messageAdapter.getCount()) {
      Cursor c = (Cursor) messageAdapter.getItem(pos);
      // bodyStr holds a PostEventBody as JSON; its post.id becomes the "postid" extra that
      // LoverPostDetailsActivity reads.
      String obj = c.getString(c.getColumnIndexOrThrow("bodyStr"));
      PushPostEvent.PostEventBody body = new com.google.gson.Gson()
          .fromJson(obj, PushPostEvent.PostEventBody.class);
      Intent intent = new Intent(this, LoverPostDetailsActivity.class);
      intent.putExtra("postid", body.post.id);
      startActivity(intent);
    }
  }

  @Override
  public void finish() {
    // Only while unread rows remain: sets hasread 0 on this chat's type 7 rows except sub type
    // 4003, then resets the room counters.
    if (MessageTable.getInstance().getUnreadCountByChat(LoverPostMessageActivity.this,
        chatId) > 0) {
      ContentValues values = new ContentValues();
      values.put("hasread", Integer.valueOf(0));
      LoverPostMessageActivity.this.getContentResolver().update(
          MessageTable.getInstance().getUri(100, 0),
          values, "type=? and sub_type !=? and chat_id =?",
          new String[] { String.valueOf(7),
              String.valueOf(4003), String.valueOf(chatId) });
      LoverRoomTable.getInstance().resetCounters(LoverPostMessageActivity.this,
          String.valueOf(chatId));

      // Posted on the default EventBus with type 7 and arg1 7001 once the rows are updated.
      HomeEvent event = new HomeEvent();
      event.type = 7;
      event.arg1 = 7001;
      de.greenrobot.event.EventBus.getDefault().post(event);
    }
    super.finish();
  }

  @Override
  protected void onDestroy() {
    // Stops the shared audio session before the screen is destroyed.
    AudioHelper.getSession().stop();
    super.onDestroy();
  }
}
