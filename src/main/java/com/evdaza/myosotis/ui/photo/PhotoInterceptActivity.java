/*
 * Lets the user crop the picture whose path arrives in the "name" extra and returns the result as
 * a saved JPEG. The file is decoded with CommonUtils.decodeSampledBitmap at screen width and
 * height, and the same bitmap is shown in both a CropImageView and a GXClipImageView. Confirming
 * clips the GXClipImageView, writes the bitmap to a new file, and finishes with RESULT_OK and the
 * path under "photo". A missing path closes the screen at once, and a failed decode opens an error
 * dialog instead.
 */
package com.evdaza.myosotis.ui.photo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXClipImageView;
import com.evdaza.myosotis.widget.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PhotoInterceptActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void inflateLayout() {
		super.inflateLayout();
		setContentView(R.layout.photointercept);
	}
	 private GXClipImageView clipView;
	@Override
	protected void initData() {
		super.initData();
		cropView = (CropImageView) findViewById(R.id.cropimageview);
		clipView = (GXClipImageView) findViewById(R.id.src_pic);// 图片剪辑区
        cropView.setFixedAspectRatio(true);
        cropView.setGuidelines(0);
		// Without a path there is nothing to show, so the activity finishes, and return skips the
		// rest of setup.
		if(getIntent().getStringExtra("name") == null){
			finish();
			return;
		}
		 DialogParams params = null;
		// This decode result is only tested and then discarded; on success the file is decoded a
		// second time below.
		if(CommonUtils.decodeSampledBitmap(getIntent().getStringExtra("name"), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) == null){
		    params = new DialogParams();
		    params.setTitle("\u63d0\u793a");
	        params.setMessage("\u56fe\u7247\u52a0\u8f7d\u9519\u8bef,\u91cd\u65b0\u4e0a\u4f20");
	        params.setNegativeText("\u786e\u5b9a");
	        params.setNegativeListener(new PhotoLoadErrorListener(PhotoInterceptActivity.this));
	        // On this path the back and ok views get no click listeners; only the dialog's
	        // negative button, bound to PhotoLoadErrorListener, responds.
	        sendCommandWithData(2, params);
		}else{
			sourceBitmap = CommonUtils.decodeSampledBitmap(getIntent().getStringExtra("name"), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
			cropView.setImageBitmap(sourceBitmap);
			// Both views share the same Bitmap instance.
			clipView.setImageBitmap(sourceBitmap);
			 findViewById(R.id.photo_back_view).setOnClickListener(this);
             findViewById(R.id.photo_ok_view).setOnClickListener(this);
		}
	}

    Bitmap sourceBitmap;
    
    CropImageView cropView;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_back_view:
            	finish();
                break;
            case R.id.photo_ok_view:
            	String path = null;
            	  path = saveThumbnail(clipView.clip());
            	  // An empty or null path leaves the activity open with no result set.
            	  if(!TextUtils.isEmpty(path)){
            		  android.content.Intent data = new android.content.Intent();
                      data.putExtra("photo" , path);
                      setResult(-1 , data);
                      finish();
            	  }
                break;
        }
    }
    /**
     * Writes thumb as a quality-100 JPEG into a new file named from "thumb" and the current
     * millisecond time, and returns the file's absolute path. It returns null when thumb is null,
     * compression fails or an IO error occurs. The stream is closed in finally even if compress
     * throws.
     */
    private String saveThumbnail(Bitmap thumb) {
        File file = null;
        try {
            file = CommonUtils.createNamedImageFile(PhotoInterceptActivity.this , "thumb" , String.valueOf(System.currentTimeMillis()));
            java.io.FileOutputStream fos = new java.io.FileOutputStream(file);
            boolean written = false;
            try {
                if ((thumb != null) && (thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos))) {
                    fos.flush();
                    written = true;
                }
            } finally {
                fos.close();
            }
            if (!written) {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file != null ? file.getAbsolutePath() : null;
    }
}
