/*
 * A TextView that counts down in whole seconds on a background thread, showing the remaining
 * seconds while disabled and a fixed label when re-enabled at zero. startCountDown starts a worker
 * thread that, under the view's lock, takes 1000 ms off the shared remaining time each second and
 * posts a message to mhandler. mhandler then updates the text, the enabled state and any
 * UpdateCallback. Detaching from the window raises the stop flag so the worker ends.
 */
package com.zalvador.meteodata.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {

	private final static int FLAG_UPDATE_COUNTDOWN = 1000001;
	private final static int FLAG_TIME_OVER = 1000002;

	private volatile boolean stop_time_thread = true;
	private volatile long countdown_millisecond = 0;
	private volatile String countdown_txt;
	private volatile Thread time_thread;

	public CountDownTextView(Context context) {
		super(context);		
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public synchronized void startCountDown(long countdown_millisecond) {
		this.countdown_millisecond = countdown_millisecond;
		// A non-positive time is stored but starts no thread.
		if (countdown_millisecond <= 0) {
			return;
		}
		// While a countdown runs, a new call only replaces the remaining time; no second thread
		// starts.
		if (stop_time_thread) {
			stop_time_thread = false;
			time_thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (!stop_time_thread) {
						synchronized (CountDownTextView.this) {
							// If detach and a restart created a newer thread, this older one exits
							// here instead of ticking twice.
							if (time_thread != Thread.currentThread()) {
								break;
							}
							// The first tick comes before any sleep, so startCountDown(3000) shows
							// 2 at once, then 1, then finishes at 0.
							CountDownTextView.this.countdown_millisecond -= 1000;
							countdown_txt = countdown(CountDownTextView.this.countdown_millisecond);
							if (CountDownTextView.this.countdown_millisecond <= 0) {
								mhandler.sendEmptyMessage(FLAG_TIME_OVER);
								stop_time_thread = true;
							}else{
								mhandler.sendEmptyMessage(FLAG_UPDATE_COUNTDOWN);
							}
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			time_thread.start();
		}

	}

	public long getCurrentTime() {
		return this.countdown_millisecond;
	}

	public Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLAG_UPDATE_COUNTDOWN:
				CountDownTextView.this.setText(countdown_txt + "秒");
				CountDownTextView.this.setEnabled(false);
				if(mCallback!=null){
					mCallback.updateCountDown();
				}
				break;
			case FLAG_TIME_OVER:
				CountDownTextView.this.setText("获取验证码");
				CountDownTextView.this.setEnabled(true);
				if(mCallback!=null){
					mCallback.updateStop();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		stop_time_thread = true;
		super.onDetachedFromWindow();
	}
	
	
	UpdateCallback mCallback;
	public void setUpdateCallback(UpdateCallback callback){
		mCallback = callback;
	}

	public static interface UpdateCallback {
		public void updateCountDown();

		public void updateStop();
	}

	public static String countdown(long millisecond) {
		// Integer division truncates, so 1500 gives "1".
		return String.valueOf(millisecond / 1000);

	}
}
