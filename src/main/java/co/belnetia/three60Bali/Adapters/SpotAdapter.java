/*
 * Renders each venue in the given list as a detail card with its lowercased name, its description,
 * and tappable website and phone lines built from all of its locations. Each getView call inflates
 * a fresh spot_check_display view, stores a ViewHolder on it as its tag and fills it from
 * filteredArray at that position. The web and phone text is turned into links with Linkify and
 * handed to CustomLinkMovementMethod. Both of those views are tagged with the venue's category
 * name.
 */
package co.belnetia.three60Bali.Adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.CustomLinkMovementMethod;
import co.belnetia.three60Bali.R;

import java.util.ArrayList;

public class SpotAdapter extends BaseAdapter {

    Context context;
    View spotDetails;
    LayoutInflater inflater;

    public SpotAdapter(Context context, ArrayList<VenuesList> filteredArray) {
        this.context = context;
        this.filteredArray = filteredArray;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filteredArray.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    String categoryName;
    ArrayList<VenuesList> filteredArray;
    public static final String MyPREFERENCES = "MyPrefs";
    TextView tvName, tvDesc, tvWeb, tvPhone;

    /**
     * Holds the four text views of one card; getView attaches it to the card with setTag.
     */
    public class ViewHolder {
        TextView tvName;
        TextView tvWeb;
        TextView tvPhone;
        TextView tvDesc;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        spotDetails = convertView;
        ViewHolder viewHolder = new ViewHolder();
        spotDetails = inflater.inflate(R.layout.spot_check_display, null);

        viewHolder.tvName = (TextView) spotDetails.findViewById(R.id.spot_check_name);
        viewHolder.tvPhone = (TextView) spotDetails.findViewById(R.id.spot_check_phone);
        viewHolder.tvWeb = (TextView) spotDetails.findViewById(R.id.spot_check_web_address);
        viewHolder.tvDesc = (TextView) spotDetails.findViewById(R.id.spot_check_description);

        spotDetails.setTag(viewHolder);
        
        VenuesList venObject;

        venObject = filteredArray.get(i);
        viewHolder.tvName.setText(venObject.getName().toLowerCase());
        viewHolder.tvDesc.setText(venObject.getDescription());
        categoryName = venObject.getCategory().getName();


        ArrayList<String> phoneList = new ArrayList<>();
        ArrayList<String> webList = new ArrayList<>();

        // Collects one website and one phone per location, in location order, including empty
        // entries that the loops below skip.
        for(int j=0;j<venObject.getLocations().size();j++)
        {
            webList.add(venObject.getLocations().get(j).getWebsite());
            phoneList.add(venObject.getLocations().get(j).getPhone());
        }

        String webName = "";
        // Joins non-empty websites with " / ": locations with "a.com", "" and "b.com" give "a.com
        // / b.com". If all are empty the result is "", which hides the web line.
        for(int j=0;j<webList.size();j++)
        {
            if(webList.get(j).contentEquals("")){}
            else
            {
                if (webName.contentEquals(""))
                {
                    webName = webList.get(j);
                }
                else
                {
                    webName = webName + " / " + webList.get(j);
                }
            }
        }

        TextView tv = new TextView(context);
        if(phoneList.size()>1)
        {
            tv.setText(phoneList.get(1));
        }

        String phone = "";

        // Same join for phone numbers, so a venue with no phone at any location ends with an empty
        // string.
        for(int j=0;j<phoneList.size();j++)
        {
            if(phoneList.get(j).contentEquals("")){}
            else
            {
                if(phone.contentEquals(""))
                {
                    phone = phoneList.get(j);
                }
                else
                {
                    phone = phone+" / "+phoneList.get(j);
                }
            }
        }

        // Hiding needs no matching reset to VISIBLE, because every call inflates a new view
        // instead of reusing convertView.
        if(webName.equalsIgnoreCase("")) {
            viewHolder.tvWeb.setVisibility(View.GONE);
        }

        if(phone.equalsIgnoreCase("")) {
            viewHolder.tvPhone.setVisibility(View.GONE);
        }

        // Linkify scans the joined text and wraps web URLs and phone numbers in URL spans. A
        // TextView needs a movement method, set below, before taps on such spans act.
        SpannableString webStr = new SpannableString(webName);
        Linkify.addLinks(webStr, Linkify.WEB_URLS);
        SpannableString phoneStr = new SpannableString(phone);
        Linkify.addLinks(phoneStr, Linkify.PHONE_NUMBERS);
        viewHolder.tvWeb.setText(webStr);
        viewHolder.tvPhone.setText(phoneStr);

        viewHolder.tvPhone.setTag(categoryName);
        viewHolder.tvWeb.setTag(categoryName);

        viewHolder.tvPhone.setMovementMethod(CustomLinkMovementMethod.getInstance(context));
        viewHolder.tvWeb.setMovementMethod(CustomLinkMovementMethod.getInstance(context));
        return spotDetails;
    }


}
