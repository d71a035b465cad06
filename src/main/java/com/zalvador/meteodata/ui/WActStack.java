/*
 * Keeps one shared, lock-guarded list of open activities so they can be finished together; each
 * activity is added once, and removal happens either singly, which also finishes that activity, or
 * all at once.
 */
package com.zalvador.meteodata.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 已打开的界面栈（WBaseAct 创建时入栈、销毁时出栈），用于一次关闭全部界面或退出应用。
 */
public class WActStack {

	private static WActStack instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private WActStack() {
	}

	/** 取得唯一的界面栈 */
	public static synchronized WActStack create() {
		// Built lazily; the synchronized method stops two threads from creating separate stacks.
		if (instance == null) {
			instance = new WActStack();
		}
		return instance;
	}

	/** 界面入栈 */
	public synchronized void addActivity(Activity activity) {
		// Null and already-present activities are ignored, so adding the same activity twice
		// leaves a single entry.
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** 界面出栈，尚未结束的同时结束它 */
	public void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		synchronized (this) {
			activityStack.remove(activity);
		}
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/** 结束栈中全部界面 */
	public void finishAllActivity() {
		ArrayList<Activity> all;
		synchronized (this) {
			// The list is copied and cleared under the lock, then finished outside it. An activity
			// that calls finishActivity while finishing finds itself already gone, and the loop
			// never walks a changing collection.
			all = new ArrayList<Activity>(activityStack);
			activityStack.clear();
		}
		for (Activity activity : all) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 退出应用：结束全部界面 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
