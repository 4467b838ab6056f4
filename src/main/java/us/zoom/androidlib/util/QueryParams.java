/*
 * Holds string key/value pairs that are parsed from, or written out to, a separator-delimited
 * "key=value" string. Values are URL-decoded on parse and URL-encoded on output as UTF-8, while
 * keys pass through unchanged. Typed put and get methods store everything as strings in one
 * HashMap and convert on read. They fall back to a caller default when a key is absent or its
 * value cannot be parsed. Because the map is a HashMap, the order of pairs in the output string is
 * unspecified.
 */
package us.zoom.androidlib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class QueryParams {
   private static final String TAG = "w";
   /**
    * Single store shared by parsing, output and the accessors; a later duplicate key overwrites an
    * earlier one.
    */
   private HashMap<String,String> params = new HashMap();

   public static QueryParams parse(String query) {
      // Semicolon is the default separator, matching toQueryString().
      return parseWithSeparator(query, ";");
   }

   // the separator is used as a regular expression
   public static QueryParams parseWithSeparator(String query, String paramSpliter) {
      QueryParams ret = new QueryParams();
      if (query != null && query.length() != 0) {
         // Because split takes a regex, a separator such as "|" must be passed already escaped.
         String[] pairs = query.split(paramSpliter);
         int count = pairs.length;

         for(int index = 0; index < count; ++index) {
            String pair = pairs[index];
            pair = pair.trim();
            if (pair.length() != 0) {
               String[] parts = pair.split("=");
               // Exactly two parts are required: "a=b=c" gives three parts and "a=" gives one
               // (split drops the trailing empty string), so both of those pairs are skipped.
               if (parts.length == 2) {
                  String key = parts[0].trim();
                  String value = null;

                  try {
                     // Decoding turns "%20" and "+" into spaces; a malformed escape such as "%zz"
                     // throws IllegalArgumentException, which leaves value null so the pair is
                     // dropped.
                     value = URLDecoder.decode(parts[1].trim(), "UTF-8");
                  } catch (UnsupportedEncodingException e) {
                     ;
                  } catch (IllegalArgumentException e) {
                     ;
                  }

                  if (value != null) {
                     ret.params.put(key, value);
                  }
               }
            }
         }

         return ret;
      } else {
         return ret;
      }
   }

   @Override
   public String toString() {
      return this.toQueryString();
   }

   public String toQueryString() {
      return this.toQueryString(";");
   }

   /**
    * Throws IllegalArgumentException for a null or empty separator; each value is encoded so
    * separator characters inside values survive, e.g. "a b;c" becomes "a+b%3Bc".
    */
   public String toQueryString(String paramSpliter) {
      if (paramSpliter != null && paramSpliter.length() != 0) {
         StringBuilder sb = new StringBuilder();
         Set<Entry<String, String>> entrySet = this.params.entrySet();
         boolean first = true;
         Iterator iterator = entrySet.iterator();

         while(iterator.hasNext()) {
            Entry<String, String> entry = (Entry)iterator.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            String encoded = "";

            try {
               encoded = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
               ;
            }

            if (!first) {
               sb.append(paramSpliter);
            }

            sb.append(key);
            sb.append('=');
            sb.append(encoded);
            first = false;
         }

         return sb.toString();
      } else {
         throw new IllegalArgumentException("param spliter cannot be null or empty");
      }
   }

   public void remove(String key) {
      if (key != null) {
         this.params.remove(key);
      }
   }

   public void putString(String key, String value) {
      // A null value removes the key rather than storing null, so with the shown methods the map
      // holds only non-null values.
      if (value == null) {
         this.params.remove(key);
      } else {
         this.params.put(key, value);
      }

   }

   public void putInt(String key, int value) {
      if (key != null) {
         this.params.put(key, String.valueOf(value));
      }
   }

   public void putBoolean(String key, boolean value) {
      if (key != null) {
         this.params.put(key, String.valueOf(value));
      }
   }

   /**
    * A null key returns null, not defaultValue, unlike the other getters.
    */
   public String getString(String key, String defaultValue) {
      if (key == null) {
         return null;
      } else {
         String result = (String)this.params.get(key);
         return result == null ? defaultValue : result;
      }
   }

   /**
    * Non-numeric or out-of-range strings such as "12a" or "3000000000" fall back to defaultValue.
    */
   public int getInt(String key, int defaultValue) {
      if (key == null) {
         return defaultValue;
      } else {
         String s = (String)this.params.get(key);
         if (s == null) {
            return defaultValue;
         } else {
            int result;
            try {
               result = Integer.parseInt(s);
            } catch (Exception e) {
               return defaultValue;
            }

            return result;
         }
      }
   }

   /**
    * Boolean.parseBoolean is true only for "true" in any letter case, so a stored "yes" or "1"
    * yields false rather than defaultValue.
    */
   public boolean getBoolean(String key, boolean defaultValue) {
      if (key == null) {
         return defaultValue;
      } else {
         String s = (String)this.params.get(key);
         if (s == null) {
            return defaultValue;
         } else {
            boolean result;
            try {
               result = Boolean.parseBoolean(s);
            } catch (Exception e) {
               return defaultValue;
            }

            return result;
         }
      }
   }
}
