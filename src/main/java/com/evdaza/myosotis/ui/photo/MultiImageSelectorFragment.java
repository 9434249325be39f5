/*
 * Shows the device's MediaStore images in a three-column grid, read on a worker thread and grouped
 * into folders by parent directory name, with a bottom bar that switches folders through a popup
 * list. The arguments set the mode, the limit and the camera cell. The current picks live in
 * resultList, which is saved with the instance state and restored over the arguments, and each
 * change is reported to the host activity, which must implement MultiImageSelectorCallback. A
 * camera tap launches the capture app with a file made beforehand, and the outcome arrives in
 * onActivityResult. The inner adapter reads showCamera, selectMode and resultList straight from
 * the fragment.
 */
package com.evdaza.myosotis.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gallery grid of the device's images (newest first, three columns) with an optional camera cell
 * first. Single mode (select_count_mode 0) returns the tapped image; multi mode toggles up to
 * max_select_count images. The bar at the bottom picks the folder shown.
 */
public class MultiImageSelectorFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Request code checked in onActivityResult; results for any other code are ignored there.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Key of the all-images entry in the folder map and also the bar's starting text.
     */
    private static final String ALL_IMAGES = "所有图片";

    GridView gridView;
    ImageGridAdapter imageAdapter;
    /**
     * Rebuilt on each tap of the bar and kept in a field so its own item listener can dismiss it.
     */
    ListPopupWindow folderPopupWindow;

    /**
     * Set in onAttach by casting the activity, so a host that does not implement the interface
     * fails there with a ClassCastException.
     */
    private MultiImageSelectorCallback callback;
    private TextView folderButton;
    /**
     * These three keep their Java defaults (0, 0, false) when the fragment has no arguments, and
     * selectMode 0 then means single mode.
     */
    private int maxCount;
    private int selectMode;
    private boolean showCamera;
    /**
     * Paths picked in multi mode, in pick order. A path is added only when it is absent, so the
     * list holds no duplicates.
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    /** Folder name to its images; the first entry holds every image. */
    private final LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<String, ArrayList<String>>();
    /**
     * File the camera app is told to write into. It is kept in the saved state so it is still
     * known if the fragment is recreated while the camera runs.
     */
    private File cameraFile;

    static int dpToPx(int dp, Context context) {
        return CommonUtils.dpToPx(dp, context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (MultiImageSelectorCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        gridView = new GridView(context);
        gridView.setNumColumns(3);
        int spacing = dpToPx(2, context);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Height 0 with weight 1 lets the grid take all the height the fixed 44 dp bar leaves.
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        folderButton = new TextView(context);
        folderButton.setText(ALL_IMAGES);
        folderButton.setTextColor(Color.WHITE);
        // Black with alpha 0xCC, so the bar is partly see-through.
        folderButton.setBackgroundColor(0xCC000000);
        folderButton.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dpToPx(12, context);
        folderButton.setPadding(padding, 0, padding, 0);
        root.addView(folderButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44, context)));
        return root;
    }

    /**
     * Order matters here: the arguments are read first, then the saved state overrides the default
     * selection, then the views are wired, and loading starts last.
     */
    @Override
    protected void onActivityReady(Bundle savedInstanceState) {
        super.onActivityReady(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            maxCount = args.getInt("max_select_count", 9);
            selectMode = args.getInt("select_count_mode", 1);
            showCamera = args.getBoolean("show_camera", true);
            // A default selection is taken only in multi mode, and it is copied so later picks
            // don't change the argument list.
            if (selectMode == 1 && args.getStringArrayList("default_result") != null) {
                resultList = new ArrayList<String>(args.getStringArrayList("default_result"));
            }
        }
        // Saved state wins over the arguments, and the restored list is also sent to the activity
        // so that its copy matches.
        if (savedInstanceState != null) {
            if (savedInstanceState.getStringArrayList("default_result") != null) {
                resultList = savedInstanceState.getStringArrayList("default_result");
                callback.onDefaultResult(resultList);
            }
            String cameraPath = savedInstanceState.getString("camera_file");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }

        imageAdapter = new ImageGridAdapter();
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);
        // Registered on the grid's view tree, so the listener is called on each global layout of
        // that tree.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridLayoutListener(this));
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderPopup();
            }
        });
        // Started only after imageAdapter exists, because the loaded result is posted straight
        // into it.
        loadImages();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when empty, so an empty restored list still replaces the default one on
        // restore.
        outState.putStringArrayList("default_result", resultList);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    /**
     * Reads the image paths from MediaStore on a worker thread and shows them when done.
     */
    private void loadImages() {
        // Resolved before the thread starts, so the query itself does not call back into the
        // fragment.
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built in a local map and handed to the fields only on the main thread, so the
                // adapter never sees a half-filled list.
                final LinkedHashMap<String, ArrayList<String>> found = new LinkedHashMap<String, ArrayList<String>>();
                ArrayList<String> all = new ArrayList<String>();
                // Put in first so the all-images entry stays first in the LinkedHashMap's
                // insertion order and therefore in the popup.
                found.put(ALL_IMAGES, all);
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    // Rows arrive newest first, and paths are appended in cursor order, so each
                    // folder list keeps that order too.
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows whose file no longer exists are skipped, so the lists and the popup
                        // counts cover only files that exist.
                        if (path == null || !new File(path).exists()) {
                            continue;
                        }
                        all.add(path);
                        File parent = new File(path).getParentFile();
                        // Folders are keyed by the parent's name only, so /a/Camera and /b/Camera
                        // end up in one entry.
                        String folder = parent == null ? "/" : parent.getName();
                        if (!found.containsKey(folder)) {
                            found.put(folder, new ArrayList<String>());
                        }
                        found.get(folder).add(path);
                    }
                } catch (RuntimeException e) {
                    // A failing query is logged, and whatever was read before the failure is still
                    // shown.
                    CommonUtils.logDebug("image query failed " + e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Through the main looper, not gridView.post: a view's post from another thread
                // while it is being attached can be lost.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when the fragment was detached while the query ran.
                        if (!isAdded()) {
                            return;
                        }
                        folders.clear();
                        folders.putAll(found);
                        // Always shows all images after a load; the bar text is left as it is.
                        imageAdapter.setImages(folders.get(ALL_IMAGES));
                    }
                });
            }
        }).start();
    }

    private void showFolderPopup() {
        // Until loading has finished the map is empty and a tap on the bar does nothing.
        if (folders.isEmpty()) {
            return;
        }
        // Keys are taken in the same order as the labels, so a popup position maps straight to its
        // folder.
        final List<String> names = new ArrayList<String>(folders.keySet());
        List<String> labels = new ArrayList<String>();
        for (Map.Entry<String, ArrayList<String>> entry : folders.entrySet()) {
            // Each label is the folder name with its image count, for example "Camera (12)".
            labels.add(entry.getKey() + " (" + entry.getValue().size() + ")");
        }
        folderPopupWindow = new ListPopupWindow(getActivity());
        folderPopupWindow.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, labels));
        folderPopupWindow.setAnchorView(folderButton);
        folderPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        folderPopupWindow.setModal(true);
        folderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                folderButton.setText(name);
                imageAdapter.setImages(folders.get(name));
                // Jumps back to the top, since the new folder may be shorter than the old scroll
                // position.
                gridView.setSelection(0);
                folderPopupWindow.dismiss();
            }
        });
        folderPopupWindow.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Camera cell opens the capture app. Otherwise single mode reports the image at once, and
        // multi mode toggles it. With maxCount 9 and nine picked, a tenth new tap only shows a
        // toast, while a tap on a picked image removes it.
        if (imageAdapter.isCamera(position)) {
            openCamera();
            return;
        }
        String path = imageAdapter.getItem(position);
        if (selectMode == 0) {
            callback.onImageCropped(path);
        } else if (resultList.contains(path)) {
            resultList.remove(path);
            // Redraws so the toggled cell's check mark updates.
            imageAdapter.notifyDataSetChanged();
            callback.onImageDeselected(path);
        } else if (resultList.size() >= maxCount) {
            Toast.makeText(getActivity(), "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            resultList.add(path);
            imageAdapter.notifyDataSetChanged();
            callback.onImageSelected(path);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app handles the capture intent, so this shows a toast and stops before any file is
        // made.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // An IOException and a null return both end in the same toast below.
            cameraFile = CommonUtils.createImageFile(getActivity());
        } catch (IOException e) {
            cameraFile = null;
        }
        if (cameraFile == null) {
            Toast.makeText(getActivity(), "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request with a known file is handled.
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onCameraPhotoTaken(cameraFile);
        } else if (cameraFile.exists()) {
            cameraFile.delete();
        }
    }

    /**
     * Square cells; the camera cell comes first when shown. Selected images show a check mark in
     * multi mode.
     */
    class ImageGridAdapter extends BaseAdapter {

        /**
         * Holds a reference to a list from folders, not a copy.
         */
        private List<String> images = new ArrayList<String>();
        /**
         * Stays 0 until setItemSize gets a positive size, and getView then falls back to 110 dp.
         */
        private int itemSize;

        void setImages(List<String> images) {
            this.images = images == null ? new ArrayList<String>() : images;
            notifyDataSetChanged();
        }

        void setItemSize(int size) {
            // Ignores zero, negative and unchanged sizes, so repeated layout passes don't redraw
            // the grid each time.
            if (size > 0 && size != itemSize) {
                itemSize = size;
                notifyDataSetChanged();
            }
        }

        boolean isCamera(int position) {
            return showCamera && position == 0;
        }

        @Override
        public int getCount() {
            // One extra cell when the camera is shown.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Shifts by one past the camera cell. With the camera shown, position 1 is images[0],
            // and position 0 gives null.
            return isCamera(position) ? null : images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // A recycled cell is read back by child index, so the image must stay child 0 and the
            // check mark child 1.
            FrameLayout cell = (FrameLayout) convertView;
            ImageView imageView;
            TextView checkView;
            if (cell == null) {
                cell = new FrameLayout(context);
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                checkView = new TextView(context);
                checkView.setText("\u2713");
                checkView.setTextColor(Color.WHITE);
                checkView.setGravity(Gravity.CENTER);
                checkView.setBackgroundColor(0xFF9B7BD6);
                int size = dpToPx(22, context);
                cell.addView(checkView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
            } else {
                imageView = (ImageView) cell.getChildAt(0);
                checkView = (TextView) cell.getChildAt(1);
            }
            int height = itemSize > 0 ? itemSize : dpToPx(110, context);
            // Width follows the stretched column, and the height is set explicitly so cells match
            // the size given by setItemSize.
            cell.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, height));
            if (isCamera(position)) {
                // Scale type and background are set in both branches because a recycled cell may
                // have been the other kind.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setBackgroundColor(Color.DKGRAY);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
                checkView.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.LTGRAY);
                ImageOptions.display(context, imageView, path, ImageOptions.getDefaultOptions());
                // The check mark appears only in multi mode; contains scans resultList for each
                // cell drawn.
                checkView.setVisibility(selectMode == 1 && resultList.contains(path) ? View.VISIBLE : View.GONE);
            }
            return cell;
        }
    }
}
