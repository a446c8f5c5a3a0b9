// Stand-in for Google Maps' CameraUpdate: the plain map view always fits its layers, so a camera
// move carries nothing it uses.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
