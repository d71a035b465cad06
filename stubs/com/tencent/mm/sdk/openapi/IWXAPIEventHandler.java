/* Stand-in for the old WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi, not served by any registry):
   the handler type ShareWeChart.shareWXText takes. */
package com.tencent.mm.sdk.openapi;

/**
 * 接收微信发来的请求与应答。
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
