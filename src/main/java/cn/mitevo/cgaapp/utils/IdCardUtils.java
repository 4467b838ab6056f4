/*
 * Checks an ID string's format and birth date, and for 18 characters its check character; a
 * 15-digit number passes once its date is valid and not in the future.
 */
package cn.mitevo.cgaapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验（15位或18位，18位校验末位）
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @throws ParseException 出生日期不是有效日期时
     */
    public static boolean isValidIdCard(String idCard) throws ParseException {
        if (idCard == null || !idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return false;
        }
        // 15-digit numbers carry a two-digit year, so "19" is prefixed; non-lenient parsing makes
        // impossible dates throw instead of rolling over.
        String birth = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        if (format.parse(birth).after(new Date())) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, modulo 11, picks the expected last character
        // from CHECK_CODES; a lowercase x is accepted.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
