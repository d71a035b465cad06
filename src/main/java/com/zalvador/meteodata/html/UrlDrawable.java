/*
 * A bitmap drawable that first shows a placeholder decoded from a resource. It can later swap in
 * another bitmap, drawn over the placeholder and sizing this drawable to it, and after each draw
 * it makes its TextView refresh.
 */
package com.zalvador.meteodata.html;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

public class UrlDrawable extends BitmapDrawable {
    private Drawable mDrawable;
    private Resources rs;
    private TextView mView;
    public UrlDrawable(Resources resources, int defaultbg,TextView t){
        super(resources, BitmapFactory.decodeResource(resources, defaultbg));
        rs = resources;
        mView = t;
        // Wraps the placeholder bitmap itself, so the inner drawable and the bounds start at the
        // placeholder's intrinsic size.
        setBitmap(getBitmap());
    }

    public void setBitmap(Bitmap bm){
        // A null bitmap leaves the previous inner drawable and bounds as they were.
        if (bm != null){
        	Log.d("tag", " bitmap " + bm.getWidth() +" "+ bm.getHeight());
        	mDrawable = new BitmapDrawable(rs, bm);
        		mDrawable.setBounds(0,0,mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
        		setBounds(0,0,mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void draw(Canvas canvas){
        if (mDrawable != null)
        	Log.d("tag", " draw " + mDrawable.getIntrinsicWidth() +" "+ mDrawable.getIntrinsicHeight());
        super.draw(canvas);
        if (mDrawable != null)
            mDrawable.draw(canvas);
        // Setting the view's text to itself makes the TextView refresh, so new bounds and content
        // show.
        mView.setText(mView.getText());// 自定刷新
    }
}
