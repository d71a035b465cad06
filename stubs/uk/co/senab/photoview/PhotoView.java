/* Stand-in for PhotoView 1.x (uk.co.senab.photoview, not served by any registry): the zoomable
   image view MyProductAct shows products in. Here a plain ImageView: the callers only set the
   picture (setImageResource/setImageBitmap/setImageDrawable, inherited). */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示图片的视图。
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
