/*
 * Screen for creating a task with text and a reward image. The intent's "id" and "text" fill
 * taskId and the edit box. Tapping the image calls dispatchCommand, and the picked path comes back
 * through onListResult, which stores it and shows a preview. The right action-bar button checks
 * that both text and image are present, then uploads the image file to the files endpoint with
 * PostUploadCallback handling the response.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.widget.GXNetworkImageView;

import java.io.File;
import java.util.ArrayList;

public class CreateTaskActivity extends BaseActivity implements View.OnClickListener {
    private String imagePath;
    private GXNetworkImageView taskImage;
    private String taskText;
    /**
     * 0 when the intent carries no "id" extra.
     */
    long taskId;
    EditText contentEdit;
    @Override
    protected void initData() {
        super.initData();
        Intent intent=getIntent();
        if (intent!=null){
            taskId=intent.getLongExtra("id",0);
            taskText=intent.getStringExtra("text");
        }
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        taskImage= (GXNetworkImageView) findViewById(R.id.task_image);
        contentEdit= (EditText) findViewById(R.id.task_content);
        contentEdit.setText(taskText);
        // Places the cursor after the prefilled text.
        contentEdit.setSelection(taskText.length());
        taskImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.actionbar_right_view:
                // Checks run in order, so with both text and image missing only the text prompt
                // appears.
                if (TextUtils.isEmpty(contentEdit.getText().toString())){
                    CommonUtils.showShortToast(this,"请输入任务内容");
                    return;
                }
                if (TextUtils.isEmpty(imagePath)){
                    CommonUtils.showShortToast(this,"请上传任务奖励");
                    return;
                }
                final ApiRequest<FilesUpload> request = new PostUploadCallback(this, this);
                RequestParams params = new RequestParams();
                // The image goes up under the part name "file0" with type 1.
                params.putInt("type", 1);
                params.putFile("file0", new File(imagePath));
                request.request("/v1/files/upload", params, this, null);
                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.task_image:
                dispatchCommand(10,1,1);
                break;
        }
    }

    @Override
    public void onListResult(int tag, ArrayList<String> result) {
        super.onListResult(tag, result);
        // Only the first returned path is used; an empty result keeps any earlier image and
        // preview.
        if (result.size()>0){
            imagePath=result.get(0);
            ImageOptions.display(this, taskImage, imagePath);
        }
    }
}
