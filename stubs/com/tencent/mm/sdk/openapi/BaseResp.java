/* Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.openapi, not served by any registry):
   the answer type IWXAPIEventHandler.onResp receives. */
package com.tencent.mm.sdk.openapi;

/**
 * 微信的应答。errCode 为 0 表示成功。
 */
public abstract class BaseResp {
    public static final int ERR_OK = 0;

    public int errCode;
    public String errStr;
    public String transaction;
}
