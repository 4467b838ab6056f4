package com.belrozo.videobox.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.belrozo.videobox.view.ContactItem;

import us.zoom.androidlib.util.StringUtils;

/**
 * Comparator for contact items by sort key
 */
public class ContactSortKeyComparator implements Comparator<ContactItem> {
	private Collator collator;

	@Override
	public int compare(ContactItem e1, ContactItem e2) {
		return compareBySortKey(e1, e2);
	}

	/**
	 * Create a comparator with the specified locale.
	 */
	public ContactSortKeyComparator(Locale locale) {
		collator = Collator.getInstance(locale);
		collator.setStrength(Collator.PRIMARY); // ignore case and accent
	}

	/**
	 * The email is used when the sort key is null or empty; items with neither compare as empty
	 * strings and tie with each other.
	 */
	public int compareBySortKey(ContactItem e1, ContactItem e2) {
		String v1 = e1.getSortKey();
		String v2 = e2.getSortKey();
		
		if (StringUtils.isEmptyOrNull(v1)) {
			v1 = e1.getEmail();
			v1 = (v1 == null) ? "" : v1; // empty name goes first
		}

		if (StringUtils.isEmptyOrNull(v2)) {
			v2 = e2.getEmail();
			v2 = (v2 == null) ? "" : v2; // empty name goes first
		}

		return collator.compare(v1, v2);
	}
}
