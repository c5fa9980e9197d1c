/*
 * Describes one place of a venue: its Regions entry plus address, contact and coordinate strings,
 * all read-only outside the package. Being Serializable lets it travel in Intent extras.
 */
package co.belnetia.three60Bali.Models;

import java.io.Serializable;

/**
 * One place of a venue. Empty strings mean the detail is missing; latitude and longitude are
 * decimal degrees as text.
 */
public class VenueLocations implements Serializable {
    /**
     * Regions must stay Serializable as well, or serializing this object fails with
     * NotSerializableException.
     */
    Regions region;
    String address;
    String email;
    String phone;
    String website;
    String latitude;
    String longitude;

    public Regions getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
