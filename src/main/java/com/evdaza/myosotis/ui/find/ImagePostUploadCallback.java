/*
 * Turns a successful file upload into the create request for an image post. onSuccess copies the
 * uploaded file references and the text, then branches on activity.type. Type 2 posts to
 * /v1/lover_posts/create with room_id and hands the response to ImagePostCreateCallback. Any other
 * value posts to /v1/posts/create with the user's location and hands the response to
 * PostCreateResultCallback. If the upload fails, no create request is sent; the submit view is
 * re-enabled and the message toasted.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.text.TextUtils;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class ImagePostUploadCallback extends ApiRequest<FilesUpload> {

    final CreatePostsImageActivity activity;

    ImagePostUploadCallback(CreatePostsImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(FilesUpload result) {
        super.onSuccess(result);
        // Type 2 is the room branch, and the post type here is fixed at 0, unlike the 6 used for
        // gift posts.
        if (activity.type == 2) {
            ApiRequest<PostsCreate> request = new ImagePostCreateCallback(this, activity);
            RequestParams params = new RequestParams();
            // Uses the same index mapping as gift posts: file n becomes images[n] only when
            // non-empty. Skipped slots leave gaps rather than shifting later files down.
            if (!TextUtils.isEmpty(result.data.file0)) {
                params.put("images[0]", result.data.file0);
            }
            if (!TextUtils.isEmpty(result.data.file1)) {
                params.put("images[1]", result.data.file1);
            }
            if (!TextUtils.isEmpty(result.data.file2)) {
                params.put("images[2]", result.data.file2);
            }
            if (!TextUtils.isEmpty(result.data.file3)) {
                params.put("images[3]", result.data.file3);
            }
            if (!TextUtils.isEmpty(result.data.file4)) {
                params.put("images[4]", result.data.file4);
            }
            if (!TextUtils.isEmpty(result.data.file5)) {
                params.put("images[5]", result.data.file5);
            }
            if (!TextUtils.isEmpty(result.data.file6)) {
                params.put("images[6]", result.data.file6);
            }
            if (!TextUtils.isEmpty(result.data.file7)) {
                params.put("images[7]", result.data.file7);
            }
            if (!TextUtils.isEmpty(result.data.file8)) {
                params.put("images[8]", result.data.file8);
            }

            params.put("text", activity.contentEdit.getText().toString());
            // activity.postId serves as room_id here, and as cat_id in the other branch when type
            // is not 0.
            params.put("room_id",activity.postId);
            params.put("type", 0);
            request.request("/v1/lover_posts/create", params, activity, null);
        }
        else{
            ApiRequest<PostsCreate> request = new PostCreateResultCallback(this, activity);
            RequestParams params = new RequestParams();
            if (!TextUtils.isEmpty(result.data.file0)) {
                params.put("images[0]", result.data.file0);
            }
            if (!TextUtils.isEmpty(result.data.file1)) {
                params.put("images[1]", result.data.file1);
            }
            if (!TextUtils.isEmpty(result.data.file2)) {
                params.put("images[2]", result.data.file2);
            }
            if (!TextUtils.isEmpty(result.data.file3)) {
                params.put("images[3]", result.data.file3);
            }
            if (!TextUtils.isEmpty(result.data.file4)) {
                params.put("images[4]", result.data.file4);
            }
            if (!TextUtils.isEmpty(result.data.file5)) {
                params.put("images[5]", result.data.file5);
            }
            if (!TextUtils.isEmpty(result.data.file6)) {
                params.put("images[6]", result.data.file6);
            }
            if (!TextUtils.isEmpty(result.data.file7)) {
                params.put("images[7]", result.data.file7);
            }
            if (!TextUtils.isEmpty(result.data.file8)) {
                params.put("images[8]", result.data.file8);
            }
            params.put("text", activity.contentEdit.getText().toString());
            // Type 0 sends activity.permission and no cat_id. Any other value that is not 2 sends
            // activity.postId as cat_id and no permission.
            if(activity.type == 0) {
                params.put("permission", activity.permission);
            }
            else {
                params.put("cat_id", activity.postId);
            }
            // Coordinates are read from the UserSession singleton when the request is built, not
            // when the screen opened.
            params.put("longitude", UserSession.getInstance().getLongitude());
            params.put("latitude", UserSession.getInstance().getLatitude());
            request.request("/v1/posts/create", params, activity, null);
        }
    }

    @Override
    protected void onFailure(int errorNo, String message) {
        // Re-enabling the submit view lets the user retry the whole upload.
        super.onFailure(errorNo, message);
        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(activity, message);
    }

}
