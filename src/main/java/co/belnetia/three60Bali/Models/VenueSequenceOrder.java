/*
 * Public-field container of nested location lists, thumbnail strings and display strings, without
 * behaviour.
 */
package co.belnetia.three60Bali.Models;

import java.util.ArrayList;

public class VenueSequenceOrder {
    public ArrayList<ArrayList<VenueLocations>> regionList;
    public ArrayList<String> thumbnail;
    public ArrayList<String> displayList;
}
