/*
 * Settings screen built on `ShareActivity`. Each of four switches stores its state in its own way.
 * Sound and shake go to the "userinfo" preferences and to the current account's row in
 * `MsgNotifyTable`. Bottle enable updates the session user and the server. Audio flips the
 * `AppConfig` flag, a preference and the `AudioManager` mode. Row taps open sub-screens, the share
 * dialog, a background cache-clear task or a logout confirmation. Cache size is loaded by a task
 * started during setup, and the `NetServiceClient` created there is unbound in `onDestroy`.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.push.NetServiceClient;
import com.evdaza.myosotis.db.provider.MsgNotifyTable;
import com.evdaza.myosotis.ui.home.ShareActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.PreferenceUtil;
import com.evdaza.myosotis.widget.SwitchButton;

import java.io.File;

public class SettingsActivity extends ShareActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private SwitchButton soundSwitch;
	private SwitchButton shakeSwitch;
	private SwitchButton bottleSwitch;
	private SwitchButton audioSwitch;
	private SharedPreferences userPrefs;
	File cacheDir;
	NetServiceClient pushHelper;

	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_settings);
		
		prefs.edit().putInt("postid", 0).commit();
		setDefaultType(2);
		
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.setting_share_layout).setOnClickListener(this);
		// Kept in a field so `onDestroy` can unbind it.
		pushHelper = new NetServiceClient(SettingsActivity.this, 102);
		
		userPrefs = PreferenceUtil.getPreferences(SettingsActivity.this,
				"userinfo", Context.MODE_PRIVATE);
		
		soundSwitch = (SwitchButton) findViewById(R.id.setting_msg_sound);
		shakeSwitch = (SwitchButton) findViewById(R.id.setting_msg_shake);
		bottleSwitch = (SwitchButton) findViewById(R.id.setting_bottle_enable);
		audioSwitch = (SwitchButton) findViewById(R.id.setting_audio);
		
		// Both default to on when the key has never been written.
		soundSwitch.setChecked(userPrefs.getBoolean("setting_sound", true));
		shakeSwitch.setChecked(userPrefs.getBoolean("setting_shake", true));
		// Shown as on only when the session value is exactly 1; any other value shows off.
		bottleSwitch.setChecked(UserSession.getInstance().getCurrentUser().getBottle_enable() == 1 ? true : false);
		audioSwitch.setChecked(AppConfig.getInstance().audioInCall);

		soundSwitch.setOnCheckedChangeListener(this);
		shakeSwitch.setOnCheckedChangeListener(this);
		bottleSwitch.setOnCheckedChangeListener(this);
		audioSwitch.setOnCheckedChangeListener(this);

		findViewById(R.id.setting_about).setOnClickListener(this);
		findViewById(R.id.setting_exit).setOnClickListener(this);
		findViewById(R.id.setting_blocklist).setOnClickListener(this);
		findViewById(R.id.setting_report).setOnClickListener(this);
		findViewById(R.id.setting_cache_layout).setOnClickListener(this);
		findViewById(R.id.setting_chat_limit_layout).setOnClickListener(this);
		
		findViewById(R.id.setting_cache_layout).setVisibility(View.VISIBLE);
		
		((TextView)findViewById(R.id.setting_chat_limit)).setText(String.valueOf(
				UserSession.getInstance().getCurrentUser().chat_limit));
		
		cacheDir = CommonUtils.getAppDir(SettingsActivity.this);
		// The size task starts only if the app directory exists. An exception while starting it is
		// logged, and setup still finishes.
		if (cacheDir.exists()) {
			try {
			loadCacheSize();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void loadCacheSize() {
		new CacheSizeTask(SettingsActivity.this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;

		// The share item ids belong to the dialog opened by `showShareDialog`. Each share case
		// passes the same title, text, avatar and link, then dismisses that dialog.
		case R.id.share_item_weixin:
			// The first argument is true here and false in the next case; that flag is the only
			// difference between them.
			shareToWeixin(true, getResources().getString(R.string.app_name),
					"我单身,我为勿忘我代言", UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getAvatarPath(),
					"http://app.example/shareapp");
			shareDialog.dismiss();
			break;
			
		case R.id.share_item_pyq:
			shareToWeixin(false, getResources().getString(R.string.app_name),
					"我单身,我为勿忘我代言", UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getAvatarPath(),
					"http://app.example/shareapp");
			shareDialog.dismiss();
			break;
		
		case R.id.share_item_weibo:
			shareWithImage(getResources().getString(R.string.app_name),
					"我单身,我为勿忘我代言", UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getAvatarPath(),
					"http://app.example/shareapp");
			shareDialog.dismiss();
			break;
			
		case R.id.share_item_qq:
			// `buildQqBundle` takes false for this target and true for qzone below.
			shareToQq(buildQqBundle(false, getResources().getString(R.string.app_name),
					"我单身,我为勿忘我代言", UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getAvatarPath(),
					"http://app.example/shareapp"));
			shareDialog.dismiss();
			break;
			
		case R.id.share_item_qzone:
			shareToQzone(buildQqBundle(true, getResources().getString(R.string.app_name),
					"我单身,我为勿忘我代言", UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getAvatarPath(),
					"http://app.example/shareapp"));
			shareDialog.dismiss();
			break;
			
		case R.id.setting_chat_limit_layout:
			// Request code 10020 is matched in `onActivityResult` to refresh the chat-limit label.
			startActivityForResult(new Intent(SettingsActivity.this, SettingChatLimitActivity.class), 10020);
			break;

		case R.id.setting_blocklist:
			// The block list reuses `VisitorsActivity`, selected by `request_type` 3 and `type` 0.
			Intent intent = new Intent(SettingsActivity.this,
					VisitorsActivity.class);
			intent.putExtra("request_type", 3);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;

		case R.id.setting_report:
			startActivity(new Intent(SettingsActivity.this, ReportActivity.class));
			break;
			
		case R.id.setting_cache_layout:
			// Clearing runs only when the directory was resolved at setup and still exists.
			if (cacheDir != null)
				if (cacheDir.exists()) {
					new CacheClearTask(SettingsActivity.this).execute();
				}
			break;
			
		case R.id.setting_share_layout:
			showShareDialog();
			break;

		case R.id.setting_about:
			startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
			break;

		case R.id.setting_exit:
			DialogParams dp = new DialogParams();
			dp.setTitle("提示");
			dp.setMessage("确认退出吗？");
			dp.setPositiveListener(new LogoutClickListener(SettingsActivity.this));
			// The confirm dialog is shown by sending command 2 with these params. Its positive
			// button runs `LogoutClickListener`.
			sendCommandWithData(2, dp);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.setting_audio) {
			// Ignores `isChecked` and flips the stored flag instead, so flag, preference and audio
			// mode change together each time.
			if (AppConfig.getInstance().audioInCall) {
				PreferenceUtil.putBoolean2(userPrefs, "setting_isaudioinall", false);
				AppConfig.getInstance().audioInCall = false;
				MyosotisApplication.getInstance().getAudioManager().setMode(AudioManager.MODE_NORMAL);
			} else {
				PreferenceUtil.putBoolean2(userPrefs, "setting_isaudioinall", true);
				AppConfig.getInstance().audioInCall = true;
				MyosotisApplication.getInstance().getAudioManager().setMode(AudioManager.MODE_IN_CALL);
			}
			return;
		} else if (buttonView.getId() == R.id.setting_bottle_enable) {
			// The session value changes before the server request, without waiting for its
			// response.
			UserSession.getInstance().getCurrentUser().setBottle_enable(isChecked ? 1 : 0);
			ApiRequest<BaseBean> req = new SettingsRequestCallback(SettingsActivity.this, SettingsActivity.this);
			RequestParams params = new RequestParams();
			params.putInt("bottle_enable", isChecked ? 1 : 0);
			req.request("/v1/users/update", params);
			// Returning here keeps the audio and bottle switches out of the notify-table update
			// below.
			return;
		}
		
		// Each call puts just one column, either `msg_sound` or `msg_shake`, so the other column
		// in the row is not overwritten.
		ContentValues values = new ContentValues();
		
		if (buttonView.getId() == R.id.setting_msg_sound) {
			values.put("msg_sound", Integer.valueOf(isChecked ? 1 : 0));
			userPrefs.edit().putBoolean("setting_sound", isChecked).commit();
		} else if (buttonView.getId() == R.id.setting_msg_shake) {
			values.put("msg_shake", Integer.valueOf(isChecked ? 1 : 0));
			userPrefs.edit().putBoolean("setting_shake", isChecked).commit();
		}
		// Updates the notify rows whose `accountid` matches the current session account.
		getContentResolver().update(MsgNotifyTable.getInstance().getUri(
				100, 0), values,
				"accountid=?",
				new String[] { String.valueOf(UserSession.getInstance().getAccountId()) });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The label is refreshed from the session only when the chat-limit screen returns
		// `RESULT_OK`; a cancel leaves it as it was.
		if (resultCode == RESULT_OK && requestCode == 10020) {
			((TextView)findViewById(R.id.setting_chat_limit)).setText(String.valueOf(
					UserSession.getInstance().getCurrentUser().chat_limit));
		}
	}

	@Override
	protected void onDestroy() {
		// The null check skips unbinding if setup never reached the line that creates
		// `pushHelper`.
		if (pushHelper != null) {
			pushHelper.unbind();
		}
		super.onDestroy();
	}
}
