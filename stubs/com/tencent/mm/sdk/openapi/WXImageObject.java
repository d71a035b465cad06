/* Stand-in for the old WeChat SDK's WXImageObject (com.tencent.mm.sdk.openapi, not served by any registry):
   a shared picture, kept as PNG bytes at once (ShareWeChart recycles the bitmap right after). */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片:构造时压成 PNG 字节保存。
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            imageData = out.toByteArray();
        }
    }
}
