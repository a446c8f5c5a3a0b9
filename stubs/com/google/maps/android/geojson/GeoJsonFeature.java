// Stand-in for the Maps utility library's GeoJsonFeature: a feature's properties (as strings), its
// polygon rings and its polygon style; setting the style redraws the map the layer is on.
package com.google.maps.android.geojson;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Map;

public class GeoJsonFeature {
    private final Map<String, String> properties;
    private final List<double[]> rings; // each ring: lon0, lat0, lon1, lat1, ...
    private final GeoJsonLayer layer;
    private GeoJsonPolygonStyle polygonStyle = new GeoJsonPolygonStyle();

    GeoJsonFeature(Map<String, String> properties, List<double[]> rings, GeoJsonLayer layer) {
        this.properties = properties;
        this.rings = rings;
        this.layer = layer;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public GeoJsonPolygonStyle getPolygonStyle() {
        return polygonStyle;
    }

    public void setPolygonStyle(GeoJsonPolygonStyle style) {
        if (style == null) {
            throw new IllegalArgumentException("Polygon style cannot be null");
        }
        polygonStyle = style;
        layer.redraw();
    }

    /**
     * This stub paints the feature onto a canvas itself, whereas the Maps utility library's
     * feature holds no drawing code and its renderer adds polygons to the map.
     */
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD); // inner rings are holes
        for (double[] ring : rings) {
            for (int i = 0; i < ring.length; i += 2) {
                Point p = projection.toScreenLocation(new LatLng(ring[i + 1], ring[i]));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygonStyle.getFillColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(polygonStyle.getStrokeColor());
        paint.setStrokeWidth(polygonStyle.getStrokeWidth());
        canvas.drawPath(path, paint);
    }
}
