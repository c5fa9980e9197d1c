/*
 * Groups one venue's name with its list of locations and an untyped region list, all set and read
 * through plain accessors that do no checks.
 */
package co.belnetia.three60Bali.Models;

import java.util.ArrayList;

/**
 * One venue on the map: its locations and, at the same index, each location's region name.
 */
public class MapData {
    ArrayList<VenueLocations> loc;
    String venueName;
    /**
     * A raw ArrayList, so callers get Object elements and must cast them; nothing in this class
     * keeps its size equal to that of loc.
     */
    ArrayList regionList;

    public ArrayList<VenueLocations> getLoc() {
        return loc;
    }

    public void setLoc(ArrayList<VenueLocations> loc) {
        this.loc = loc;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public ArrayList getRegionList() {
        return regionList;
    }

    public void setRegionList(ArrayList regionList) {
        this.regionList = regionList;
    }
}
