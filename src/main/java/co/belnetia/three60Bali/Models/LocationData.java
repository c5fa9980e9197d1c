/*
 * Carries a latitude and longitude as strings with plain getters and setters, and is Serializable
 * so it can be put into a Bundle or Intent extra.
 */
package co.belnetia.three60Bali.Models;

import java.io.Serializable;

/**
 * One location's coordinates as text, handed to the map inside a DataWrapper.
 */
public class LocationData implements Serializable {
    String lat;
    String longi;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }
}
