/*
 * Callback taking one untyped payload, which implementations must cast or inspect themselves.
 */
package com.velrero.blackmirror.brew.preset;

public interface PresetConsumer {
    void accept(Object data);
}
