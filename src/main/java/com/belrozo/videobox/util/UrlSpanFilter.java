/*
 * Removes link spans from a TextView's text when the linked text uses one of a set of URL schemes,
 * by default ftp, telnet and file. The spans are removed in place from the view's current
 * SpannableString.
 */
package com.belrozo.videobox.util;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

public class UrlSpanFilter {
    
    private static String[] protocolPrefixes = {
        "ftp://", //$NON-NLS-1$
        "telnet://", //$NON-NLS-1$
        "file://", //$NON-NLS-1$
    };
    
    public static void removeUrlSpans(TextView tv) {
        removeMatchingUrlSpans(tv, protocolPrefixes);
    }
    
    public static void removeMatchingUrlSpans(final TextView tv, String[] prefixes) {
        if (tv == null || prefixes == null) {
            return;
        }
        
        if (!TextUtils.isEmpty(tv.getText()) && prefixes.length > 0) {
            CharSequence text = tv.getText();
            // Only a SpannableString is changed; a SpannedString or any other text type keeps all
            // its URL spans.
            if (text instanceof SpannableString) {
                SpannableString spannableString = (SpannableString) text;
                removeMatchingSpans(spannableString, prefixes);
            }
        }
    }
    
    private static void removeMatchingSpans(SpannableString spannableString, String[] prefixes) {
        if (TextUtils.isEmpty(spannableString) || prefixes == null) {
            return;
        }
        
        if (prefixes.length <= 0) {
            return;
        }
        
        int strLen = spannableString.length();
        // All URLSpans across the whole text are collected into an array first, so removing spans
        // inside the loop does not change what is iterated.
        URLSpan urlSpans[] = spannableString.getSpans(0, strLen, URLSpan.class);
        if (urlSpans != null && urlSpans.length > 0) {
            for (URLSpan span : urlSpans) {
                if (matchesPrefix(spannableString, span, prefixes)) {
                    spannableString.removeSpan(span);
                }
            }
        }
    }
    
    private static boolean matchesPrefix(SpannableString spannableString, URLSpan span, String[] prefixes) {
        if (TextUtils.isEmpty(spannableString) || span == null || prefixes == null) {
            return false;
        }
        
        if (prefixes == null || prefixes.length <= 0) {
            return false;
        }
        
        int start = spannableString.getSpanStart(span);
        int end = spannableString.getSpanEnd(span);
        // An empty or reversed span never matches.
        if (end <= start) {
            return false;
        }
        
        if (start - end > spannableString.length()) {
            return false;
        }
        
        for (String prefix : prefixes) {
            // Empty prefixes are skipped, since every text would start with one.
            if (!TextUtils.isEmpty(prefix)) {
                String itemText = spannableString.subSequence(start, end).toString();
                if (!TextUtils.isEmpty(itemText) && itemText.length() >= prefix.length()
                        && prefix.equalsIgnoreCase(itemText.substring(0, prefix.length()))) {
                    return true;
                }
                
                // The look-behind check needs at least prefix.length() characters before the span;
                // otherwise the next prefix is tried.
                if (start < prefix.length()) {
                    continue;
                }
                
                itemText = spannableString.subSequence(start - prefix.length(), start).toString();
                if (!TextUtils.isEmpty(itemText) && prefix.equalsIgnoreCase(itemText)) {
                    return true;
                }
            }
        }
        
        return false;
    }
}
