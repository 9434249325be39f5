/*
 * Keeps the chat tool's send controls in step with the input text: after every edit it enables or
 * disables sending and, on RICH and NOVOICE bars only, swaps the popup button and the send button,
 * which take turns in the same place.
 */
package com.evdaza.myosotis.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatInputWatcher implements TextWatcher {
    final ChatToolFragment fragment;

    ChatInputWatcher(ChatToolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, or text that fails hasNonBlank such as only spaces, counts as nothing to
        // send; other bar types only get the enabled state changed.
        if (s.toString().length() == 0 || !fragment.hasNonBlank(s.toString())) {
            fragment.updateSendButton(false);
            if (fragment.barType == ChatBarType.RICH.ordinal() || fragment.barType == ChatBarType.NOVOICE.ordinal()) {
                fragment.popUpView.setVisibility(View.VISIBLE);
                fragment.sendButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (fragment.barType == ChatBarType.RICH.ordinal() || fragment.barType == ChatBarType.NOVOICE.ordinal()) {
                fragment.popUpView.setVisibility(View.INVISIBLE);
                fragment.sendButton.setVisibility(View.VISIBLE);
            }
            fragment.updateSendButton(true);
        }
    }
}
