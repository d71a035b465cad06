/*
 * Supplies drawables for image tags during HTML rendering. Each non-empty source gets a
 * placeholder UrlDrawable, returned at once, while the shared HtmlAsynTask loader fetches the real
 * image with caching.
 */
package com.zalvador.meteodata.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalvador.meteodata2.R;

public class CImageGetter  implements Html.ImageGetter {

	private Resources res;
    private TextView mView;
    private Context mCtx;
    public CImageGetter(Context ctx, Resources r, TextView t){
        this.res = r;
        mCtx = ctx;
        mView = t;
    }
	@Override
	public Drawable getDrawable(String source) {
        UrlDrawable drawable  = null;
        // An empty or null source yields null, so no drawable is inserted for that tag.
        if (!TextUtils.isEmpty(source)) {
            drawable = new UrlDrawable(res, R.drawable.image_loading, mView);
            // Loaded images are cached in memory and on disk, and a failed load shows a separate
            // fallback resource.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            		.cacheInMemory(true)
            		.cacheOnDisk(true)  
            		.showImageOnFail(R.drawable.loading0_8)   
            		.build();  
            // 加载图片
            HtmlAsynTask HtmlAsynTask2 = HtmlAsynTask.getInstance();  
            HtmlAsynTask2.loadHtmlImage(source,drawable,options);
        }
        return drawable;
	}
}
