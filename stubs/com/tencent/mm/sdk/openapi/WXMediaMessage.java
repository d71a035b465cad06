/* Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi, not served by any registry):
   the shared message: title, description, thumbnail bytes and a media object (web page, text or image). */
package com.tencent.mm.sdk.openapi;

/**
 * 分享的消息体。
 */
public class WXMediaMessage {

    /** What the message carries: WXWebpageObject, WXTextObject or WXImageObject. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
