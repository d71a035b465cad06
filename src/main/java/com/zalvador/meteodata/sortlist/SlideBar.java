/*
 * Vertical index bar that draws the letters array in equal slots and turns touch positions into
 * slot indices. dispatchTouchEvent updates choose and notifies the listener and the optional
 * dialog TextView. invalidate then makes onDraw highlight the chosen slot. Releasing or cancelling
 * the touch clears both the highlight and the dialog.
 */
package com.zalvador.meteodata.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：竖排 A-Z 和 #，手指按住或滑过时回调所触字母，并在 {@link #setTextView(TextView)}
 * 设置的文字框中放大显示该字母。
 */
public class SlideBar extends View {

	/**
	 * Public and static, so any change alters every bar and the slot count used for both drawing
	 * and hit-testing.
	 */
	public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** 当前按住的字母位置，-1 为没有 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SlideBar(Context context) {
		super(context);
	}

	public SlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 按住字母时显示该字母的文字框 */
	public void setTextView(TextView textDialog) {
		this.mTextDialog = textDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division, e.g. a 540px bar gives 20px per slot.
		int singleHeight = height / letters.length;
		float density = getResources().getDisplayMetrics().density;

		for (int i = 0; i < letters.length; i++) {
			// Reset on each pass so the highlight colour and fake bold of the chosen letter do not
			// carry over.
			paint.reset();
			paint.setColor(Color.parseColor("#666666"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			// 12dp capped at 80% of a slot; at density 3 with 20px slots that is min(36, 16) =
			// 16px.
			paint.setTextSize(Math.min(12 * density, singleHeight * 0.8f));
			if (i == choose) {
				paint.setColor(Color.parseColor("#3F8FD8"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
			// The baseline sits at the bottom of slot i, that is singleHeight*(i+1).
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// Slot under the finger, e.g. y = 100 on a 540px bar gives (int)(100/540*27) = 5, the
		// letter F.
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackground(new ColorDrawable(Color.TRANSPARENT));
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// A translucent background shows while the finger is down.
			setBackground(new ColorDrawable(Color.parseColor("#22000000")));
			// Callbacks fire only when the slot changes and lies inside the array, so sliding
			// within one letter or past either end triggers nothing.
			if (oldChoose != c && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true consumes every touch, so the bar keeps receiving the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 触摸的字母改变时回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
