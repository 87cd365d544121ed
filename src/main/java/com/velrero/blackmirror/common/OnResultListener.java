/*
 * Single-method callback that delivers an untyped Object result, which receivers must cast.
 */
package com.velrero.blackmirror.common;

public interface OnResultListener {
    void onResult(Object result);
}
