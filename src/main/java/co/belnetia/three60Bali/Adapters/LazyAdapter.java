/*
 * Feeds a list of category names into a list view, one row per name. Each row shows the name
 * lowercased beside an icon, chosen by comparing the name, ignoring case, with the five categories
 * stay, spa, dine, play and shop. Positions index straight into the list given to the constructor,
 * and each getView call inflates a new row.
 */
package co.belnetia.three60Bali.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.belnetia.three60Bali.MainActivity;
import co.belnetia.three60Bali.R;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> categoryNames;
    private Context mContext;
    /**
     * Static, so every instance shares one inflater, and each constructor call replaces it with
     * one obtained from the newest activity.
     */
    private static LayoutInflater inflater=null;
    ArrayList<String> displayList;

    public LazyAdapter(MainActivity a, ArrayList<String> categories) {
        this.activity = a;
        this.categoryNames = categories;
        mContext = a.getApplicationContext();
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return categoryNames.size();
    }

    public Object getItem(int position) {
        return categoryNames.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=inflater.inflate(R.layout.list_item, null);

        displayList = new ArrayList<>();

        ImageView iv = (ImageView) vi.findViewById(R.id.catImage);

        // displayList now refers to the very list held in categoryNames, not a copy, so the checks
        // below read the constructor's data.
        displayList = categoryNames;

        // The checks are independent ifs. A name that matches none of the five, such as "beach",
        // keeps whatever image the list_item layout gives catImage.
        if(displayList.get(position).equalsIgnoreCase("stay"))
        {
            iv.setImageResource(R.drawable.stay_spot_check);
        }
        if(displayList.get(position).equalsIgnoreCase("spa"))
        {
            iv.setImageResource(R.drawable.spa_spot_check);
        }
        if(displayList.get(position).equalsIgnoreCase("dine"))
        {
            iv.setImageResource(R.drawable.dine_spot_check);
        }
        if(displayList.get(position).equalsIgnoreCase("play"))
        {
            iv.setImageResource(R.drawable.play_spot_check);
        }
        if(displayList.get(position).equalsIgnoreCase("shop"))
        {
            iv.setImageResource(R.drawable.shop_spot_check);
        }

        TextView title = (TextView)vi.findViewById(R.id.ItemTextView);
        title.setText(categoryNames.get(position).toLowerCase());

        return vi;
    }
}
