/*
 * All state is the labels list and the selection index. Setters clamp the index and invalidate,
 * onDraw maps each visible row to a label and fades it with distance from the middle, and
 * onTouchEvent turns drags and taps into move calls. With cycling on, indexes wrap around the
 * list; otherwise rows past either end stay blank and the selection stops at the ends.
 */
package com.syrinex.oa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text labels drawn in code: wheelSize rows with the selection in the middle row.
 * Dragging moves one label per row height, a tap on a row selects it; the listener hears the
 * selection when the finger lifts.
 */
public class CycleWheelView extends View {

    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String message) {
            super(message);
        }
    }

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    private final List<String> labels = new ArrayList<>();
    private int selection;
    private int wheelSize = 5;
    private boolean cycleEnable;
    private float alphaGradual = 0.7f;
    private int dividerColor = Color.LTGRAY;
    private int dividerHeight = 1;
    private int solidColor = Color.TRANSPARENT;
    private int selectedSolidColor = Color.TRANSPARENT;
    private int labelColor = Color.GRAY;
    private int labelSelectColor = Color.BLACK;
    private WheelItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float lastY;
    private boolean scrolling;

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        // Keeps the old selection when it still fits the new list, otherwise takes the last label;
        // an empty list gives 0.
        selection = Math.min(selection, Math.max(0, labels.size() - 1));
        invalidate();
    }

    public void clear() {
        labels.clear();
        selection = 0;
        invalidate();
    }

    public void setSelection(int position) {
        // With no labels, min gives -1 and max lifts it to 0.
        selection = Math.max(0, Math.min(position, labels.size() - 1));
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setCycleEnable(boolean enable) {
        cycleEnable = enable;
        invalidate();
    }

    /**
     * @param size rows shown; odd and at least 3
     */
    public void setWheelSize(int size) throws CycleWheelViewException {
        // An odd count leaves one middle row with equal rows above and below, e.g. 5 gives two on
        // each side.
        if (size < 3 || size % 2 == 0) {
            throw new CycleWheelViewException("Wheel size must be an odd number of at least 3");
        }
        wheelSize = size;
        requestLayout();
        invalidate();
    }

    /**
     * Each row away from the middle multiplies the label's alpha by this factor.
     */
    public void setAlphaGradual(float alphaGradual) {
        this.alphaGradual = alphaGradual;
        invalidate();
    }

    public void setDivider(int color, int height) {
        dividerColor = color;
        dividerHeight = height;
        invalidate();
    }

    public void setSolid(int unselectedColor, int selectedColor) {
        solidColor = unselectedColor;
        selectedSolidColor = selectedColor;
        invalidate();
    }

    public void setLabelColor(int color) {
        labelColor = color;
        invalidate();
    }

    public void setLabelSelectColor(int color) {
        labelSelectColor = color;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A row is 2.5 times the text size, so 16 px text gives 40 px rows and 200 px for five
        // rows, unless the parent fixes the height.
        int rowHeight = (int) (paint.getTextSize() * 2.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * wheelSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float rowHeight = getHeight() / (float) wheelSize;
        // wheelSize / 2 is integer division, so with 5 rows the middle row starts 2 row heights
        // down.
        float top = rowHeight * (wheelSize / 2);
        canvas.drawColor(solidColor);
        paint.setColor(selectedSolidColor);
        canvas.drawRect(0, top, w, top + rowHeight, paint);
        paint.setColor(dividerColor);
        // Both dividers lie inside the selected band, one along its top edge and one along its
        // bottom edge.
        canvas.drawRect(0, top, w, top + dividerHeight, paint);
        canvas.drawRect(0, top + rowHeight - dividerHeight, w, top + rowHeight, paint);
        int count = labels.size();
        for (int r = 0; r < wheelSize && count > 0; r++) {
            int d = r - wheelSize / 2;
            int index = selection + d;
            if (cycleEnable) {
                // Adding count before the second modulo makes negative indexes positive: with 10
                // labels, -2 becomes 8.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(d == 0 ? labelSelectColor : labelColor);
            // Alpha is multiplied by alphaGradual once per row from the middle: with 0.7, two rows
            // away keeps 0.49 of the colour's alpha.
            paint.setAlpha((int) (Color.alpha(paint.getColor()) * Math.pow(alphaGradual, Math.abs(d))));
            // Ascent is negative, so this baseline centres the text's height within row r.
            float baseline = rowHeight * r + (rowHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(labels.get(index), w / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = labels.size();
        if (count == 0) {
            return false;
        }
        // The floor of 1 avoids dividing by zero before the view has a height.
        float rowHeight = Math.max(1f, getHeight() / (float) wheelSize);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // Once the finger passes the touch slop, the gesture stays a drag until the next
                // down event.
                scrolling |= Math.abs(dy) > touchSlop;
                if (scrolling && Math.abs(dy) >= rowHeight) {
                    // Only whole rows are consumed and the remainder stays in lastY, so a 2.5-row
                    // drag moves 2 labels and keeps half a row; dragging down moves to earlier
                    // labels.
                    int steps = (int) (dy / rowHeight);
                    lastY += steps * rowHeight;
                    move(-steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!scrolling) {
                    // A tap selects the tapped row: with 5 rows, a tap in row 4 moves the
                    // selection 2 labels on.
                    move((int) (event.getY() / rowHeight) - wheelSize / 2);
                }
                if (listener != null) {
                    // The listener hears every lift, even when the selection did not change.
                    listener.onItemSelected(selection, labels.get(selection));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(int delta) {
        int count = labels.size();
        int index = selection + delta;
        // Without cycling the index is clamped to the list; move is reached only when there is at
        // least one label, so count is never zero here.
        selection = cycleEnable ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }
}
