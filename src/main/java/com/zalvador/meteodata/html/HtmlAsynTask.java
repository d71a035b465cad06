/*
 * Hands an image URL to the shared Universal Image Loader and, once the bitmap is decoded, pushes
 * it into the given UrlDrawable through setBitmap. The class is a lazily built singleton with no
 * state of its own. Each call simply forwards to ImageLoader.getInstance(), which must already be
 * initialised by the app.
 */
package com.zalvador.meteodata.html;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 用 Universal Image Loader 加载 Html 中 img 标签的网络图片，加载完成后放进对应的 UrlDrawable。
 */
public class HtmlAsynTask {

	private static HtmlAsynTask instance;

	private HtmlAsynTask() {
	}

	public static synchronized HtmlAsynTask getInstance() {
		if (instance == null) {
			instance = new HtmlAsynTask();
		}
		return instance;
	}

	/**
	 * 异步加载 url 的图片，成功后调用 drawable.setBitmap；失败时 drawable 保持原图。
	 */
	public void loadHtmlImage(String url, final UrlDrawable drawable, DisplayImageOptions options) {
		// The options decide caching and decoding. On failure only the cause's stack trace is
		// printed.
		ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				drawable.setBitmap(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (failReason != null && failReason.getCause() != null) {
					failReason.getCause().printStackTrace();
				}
			}
		});
	}
}
