package com.velrero.blackmirror.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.velrero.blackmirror.databinding.SearchViewBinding;

/**
 * The search box (layout search_view): an input with a search icon. The keyboard's search action
 * and the icon hand the typed text to the search listener.
 */
public class SearchView extends LinearLayout {

    public interface OnSearchListener {
        void onSearch(String query);
    }

    private final SearchViewBinding binding;
    private OnSearchListener onSearchListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = SearchViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        binding.etSearch.setSingleLine(true);
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search();
            return true;
        });
        binding.ivSearch.setOnClickListener(v -> search());
    }

    private void search() {
        if (onSearchListener != null) {
            onSearchListener.onSearch(binding.etSearch.getText() == null ? "" : binding.etSearch.getText().toString().trim());
        }
    }

    /** The clear button emptied the box: the listener searches again with the empty text. */
    static void triggerClear(SearchView view) {
        view.search();
    }

    public ClearEditText getEtSearch() {
        return binding.etSearch;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }
}
