package us.zoom.androidlib.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

import us.zoom.androidlib.R;

public class TimeZoneUtils {

	/**
	 * Return the list of android time zones.
	 * 
	 * @return a List of time zones.
	 */
	public static List<HashMap<String, Object>> getTimeZones(Context context) {
		List<HashMap<String, Object>> timezones = new ArrayList<HashMap<String, Object>>();
		Calendar cal = Calendar.getInstance();
		long nowMillis = cal.getTimeInMillis();
		// Parse and read errors are swallowed, so the caller gets whatever entries were added
		// before the failure.
		try {
			XmlResourceParser xrp = context.getResources().getXml(R.xml.timezones);
			// Skip to the root element, then step past it so the loop below walks its children.
			while (xrp.next() != XmlResourceParser.START_TAG) {
				continue;
			}
			xrp.next();
			while (xrp.getEventType() != XmlResourceParser.END_TAG) {
				// Skip text and closing tags up to the next element; reaching the end of the
				// document returns the list built so far.
				while (xrp.getEventType() != XmlResourceParser.START_TAG) {
					if (xrp.getEventType() == XmlResourceParser.END_DOCUMENT) {
						return timezones;
					}
					xrp.next();
				}

				if (xrp.getName().equals("timezone")) {
					// The id is taken from the first attribute by position, not by name.
					String id = xrp.getAttributeValue(0);
					// nextText leaves the parser on this element's closing tag.
					String displayName = xrp.nextText();
					addTimeZone(timezones, id, displayName, nowMillis);
				}
				while (xrp.getEventType() != XmlResourceParser.END_TAG) {
					xrp.next();
				}
				xrp.next();
			}
			xrp.close();
		} catch (XmlPullParserException xppe) {
        	// do not throw exception
		} catch (IOException ioe) {
        	// do not throw exception
		}
		return timezones;
	}

	/**
	 * Each entry maps "id", "name", "gmt" (formatted string) and "offset" (Integer milliseconds).
	 */
	private static void addTimeZone(List<HashMap<String, Object>> timezones, String id, String displayName,
			long systemMillis) {
		// Work out the current offset
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", displayName);
		int offset = getOffsetMillis(id);
		map.put("gmt", formatGmtOffset(offset));
		map.put("offset", offset);
		timezones.add(map);
	}

	public static String getTimeZoneDisplayName(String timeZoneId) {
		if (StringUtils.isEmpty(timeZoneId)) {
			return "";
		}

		TimeZone timezone = TimeZone.getTimeZone(timeZoneId);
		if (timezone == null) {
			return "";
		}
		String gmt = getGmtString(timeZoneId);
		// Yields "GMT+5:30, " followed by the zone's display name; an empty id gives "".
		return gmt + ", " + timezone.getDisplayName();
	}

	public static String getGmtString(String timeZoneId) {
		int offsetMillis = getOffsetMillis(timeZoneId);
		return formatGmtOffset(offsetMillis);
	}

	/**
	 * Hours are not padded and minutes always take two digits: 19800000 gives "GMT+5:30",
	 * -12600000 gives "GMT-3:30", 0 gives "GMT+0:00".
	 */
	public static String formatGmtOffset(int offsetMillis) {
		int absMillis = Math.abs(offsetMillis);
		StringBuilder builder = new StringBuilder();
		builder.append("GMT");
		if (offsetMillis < 0) {
			builder.append('-');
		} else {
			builder.append('+');
		}

		builder.append(absMillis / 3600000);

		builder.append(':');
		int minutes = absMillis / 60000 % 60;
		if (minutes < 10) {
			builder.append('0');
		}
		return builder.append(minutes).toString();
    }
	/**
	 * Get the offset(in milliseconds) for specified timezone.
	 */
	public static int getOffsetMillis(String timeZoneId) {
		// Get the local time.
		Calendar cal = Calendar.getInstance();
		long timeAtPrime = cal.getTimeInMillis();
		// Get its offset for the time zone it specifies.
		TimeZone tz = TimeZone.getTimeZone(timeZoneId);
		// The offset at the current instant includes daylight saving, so the same id can give
		// different values across the year.
		int offsetAtPrime = tz.getOffset(timeAtPrime);
		return offsetAtPrime;
	}

	/**
	 * Try to get the time zone with the specified id, fallback to the default time zone if id is
	 * empty or the lookup fails
	 *
	 * @return time zone with the specified id, or default if the id is given as null or empty.
	 *
	 * @see TimeZone#getDefault
	 * @see TimeZone#getTimeZone
	 */
	public static TimeZone getTimeZoneOrDefault(String timeZoneId) {
    	// return default
		if (StringUtils.isEmpty(timeZoneId)) {
			return TimeZone.getDefault();
		}
		// get default, replace with timezone we asked for if available
		TimeZone tz = TimeZone.getDefault();
		try {
			TimeZone found = TimeZone.getTimeZone(timeZoneId);
			// an unknown id comes back as GMT instead of failing
			if (!"GMT".equals(found.getID()) || timeZoneId.startsWith("GMT")) {
				tz = found;
			}
		} catch (Exception e) {
			// just return default
		}

		return tz;
	}

}
