/*
 * Maps keys to softly referenced values. The garbage collector may clear a value, after which get
 * returns null and drops the entry. put first purges entries whose references the queue reports as
 * cleared.
 */
package com.zalvador.meteodata.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 值为软引用的 HashMap（图片缓存用）：内存紧张时值可被回收，get 随之返回 null。
 */
public class SoftHashMap {

	private final Map<Object, SoftValue> map = new HashMap<Object, SoftValue>();
	private final ReferenceQueue<Object> queue = new ReferenceQueue<Object>();

	private static class SoftValue extends SoftReference<Object> {
		/**
		 * Kept so a cleared reference taken from the queue can find its map entry.
		 */
		private final Object key;

		SoftValue(Object value, Object key, ReferenceQueue<Object> q) {
			super(value, q);
			this.key = key;
		}
	}

	public synchronized Object get(Object key) {
		SoftValue ref = map.get(key);
		if (ref == null) {
			return null;
		}
		Object value = ref.get();
		if (value == null) {
			map.remove(key);
		}
		return value;
	}

	public synchronized Object put(Object key, Object value) {
		processQueue();
		SoftValue old = map.put(key, new SoftValue(value, key, queue));
		// Returns the previous value if it is still reachable, otherwise null.
		return old == null ? null : old.get();
	}

	/** 去掉已被回收的条目 */
	private void processQueue() {
		SoftValue sv;
		while ((sv = (SoftValue) queue.poll()) != null) {
			// Removes the entry only while it still holds this reference, so a newer value put
			// under the same key is not dropped.
			if (map.get(sv.key) == sv) {
				map.remove(sv.key);
			}
		}
	}
}
