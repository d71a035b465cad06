package com.zalvador.meteodata.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * mToast is static and shared by all three methods; it keeps the application Context of the first caller.
 * Later calls reuse it and replace text and duration, so a new message replaces the shown one
 * instead of queueing.
 */
public class ToastUtils extends Toast {
	//定义一个可用的Toast
	private static Toast mToast;
	Context context;

	public ToastUtils(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 短时间显示Toast
	 * @Title: showShortToast
	 * @param context
	 * @param info
	 * @return
	 */
	public static Toast showShortToast(Context context, String info){
		if(mToast == null){
			mToast = Toast.makeText(context.getApplicationContext(),info,Toast.LENGTH_SHORT);
		}
		mToast.setText(info);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
		return mToast;
	}

	/**
	 * 长时间显示Toast
	 * @Title: showLongToast
	 * @param context
	 * @param info
	 * @return
	 */
	public static Toast showLongToast(Context context, String info){
		if(mToast == null){
			mToast = Toast.makeText(context.getApplicationContext(),info,Toast.LENGTH_LONG);
		}
		mToast.setText(info);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.show();
		return mToast;
	}

	/**
	 * 居中显示Toast
	 * @Title: showToastCenter
	 * @param context
	 * @param info
	 * @return
	 */
	public static Toast showToastCenter(Context context, String info){
		if(mToast == null){
			mToast = Toast.makeText(context.getApplicationContext(),info,Toast.LENGTH_SHORT);
		}
		mToast.setText(info);
		mToast.setDuration(Toast.LENGTH_SHORT);
		// This gravity stays on the shared toast, so later short and long toasts also appear
		// centred.
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
		return mToast;
	}

}
