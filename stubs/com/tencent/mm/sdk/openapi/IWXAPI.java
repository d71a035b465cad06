/* Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi, not served by any registry):
   the share service ShareWeChart talks to (install and version checks, app registration, sendReq). */
package com.tencent.mm.sdk.openapi;

/**
 * 微信接口。由 WXAPIFactory.createWXAPI 取得。
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    void unregisterApp();

    boolean sendReq(BaseReq req);
}
