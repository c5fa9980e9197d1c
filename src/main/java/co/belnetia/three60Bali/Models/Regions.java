/*
 * Pairs a region name with an int sequence number, which defaults to 0 when it is never set;
 * outside the package both are read-only.
 */
package co.belnetia.three60Bali.Models;

import java.io.Serializable;

/**
 * Only getters are exposed, so these package-private fields can be set only within this package.
 */
public class Regions implements Serializable {
    String name;
    int sequenceNo;

    public String getName() {
        return name;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }
}
