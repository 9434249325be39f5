/*
 * Shows or hides the chattool view of a CreatePostsImageActivity. Each new height is compared with
 * the height recorded on the first size change, and the result decides the tool's visibility.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.chat.EmoticonSizeListener;

class ChatScrollListener implements EmoticonSizeListener {

    final CreatePostsImageActivity activity;

    ChatScrollListener(CreatePostsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // An oldh of 0 marks the first layout, and its h becomes the reference in
        // activity.unusedCount, which is not updated afterward. For example, h=1800 is stored
        // first, a later h=1000 shows the tool, and a return to h=1800 hides it.
        if (oldh == 0) {
            activity.unusedCount = h;
        } else {
            if (h < activity.unusedCount) {
                /*
                 * 软键盘弹出
                 */
                activity.findViewById(R.id.chattool).setVisibility(View.VISIBLE);
            } else {
                // The tool is hidden only when chatTool.getPanelVisibility() is non-zero;
                // otherwise it keeps its current visibility.
                if (h >= activity.unusedCount && activity.chatTool.getPanelVisibility() != 0) {
                    /*
                     * 软键盘收起
                     */
                    activity.findViewById(R.id.chattool).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
