/*
 * Backs an expandable list in which each group is a category name and its children are the
 * ChildData entries stored under that name in a map. The group list and the map are kept as
 * passed, and positions index into them directly. Group headers show a category banner and open
 * their group. Child rows show a lowercased title, the venue's distinct regions and a thumbnail
 * that Picasso loads behind a category placeholder.
 */
package co.belnetia.three60Bali.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import co.belnetia.three60Bali.Models.ChildData;
import co.belnetia.three60Bali.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    ArrayList<String> parentList = new ArrayList<>();
    HashMap<String, ArrayList<ChildData>> childList;
    Context context;

    /**
     * Precondition for the accessors below: every name in parentlist must be a key in childlist.
     * Otherwise childList.get returns null and getChildrenCount or getChild throws a
     * NullPointerException.
     */
    public MyExpandableListAdapter(Context context, ArrayList parentlist, HashMap<String, ArrayList<ChildData>> childlist ) {
        this.context = context;
        this.parentList = parentlist;
        this.childList = childlist;
    }

    @Override
    public int getGroupCount() {
        return this.parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return  this.childList.get(this.parentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.childList.get(parentList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions within a group, so children of different groups share ids; hasStableIds
     * returning false is consistent with that.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String header = (String) getGroup(groupPosition);
        View v = convertView;
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates only when the list hands over no recycled header; a recycled view is reused as
        // it is.
        if(v == null) {
            v = inflater.inflate(R.layout.exp_list_header, null);
        }

        ImageView imageView = (ImageView) v.findViewById(R.id.exp_image_banner);

        // Independent ifs that compare the header ignoring case. A header matching none of the
        // five leaves the image unchanged, which on a reused view is the banner it last showed.
        if(header.equalsIgnoreCase("dine")) {
            imageView.setImageResource(R.drawable.dine_banner);
        }
        if(header.equalsIgnoreCase("stay")) {
            imageView.setImageResource(R.drawable.stay_banner);
        }
        if(header.equalsIgnoreCase("spa")) {
            imageView.setImageResource(R.drawable.spa_banner);
        }
        if(header.equalsIgnoreCase("play")) {
            imageView.setImageResource(R.drawable.play_banner);
        }
        if(header.equalsIgnoreCase("shop")) {
            imageView.setImageResource(R.drawable.shop_banner);
        }

        // Assumes parent is the ExpandableListView itself. Expanding the group each time its
        // header is drawn keeps every group shown open.
        ExpandableListView eLV = (ExpandableListView) parent;
        eLV.expandGroup(groupPosition);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final ChildData listData = (ChildData) getChild(groupPosition, childPosition);
        final String category = (String) getGroup(groupPosition);
        if(convertView == null) {
            LayoutInflater li = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.single_row_item, null);
        }

        // Thumbnail variant: "~172" is inserted before the file extension
        String thumbName = listData.getThumbName().substring(0, listData.getThumbName().lastIndexOf("."));
        // For "img/cafe.jpg" this gives "img/cafe~172.jpg". A name without a dot makes lastIndexOf
        // return -1, and the first substring then throws.
        thumbName = thumbName + "~" + 172 + listData.getThumbName().substring(listData.getThumbName().lastIndexOf("."));
        ImageView img = (ImageView) convertView.findViewById(R.id.main_imgview);
        TextView tvName = (TextView) convertView.findViewById(R.id.main_tv_name);
        TextView tvRegion = (TextView) convertView.findViewById(R.id.main_region);
        int placeholderDrawableID = 0;
        // Regions pass through a HashSet to drop repeats, so the joined order follows the set's
        // iteration order: ["north", "south", "north"] becomes "north, south" or "south, north".
        HashSet<String> regionSet = new HashSet<>();
        ArrayList<String> region = new ArrayList<>();
        regionSet.addAll(listData.getRegionName());
        region.clear();
        region.addAll(regionSet);
        String tempRegion = "";
        // The first name goes in alone and each later one follows ", ", so there is no stray
        // separator; an empty region list leaves the text empty.
        for(int i=0;i<region.size();i++)
        {
            if(tempRegion.contentEquals(""))
            {
                tempRegion = region.get(i).toString();
            }
            else
            {
                tempRegion = tempRegion+", "+region.get(i);
            }
        }

        tvName.setText(listData.getTitleName().toLowerCase());
        tvRegion.setText(tempRegion);

        // Chooses the image Picasso shows while the thumbnail loads. The group name is lowercased
        // first because a switch on a String compares exactly.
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
                break;
        }
        Picasso.with(this.context)
                .load(thumbName)
                .placeholder(placeholderDrawableID)
                .into(img);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
