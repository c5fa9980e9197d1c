/*
 * Shows the featured venues that have a location in the region named by the "regionName" extra,
 * grouped by category in an expandable list. onCreate first scans the shared BaliObject venue map
 * into filteredList, then turns each venue into a ChildData and puts it in one of five category
 * lists. Only the categories that end up non-empty become groups, and parentList and childList are
 * shared with the child-click listener. That listener maps a tapped row back to its venue key and
 * opens VenueDetails. When no group survives, only the noValuesText message is shown.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import co.belnetia.three60Bali.Adapters.MyExpandableListAdapter;
import co.belnetia.three60Bali.Models.ChildData;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchByLocationResult extends Activity {
	ExpandableListView expListView;
	String regionName = "";
	/**
	 * Venue key to venue, holding only the featured venues matched to regionName; a HashMap, so
	 * its iteration order is not the insertion order.
	 */
	HashMap<String, VenuesList> filteredList;
	ArrayList<String> regionList;
	ArrayList<String> displayList;
	VenuesList venuesList;
	ArrayList<ChildData> arrayListStay;
	ArrayList<ChildData> arrayListSpa;
	ArrayList<ChildData> arrayListDine;
	ArrayList<ChildData> arrayListPlay;
	ArrayList<ChildData> arrayListShop;
	TextView noValuesText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_by_location_result);

		// Titlebar back button
		View actionBarLayout = findViewById(R.id.toolBar);
		noValuesText = (TextView) findViewById(R.id.noValuesText);
		ImageView actionBarBackIV = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarBack);
		actionBarBackIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// get the listview
		expListView = (ExpandableListView) findViewById(R.id.res_details);

		// The launching intent must carry extras with "regionName"; getExtras() returns null when
		// the intent has none.
		regionName = getIntent().getExtras().getString("regionName");

		displayList = new ArrayList<String>();
		filteredList = new HashMap<String, VenuesList>();
		regionList = new ArrayList<String>();
		arrayListStay = new ArrayList<ChildData>();
		arrayListSpa = new ArrayList<ChildData>();
		arrayListDine = new ArrayList<ChildData>();
		arrayListPlay = new ArrayList<ChildData>();
		arrayListShop = new ArrayList<ChildData>();

		for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues
				.entrySet()) {
			venuesList = values.getValue();

			// The region comparison ignores case, and the break stops at the first matching
			// location, so a venue with two locations in the same region is put only once.
			if (venuesList.getFeatured()) {
				for (int i = 0; i < venuesList.getLocations().size(); i++) {
					if (regionName.equalsIgnoreCase(venuesList.getLocations()
							.get(i).getRegion().getName())) {
						regionList.add(venuesList.getLocations().get(i)
								.getRegion().getName());
						filteredList.put(values.getKey(), venuesList);
						break;
					}
				}
			}
		}

		ArrayList<String> parentList = new ArrayList<String>();
		final HashMap<String, ArrayList<ChildData>> childList = new HashMap<String, ArrayList<ChildData>>();
		ChildData childData;

		for (Map.Entry<String, VenuesList> values : filteredList.entrySet()) {
			ArrayList<String> al = new ArrayList<String>();
			// One ChildData per matched venue; its region list takes the lowercased names of all
			// the venue's locations, not only the one that matched.
			childData = new ChildData();
			for (int x = 0; x < values.getValue().getLocations().size(); x++) {
				al.add(values.getValue().getLocations().get(x).getRegion()
						.getName().toLowerCase());
			}
			childData.setRegionName(al);
			childData.setThumbName(values.getValue().getThumbImage());
			childData.setTitleName(values.getValue().getName());
			childData.setShortName(values.getKey());

			// Category names are compared ignoring case; a venue whose category is none of the
			// five names is silently dropped from the display.
			if (values.getValue().getCategory().getName()
					.equalsIgnoreCase("stay")) {
				arrayListStay.add(childData);
			} else if (values.getValue().getCategory().getName()
					.equalsIgnoreCase("spa")) {
				arrayListSpa.add(childData);
			} else if (values.getValue().getCategory().getName()
					.equalsIgnoreCase("dine")) {
				arrayListDine.add(childData);
			} else if (values.getValue().getCategory().getName()
					.equalsIgnoreCase("play")) {
				arrayListPlay.add(childData);
			} else if (values.getValue().getCategory().getName()
					.equalsIgnoreCase("shop")) {
				arrayListShop.add(childData);
			}
		}
		// Empty categories get no key, so the adapter never receives a group with zero children.
		if (!arrayListStay.isEmpty()) {
			childList.put("stay", arrayListStay);
		}
		if (!arrayListSpa.isEmpty()) {
			childList.put("spa", arrayListSpa);
		}
		if (!arrayListDine.isEmpty()) {
			childList.put("dine", arrayListDine);
		}
		if (!arrayListPlay.isEmpty()) {
			childList.put("play", arrayListPlay);
		}
		if (!arrayListShop.isEmpty()) {
			childList.put("shop", arrayListShop);
		}

		// Group order follows childList's key set, not a fixed stay/spa/dine order; the click
		// listener indexes this same parentList, so positions and keys stay consistent.
		parentList.addAll(childList.keySet());
		if (parentList.size() == 0) {
			noValuesText.setVisibility(View.VISIBLE);
		} else {
			noValuesText.setVisibility(View.GONE);
			MyExpandableListAdapter adapter = new MyExpandableListAdapter(
					getApplicationContext(), parentList, childList);
			// setting list adapter
			expListView.setAdapter(adapter);
			expListView
					.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition,
								long id) {
							// groupPosition picks the category key and childPosition the row, e.g.
							// group 1 "spa", child 0 gives the first spa venue's key, sent along
							// with "spa" as catName.
							ArrayList<ChildData> arrayList = childList
									.get(parentList.get(groupPosition));
							String shortName = arrayList.get(childPosition)
									.getShortName();

							startActivity(new Intent(getApplicationContext(),
									VenueDetails.class).putExtra("venueDetails",
									shortName).putExtra("catName",
									parentList.get(groupPosition)));
							return true;
						}
					});
		}
	}
}
