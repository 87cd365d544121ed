/*
 * Static one-line wrappers around Android text and graphics APIs: a grapheme-cluster segment
 * finder for text and paint, a cast to SegmentFinder, a Gainmap for a bitmap, and two empty
 * methods.
 */
package androidx.compose.foundation.text.input.internal;

import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public abstract class f_2 {
    public static GraphemeClusterSegmentFinder j(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static SegmentFinder k(Object obj) {
        // Unchecked cast: a non-SegmentFinder argument throws ClassCastException, while null
        // passes through unchanged.
        return (SegmentFinder) obj;
    }

    public static void p() {
    }

    public static Gainmap y(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }
}
