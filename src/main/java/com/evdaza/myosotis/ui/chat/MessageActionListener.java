/*
 * Carries out a choice from a message's long-press menu. What each index means depends on the
 * content type, so the menu must list its items in the order these switches expect. Text messages
 * and type 1 or 2 links offer copy, delete and cancel. Voice messages offer a speaker/earpiece
 * toggle, delete and cancel. Images offer delete and cancel. Any other type, including links of
 * other types, does nothing for any index.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.PreferenceUtil;

class MessageActionListener implements DialogInterface.OnClickListener {
    final ChatLoverActivity activity;
    final PushPrivateMsg.PrivateMsgBody body;
    final int messageType;
    final int position;
    /**
     * The text copied by the copy item; it is also what reaches the clipboard for link messages.
     */
    final String text;

    MessageActionListener(ChatLoverActivity activity, int messageType, String text, int position, PushPrivateMsg.PrivateMsgBody body) {
        this.activity = activity;
        this.messageType = messageType;
        this.text = text;
        this.position = position;
        this.body = body;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (this.messageType == MessageContentType.TEXT.ordinal()) {
            switch (which) {
                case 0:
                    // Copies the stored text field rather than anything read from the body.
                    CommonUtils.copyToClipboard(this.activity, this.text);
                    CommonUtils.showShortToast(this.activity, "复制成功");
                    return;
                case 1:
                    // Deletes the stored message using the value held in position.
                    MessageTable.getInstance().deleteById(this.activity, this.position);
                    return;
                case 2:
                    // Cancel only closes the menu.
                    dialog.dismiss();
                    return;
                default:
                    return;
            }
        } else if (this.messageType == MessageContentType.VOICE.ordinal()) {
            switch (which) {
                case 0:
                    // The toggle updates three things that must agree: the "setting_isaudioinall"
                    // preference in "userinfo", the AppConfig flag that VoiceBubbleListener reads,
                    // and the audio manager mode.
                    SharedPreferences preferences = PreferenceUtil.getPreferences(this.activity, "userinfo");
                    if (AppConfig.getInstance().earpieceMode) {
                        PreferenceUtil.putBoolean2(preferences, "setting_isaudioinall", Boolean.valueOf(false));
                        AppConfig.getInstance().earpieceMode = false;
                        // Mode 0 is AudioManager.MODE_NORMAL, which plays through the speaker.
                        MyosotisApplication.getInstance().getAudioManager().setMode(0);
                        // Gravity 80 equals Gravity.BOTTOM.
                        CommonUtils.showToast(this.activity, "已切换为扬声器模式播放", 1, 80);
                        return;
                    }
                    PreferenceUtil.putBoolean2(preferences, "setting_isaudioinall", Boolean.valueOf(true));
                    AppConfig.getInstance().earpieceMode = true;
                    // Mode 2 is AudioManager.MODE_IN_CALL, which this code uses for earpiece
                    // playback.
                    MyosotisApplication.getInstance().getAudioManager().setMode(2);
                    CommonUtils.showToast(this.activity, "已切换为听筒模式播放", 1, 80);
                    return;
                case 1:
                    MessageTable.getInstance().deleteById(this.activity, this.position);
                    return;
                case 2:
                    dialog.dismiss();
                    return;
                default:
                    return;
            }
        } else if (this.messageType == MessageContentType.IMG.ordinal()) {
            switch (which) {
                case 0:
                    // The image menu has no copy item, so delete is index 0 and cancel is index 1.
                    MessageTable.getInstance().deleteById(this.activity, this.position);
                    return;
                case 1:
                    dialog.dismiss();
                    return;
                default:
                    return;
            }
        } else if (this.messageType == MessageContentType.LINK.ordinal() && (this.body.content.type == 1 || this.body.content.type == 2)) {
            switch (which) {
                case 0:
                    // Copies the stored text field, the same as for text messages.
                    CommonUtils.copyToClipboard(this.activity, this.text);
                    CommonUtils.showShortToast(this.activity, "复制成功");
                    return;
                case 1:
                    MessageTable.getInstance().deleteById(this.activity, this.position);
                    return;
                case 2:
                    dialog.dismiss();
                    return;
                default:
                    return;
            }
        }
    }
}
