/*
 * Loads emoji definitions from a raw resource of JSON lines into a map keyed by code. The code is
 * either a single code point or two code points packed as high and low 32 bits. That map is then
 * used to find emoji in text, attach drawable spans, build and read protobuf EmojiList position
 * records, and swap emoji for shortcut strings. getInstance builds the single instance lazily; its
 * constructor loads the config before building the sorted shortcut list, and every lookup reads
 * these two structures. The range of lead code points recorded while parsing decides how
 * findEmojis treats surrogate pairs.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LongSparseArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.belrozo.videobox.AppContext2;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.mm.sticker.CommonEmojiHelper.EmojiSpannableBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.androidlib.util.OsUtil;
import us.zoom.androidlib.util.StringUtils;
import us.zoom.videomeetings.R;

public class EmojiManager {
	/**
	 * Keys hold one code point for single emoji, or the lead code point shifted left by 32 plus
	 * the trailing code point for pairs, as built by parseCodePoints.
	 */
	private LongSparseArray<EmojiEntry> emojiByCode;
	/**
	 * Holds only type 0 entries, in ascending key order, rebuilt from emojiByCode by
	 * rebuildShortcutEntries.
	 */
	private List<EmojiEntry> shortcutEntries;
	
	private static EmojiManager instance = null;

	/**
	 * synchronized so that concurrent first calls create only one instance, and the config is
	 * loaded once.
	 */
	public static synchronized EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	private EmojiManager() {
		emojiByCode = new LongSparseArray<EmojiManager.EmojiEntry>();
		shortcutEntries = new ArrayList<EmojiManager.EmojiEntry>();
		// The config must be loaded before rebuildShortcutEntries runs, because that method reads
		// emojiByCode.
		loadConfig(AppContext2.getGlobalContext(), R.raw.zm_emoji_config);
		rebuildShortcutEntries();
	}
	
	/**
	 * replaceAll treats each shortcut as a regular expression and each replacement as a
	 * replacement pattern, so metacharacters in them keep their regex meaning. Entries apply in
	 * list order, so each later entry sees the output of the earlier ones.
	 */
	public String replaceShortcuts(String input) {
		String ret = input;
		for (EmojiEntry entry : shortcutEntries) {
			ret = ret.replaceAll(entry.shortcut, entry.replacement);
		}
		return ret;
	}

	private void rebuildShortcutEntries() {
		shortcutEntries.clear();

		List<Long> orderedKeys = new ArrayList<Long>();
		for (int i = 0; i < emojiByCode.size(); i++) {
			Long key = (Long)emojiByCode.keyAt(i);
			if (emojiByCode.get(key).getType() == 0) { // build shortcuts only for type 0
				orderedKeys.add(key);
			}
		}

		// Sorting the codes ascending gives the shortcut list a fixed order, which
		// replaceShortcuts and replaceWithShortcuts rely on when they walk it.
		Collections.sort(orderedKeys);
		for (Long key : orderedKeys) {
			shortcutEntries.add(emojiByCode.get(key));
		}
		
	}
	
	/**
	 * Returns a new list, so callers can add or remove items without touching shortcutEntries; the
	 * entry objects themselves are shared.
	 */
	public List<EmojiEntry> getShortcutEntries(){
		List<EmojiEntry> sources = new ArrayList<EmojiEntry>();
			sources.addAll(shortcutEntries);
		return sources;
	}
	
	/**
	 * Adds spans to a copy of the text at the positions recorded in emojiList, leaving the
	 * characters unchanged. Items with an empty or out-of-range position are skipped. Type 0 items
	 * resolve the drawable "zm_emoji_<index>"; other items resolve "emoji_<index>" and are skipped
	 * entirely when native emoji are supported.
	 */
	public CharSequence applyEmojiSpans(CharSequence text, PTAppProtos.EmojiList emojiList) {
		if (text == null || text.length() <= 0 || emojiList == null || emojiList.getEmojiItemCount() <= 0) {
			return text;
		}
		
		Context context = AppContext2.getGlobalContext();
		
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		
		for (int i = 0; i < emojiList.getEmojiItemCount(); i++) {
			PTAppProtos.EmojiItem emoji = emojiList.getEmojiItem(i);
			if (emoji.getPositionStart() < emoji.getPositionEnd()
					&& emoji.getPositionEnd() <= text.length()) {
				int resId = 0;
				
				if (emoji.getType() == 0) {
					resId = context.getResources().getIdentifier(
							"zm_emoji_" + emoji.getIndex(), "drawable",
							context.getPackageName());
				} else {
					if (OsUtil.isNativeEmojiSupported())
						continue;
					resId = context.getResources().getIdentifier(
							"emoji_" + emoji.getIndex(), "drawable",
							context.getPackageName());
				}
				
				// When no drawable is found, the range gets a TextSpan carrying the missing-emoji
				// string.
				if (resId == 0) {
					sb.setSpan(
							new TextSpan(context
									.getString(R.string.zm_mm_msg_no_emoji)),
							emoji.getPositionStart(), emoji.getPositionEnd(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					Drawable drawable = context.getResources().getDrawable(resId);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					EmojiDrawableSpan span = new EmojiDrawableSpan(drawable);
					
					String str = text.subSequence(emoji.getPositionStart(), emoji.getPositionEnd()).toString();
					
					// The drawable span is set only when the covered text matches exactly one
					// known emoji whose resource and replacement text both agree with the item. A
					// record that does not match the text leaves it plain.
					List<EmojiEntry> emojis = findEmojis(str);
					if(emojis != null && emojis.size() == 1) {
						EmojiEntry item = emojis.get(0);
						if(item.resourceId == resId 
								&& TextUtils.equals(item.replacement, str)) {
							sb.setSpan(span, emoji.getPositionStart(),
									emoji.getPositionEnd(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		}
		
		return sb;
	}
	
	/**
	 * Replaces recorded emoji ranges with shortcut text, walking items from last to first. When
	 * items are in ascending position order, a replacement of a different length then cannot shift
	 * the positions of items still to be processed.
	 */
	public CharSequence replaceWithShortcuts(CharSequence text, PTAppProtos.EmojiList emojiList) {

		if (text == null || text.length() <= 0 || emojiList == null || emojiList.getEmojiItemCount() <= 0) {
			return text;
		}
		
		Context context = AppContext2.getGlobalContext();
		
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		
		for (int i = emojiList.getEmojiItemCount() - 1; i >= 0; i--) {
			PTAppProtos.EmojiItem emoji = emojiList.getEmojiItem(i);
			if (emoji.getPositionStart() < emoji.getPositionEnd()
					&& emoji.getPositionEnd() <= text.length()) {
				int resId = 0;
				
				if (emoji.getType() == 0) {
					resId = context.getResources().getIdentifier(
							"zm_emoji_" + emoji.getIndex(), "drawable",
							context.getPackageName());
				} else {
					if (OsUtil.isNativeEmojiSupported())
						continue;
					resId = context.getResources().getIdentifier(
							"emoji_" + emoji.getIndex(), "drawable",
							context.getPackageName());
				}

				// A missing drawable replaces the range with the missing-emoji string. Otherwise
				// the item's own shortcut is used; for type 0 with no shortcut, it falls back to
				// the shortcut of the entry with the same index. If no shortcut is found, the
				// emoji text stays as it is.
				String shortCut = "";
				if (resId == 0) {
					sb.replace(emoji.getPositionStart(), emoji.getPositionEnd(), context
							.getString(R.string.zm_mm_msg_no_emoji));
				} else {
					shortCut = emoji.getShortcut();
					if (StringUtils.isEmptyOrNull(shortCut) && emoji.getType() == 0) {
						for (EmojiEntry entry : shortcutEntries) {
							if (entry.index == emoji.getIndex()) {
								shortCut = entry.shortcut;
								break;
							}
						}
					}
					
					if (!StringUtils.isEmptyOrNull(shortCut)) {
						sb.replace(emoji.getPositionStart(), emoji.getPositionEnd(), shortCut);
					}
				}
			}
		}
		
		return sb;
	}

	/**
	 * Converts the matches from findEmojis into a protobuf EmojiList whose positions are UTF-16
	 * char offsets into input. Returns null for empty input or when nothing matches.
	 */
	public PTAppProtos.EmojiList toEmojiList(CharSequence input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}

		List<EmojiEntry> emojiEntries = findEmojis(input);
		if (emojiEntries != null && emojiEntries.size() > 0) {
			PTAppProtos.EmojiList.Builder builder = PTAppProtos.EmojiList.newBuilder();
			for (EmojiEntry entry : emojiEntries) {
				PTAppProtos.EmojiItem.Builder eBuilder = PTAppProtos.EmojiItem.newBuilder();
				eBuilder.setIndex(entry.getIndex());
				eBuilder.setPositionEnd(entry.getEnd());
				eBuilder.setPositionStart(entry.getStart());
				eBuilder.setType(entry.getType());
				eBuilder.setShortcut(entry.getShortcut());
				eBuilder.setRepstr(entry.getRepstr());
				builder.addEmojiItem(eBuilder.build());
			}
			
			return builder.build();
		}

		return null;
	}

	/**
	 * When s1 is already an EmojiSpannableBuilder it is modified in place. Existing
	 * EmojiDrawableSpans are removed first, so repeated calls do not stack spans.
	 */
	public EmojiSpannableBuilder buildEmojiSpannable(CharSequence s1) {
		if (s1 == null || s1.length() <= 0) {
			return null;
		}

		EmojiSpannableBuilder ret = null;
		if (s1 instanceof EmojiSpannableBuilder) {
			ret = (EmojiSpannableBuilder) s1;
		} else {
			ret = new EmojiSpannableBuilder(s1);
		}
		
		Context context = AppContext2.getGlobalContext();

		EmojiDrawableSpan[] emojiSpans = ret.getSpans(0, ret.length(), EmojiDrawableSpan.class);
		if (emojiSpans != null) {
			for (EmojiDrawableSpan span : emojiSpans) {
				ret.removeSpan(span);
			}
		}

		// emoticons
		StringBuffer emoticon = null;
		// Colons are taken in pairs: the first ':' opens a candidate and the next one closes it
		// and resets. In ":a:b:", only ":a:" is tested, because the third colon opens a new
		// candidate instead of closing ":b:".
		for (int i = 0; i < s1.length(); i++) {
			char c = s1.charAt(i);
			if (c == ':') {
				if (emoticon == null) {
					emoticon = new StringBuffer(":");
				} else {
					// append ':' and process the text
					emoticon.append(':');
					String currentEmoticon = emoticon.toString();
					// check and set spans
					for (EmojiEntry entry : shortcutEntries) {
						if (entry.shortcut.equals(currentEmoticon)) {
							Drawable emoticonDrawable = context
									.getResources().getDrawable(
											entry.getResourceId());
							emoticonDrawable.setBounds(0, 0,
									emoticonDrawable.getIntrinsicWidth(),
									emoticonDrawable.getIntrinsicHeight());
							EmojiDrawableSpan span = new EmojiDrawableSpan(
									emoticonDrawable);
							// The span runs from i - length + 1 to i + 1, closing colon included;
							// for example, ":x:" closing at i = 5 covers 3 to 6.
							ret.setSpan(span, i - entry.shortcut.length() + 1,
									i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}

					// reset
					emoticon = null;
				}
			} else if (emoticon != null) {
				emoticon.append(c);
			}
		}

		// findEmojis returns matches in ascending offset order. Walking them from last to first
		// means replacing one with a longer shortcut cannot move the start offsets of matches not
		// yet handled.
		List<EmojiEntry> entries = EmojiManager.getInstance().findEmojis(s1);
		if (entries != null && entries.size() > 0) {
			for (int i = entries.size() - 1; i >= 0; i--) {
				EmojiEntry entry = entries.get(i);
				// With native emoji support, type 1 matches are left as plain text.
				if (OsUtil.isNativeEmojiSupported())
					if (entry.type == 1)
						continue;
				if (entry.getResourceId() == 0) {
					ret.setSpan(new TextSpan(context
							.getString(R.string.zm_mm_msg_no_emoji)), entry
							.getStart(), entry.getEnd(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					Drawable emoji = context.getResources().getDrawable(
							entry.getResourceId());
					emoji.setBounds(0, 0, emoji.getIntrinsicWidth(),
							emoji.getIntrinsicHeight());
					
					// The text is replaced by the shortcut when one exists, and otherwise by
					// itself. The span covers the length of the shown text, not the original
					// range.
					String shown = TextUtils.isEmpty(entry.getShortcut()) ? ret.subSequence(
							entry.getStart(), entry.getEnd()).toString() : entry.getShortcut();
					ret.replace(entry.getStart(), entry.getEnd(), shown);
					ret.setSpan(new EmojiDrawableSpan(emoji), entry.getStart(),
							entry.getStart() + shown.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return ret;
	}

	/**
	 * Scans the UTF-16 text left to right and returns matches in ascending start order, each with
	 * an exclusive end; returns null for empty input. Three cases are tried in turn: a char from
	 * KEYCAP_BASE_START to KEYCAP_BASE_END followed by KEYCAP_MARK (2 chars), a lead code point
	 * inside the recorded range with 4 chars left, which is matched only as a pair, and otherwise
	 * a single code point lookup.
	 */
	public List<EmojiEntry> findEmojis(CharSequence input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}

		List<EmojiEntry> entries = new ArrayList<EmojiManager.EmojiEntry>();

		int N = input.length();
		int startIndex = 0, endIndex = 0;
		for (int i = 0; i < N; i++) {
			char c1 = input.charAt(i);
			// A base char with no following mark, or with no map entry, is skipped; it is never
			// looked up as a single code point.
			if (c1 >= KEYCAP_BASE_START && c1 <= KEYCAP_BASE_END) {
				if (i + 1 < N && input.charAt(i + 1) == KEYCAP_MARK) {
					EmojiEntry entryBase = emojiByCode
							.get((long) c1);
					if (entryBase != null) {
						startIndex = i;
						endIndex = i + 2;
						entries.add(new EmojiEntry(startIndex, endIndex,
								entryBase.resourceId, entryBase.type,
								entryBase.index, entryBase.shortcut,
								entryBase.replacement));
						// Moves i onto the mark, so the loop's i++ continues after it.
						i += (endIndex - startIndex - 1);
					}
				}

				continue;
			}

			// detect type
			int code = Character.codePointAt(input, i);
			startIndex = i;
			
			int height = Character.charCount(code);
			// charCount is 1 or 2 for any code point and codePointAt never returns a negative
			// value, so only a code of 0 is skipped here.
			if (height <= 0 || code <= 0) { // illegal
				continue;
			}
			
			
			// now let's process valid chars
			if (code >= minLeadCodePoint && code <= maxLeadCodePoint && i + 4 <= N) {
				// a lead code point with room for a second surrogate pair is only matched as a pair
				int b = Character.codePointAt(input, i + 2);
				// The packed key is tried only when the next code point is also a surrogate pair.
				// On a miss, or when it is not a pair, scanning resumes at i + 1. While no
				// four-unit entry has been parsed, both bounds are 0, so this branch is never
				// taken.
				if (Character.charCount(b) == 2 && b != 0) {
					// A lead L and trailing T give the key (L << 32) + T, the same packing that
					// parseCodePoints produces.
					long mixed = ((long) code << 32) + b;
					EmojiEntry entryLong = emojiByCode.get(mixed);
					if (entryLong != null) {
						entries.add(new EmojiEntry(startIndex, i + 4,
								entryLong.resourceId, entryLong.type,
								entryLong.index, entryLong.shortcut,
								entryLong.replacement));
						// Together with the loop's i++, this skips all four chars of the two
						// surrogate pairs.
						i += 3;
					}
				}

				continue;
			}

			// Single-code-point lookup. height is 2 for a supplementary code point, so both of its
			// surrogates are consumed.
			EmojiEntry entry = emojiByCode.get((long) code);
			if (entry != null) {
				entries.add(new EmojiEntry(startIndex, i + height,
						entry.resourceId, entry.type, entry.index,
						entry.shortcut, entry.replacement));
				i += height - 1;
			}
		}

		return entries;
	}

	/**
	 * Each line is a JSON object: emoji_pos selects the drawable name, utf16 holds hex code units,
	 * and short_cut holds the shortcut. A line with empty utf16 is ignored. Invalid JSON throws,
	 * and because loadConfig catches outside its loop, the rest of the file is not read.
	 */
	private void parseEmojiLine(String line, Context context) throws JSONException {
		if (context == null) {
			return;
		}
		JSONObject object = new JSONObject(line);
        int emoji_pos = object.optInt("emoji_pos");
        String utf16 = object.optString("utf16");
        String shortcut = object.optString("short_cut");

		if (TextUtils.isEmpty(utf16)) {
			return;
		}

		long code = parseCodePoints(utf16);
		EmojiEntry ee;
		// Only codes from supplementaryStart up to Integer.MAX_VALUE become type 0, with
		// "zm_emoji_" drawables and their shortcut. Packed pairs are at least 2^48, so they fall
		// into the else branch, as do smaller codes; these become type 1 with "emoji_" drawables
		// and no shortcut.
		if (code >= supplementaryStart && code < Integer.MAX_VALUE) {
			int resId = context.getResources().getIdentifier(
					"zm_emoji_" + emoji_pos, "drawable",
					context.getPackageName());
			ee = new EmojiEntry(resId, 0, emoji_pos, shortcut,
					toEmojiText(code));
		} else {
			int resId = context.getResources().getIdentifier(
					"emoji_" + emoji_pos, "drawable", context.getPackageName());
			ee = new EmojiEntry(resId, 1, emoji_pos, "", toEmojiText(code));
		}

		// A later line with the same code overwrites the earlier entry.
		this.emojiByCode.put(code, ee);
	}
	
	/**
	 * Rebuilds the text from a code. The high 32 bits, when nonzero, give the first code point and
	 * the low 32 bits the second; a single code point uses only the low part.
	 */
	private String toEmojiText(long code) {
		String msg = "";
		int hi = (int) (code >> 32);
		int lo = (int) (code);
		if (hi != 0) {
			msg = msg + new String(Character.toChars(hi));
		}
		if (lo != 0) {
			msg = msg + new String(Character.toChars(lo));
		}

		return msg;
	}

	/**
	 * Reads the resource line by line with the platform default charset. Any exception is printed
	 * and ends reading, and finally closes the stream. The shortcut list is rebuilt only in the
	 * constructor, so entries added by a later call do not reach shortcutEntries.
	 */
	public void loadConfig(Context mContext, int resource) {
		if (mContext == null || resource == 0) {
			return;
		}

		InputStream inputStream = null;
        try {
    		inputStream = mContext.getResources()
    				.openRawResource(resource);
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line = null;
            while ((line = br.readLine()) != null) {
            	parseEmojiLine(line, mContext);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if (inputStream != null) {
	            try {
	            	inputStream.close();
	            } catch (IOException e) {
	            }
        	}
        }
	}
	
	/**
	 * Returns 0 for text that is not hex; later steps then see a code or char of 0.
	 */
	private int parseHex(String hex) {
		try {
			return Integer.parseInt(hex, 16);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Range of lead code points seen in four-unit entries. Both stay 0 until the first such entry
	 * is parsed, and parseCodePoints treats 0/0 as unset.
	 */
	private int maxLeadCodePoint;
	private int minLeadCodePoint;
	/**
	 * Input shorter than 5 characters is parsed as one hex value; "1234" gives 0x1234. Longer
	 * input is split on spaces into hex code units: two units form one surrogate pair and give one
	 * code point, four give two code points packed into a long, and any other count gives 0.
	 */
	private long parseCodePoints(String hexs) {
		if (TextUtils.isEmpty(hexs)) {
			return 0;
		}
		
		if (hexs.length() < 5) {
			return parseHex(hexs);
		} else {
			String[] hexArray = hexs.split(" ");
			if (hexArray.length == 2 || hexArray.length == 4) { // 2 or 4 length are allowed
				char[] cs = new char[hexArray.length];
				for (int i = 0; i < hexArray.length; i++) {
					// Each unit is cast to char, so any value above 0xFFFF keeps only its low 16
					// bits.
					cs[i] = (char) parseHex(hexArray[i]);
				}
				
				if (cs.length == 2) {
					return Character.codePointAt(cs, 0);
				} else {
					long hi = Character.codePointAt(cs, 0);
					long lo = Character.codePointAt(cs, 2);
					
					// The first four-unit entry sets both bounds; later entries widen the range to
					// include their lead.
					if (maxLeadCodePoint == 0 && minLeadCodePoint == 0) {
						maxLeadCodePoint = minLeadCodePoint = (int) hi;
					} else {
						if (maxLeadCodePoint < hi) {
							maxLeadCodePoint = (int)hi;
						}
						if (minLeadCodePoint > hi) {
							minLeadCodePoint = (int)hi;
						}
					}
					
					// The lead goes in the high 32 bits and the trailing code point in the low 32
					// bits.
					return lo + (hi << 32);
				}
			} else {
				// illegal, simply drop
				return 0;
			}
		}
	}
	
	/**
	 * An ImageSpan whose drawable bounds can be resized. setSize ignores non-positive sizes and
	 * repeated calls with the same size.
	 */
	public static class EmojiDrawableSpan extends ImageSpan {

		private int mHeight;
		private int mWidth;

		public EmojiDrawableSpan(Drawable drawable) {
			super(drawable);
		}

		public void setSize(int w, int h) {
			if (w <= 0 || h <= 0) {
				return;
			}
			if (mWidth == w && mHeight == h) {
				return;
			}
			Drawable drawable = getDrawable();
			drawable.setBounds(0, 0, w, h);
			mWidth = w;
			mHeight = h;
		}
	}

	/**
	 * Serves both as a map entry, whose start and end stay 0, and as a match in text, with char
	 * offsets and an exclusive end. findEmojis copies map fields into new entries, so the stored
	 * entries never carry positions.
	 */
	public static class EmojiEntry {
		private int start;
		private int end;
		private String shortcut;
		private String replacement;
		private int resourceId;
		private int type;
		private int index;

		EmojiEntry(int start, int end, int resourceId, int type, int index,
				String shortcut, String replacement) {
			this.start = start;
			this.end = end;

			this.resourceId = resourceId;
			this.type = type;
			this.index = index;
			this.shortcut = shortcut;
			this.replacement = replacement;
		}

		EmojiEntry(int resourceId, int type, int index, String shortcut,
				String replacement) {
			this.resourceId = resourceId;
			this.type = type;
			this.index = index;
			this.shortcut = shortcut;
			this.replacement = replacement;
		}

		public String getShortcut() {
			return shortcut;
		}
		public String getRepstr() {
			return replacement;
		}
		public int getStart() {
			return start;
		}

		public int getEnd() {
			return end;
		}

		public int getResourceId() {
			return resourceId;
		}

		public int getIndex() {
			return index;
		}

		public int getType() {
			return type;
		}
	}
	
	/**
	 * parseEmojiLine compares codes against supplementaryStart to choose the type, and findEmojis
	 * uses the KEYCAP values for its two-char case.
	 */
	private static int supplementaryStart = 0x100000;
	private static int KEYCAP_MARK = 8419;
	private static int KEYCAP_BASE_START = 35, KEYCAP_BASE_END = 57;
}
