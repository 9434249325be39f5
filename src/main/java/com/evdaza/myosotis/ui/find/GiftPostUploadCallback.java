/*
 * Turns a successful file upload into the create request for a gift post. onSuccess copies each
 * uploaded file reference into the request and adds the text, sub type and price from the
 * activity's fields. It picks the endpoint and follow-up callback by activity.type: 2 goes to
 * /v1/lover_posts/date with GiftPostCreateCallback, and any other value goes to /v1/posts/date
 * with GiftPostDialogCallback. Every failure along this chain re-enables the activity's
 * actionbar_right_view.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.text.TextUtils;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class GiftPostUploadCallback extends ApiRequest<FilesUpload> {

    final CreatePostsGiftActivity activity;

    GiftPostUploadCallback(CreatePostsGiftActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(FilesUpload result) {
        super.onSuccess(result);
        // Type 2 is the room branch: it adds room_id from activity.postId, and its callback
        // finishes the screen directly.
        if (activity.type == 2) {
            ApiRequest<PostsCreate> request = new GiftPostCreateCallback(this, activity);
            RequestParams params = new RequestParams();
            // Each of file0 to file8 maps to images[n] with the same index and is skipped when
            // null or empty, so gaps stay in place. With only file0 and file2 set, the request
            // carries images[0] and images[2] and no images[1].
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

            // Text and price are read from the edit fields at this moment and sent as typed. The
            // type is fixed at 6, and sub_type comes from activity.selectedTypeId.
            params.put("text", activity.contentEdit.getText().toString());
            params.put("room_id",activity.postId);
            params.put("type", 6);
            params.put("sub_type",activity.selectedTypeId);
            params.put("price",activity.moneyEdit.getText().toString());
            request.request("/v1/lover_posts/date", params, activity, null);
        }
        else{
            // This branch sends no room_id, and GiftPostDialogCallback shows a confirmation dialog
            // before the screen closes.
            ApiRequest<PostsCreate> request = new GiftPostDialogCallback(this, activity);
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

            // The same fields as the room branch, minus room_id.
            params.put("text", activity.contentEdit.getText().toString());
            params.put("type", 6);
            params.put("sub_type",activity.selectedTypeId);
            params.put("price",activity.moneyEdit.getText().toString());
            request.request("/v1/posts/date", params, activity, null);
        }
    }

    /**
     * The upload failure is reported and submit can be tapped again; no create request is sent.
     */
    @Override
    protected void onFailure(int errorNo, String message) {
        super.onFailure(errorNo, message);
        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(activity, message);
    }

}
