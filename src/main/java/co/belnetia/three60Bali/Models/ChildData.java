/*
 * Mutable holder for one venue's key, title, short name, thumbnail name and region names, filled
 * through setters and read back through getters.
 */
package co.belnetia.three60Bali.Models;

import java.util.ArrayList;

public class ChildData  {

    String venueKey;
    String titleName;
    String shortName;
    String thumbName;
    /**
     * Raw ArrayList, so the element type is unchecked and callers must cast what getRegionName
     * returns.
     */
    ArrayList regionName;

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public void setShortName(String shortName) {
       this.shortName = shortName;
    }

    public String getVenueKey() {
        return venueKey;
    }

    public void setVenueKey(String venueKey) {
        this.venueKey = venueKey;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through here.
     */
    public void setRegionName(ArrayList regionName) {
        this.regionName = regionName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getThumbName() {
        return thumbName;
    }

    public ArrayList getRegionName() {
        return regionName;
    }
}
