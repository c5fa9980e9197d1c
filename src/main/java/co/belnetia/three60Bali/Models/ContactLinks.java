/*
 * Holds four link strings that code outside this package can only read, because the class offers
 * getters and no setters or constructor.
 */
package co.belnetia.three60Bali.Models;

/**
 * The app's own links, given without their scheme.
 */
public class ContactLinks {
    String website;
    String facebook;
    String instagram;
    String twitter;

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTwitter() {
        return twitter;
    }
}
