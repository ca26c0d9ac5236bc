/*
 * Helpers for lists, maps and arrays that accept null input and return a default (empty string,
 * false, 0 or null) instead of throwing.
 */
package com.syrinex.oa.util;

import java.util.List;
import java.util.Map;

public class CollectionUtil {
    public static void clear(List<? extends Object> list) {
        if (!Util.listIsNull(list)) {
            list.clear();
        }
    }

    public static boolean mapIsNull(Map<? extends Object, ? extends Object> maps) {
        if (maps == null || maps.isEmpty() || maps.size() == 0) {
            return true;
        }
        return false;
    }

    public static String getString(List<String> list, int num) {
        String string = "";
        try {
            // Returns "" for a null or empty list, an index past the end, or any exception, which
            // covers a negative index.
            if (!Util.listIsNull(list) && num < list.size()) {
                string = TextUtil.Text(list.get(num));
            }
        } catch (Exception e) {
        }
        return string;
    }

    public static boolean arrayIsNull(Object[] arrays) {
        if (arrays == null || arrays.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据关键词获取值
     */
    public static boolean getMapBoolean(Map<Integer, Boolean> params, Integer key) {
        boolean result = false;
        if (!mapIsNull(params)) {
            // Absent keys and null values give false; the null check prevents a
            // NullPointerException when the value is unboxed.
            if (params.containsKey(key) && params.get(key) != null) {
                result = params.get(key);
            }
        }
        return result;
    }

    /**
     * 据键值获取值
     *
     * @param listMap
     * @param key
     * @return
     */
    public static String getMapString(Map<Integer, String> listMap, int key) {
        try {
            // The int key is boxed to match the map's Integer keys; a null map throws inside the
            // try and returns null.
            String original = listMap.get(key);
            return original;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 据键值获取值
     *
     * @param listMap
     * @param key
     * @return
     */
    public static int getMapInt(Map<String, Integer> listMap, String key) {
        try {
            // A null map, or any failure inside TypeUtil.getInt, gives 0.
            return TypeUtil.getInt(listMap.get(key));
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 据键值获取值
     *
     * @param listMap
     * @param key
     * @return
     */
    public static String getMapString(Map<String, String> listMap, String key) {
        try {
            // A null map ends in null, and so does an absent key.
            return listMap.get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
