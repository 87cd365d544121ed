/*
 * Zero-argument function that returns a list index for wheel-style pickers. Kind 0 reads the index
 * from a captured State through a helper; any other kind scans the LazyListState's visible items
 * and measures each item's center against the viewport center.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.State;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class VisibleItemIndexProvider implements Function0 {
	public final int kind;
	public final Object source;

	public VisibleItemIndexProvider(Object source, int kind) {
		this.kind = kind;
		this.source = source;
	}
	@Override
	public Object invoke() {
		switch (this.kind) {
			case 0: {
				// source must be a State for kind 0 and a LazyListState for any other kind, or the
				// cast fails.
				return RoastDatePickerBottomSheetKt$DateWheel$2$1.readCenteredIndex((State) this.source);
			}
			default: {
				// Index of the visible item whose center lies closest to the viewport center, or null.
				LazyListState state = ((LazyListState) this.source);
				LazyListLayoutInfo layoutInfo = state.getLayoutInfo();
				int viewportStart = layoutInfo.getViewportStartOffset();
				int viewportEnd = layoutInfo.getViewportEndOffset();
				// Integer division rounds down: a viewport from 0 to 601 gives a center of 300.
				int viewportCenter = (viewportEnd + viewportStart) / 2;
				List<LazyListItemInfo> visibleItems = layoutInfo.getVisibleItemsInfo();
				Iterator<LazyListItemInfo> iterator = visibleItems.iterator();
				LazyListItemInfo closestItem = null;
				if (iterator.hasNext()) {
					LazyListItemInfo item = iterator.next();
					// A single visible item is returned without measuring its distance.
					if (iterator.hasNext()) {
						int itemOffset = item.getOffset();
						int itemSize = item.getSize();
						// The item center is offset plus half its size, for example offset 200 and
						// size 100 give 250, which is 50 from a center of 300.
						int distance = Math.abs((itemSize / 2) + itemOffset - viewportCenter);
						int closestDistance = distance;
						do {
							LazyListItemInfo nextItem = iterator.next();
							int nextItemOffset = nextItem.getOffset();
							int nextItemSize = nextItem.getSize();
							int nextDistance = Math.abs((nextItemSize / 2) + nextItemOffset - viewportCenter);
							// The strict comparison keeps the earlier item on a tie: items
							// centered at 250 and 350 are both 50 from 300, so the first one wins.
							if (closestDistance > nextDistance) {
								item = nextItem;
								closestDistance = nextDistance;
							}
						} while (iterator.hasNext());
					}
					closestItem = item;
				}
				// An empty visible list leaves closestItem null, so the result is null rather than
				// an index.
				return closestItem != null ? Integer.valueOf(closestItem.getIndex()) : null;
			}
		}
	}
}
