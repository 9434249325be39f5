/*
 * Reacts to a size change of the emoticon-aware chat view by posting a HomeEvent of type 111 with
 * flag false on the default EventBus, but only when the height shrinks.
 */
package com.evdaza.myosotis.ui.home;

import com.evdaza.myosotis.ui.chat.EmoticonSizeListener;

class ChatScrollListener implements EmoticonSizeListener {

    final KnowFragment owner;

    ChatScrollListener(KnowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a smaller new height counts. For example, oldh 1200 and h 700 posts the event; an
        // equal or larger height posts nothing.
        if (oldh > h) {
            HomeEvent homeEvent = new HomeEvent();
            homeEvent.type = 111;
            homeEvent.flag = false;
            de.greenrobot.event.EventBus.getDefault().post(homeEvent);
        }


    }
}
