/*
 * Callback contract reporting a view's new and previous width and height.
 */
package com.evdaza.myosotis.ui.chat;

public interface EmoticonSizeListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
