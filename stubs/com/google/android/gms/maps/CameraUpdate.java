/*
 * Stand-in for Google Maps' camera move; the stand-in map draws no tiles to move over.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
