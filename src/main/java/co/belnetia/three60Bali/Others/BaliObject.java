/*
 * Process-wide holder of shared data: venues and categories keyed by string, regions, settings and
 * a favourites set, all public fields that callers assign and read directly.
 */
package co.belnetia.three60Bali.Others;

import co.belnetia.three60Bali.Models.Category;
import co.belnetia.three60Bali.Models.Regions;
import co.belnetia.three60Bali.Models.Settings;
import co.belnetia.three60Bali.Models.VenuesList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class BaliObject {
    private static BaliObject baliObject = null;
    /**
     * None of these collections is created here, so each stays null until a caller assigns it.
     */
    public HashMap<String, VenuesList> venues;
    public ArrayList<Regions> regionsList;
    public HashMap<String, Category> categoryList;
    public Settings settings;
    public Set<String> favouriteList;

    public static void initInstance() {
        if (baliObject == null) {
            baliObject = new BaliObject();
        }
    }

    /**
     * Returns null until initInstance has run, so that call must come first.
     */
    public static BaliObject getInstance() {
        return baliObject;
    }
}
