/*
 * Wraps a list of LocationData in one Serializable object so the list can be passed as a single
 * value.
 */
package co.belnetia.three60Bali.Others;

import co.belnetia.three60Bali.Models.LocationData;

import java.io.Serializable;
import java.util.ArrayList;

public class DataWrapper implements Serializable {
    ArrayList<LocationData> latLngData;

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public DataWrapper(ArrayList<LocationData> latLngData){
        this.latLngData = latLngData;
    }

    public ArrayList<LocationData> getLatLngData() { return this.latLngData; }
}
