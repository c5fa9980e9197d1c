/*
 * Shows the featured venues of the category named by the "catName" extra, ordered by sequence
 * number. onCreate sizes a banner header and looks up the category in BaliObject.categoryList. For
 * the match, it loads the banner image with a category placeholder, sets the title and spot-check
 * images, and calls setVenueCell. setVenueCell groups the venue keys by sequence number in
 * venueSeq and flattens them in order through sortVenueSequence. It then attaches the header and
 * spot-check footer, and wires row clicks to VenueDetails. spotCheckDetails opens SpotCheckDetails
 * for the same category.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.belnetia.three60Bali.Adapters.VenueAdapter;
import co.belnetia.three60Bali.Models.Category;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/*
* Display the venues of the category whose name is passed in the intent extra "catName"
* Set the data to the listview via VenueAdapter
*
*/
public class Venue extends Activity {

	Category categoryVal;
	ArrayList<String> venueDataKey;
	ListView listVenue;
	ImageView titleImageView;
	ImageView imageView;
	/**
	 * Sequence number to the keys of all featured venues with that number; filled by setVenueCell
	 * and flattened by sortVenueSequence.
	 */
	HashMap<Integer, ArrayList<String>> venueSeq;
	String catName;
	ImageView spotCheckImage;

	// Creating a layout object to store xml resources
	View rowView;
	View spotCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue);
		
		venueSeq=new HashMap<Integer, ArrayList<String>>();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mWidth = metrics.widthPixels;
		listVenue = (ListView) findViewById(R.id.category_list_venue);
		
		// Inflated here and attached as the list footer in setVenueCell; its image is set per
		// category.
		spotCheck = getLayoutInflater().inflate(R.layout.spot_check, null);
		spotCheckImage = (ImageView) spotCheck.findViewById(R.id.spot_imageview);
		
		// inflate header view
		rowView = getLayoutInflater().inflate(R.layout.venue_header_layout, null);
		imageView = (ImageView) rowView.findViewById(R.id.image_iv_banner);
		titleImageView = (ImageView) rowView.findViewById(R.id.text_view_title);

		// Get the height based on ratio

		int image_height = (int) (mWidth * 0.6) ;
		// The banner height is 0.6 of the screen width, e.g. 1080 px wide gives a 648 px tall
		// banner.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				image_height);
		imageView.setLayoutParams(lp);

		//get the passed category name
		catName = getIntent().getExtras().getString("catName");

		View actionBarLayout = findViewById(R.id.toolBar);
		
		//titlebar inclusion
		ImageView actionBarBackIV = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarBack);
		actionBarBackIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// get the banner images from category object
		for (Map.Entry<String, Category> values : BaliObject.getInstance().categoryList.entrySet()) {
			// Only a category whose name equals catName, ignoring case, changes the header and
			// builds the list; if none matches, the list gets no adapter.
			categoryVal = values.getValue();
			// Default placeholder, kept when the lowercased name is none of the five cases.
			int id = R.drawable.shop_bg;
			if (catName.equalsIgnoreCase(categoryVal.getName())) {
				// load image
				switch (catName.toLowerCase()) {
					case "stay":
						id = R.drawable.stay_bg;
						break;
					case "spa":
						id = R.drawable.spa_bg;
						break;
					case "dine":
						id = R.drawable.dine_bg;
						break;
					case "play":
						id = R.drawable.play_bg;
						break;
					case "shop":
						id = R.drawable.shop_bg;
						break;
				}
				// The placeholder drawable shows until Picasso finishes loading the banner image
				// from the category.
				Picasso.with(getApplicationContext())
						.load(categoryVal.getBannerImage())
						.placeholder(id).into(imageView);
				String titleName = categoryVal.getName().toLowerCase();
				if (titleName.equalsIgnoreCase("dine")) {
					titleImageView.setImageResource(R.drawable.dine_banner);
				} else if (titleName.equalsIgnoreCase("stay")) {
					titleImageView.setImageResource(R.drawable.stay_banner);
				} else if (titleName.equalsIgnoreCase("shop")) {
					titleImageView.setImageResource(R.drawable.shop_banner);
				} else if (titleName.equalsIgnoreCase("play")) {
					titleImageView.setImageResource(R.drawable.play_banner);
				} else if (titleName.equalsIgnoreCase("spa")) {
					titleImageView.setImageResource(R.drawable.spa_banner);
				}
				//change the spot check image according to category
				if (catName.equalsIgnoreCase("dine")) {
					spotCheckImage.setImageResource(R.drawable.dine_spot_check);
				} else if (catName.equalsIgnoreCase("spa")){
					spotCheckImage.setImageResource(R.drawable.spa_spot_check);
				} else if (catName.equalsIgnoreCase("stay")){
					spotCheckImage.setImageResource(R.drawable.stay_spot_check);
				}else if (catName.equalsIgnoreCase("shop")) {
					spotCheckImage.setImageResource(R.drawable.shop_spot_check);
				} else if (catName.equalsIgnoreCase("play")){
					spotCheckImage.setImageResource(R.drawable.play_spot_check);
				}
				setVenueCell(categoryVal.getName());
			}
		}
	}
	/**
	* Method name: setVenueCell(String)
	* Description: Set the Venue cell according to category passed
	* Parameters: Category name
	*/
	public void setVenueCell(String categoryName) {
		// Venue keys, not venue objects, are collected; the adapter and click handler both work on
		// keys.
		venueDataKey = new ArrayList<String>();
		for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues.entrySet()) {
			VenuesList venueItem = values.getValue();
			if (categoryName.equalsIgnoreCase(venueItem.getCategory().getName())) {
				if (venueItem.getFeatured()) {
					// Venues that share a sequence number are all kept.
					if (!venueSeq.containsKey(venueItem.getSequenceNo()))
						venueSeq.put(venueItem.getSequenceNo(), new ArrayList<String>());
					venueSeq.get(venueItem.getSequenceNo()).add(values.getKey());
				}
			}
		}
		// Ascending sequence order, with keys that share a number kept together in insertion
		// order.
		venueDataKey=sortVenueSequence(venueSeq);
		// Header and footer are added before setAdapter and passed false so they are not
		// selectable; the header occupies position 0.
		listVenue.addHeaderView(rowView, null, false);
		listVenue.addFooterView(spotCheck, null, false);
		VenueAdapter adapter = new VenueAdapter(getApplicationContext(), venueDataKey);
		// Setting the arrayadapter
		listVenue.setAdapter(adapter);

		listVenue.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				// The header shifts every row by one, so pos 1 is venueDataKey index 0, the first
				// venue.
				startActivity(	new Intent(getApplicationContext(), VenueDetails.class)
						.putExtra("venueDetails", venueDataKey.get(pos -  1))
						.putExtra("catName", catName));
			}
		});
		
	}
	
	/*
	* Begin the Spotcheckdetails activity
	*/
	public void spotCheckDetails(View v) {
		// Passes the category under "selected", the extra SpotCheckDetails reads; the View
		// argument is not used.
		startActivity(	new Intent(getApplication(), SpotCheckDetails.class)
		.putExtra("selected", catName));
	}
	
	
	public ArrayList<String> sortVenueSequence(HashMap vSeq) {
		ArrayList<String> venSeqOrder = new ArrayList<>();
		// The TreeMap sorts the sequence numbers ascending; e.g. {2:[x], 1:[y, z]} gives y, z, x.
		Map<Integer, ArrayList<String>> map = new TreeMap<> (vSeq);
		Set<Map.Entry<Integer, ArrayList<String>>> set = map.entrySet();
		Iterator<Map.Entry<Integer, ArrayList<String>>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, ArrayList<String>> me = iterator.next();
			venSeqOrder.addAll(me.getValue());
		}
		return venSeqOrder;
	}
}
