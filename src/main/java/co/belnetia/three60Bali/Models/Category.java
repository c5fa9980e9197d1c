/*
 * Holds a category's name, thumbnail and banner image references and a sequence number, read
 * through getters only and Serializable as a whole.
 */
package co.belnetia.three60Bali.Models;

import java.io.Serializable;

public class Category implements Serializable {
    String name;
    String thumbImage;
    String bannerImage;
    int sequenceNo;

    public String getName() {
        return name;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }
}
