// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the message a Weibo share sends.
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
