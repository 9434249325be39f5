/*
 * Hosts MultiImageSelectorFragment and keeps the list of selected image paths that becomes the
 * activity result. Options come from the intent (maximum count defaults to 9, mode to 1, camera
 * shown) and are handed to the fragment in a Bundle. The MultiImageSelectorCallback methods
 * receive picks, removals, camera photos, crops and a default list; each updates selectedImages
 * and the count/max label on the confirm button. In mode 1, finish always returns RESULT_OK with
 * the list, which is emptied unless resultReady is set.
 */
package com.evdaza.myosotis.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Multi image selector
 */
public class MultiImageSelectorActivity extends BaseActivity implements
        MultiImageSelectorCallback {

    /**
     * When this is false at finish in mode 1, the selection is cleared before it is returned;
     * onCameraPhotoTaken sets it to true.
     */
    boolean resultReady = false;

    private Button confirmButton;

    private int maxCount;

    private int selectMode;

    private boolean showCamera;

    ArrayList<String> selectedImages = new ArrayList<String>();

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            maxCount = intent.getIntExtra("max_select_count", 9);
            selectMode = intent.getIntExtra("select_count_mode", 1);
            showCamera = intent.getBooleanExtra("show_camera", true); // 是否显示相机图标
            // A preselected list is taken only in mode 1, and it replaces the list object rather
            // than being copied into it.
            if ((selectMode == 1)
                    && intent.hasExtra("default_list")) {
                selectedImages = intent
                        .getStringArrayListExtra("default_list");
            }
        }
        // initialize fragment
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", maxCount);
        bundle.putInt("select_count_mode", selectMode);
        bundle.putBoolean("show_camera", showCamera);
        bundle.putStringArrayList("default_result",
                selectedImages);
        // The fragment goes into R.id.image_grid with its simple class name as tag, the same tag
        // onDestroy uses to remove it.
        showFragment(this, MultiImageSelectorFragment.class.getName(), bundle,
                MultiImageSelectorFragment.class.getSimpleName(), R.id.image_grid);

        // 返回
        findViewById(R.id.actionbar_back).setOnClickListener(
                new MultiImageSelectorBackListener(this));
        // 完成按钮
        confirmButton = (Button) findViewById(R.id.actionbar_right_view);

        // The label shows count over maximum, so 3 preselected with a maximum of 9 reads (3/9).
        // The button is enabled only when something is preselected.
        if (selectedImages != null && selectedImages.size() > 0) {
            confirmButton.setText("\u5b8c\u6210("
                    + selectedImages.size() + "/" + maxCount
                    + ")");
            confirmButton.setEnabled(true);
        }
        else {
            confirmButton.setText("\u5b8c\u6210("
                    + selectedImages.size() + "/" + maxCount
                    + ")");
            confirmButton.setEnabled(false);
        }
        confirmButton.setOnClickListener(new MultiImageSelectorDoneListener(this));
        // In any mode other than 1 the confirm button is hidden but still keeps its layout space.
        confirmButton
                .setVisibility(selectMode == 1 ? View.VISIBLE
                        : View.INVISIBLE);
    }

    @Override
    public void onImageSelected(String path) {
        // A path that is already selected is not added twice, but the label is still refreshed and
        // the button enabled.
        if (!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
        if (selectedImages.size() > 0) {
            confirmButton
                    .setText("\u5b8c\u6210("
                            + selectedImages.size()
                            + "/"
                            + maxCount
                            + ")");
            if (!confirmButton.isEnabled()) {
                confirmButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onImageDeselected(String path) {
        // The label is rewritten whether or not the path was present; once the list is empty, the
        // button is also disabled.
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
            confirmButton
                    .setText("\u5b8c\u6210("
                            + selectedImages.size()
                            + "/"
                            + maxCount
                            + ")");
        }
        else {
            confirmButton
                    .setText("\u5b8c\u6210("
                            + selectedImages.size()
                            + "/"
                            + maxCount
                            + ")");
        }
        if (selectedImages.size() == 0) {
            confirmButton
                    .setText("\u5b8c\u6210("
                            + selectedImages.size()
                            + "/"
                            + maxCount
                            + ")");
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onCameraPhotoTaken(File file) {
        if (file != null) {
            // A camera photo replaces the whole selection, so the result holds just that one path.
            selectedImages.clear();
            selectedImages.add(file.getAbsolutePath());
            resultReady = true;
            // In mode 0 the result, including the mode, is set here. In mode 1, finish builds the
            // result from the same list, which is kept because resultReady is now true.
            if (selectMode == 0) {
                Intent intent = new Intent();
                intent.putExtra("select_count_mode", selectMode);
                intent.putStringArrayListExtra(
                        "select_result", selectedImages);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void onImageCropped(String path) {
        Intent intent = new Intent();
        // The cropped path is appended to whatever is already selected before the result is set.
        selectedImages.add(path);
        intent.putExtra("select_count_mode", selectMode);
        intent.putStringArrayListExtra("select_result",
                selectedImages);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        // Every mode 1 exit, including back, sets RESULT_OK; unless resultReady is true, the
        // returned list is empty.
        if (selectMode == 1) {
            Intent intent = new Intent();
            if (!resultReady) {
                selectedImages.clear();
            }
            intent.putStringArrayListExtra(
                    "select_result", selectedImages);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        removeFragment(MultiImageSelectorFragment.class
                .getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onDefaultResult(ArrayList<String> selected) {
        // Replaces the selection in place with the given list; the button's enabled state is left
        // as it was.
        selectedImages.clear();
        selectedImages.addAll(selected);
        confirmButton.setText("\u5b8c\u6210("
                + selectedImages.size() + "/" + maxCount
                + ")");
    }

}
