/*
 * Treats a null collection the same as one with no elements.
 */
package cn.seldatix.jjchat.util;

import java.util.Collection;

/**
 * 集合的工具方法。
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
