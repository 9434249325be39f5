package com.evdaza.myosotis.ui.photo;

import java.io.File;
import java.util.ArrayList;

/**
 * What MultiImageSelectorFragment reports to its activity.
 */
public interface MultiImageSelectorCallback {
    /** Single mode: the picked image, which ends the selection. */
    void onImageCropped(String path);

    void onImageSelected(String path);

    void onImageDeselected(String path);

    void onCameraPhotoTaken(File file);

    /** The selection the fragment restored, replacing the activity's. */
    void onDefaultResult(ArrayList<String> selected);
}
