/*
 * Orders items by their index string, placing items whose index is null before all others.
 */
package com.zalvador.meteodata.citylist.utils;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {
	public int compare(ContactItemInterface o1, ContactItemInterface o2) {
		String one = null;
		String two = null;

		if ((one = o1.getItemForIndex()) != null
				&& (two = o2.getItemForIndex()) != null) {
			return one.compareTo(two);
		} else {
			// When one is null, two was never assigned because of short-circuiting, so o2 is
			// queried again here.
			return one == null ? (o2.getItemForIndex() == null ? 0 : -1) : 1;
		}
	}
}
