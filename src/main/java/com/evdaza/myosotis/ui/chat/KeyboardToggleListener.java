/*
 * Callback receiving one boolean whenever keyboard visibility toggles.
 */
package com.evdaza.myosotis.ui.chat;

public interface KeyboardToggleListener {
    void onToggled(boolean visiable);

}
