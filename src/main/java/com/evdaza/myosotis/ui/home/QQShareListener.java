/*
 * Receives the QQ share result for ShareActivity. A cancel or an error only shows a toast.
 * Completion reports the share, also reports support when a post is shared, and then toasts
 * success.
 */
package com.evdaza.myosotis.ui.home;

import com.evdaza.myosotis.util.CommonUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {

    final ShareActivity activity;

    QQShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CommonUtils.showShortToast(this.activity, "分享取消");
    }

    @Override
    public void onComplete(Object response) {
        // A share of a post (postId positive) also supports it, as the Weibo and WeChat answers do.
        if(this.activity.postId>0){
            this.activity.reportSupport(this.activity.shareMode);
        }
        // Every completed share is reported, using the activity's current share mode.
        this.activity.reportShare(this.activity.shareMode);
        CommonUtils.showShortToast(this.activity, "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        CommonUtils.showShortToast(this.activity, "分享失败");
    }
}
