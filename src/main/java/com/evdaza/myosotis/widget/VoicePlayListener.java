package com.evdaza.myosotis.widget;

/**
 * Playback listener for a GXSimplePlayView; the same events as PlayerCallback.
 */
public interface VoicePlayListener extends PlayerCallback {
}
