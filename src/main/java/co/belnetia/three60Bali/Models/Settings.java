/*
 * Groups image bucket and base URL strings with contact links; with no setters, fields are
 * assigned only within this package or by reflection.
 */
package co.belnetia.three60Bali.Models;

public class Settings {
    String notSure;
    String imageBucket;
    String imageBaseURL;

    ContactLinks contactLinks;

    public String getImageBaseURL() {
        return imageBaseURL;
    }

    public String getImageBucket() {
        return imageBucket;
    }

    public String getNotSure() {
        return notSure;
    }

    public ContactLinks getContactLinks() {
        return contactLinks;
    }
}
