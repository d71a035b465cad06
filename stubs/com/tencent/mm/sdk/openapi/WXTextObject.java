/* Stand-in for the old WeChat SDK's WXTextObject (com.tencent.mm.sdk.openapi, not served by any registry):
   a shared text. */
package com.tencent.mm.sdk.openapi;

/**
 * 文本。
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
