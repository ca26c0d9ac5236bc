/*
 * Turns loosely typed values into numbers without throwing: getInt accepts any Number or text, and
 * the parse methods other than parseBoolean trim the text first. Any failure, null included, gives
 * 0.
 */
package com.syrinex.oa.util;

import java.math.BigDecimal;

/**
 * Lenient parsing: null or text that is no number gives 0.
 */
public final class TypeUtil {

    /**
     * Numbers are truncated ("3.7" and 3.7f give 3).
     */
    public static int getInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Going through BigDecimal lets text such as "3.7" or "1e2" (100) become an int; a
            // null becomes the text "null", which fails to parse and gives 0.
            return new BigDecimal(String.valueOf(value).trim()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    public static double parseDauble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * value, or def when value is not positive.
     */
    public static long zeroLong(long value, long def) {
        return value > 0 ? value : def;
    }
}
