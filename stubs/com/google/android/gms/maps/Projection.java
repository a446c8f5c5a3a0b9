// Stand-in for Google Maps' Projection: maps a LatLng to a point of the map view (plate carree,
// longitude shrunk by the cosine of the middle latitude).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double west, north, scaleX, scaleY, left, top;

    Projection(double west, double north, double scaleX, double scaleY, double left, double top) {
        this.west = west;
        this.north = north;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.left = left;
        this.top = top;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(left + (location.longitude - west) * scaleX),
                (int) Math.round(top + (north - location.latitude) * scaleY));
    }
}
