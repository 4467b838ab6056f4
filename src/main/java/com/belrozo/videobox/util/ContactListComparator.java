/*
 * Orders contact list items for sorting in up to three stages. If prioritizeFlagged is set, items
 * with a positive priority go first. If groupByFlags is set, items are then grouped by the
 * sortLast, sortNearLast and sortGroup flags. Remaining ties are broken by a case- and
 * accent-insensitive collator on the sort name. The locale and both switches are fixed in the
 * constructor.
 */
package com.belrozo.videobox.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.belrozo.videobox.view.ContactListItem;

import us.zoom.androidlib.util.StringUtils;

/**
 * Comparator for contact list items
 */
public class ContactListComparator implements Comparator<ContactListItem> {
	private Collator collator;
	private boolean prioritizeFlagged;
	private boolean groupByFlags;

	/**
	 * Create a comparator with the specified locale.
	 */
	public ContactListComparator(Locale locale, boolean prioritizeFlagged, boolean groupByFlags) {
		collator = Collator.getInstance(locale);
		collator.setStrength(Collator.PRIMARY); // ignore case and accent
		this.prioritizeFlagged = prioritizeFlagged;
		this.groupByFlags = groupByFlags;
	}
	
	@Override
	public int compare(ContactListItem lhs, ContactListItem rhs) {
		if (lhs == rhs) {
			return 0;
		}
		
		// Priority decides only when exactly one side is zero. Two positive priorities with
		// different values fall through to the later rules.
		if (prioritizeFlagged && lhs.priority > 0 && rhs.priority == 0) {
			return -1;
		}
		
		if (prioritizeFlagged && rhs.priority > 0 && lhs.priority == 0) {
			return 1;
		}
		
		if (groupByFlags) {
			if (lhs.sortLast && !rhs.sortLast) {
				return 1;
				
			} else if (!lhs.sortLast && rhs.sortLast) {
				return -1;
			}
			
			if (lhs.sortNearLast && !rhs.sortNearLast) {
				return 1;
			}
			
			if (rhs.sortNearLast && !lhs.sortNearLast) {
				return -1;
			}
			
			// compareIds only tells zero from nonzero. Groups 2 and 5 tie here and are ordered by
			// name, while group 0 sorts before any nonzero group.
			if (lhs.sortGroup != rhs.sortGroup) {
				int result = compareIds(lhs.sortGroup, rhs.sortGroup);
				if (result != 0) {
					return result;
				}
			}
		}

		String v1 = getSortName(lhs);
		String v2 = getSortName(rhs);

		return collator.compare(v1, v2);
	}
	
	/**
	 * Falls back to the email when sortKey is null or empty, and to the empty string when the
	 * email is also null.
	 */
	private String getSortName(ContactListItem item) {
		String v = item.sortKey;
		if (StringUtils.isEmptyOrNull(v)) {
			v = item.email;
			v = (v == null) ? "" : v; // empty name goes first
		}

		return v;
	}
	
	private int compareIds(int lhs, int rhs) {
		if (lhs == 0 && rhs != 0) {
			return -1;

		} else if (rhs == 0 && lhs != 0) {
			return 1;
		}
		
		return 0;
	}
}
