/*
 * Input states of the chat bar; ChatToolFragment toggles only VOICE and INPUTMETHOD.
 */
package com.evdaza.myosotis.ui.chat;

enum InputMode {
    TEXT, VOICE, INPUTMETHOD
}
