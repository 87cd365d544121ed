/*
 * Identifies a view by its own ID plus a parent ID and serves as a cache key; equality needs the
 * exact same class and both IDs equal.
 */
package app.events.inject;

public final class ViewIdPair {
    public int viewId;
    public int parentId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ViewIdPair.class == obj.getClass()) {
            ViewIdPair viewIdPair = (ViewIdPair) obj;
            return this.viewId == viewIdPair.viewId && this.parentId == viewIdPair.parentId;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines both IDs, e.g. viewId 5 and parentId 2 give 157; the fields are mutable, so
        // changing them after use as a key breaks lookup.
        return (this.viewId * 31) + this.parentId;
    }
}
