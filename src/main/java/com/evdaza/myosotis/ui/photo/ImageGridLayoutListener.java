/*
 * Sizes the image grid once after its first layout. It sets the adapter's item size to a third of
 * the screen width minus a small margin, sets the folder popup's height to -1 (MATCH_PARENT) when
 * the popup exists, and then unregisters itself.
 */
package com.evdaza.myosotis.ui.photo;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class ImageGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSelectorFragment owner;
    
    ImageGridLayoutListener(MultiImageSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    @TargetApi(16)
    public void onGlobalLayout(){
        int h = owner.gridView.getHeight();
        // For example, a 1080 px wide screen where dpToPx(4, ...) returns 12 gives (1080 - 12) / 3
        // = 356 px per item.
        int width = (owner.getActivity().getResources().getDisplayMetrics().widthPixels - MultiImageSelectorFragment.dpToPx(4 , owner.getActivity())) / 3;
        owner.imageAdapter.setItemSize(width);
        if(owner.folderPopupWindow != null){
            owner.folderPopupWindow.setHeight(-1);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            owner.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }else{
            owner.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
