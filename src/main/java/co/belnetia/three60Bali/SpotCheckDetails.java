/*
 * Lists the non-featured venues of the category named by the "selected" extra, ordered by sequence
 * number. onCreate groups matching venues from BaliObject into venueSeq by sequence number, then
 * sortVenueSequence flattens those groups in ascending key order into filteredList, which feeds a
 * SpotAdapter. onResume reports a screen view named after the category.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import co.belnetia.three60Bali.Adapters.SpotAdapter;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/*
* SpotCheckDetails class used to display spot check details.
*/
public class SpotCheckDetails extends Activity {

	ListView spotDetailsList;
	ImageView actionBarRightButton;
	String catName;
	VenuesList venueList;

	ArrayList<String> spotDesc;
	ArrayList<String> spotWeb;
	ArrayList<String> spotPhone;
	ArrayList<String> spotName;
	ArrayList<String> spotShortName;

	/**
	 * Initial list is replaced by the sorted result in onCreate before the adapter sees it.
	 */
	ArrayList<VenuesList> filteredList = new ArrayList<VenuesList>();
	/**
	 * Sequence number to every venue carrying it, so duplicates are grouped rather than
	 * overwritten.
	 */
	HashMap<Integer, ArrayList<VenuesList>> venueSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spot_check_details);

		
		// Titlebar back button
		View actionBarLayout = findViewById(R.id.toolBar);
		venueSeq = new HashMap<Integer, ArrayList<VenuesList>>();
		ImageView actionBarBackIV = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarBack);
		actionBarRightButton = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarRightButton);
		actionBarRightButton.setVisibility(View.GONE);

		actionBarBackIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		spotDetailsList = (ListView) findViewById(R.id.spotCheckDetailsList);

		spotDesc = new ArrayList<String>();
		spotName = new ArrayList<String>();
		spotWeb = new ArrayList<String>();
		spotPhone = new ArrayList<String>();
		spotShortName = new ArrayList<String>();

		// Set by Venue.spotCheckDetails as the category name.
		catName = getIntent().getExtras().getString("selected");

		for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues
				.entrySet()) {
			
			venueList = values.getValue();
			// Category is matched ignoring case, and only venues whose featured flag is false are
			// kept, the opposite set from the one Venue lists.
			if (venueList.getCategory().getName().equalsIgnoreCase(catName)) {
				if (!venueList.getFeatured()) {
					// Venues that share a sequence number are all kept.
					if (!venueSeq.containsKey(venueList.getSequenceNo()))
						venueSeq.put(venueList.getSequenceNo(), new ArrayList<VenuesList>());
					venueSeq.get(venueList.getSequenceNo()).add(venueList);
				}
			}
		}
		filteredList = sortVenueSequence(venueSeq);
		SpotAdapter adapter = new SpotAdapter(this, filteredList);
		spotDetailsList.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The tracked name is the category plus a suffix, e.g. "dine" gives "dine_spot_check".
		MyApplication.getInstance().trackScreenView(catName + "_spot_check");
	}
	
	/*
	* Sort the venues based on seqno
	*/
	public ArrayList<VenuesList> sortVenueSequence(HashMap vSeq)
	{
		ArrayList<VenuesList> venSeqOrder = new ArrayList<VenuesList>();
		// Copying into a TreeMap orders the keys ascending; e.g. {3:[A], 1:[B, C]} flattens to B,
		// C, A, with each group keeping its insertion order.
		Map<Integer, ArrayList<VenuesList>> map = new TreeMap<Integer, ArrayList<VenuesList>>(vSeq);
		Set<Map.Entry<Integer, ArrayList<VenuesList>>> set = map.entrySet();
		Iterator<Map.Entry<Integer, ArrayList<VenuesList>>> iterator = set.iterator();
		while (iterator.hasNext())
		{
		   Map.Entry<Integer, ArrayList<VenuesList>> me = iterator.next();
		   venSeqOrder.addAll(me.getValue());
		}
		return  venSeqOrder;
	}
}
