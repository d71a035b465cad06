/* Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi, not served by any registry):
   the share request (Req: message, scene WXSceneSession for a chat or WXSceneTimeline for Moments). */
package com.tencent.mm.sdk.openapi;

/**
 * 分享消息到微信。
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** A single chat. */
        public static final int WXSceneSession = 0;
        /** Moments (朋友圈). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;
    }
}
