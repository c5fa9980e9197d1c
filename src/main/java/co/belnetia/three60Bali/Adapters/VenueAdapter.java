/*
 * Lists venues named by exact key in the shared BaliObject venue map. Each row shows the
 * lowercased name, the venue's distinct region names and a thumbnail loaded by Picasso. The
 * constructor calls venueData once to resolve the keys into parallel lists, and getView reads them
 * at the same position. The placeholder image comes from a single category shared by every row.
 */
package co.belnetia.three60Bali.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.belnetia.three60Bali.Models.VenueLocations;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;
import co.belnetia.three60Bali.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class VenueAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> venueDataKey;

    public VenueAdapter(Context c, ArrayList<String> venueKey) {
        this.context = c;
        this.venueDataKey = venueKey;
        venueData();
    }

    /**
     * Parallel lists: index i of displayList, thumbnail and regionList all describe the same
     * venue, while category is one value for the whole adapter.
     */
    ArrayList<String> displayList, thumbnail;
    ArrayList<ArrayList<VenueLocations>> regionList;
    String category;
    /**
     * Rebuilds all three lists from scratch, so a repeat call replaces rows rather than appending
     * them. Keys are compared with contentEquals, which is case-sensitive, and each match appends
     * one row. category is overwritten on every match, so it ends as the category of the last
     * venue matched.
     */
    public void venueData() {

        displayList = new ArrayList<>();
        thumbnail = new ArrayList<>();
        regionList = new ArrayList<>();

        for(int i=0;i<venueDataKey.size();i++) {

            for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues.entrySet()) {
                if (venueDataKey.get(i).contentEquals(values.getKey())) {
                    displayList.add(values.getValue().getName().toLowerCase());
                    thumbnail.add(values.getValue().getThumbImage());
                    regionList.add(values.getValue().getLocations());
                    category = values.getValue().getCategory().getName();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return displayList.size();
    }

    @Override
    public Object getItem(int i) {
        return displayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.single_row_item, viewGroup, false);
        // Same naming as the other thumbnails: "x.png" becomes "x~172.png". A name with no dot
        // makes lastIndexOf return -1, and substring then throws.
        String thumbNail = thumbnail.get(i).substring(0, thumbnail.get(i).lastIndexOf("."));
        thumbNail = thumbNail + "~" + 172 + thumbnail.get(i).substring(thumbnail.get(i).lastIndexOf("."));
        ImageView img = (ImageView)rowView.findViewById(R.id.main_imgview);
        final TextView tvName = (TextView)rowView.findViewById(R.id.main_tv_name);
        // A TextView ellipsized as a marquee only scrolls its text while it is selected.
        tvName.setSelected(true);
        final TextView tvRegion = (TextView)rowView.findViewById(R.id.main_region);
        tvRegion.setSelected(true);

        tvName.setText(displayList.get(i).toLowerCase());

        ArrayList<String> region = new ArrayList<>();
        ArrayList<VenueLocations> al = regionList.get(i);
        for(int j=0;j<al.size();j++)
        {
            region.add(al.get(j).getRegion().getName());
        }

        // Drops repeated region names, so several locations in one region list it once; the order
        // then follows the HashSet.
        HashSet<String> regionSet = new HashSet<>();
        regionSet.addAll(region);
        region.clear();
        region.addAll(regionSet);

        String tempRegion = "";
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

        int placeholderDrawableID = 0;
        // A category outside the five falls back to dine, as in MyExpandableListAdapter.
        switch(category.toLowerCase()) {
            case("stay"):
                placeholderDrawableID = R.drawable.stay_spot_check;
                break;
            case("spa"):
                placeholderDrawableID = R.drawable.spa_spot_check;
                break;
            case("dine"):
                placeholderDrawableID = R.drawable.dine_spot_check;
                break;
            case("play"):
                placeholderDrawableID = R.drawable.play_spot_check;
                break;
            case("shop"):
                placeholderDrawableID = R.drawable.shop_spot_check;
                break;
            default:
                placeholderDrawableID = R.drawable.dine_spot_check;
        }

        // Picasso shows the category placeholder in img until thumbnail.get(i) has loaded.
        Picasso.with(context)
                .load(thumbnail.get(i)).placeholder(placeholderDrawableID)
                .into(img);
        return rowView;
    }
}
