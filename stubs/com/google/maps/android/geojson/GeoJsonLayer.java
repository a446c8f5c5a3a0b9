// Stand-in for the Maps utility library's GeoJsonLayer: reads a GeoJSON FeatureCollection of
// Polygon/MultiPolygon features from a raw resource and draws them on a GoogleMap once added.
package com.google.maps.android.geojson;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GeoJsonLayer {
    private final GoogleMap map;
    private final List<GeoJsonFeature> features = new ArrayList<>();
    private final double[] bounds = {180, 90, -180, -90}; // west, south, east, north
    private boolean onMap;

    /**
     * The stub draws the whole layer as a single canvas overlay, while the Maps utility library
     * adds each feature to the GoogleMap as separate polygon objects.
     */
    private final GoogleMap.Overlay overlay = new GoogleMap.Overlay() {
        @Override
        public double[] getBounds() {
            return bounds[0] <= bounds[2] ? bounds : null;
        }

        @Override
        public void draw(Canvas canvas, Projection projection) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (GeoJsonFeature feature : features) {
                feature.draw(canvas, projection, paint);
            }
        }
    };

    public GeoJsonLayer(GoogleMap map, int resourceId, Context context) throws IOException, JSONException {
        this.map = map;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONArray list = new JSONObject(bytes.toString("UTF-8")).getJSONArray("features");
        for (int i = 0; i < list.length(); i++) {
            features.add(parseFeature(list.getJSONObject(i)));
        }
    }

    public Iterable<GeoJsonFeature> getFeatures() {
        return Collections.unmodifiableList(features);
    }

    public void addLayerToMap() {
        onMap = true;
        map.addOverlay(overlay);
    }

    public void removeLayerFromMap() {
        onMap = false;
        map.removeOverlay(overlay);
    }

    void redraw() {
        if (onMap) {
            map.redraw();
        }
    }

    private GeoJsonFeature parseFeature(JSONObject feature) throws JSONException {
        Map<String, String> properties = new HashMap<>();
        JSONObject props = feature.optJSONObject("properties");
        if (props != null) {
            for (Iterator<String> it = props.keys(); it.hasNext(); ) {
                String key = it.next();
                properties.put(key, props.isNull(key) ? null : props.get(key).toString());
            }
        }
        List<double[]> rings = new ArrayList<>();
        JSONObject geometry = feature.optJSONObject("geometry");
        String type = geometry == null ? "" : geometry.getString("type");
        // Only Polygon and MultiPolygon geometries get rings in this stub, so Point or LineString
        // features draw nothing, unlike the Maps utility library, which renders them as markers
        // and polylines.
        if (type.equals("Polygon")) {
            addPolygon(geometry.getJSONArray("coordinates"), rings);
        } else if (type.equals("MultiPolygon")) {
            JSONArray polygons = geometry.getJSONArray("coordinates");
            for (int i = 0; i < polygons.length(); i++) {
                addPolygon(polygons.getJSONArray(i), rings);
            }
        }
        return new GeoJsonFeature(properties, rings, this);
    }

    private void addPolygon(JSONArray polygon, List<double[]> rings) throws JSONException {
        for (int r = 0; r < polygon.length(); r++) {
            JSONArray ring = polygon.getJSONArray(r);
            double[] coords = new double[ring.length() * 2];
            for (int i = 0; i < ring.length(); i++) {
                double lon = ring.getJSONArray(i).getDouble(0), lat = ring.getJSONArray(i).getDouble(1);
                coords[2 * i] = lon;
                coords[2 * i + 1] = lat;
                bounds[0] = Math.min(bounds[0], lon);
                bounds[1] = Math.min(bounds[1], lat);
                bounds[2] = Math.max(bounds[2], lon);
                bounds[3] = Math.max(bounds[3], lat);
            }
            rings.add(coords);
        }
    }
}
