/*
 * Emits the content of a tag list into a LazyListScope as exactly two items. The first is a
 * placeholder when tags is empty; otherwise it is one item that receives the whole tag list with
 * the selection and the edit and remove callbacks. The add-tag item always comes last.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.lazy.LazyListScope

class CustomTagLazyColumnBuilder(
    val tags: List<FlavorRecognitionTag>,
    val selectedTags: List<FlavorRecognitionTag>,
    val onTagEdit: (FlavorRecognitionTag) -> Unit,
    val onTagRemove: (FlavorRecognitionTag) -> Unit,
    val onAddTag: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (tags.isEmpty()) {
            scope.item { EmptyCustomTagItem() }
        } else {
            scope.item {
                CustomTagListItem(
                    tags = tags,
                    selectedTags = selectedTags,
                    onTagEdit = onTagEdit,
                    onTagRemove = onTagRemove
                )
            }
        }
        scope.item {
            AddCustomTagItem(onAddTag = onAddTag)
        }
    }
}
