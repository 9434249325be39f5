/*
 * Callbacks from ChatToolFragment for sending text and for finished voice recordings.
 */
package com.evdaza.myosotis.ui.chat;

public interface ChatToolListener {
    void onSend(ChatToolFragment chatToolFragment);

    void onVoiceRecorded(ChatToolFragment chatToolFragment);
}
