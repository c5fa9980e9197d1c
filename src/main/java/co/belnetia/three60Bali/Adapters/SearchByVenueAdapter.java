/*
 * Shows venues looked up by key in the shared BaliObject venue map, one row each: the lowercased
 * name above a comma-joined list of its region names. The constructor resolves the keys once into
 * two parallel lists, searchList for names and searchRegionsList for locations. getView reads both
 * lists at the same index.
 */
package co.belnetia.three60Bali.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.belnetia.three60Bali.Models.VenueLocations;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;
import co.belnetia.three60Bali.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class SearchByVenueAdapter extends BaseAdapter {

    Context context;
    private ArrayList<String> venueList;
    ArrayList<String> searchList = new ArrayList<>();
    ArrayList<ArrayList<VenueLocations>> searchRegionsList = new ArrayList<>();

    public SearchByVenueAdapter(Context c, ArrayList<String> venList) {
        this.context = c;
        this.venueList = venList;
        getSearchList();
    }

    /**
     * For each requested key, scans every map entry and matches keys ignoring case. One key can
     * therefore add several rows if the map holds keys differing only in case, and a key with no
     * match adds none. The lists are appended to and never cleared, so each call adds its rows
     * again.
     */
    public void getSearchList() {
        for(int i=0; i<venueList.size(); i++) {
            for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues.entrySet()) {
                if (values.getKey().equalsIgnoreCase(venueList.get(i))) {
                    searchList.add(values.getValue().getName().toLowerCase());
                    searchRegionsList.add(values.getValue().getLocations());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return searchList.size();
    }

    @Override
    public Object getItem(int i) {
        return searchList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.scroll_effect, viewGroup, false);

        TextView tvVenue = (TextView)rowView.findViewById(R.id.search_venue_list);
        TextView tvRegion = (TextView) rowView.findViewById(R.id.search_region_list);

        String venObject;

        venObject = searchList.get(i);
        tvVenue.setText(venObject.toLowerCase());

        ArrayList<String> region = new ArrayList<>();
        ArrayList<VenueLocations> al = searchRegionsList.get(i);
        for(int j=0;j<al.size();j++)
        {
            region.add(al.get(j).getRegion().getName());
        }

        // The HashSet drops repeated region names, so two locations in one region show it once;
        // the order then follows the set.
        HashSet<String> regionSet = new HashSet<>();
        regionSet.addAll(region);
        region.clear();
        region.addAll(regionSet);

        String tempRegion = "";
        // Builds "a, b, c" with no leading separator; a venue with no locations gives an empty
        // string.
        for(int j=0;j<region.size();j++)
        {
            if(tempRegion.contentEquals(""))
            {
                tempRegion = region.get(j);
            }
            else
            {
                tempRegion = tempRegion+", "+region.get(j);
            }
        }

        tvRegion.setText(tempRegion.toLowerCase());
        return rowView;
    }
}
