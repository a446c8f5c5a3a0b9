// Stand-in for Google Maps' GoogleMap: keeps the overlays (e.g. GeoJSON layers) that
// its SupportMapFragment view draws, fitted to the overlays' overall bounding box.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleMap {

    /** Something drawn on the map in longitude/latitude; the GeoJSON layer adds itself as one. */
    public interface Overlay {
        /** {west, south, east, north} in degrees, or null when there is nothing to draw. */
        double[] getBounds();

        void draw(Canvas canvas, Projection projection);
    }

    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    View view; // set by SupportMapFragment while its view exists

    GoogleMap() {
    }

    /** The view always fits the overlays' bounding box, so the camera is not kept. */
    public void moveCamera(CameraUpdate update) {
    }

    public void addOverlay(Overlay overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
        }
        redraw();
    }

    public void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    /** Asks the map view (if any) to draw again, e.g. after a style change; any thread. */
    public void redraw() {
        View v = view;
        if (v != null) {
            v.postInvalidate();
        }
    }

    void draw(Canvas canvas, int width, int height) {
        double west = 180, south = 90, east = -180, north = -90;
        for (Overlay overlay : overlays) {
            double[] b = overlay.getBounds();
            if (b != null) {
                west = Math.min(west, b[0]);
                south = Math.min(south, b[1]);
                east = Math.max(east, b[2]);
                north = Math.max(north, b[3]);
            }
        }
        if (west > east || width <= 0 || height <= 0) {
            return;
        }
        double pad = 8, k = Math.cos(Math.toRadians((south + north) / 2));
        double spanX = Math.max((east - west) * k, 1e-9), spanY = Math.max(north - south, 1e-9);
        double scale = Math.min((width - 2 * pad) / spanX, (height - 2 * pad) / spanY);
        Projection projection = new Projection(west, north, k * scale, scale,
                (width - spanX * scale) / 2, (height - spanY * scale) / 2);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, projection);
        }
    }
}
