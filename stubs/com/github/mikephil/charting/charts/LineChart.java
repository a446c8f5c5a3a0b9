// Stand-in for MPAndroidChart 2.x's LineChart: draws each data set as a line over the x indices,
// scaled to the data's y range, with optional circles and the x labels underneath.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws only the lines, circles and x labels: there are no axes, grid, y labels, legend, value
     * texts or touch gestures as in MPAndroidChart's LineChart. The x labels also go underneath,
     * while that library puts its x axis on top by default.
     */
    @Override
    protected boolean drawData(Canvas canvas, LineData data) {
        List<String> xVals = data.getXVals();
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        int xCount = xVals.size();
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
                xCount = Math.max(xCount, e.getXIndex() + 1);
            }
        }
        if (yMin > yMax) {
            return false; // no entries
        }
        if (yMin == yMax) {
            yMin -= 1;
            yMax += 1;
        }
        float pad = 12 * density, labelSize = 10 * density;
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad - 1.5f * labelSize;
        float stepX = xCount > 1 ? (right - left) / (xCount - 1) : 0;
        float scaleY = (bottom - top) / (yMax - yMin);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), left + i * stepX, getHeight() - pad, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getYVals();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(2.5f * density);
            for (int i = 1; i < entries.size(); i++) {
                Entry a = entries.get(i - 1), b = entries.get(i);
                canvas.drawLine(left + a.getXIndex() * stepX, bottom - (a.getVal() - yMin) * scaleY,
                        left + b.getXIndex() * stepX, bottom - (b.getVal() - yMin) * scaleY, paint);
            }
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                for (Entry e : entries) {
                    canvas.drawCircle(left + e.getXIndex() * stepX, bottom - (e.getVal() - yMin) * scaleY, 4 * density, paint);
                }
            }
        }
        return true;
    }
}
