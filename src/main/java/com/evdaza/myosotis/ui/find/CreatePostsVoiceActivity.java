/*
 * Lets the user publish a voice post with an optional photo: a personal post, a submission to a
 * category, or a post into a room, chosen by the intent's type extra. Recording happens in a
 * VoiceRecordFragment placed in the bottom layout. On publish, the picked photo is uploaded first
 * if there is one; otherwise the audio is uploaded directly with its duration. The createPostFor
 * hook then lets request callbacks call createPost with the server URLs. The type, targetId,
 * permission and imagePaths fields decide which endpoint and parameters that final request gets.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

import java.io.File;
import java.util.ArrayList;

public class CreatePostsVoiceActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backView;// 返回按钮
	private FrameLayout imageLayout, photoLayout;// 发布图片
	private ImageView photoAddView, photoDelView, photoView;
	private TextView postsLookView;// 谁可以看

	/**
	 * Replaced by each non-empty picker result. Only the first entry is shown and uploaded.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	private long targetId;// 分类ID或房间ID

	private int permission = 0;// 权限
	int type = 0;// 0 个人发布 1 投稿 2 房间发布

	VoiceRecordFragment recordFragment;

	// 供同包的请求回调在上传完成后创建帖子
	static void createPostFor(CreatePostsVoiceActivity activity,
			String serverPhotoUrl, String serverAudioUrl, int audioLength) {
		activity.createPost(serverPhotoUrl, serverAudioUrl, audioLength);
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("type", 0);
			targetId = intent.getLongExtra("id", 0);
		}
		backView = (ImageView) findViewById(R.id.actionbar_back);
		((TextView) findViewById(R.id.actionbar_right_view))
				.setText(type == 1 ? "投稿" : "发布");
		findViewById(R.id.posts_look_layout).setVisibility(
				type == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		backView.setOnClickListener(this);
        imageLayout = (FrameLayout) findViewById(R.id.image_layout);
		photoLayout = (FrameLayout) findViewById(R.id.photo_layout);
		photoAddView = (ImageView) findViewById(R.id.photo_add_view);
		photoDelView = (ImageView) findViewById(R.id.photo_del);
		photoView = (ImageView) findViewById(R.id.photo_view);
		postsLookView = (TextView) findViewById(R.id.posts_look_view);

		photoAddView.setOnClickListener(this);
		photoDelView.setOnClickListener(this);
		photoView.setOnClickListener(this);
        postsLookView.setOnClickListener(this);
		CommonUtils.showGuide(this);
		// Integer division keeps the photo area at three fifths of the screen width: a 1080 px
		// wide screen gives 1080/5*3 = 648 px.
		int height=getResources().getDisplayMetrics().widthPixels/5*3;
		imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		recordFragment = (VoiceRecordFragment) showFragment(this,
				VoiceRecordFragment.class.getName(), null,
				CreatePostsVoiceActivity.class.getSimpleName(),
				R.id.post_bottom_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.posts_look_view:
			Intent permissionIntent = new Intent(this,
					PostsPermissionActivity.class);
			permissionIntent.putExtra("position", permission);
			// Request code 23 is the one onActivityResult checks before reading the chosen
			// permission.
			startActivityForResult(permissionIntent, 23);
			break;
		case R.id.actionbar_right_view:
			if (recordFragment != null) {
				// Publishing is refused while recording, and also when no voice file path exists
				// yet.
				if (recordFragment.isRecording()) {
					CommonUtils.showShortToast(this, "正在录音中");
				} else {
					if (TextUtils.isEmpty(recordFragment.getVoicePath())) {
						CommonUtils.showShortToast(this, "请您录制语音");
					} else {
						// Disabling the button stops repeated taps from starting a second upload
						// chain. This class never turns it back on.
						v.setEnabled(false);
						sendCommandWithData(4, null);
						// Upload type 1 carries the photo and type 2 the audio. When no photo is
						// picked, the photo step is skipped and uploadAudio gets a null key.
						if (imagePaths.size() > 0) {
							ApiRequest<FilesUpload> request = new VoiceFileUploadCallback(
									this, this);
							RequestParams params = new RequestParams();
							params.putInt("type", 1);
							params.putFile("file0", new File(imagePaths
									.get(0)));
							request.request("/v1/files/upload", params);
						} else {
							uploadAudio(null);
						}
					}
				}
			}
			break;
		case R.id.actionbar_back:
			// Leaving is blocked while recording, like publishing is.
			if (recordFragment != null && recordFragment.isRecording()) {
				CommonUtils.showShortToast(this, "正在录音中");
			} else {
				finish();
			}
			break;
		case R.id.photo_add_view:
			dispatchCommand(10, 1, 1);
			break;
		case R.id.photo_view:
			Intent localIntent = new Intent(this, ImageBrowserActivity.class);
			localIntent.putStringArrayListExtra("images", imagePaths);
			localIntent.putExtra("position", 0);
			localIntent.putExtra("isdel", false);
			this.startActivity(localIntent);
			break;
		case R.id.photo_del:
			photoAddView.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.INVISIBLE);
			// Clearing the list makes the next publish skip the photo upload.
			imagePaths.clear();
			break;
		}
	}

	/**
	 * Package-visible so the request callbacks can start the audio upload. It relies on the
	 * fragment's voice path, which onClick checked was non-empty.
	 */
	final void uploadAudio(String picKey) {
		ApiRequest<FilesUpload> request = new VoiceUploadCallback(this, this,
				picKey);
		RequestParams params = new RequestParams();
		params.putInt("type", 2);
		params.putFile("file0", new File(recordFragment.getVoicePath()));
		params.putLong("audio_length", recordFragment.getVoiceDuration());
		request.request("/v1/files/upload", params);
	}

	private void createPost(String serverPhotoUrl, String serverAudioUrl,
			int audioLength) {
		// Room posts (type 2) go to a separate endpoint, with targetId sent as room_id and no
		// location.
		if (type == 2) {
			ApiRequest<PostsCreate> request = new VoicePostCreateCallback(this,
					this);
			RequestParams params = new RequestParams();
			if (!TextUtils.isEmpty(serverPhotoUrl)) {
				params.put("images[0]", serverPhotoUrl);
			}
			params.put("audio", serverAudioUrl);
			params.put("text", "");
			params.putInt("audio_length", audioLength);
			params.putLong("room_id", targetId);
			params.putInt("type", 0);
			request.request("/v1/lover_posts/create",
					params, this, null);
		} else {
			ApiRequest<PostsCreate> request = new VoicePostReviewCallback(this,
					this);
			RequestParams params = new RequestParams();
			if (!TextUtils.isEmpty(serverPhotoUrl)) {
				params.put("images[0]", serverPhotoUrl);
			}
			params.put("audio", serverAudioUrl);
			params.put("text", "");
			params.putInt("audio_length", audioLength);
			// Personal posts send the chosen visibility. Submissions (type 1) send targetId as the
			// category instead.
			if (type == 0) {
				params.putInt("permission", permission);
			} else {
				params.putLong("cat_id", targetId);
			}
			double longitude = UserSession.getInstance().getLongitude();
			double latitude = UserSession.getInstance().getLatitude();
			params.putDouble("longitude", longitude);
			params.putDouble("latitude", latitude);
			request.request("/v1/posts/create", params);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 23) {
			// The returned position indexes the three labels below, so it must be 0, 1 or 2. It
			// also becomes the preselected position the next time the permission screen opens.
			permission = data.getIntExtra("position", 0);
			String[] stringArray = new String[] { "公开", "仅关注可见", "秘密" };
			postsLookView.setText(stringArray[permission]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onListResult(int requestCode, ArrayList<String> result) {
		super.onListResult(requestCode, result);
		// An empty result leaves the current photo and list untouched.
		if (result.size() > 0) {
			imagePaths.clear();
			imagePaths.addAll(result);
			photoAddView.setVisibility(View.INVISIBLE);
			photoLayout.setVisibility(View.VISIBLE);
			ImageOptions.display(this, photoView, imagePaths.get(0));
		}
	}
}
