// Stand-in for MPAndroidChart 2.x's Chart: a View that keeps its data, no-data text and description,
// and draws the no-data text while it has nothing to draw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart<T> extends View {
    public static final int PAINT_INFO = 7;

    private T data;
    private String noDataText = "No chart data available.";
    private String description = "Description";
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * density);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(9 * density);
    }

    /** The paint for {@link #PAINT_INFO} (the no-data text); null for any other. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Drops the data, so the no-data text shows again. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** No animation here: the chart is simply drawn again. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || !drawData(canvas, data)) {
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
        } else if (description != null && !description.isEmpty()) {
            canvas.drawText(description, getWidth() - 4 * density, getHeight() - 4 * density, descPaint);
        }
    }

    /** Draws the data; returns false when there was nothing to draw. */
    protected abstract boolean drawData(Canvas canvas, T data);
}
