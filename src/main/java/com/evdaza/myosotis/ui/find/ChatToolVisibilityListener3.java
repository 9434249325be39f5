/*
 * Shows or hides the chat tool of CreatePostsGiftActivity from size changes of a watched view. The
 * first measured height is stored as a baseline in the activity's postType field, and later
 * heights are compared against it.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.chat.EmoticonSizeListener;

class ChatToolVisibilityListener3 implements EmoticonSizeListener
{
    final CreatePostsGiftActivity activity;

    ChatToolVisibilityListener3(CreatePostsGiftActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // An oldh of 0 means the first layout, so h (e.g. 1200) becomes the reference height.
        if (oldh == 0)
        {
            activity.postType = h;
        }
        else
        {
            // A smaller height, e.g. 700 against 1200, reveals the tool; at or above the baseline
            // it is hidden only while the panel visibility is not 0.
            if (h < activity.postType)
            {
                activity.findViewById(R.id.chattool).setVisibility(
                        View.VISIBLE);
            }
            else
            {
                if (h >= activity.postType
                        && activity.chatTool.getPanelVisibility() != 0)
                    activity.findViewById(R.id.chattool).setVisibility(
                            View.INVISIBLE);
            }
        }
    }
}
