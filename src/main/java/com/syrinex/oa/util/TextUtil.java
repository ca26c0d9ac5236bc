package com.syrinex.oa.util;

import java.math.BigDecimal;

public final class TextUtil {

    /**
     * "" for null, otherwise String.valueOf(value).
     */
    public static String Text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * def when value is null or "".
     */
    public static String Text(String value, String def) {
        return Util.isNull(value) ? def : value;
    }

    /**
     * False when either text is null or "".
     */
    public static boolean contains(String text, String part) {
        return !Util.isNull(text) && !Util.isNull(part) && text.contains(part);
    }

    /**
     * Blocks of four separated by a space: "12345678" becomes "1234 5678".
     */
    public static String getBankNumFormat(String num) {
        return Text(num).replaceAll("(.{4})(?=.)", "$1 ");
    }

    /**
     * The number rounded half up to the given decimals, e.g. "12.345" with 2 gives "12.35"; "0.00"
     * for text that is no number.
     */
    public static String getDoubleFormat(Object value, int digits) {
        return decimal(value).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Money: the number in the text (a shown "￥12.50" too) rounded to 2 decimals without trailing
     * zeros ("12.50" gives "12.5"); "0" for null or text that holds no number.
     */
    public static String textNumFloat(Object value) {
        BigDecimal rounded = decimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        return rounded.signum() == 0 ? "0" : rounded.stripTrailingZeros().toPlainString();
    }

    public static String textNumFloat(float value, int digits) {
        return getDoubleFormat(value, digits);
    }

    /**
     * Whole number as plain text, "0" for null or text that is no number.
     */
    public static String textNumInt(Object value) {
        return String.valueOf(TypeUtil.getInt(value));
    }

    private static BigDecimal decimal(Object value) {
        try {
            return new BigDecimal(String.valueOf(value).replaceAll("[^0-9.-]", ""));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}
