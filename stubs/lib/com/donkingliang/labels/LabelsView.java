// Stand-in for LabelsView (com.donkingliang.labels), not served by Maven Central: lays text labels out
// in wrapping rows and lets the user select them (single or multi), reporting each change. Each label
// carries its text and position as view tags under the ids label_view and label_position of the
// app's resources.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    /**
     * The library's SelectType also has NONE and SINGLE_IRREVOCABLY; this stub offers only single
     * and multi selection.
     */
    public enum SelectType {
        SINGLE, MULTI
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private SelectType selectType = SelectType.SINGLE;
    private int maxSelect;
    private OnLabelSelectChangeListener listener;
    private final List<Integer> selected = new ArrayList<>();
    private final int gap;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes are passed to the superclass but never read here, so spacing is a
        // fixed 8dp gap and the label padding is fixed. The library instead takes label text
        // colour, size, background and the word and line margins from XML attributes.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        selected.clear();
        int viewTag = tagId("label_view");
        int positionTag = tagId("label_position");
        for (int i = 0; labels != null && i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setPadding(gap * 2, gap, gap * 2, gap);
            if (viewTag != 0) {
                label.setTag(viewTag, labels.get(i));
            }
            if (positionTag != 0) {
                label.setTag(positionTag, i);
            }
            final int position = i;
            label.setOnClickListener(v -> toggle(position));
            addView(label);
        }
    }

    public void setSelectType(SelectType type) {
        selectType = type;
        clearSelects();
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    public void setSelects(List<Integer> positions) {
        int[] array = new int[positions == null ? 0 : positions.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = positions.get(i);
        }
        setSelects(array);
    }

    public void setSelects(int... positions) {
        clearSelects();
        for (int position : positions) {
            if (position < 0 || position >= getChildCount() || selected.contains(position)) {
                continue;
            }
            if (selectType == SelectType.SINGLE && !selected.isEmpty()) {
                break;
            }
            if (maxSelect > 0 && selected.size() >= maxSelect) {
                break;
            }
            setSelected(position, true);
        }
    }

    private void clearSelects() {
        for (Integer position : new ArrayList<>(selected)) {
            setSelected(position, false);
        }
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            setSelected(position, false);
            return;
        }
        if (selectType == SelectType.SINGLE) {
            clearSelects();
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        setSelected(position, true);
    }

    private void setSelected(int position, boolean select) {
        TextView label = (TextView) getChildAt(position);
        label.setSelected(select);
        if (select) {
            selected.add(position);
        } else {
            selected.remove(Integer.valueOf(position));
        }
        if (listener != null) {
            listener.onLabelSelectChange(label, label.getText().toString(), select, position);
        }
    }

    private int tagId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
