/*
 * Draws its text itself, one character per drawText call, and starts a new row at each newline or
 * when the next character no longer fits. It then sets its own height to cover the rows it used.
 * The usable row width is fixed once in the constructor: the app-wide screen width minus the
 * margins read from layout attributes. The padding fields are never assigned, so they add 0 both
 * there and to the x offset. Drawing uses the text size and color from those attributes, not the
 * TextView's own settings.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvador.meteodata.application.ApplicationContext;
import com.zalvador.meteodata2.R;

public class NoSpaceTextView extends TextView {

    private final String namespace = "http://www.textview-attrs.example/";
    private float textSize;
    private int textColor;
    private String text;
    private float marginLeft;
    private float marginRight;
    private float paddingLeft;
    private float paddingRight;
    private float textShowWidth;
    private Paint paint = new Paint();
    Context mContext;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 3.0 gives
     * 30.5, so 30 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dip2px but with scaledDensity, so the user's font scale is included.
     */
    public static int sp2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * scale + 0.5f);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // Values are read as integers from the custom namespace; the resource values are the
        // fallbacks when an attribute is absent.
        textSize = attrs.getAttributeIntValue(namespace, "textSize", getResources().getDimensionPixelSize(R.dimen.s16));
        textColor = attrs.getAttributeIntValue(namespace, "textColor", getResources().getColor(R.color.color_home_science_text));
        marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", getResources().getDimensionPixelSize(R.dimen.x15));
        marginRight = attrs.getAttributeIntValue(namespace, "marginRight", getResources().getDimensionPixelSize(R.dimen.x15));
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // Computed once here, so later changes to margins or screen width do not affect wrapping.
        textShowWidth = ApplicationContext.screenWidth - paddingLeft - paddingRight - marginLeft - marginRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text = this.getText().toString();
        if (text == null)
            return;
        char[] textchar = text.toCharArray();
        float cout = 0;
        int row = 0;
        for (int index = 0; index < textchar.length; index++) {
            // Width of this one character; it is used both for the wrap test and to advance the x
            // position.
            float count = paint.measureText(textchar, index, 1);
            // A newline starts the next row and is not drawn itself.
            if (textchar[index] == '\n') {
                row++;
                cout = 0;
                continue;
            }
            // Wraps before drawing when the space left on the row is narrower than this character,
            // e.g. a 300 px row with 290 px used cannot take a 12 px character.
            if (textShowWidth - cout < count) {
                row++;
                cout = 0;
            }
            // Each row's baseline is (row + 1) times a line height of textSize plus 10 dp; with
            // textSize 32 at density 2, rows sit at y 52, 104 and 156.
            canvas.drawText(textchar, index, 1, cout + paddingLeft, (row + 1) * (textSize + dip2px(mContext, 10)), paint);
            cout += count;
        }
        // Height covers all rows plus 5 px, e.g. three rows of 52 px give 161 px.
        this.setHeight(((row + 1) * (int) (textSize + dip2px(mContext, 10))) + 5);
    }
}
