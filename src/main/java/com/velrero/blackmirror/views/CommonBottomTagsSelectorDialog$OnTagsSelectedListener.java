/*
 * Single-method callback that hands two string lists to its implementer.
 */
package com.velrero.blackmirror.views;

import java.util.List;

public interface CommonBottomTagsSelectorDialog$OnTagsSelectedListener {
    void onTagsSelected(List<String> list, List<String> list2);
}
