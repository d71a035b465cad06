/* Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.openapi, not served by any registry):
   a shared web page (webpageUrl). */
package com.tencent.mm.sdk.openapi;

/**
 * 网页。
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
