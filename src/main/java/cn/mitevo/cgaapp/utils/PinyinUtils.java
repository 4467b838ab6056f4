/*
 * Turns Chinese text into pinyin initials with pinyin4j. Both methods share one static
 * StringBuffer, cleared at the start of each call, and return a new String built from it.
 */
package cn.mitevo.cgaapp.utils;

/**
 * 描述：中文转拼音帮助类
 */
public class PinyinUtils {
    public static StringBuffer buffer = new StringBuffer();

    /**
     * 获取每个汉字拼音的首字母
     */
    public static String toPinyin(String text) {
        buffer.setLength(0);
        char[] c = text.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < c.length; i++) {
            // Characters above 128 go through pinyin4j and add the first letter of their first
            // reading, for example 张 gives zhang, then z; all other characters are copied as is.
            // When pinyin4j returns null, indexing it throws, the catch prints the trace and the
            // character is dropped.
            if (c[i] > 128) {
                // 如果c[i]是汉字，则转化汉语拼音  
                try {
                    buffer.append(net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c[i], format)[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                buffer.append(c[i]);

            }
        }

        return buffer.toString();
    }

    /**
     * 获取首字母
     */
    public static String toPinyinInitial(String name) {
        buffer.setLength(0);
        // Only the first character is examined, and an empty name throws
        // StringIndexOutOfBoundsException. The default format adds a tone number, but only the
        // first letter is kept; characters with no reading are kept as they are.
        char char0 = name.charAt(0);

        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(char0);

        if (pinyin != null) {
            buffer.append(pinyin[0].charAt(0));//取pinyin[0]
        } else {
            buffer.append(char0);
        }

        return buffer.toString();
    }
}
