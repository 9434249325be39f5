// Stand-in for the WeChat SDK (com.tencent.mm.sdk): base of the answers WeChat sends back.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
