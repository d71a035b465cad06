/* Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.openapi, not served by any registry):
   the request base class; ShareWeChart's SendMessageToWX.Req is one. */
package com.tencent.mm.sdk.openapi;

/**
 * 发往微信的请求。transaction 唯一标识一次请求。
 */
public abstract class BaseReq {
    public String transaction;
}
