/*
 * Tests whether an object counts as empty: null, a zero-length string or array, or an empty
 * collection, map or sparse container from the Android and AndroidX libraries. Any other non-null
 * object counts as non-empty.
 */
package com.velrero.blackmirror.common;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * desc   : 集合相关工具类
 */
public final class EmptyUtil {

    /**
     * Throws even when reached through reflection, so the class is only used through its static
     * methods.
     */
    private EmptyUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断object是否为empty
     *
     * @param object 是否为空
     */
    public static boolean isEmpty(final Object object) {
        if (object == null) {
            return true;
        }
        //字符串为空
        if (object instanceof String && object.toString().length() == 0) {
            return true;
        }
        //数组为空
        if (object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        }
        //实现了Collection container接口的是否为空
        if (object instanceof Collection && ((Collection) object).isEmpty()) {
            return true;
        }
        //HashMap为空的
        if (object instanceof Map && ((Map) object).isEmpty()) {
            return true;
        }
        if (object instanceof SimpleArrayMap && ((SimpleArrayMap) object).isEmpty()) {
            return true;
        }
        if (object instanceof SparseArray && ((SparseArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
            return true;
        }
        // Both the AndroidX and the android.util LongSparseArray are checked, since they are
        // separate classes.
        if (object instanceof LongSparseArray && ((LongSparseArray) object).size() == 0) {
            return true;
        }
        return object instanceof android.util.LongSparseArray && ((android.util.LongSparseArray) object).size() == 0;
    }

    /**
     * 判断object是否为非empty,是empty的话就返回false
     *
     * @param object 是否为空
     */
    public static boolean isNotEmpty(Object object) {
        // Returns false for null.
        return !isEmpty(object);
    }
}
