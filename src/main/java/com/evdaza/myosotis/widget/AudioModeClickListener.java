/*
 * Toggles audio output between earpiece and speaker when the first dialog item is chosen. The
 * current mode is read from the AppConfig singleton, then flipped in three places that are kept in
 * step: the boolean stored as setting_isaudioinall in the userinfo preferences, the singleton's
 * earpieceMode flag, and the AudioManager mode. A long toast then announces the new mode.
 */
package com.evdaza.myosotis.widget;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.widget.Toast;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.PreferenceUtil;

class AudioModeClickListener implements
        DialogInterface.OnClickListener {
    final GXSimplePlayView view;

    AudioModeClickListener(GXSimplePlayView view) {
        super();
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only item 0 does anything; every other index falls through to the default case.
        switch (which) {
            case 0:
                SharedPreferences pref = PreferenceUtil
                        .getPreferences(view.getContext(), "userinfo");
                // The singleton flag decides the direction, not the stored preference, so the two
                // must stay equal or the saved setting and the live state disagree.
                if (AppConfig.getInstance().earpieceMode) {
                    PreferenceUtil.putBoolean2(pref,
                            "setting_isaudioinall", Boolean.valueOf(false));
                    AppConfig.getInstance().earpieceMode = false;
                    MyosotisApplication.getInstance().getAudioManager()
                            .setMode(AudioManager.MODE_NORMAL);
                    CommonUtils.showToast(MyosotisApplication.getInstance(),
                            "已切换为扬声器模式播放", Toast.LENGTH_LONG, 80);
                } else {
                    PreferenceUtil.putBoolean2(pref, "setting_isaudioinall",
                            Boolean.valueOf(true));
                    AppConfig.getInstance().earpieceMode = true;
                    MyosotisApplication.getInstance().getAudioManager()
                            .setMode(AudioManager.MODE_IN_CALL);
                    CommonUtils.showToast(MyosotisApplication.getInstance(),
                            "已切换为听筒模式播放", Toast.LENGTH_LONG, 80);
                }
                break;

            default:
                break;
        }
    }
}
