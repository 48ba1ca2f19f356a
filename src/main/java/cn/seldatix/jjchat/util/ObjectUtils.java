/*
 * Null and emptiness checks over strings, collections, maps and arrays.
 */
package cn.seldatix.jjchat.util;

import java.util.Collection;
import java.util.Map;

/**
 * 对象判空的工具方法。
 */
public class ObjectUtils {

    /**
     * 是否为空：null、空字符串、空集合、空Map、空数组
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Reflection covers every array type, primitive arrays included, so new int[0] counts as
        // empty. Any other object, e.g. Integer 0, is never empty.
        if (obj.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
