// Stand-in for the Tencent QQ open SDK (com.tencent.connect.auth): the signed-in QQ user's token.
package com.tencent.connect.auth;

public class QQToken {
    String openId;
    String accessToken;
    long expireTime;

    public String getOpenId() {
        return openId;
    }
}
