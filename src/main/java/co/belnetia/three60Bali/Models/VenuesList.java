/*
 * Serializable record of one venue: timestamps, category, parent, text, media references, gallery,
 * locations, ordering and featured flag, all exposed through getters without setters.
 */
package co.belnetia.three60Bali.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class VenuesList implements Serializable {
    /**
     * Boxed Long, so getCreated_at and getUpdated_at can return null, and unboxing them without a
     * check would throw.
     */
    Long created_at;
    Long updated_at;
    /**
     * Category is itself Serializable, which serializing this object needs for this field.
     */
    Category category;
    String parent;
    String description;
    String name;
    String thumbImage;
    String titleImage;
    String video;
    int sequenceNo;
    boolean featured;
    ArrayList<String> gallery;
    ArrayList<VenueLocations> locations;
    String shortname;

    public Category getCategory() {
        return category;
    }

    public Long getCreated_at() { return created_at; }

    public Long getUpdated_at() { return updated_at; }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same flag as isFeatured below; both read the one featured field.
     */
    public boolean getFeatured() { return featured; }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getVideo() {
        return video;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public ArrayList<String> getGallery() {
        return gallery;
    }

    public ArrayList<VenueLocations> getLocations() {
        return locations;
    }

    public String getShortname() { return shortname; }

    public boolean isFeatured() {
        return featured;
    }



}
