/* Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing, not served by any registry):
   initDisplayOpinion, which ApplicationContext calls at start; it keeps the screen size and
   density CaptureFragment uses to size its scan frame. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 二维码库初始化:记下屏幕参数。
 */
public final class ZXingLibrary {

    static int screenWidthPx;
    static int screenHeightPx;
    static float density = 1f;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        density = dm.density;
    }
}
