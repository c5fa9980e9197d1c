/*
 * Rebuilds a grouped list of favourite venues each time the screen resumes. It copies the shared
 * favourites collection into a set of short names and matches them against the featured venues in
 * the shared venue map. Each match becomes a child row in one of five category lists, and the
 * non-empty categories become groups of an expandable list adapter. Tapping a child opens
 * VenueDetails with the venue key and category name. onCreate must run first, because onResume
 * uses the list view that it binds.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Favourites extends Activity {

	MyExpandableListAdapter myAdapter;
	ExpandableListView myExpList;

	/**
	 * Maps a category name ("stay", "spa", "dine", "play" or "shop") to its child rows; only
	 * categories with at least one favourite become keys.
	 */
	HashMap<String, ArrayList<ChildData>> childList;

	/**
	 * Group titles in display order, copied from childList's key set, so the order follows HashMap
	 * iteration rather than a fixed category order.
	 */
	ArrayList<String> parentList;

	VenuesList venueList;

	Iterator iterator;

	/**
	 * Favourite short names still waiting for a match; setFavouriteList removes each name once a
	 * venue has used it.
	 */
	Set<String> myHashSet;

	ArrayList<ChildData> arrayListStay;
	ArrayList<ChildData> arrayListPlay;
	ArrayList<ChildData> arrayListShop;
	ArrayList<ChildData> arrayListSpa;
	ArrayList<ChildData> arrayListDine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourites);

		// setup action bars on the top
		ImageView actionBarBackIV = (ImageView) findViewById(R.id.toolBar)
				.findViewById(R.id.titleBarBack);
		actionBarBackIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		myExpList = (ExpandableListView) findViewById(R.id.fav_exp_list);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt on every resume so that favourites changed on another screen show up; names are
		// taken by toString and duplicates collapse into one entry.
		myHashSet = new HashSet<String>();
		for (Iterator i = BaliObject.getInstance().favouriteList
				.iterator(); i.hasNext();)
			myHashSet.add(i.next().toString());

		setFavouriteList();
		// Setting up the Adapter
		myAdapter = new MyExpandableListAdapter(getApplicationContext(),
				parentList, childList);
		// Setting Adapter to ExpandableListView
		myExpList.setAdapter(myAdapter);

		myExpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The group position is turned back into its category key through parentList,
				// which is the same list the adapter was built from.
				ArrayList<ChildData> arrayList = childList.get(parentList.get(groupPosition));
				String venueKey = arrayList.get(childPosition).getVenueKey();
				startActivity(new Intent(getApplicationContext(),
						VenueDetails.class)
						.putExtra("venueDetails", venueKey).putExtra(
								"catName", parentList.get(groupPosition)));

				return true;
			}
		});

	}

	public void setFavouriteList() {
		// initialization of ararylists for each saparate category of venue
		arrayListStay = new ArrayList<ChildData>();
		arrayListSpa = new ArrayList<ChildData>();
		arrayListDine = new ArrayList<ChildData>();
		arrayListPlay = new ArrayList<ChildData>();
		arrayListShop = new ArrayList<ChildData>();

		// initialize the hashmap
		childList = new HashMap<String, ArrayList<ChildData>>();
		// initialize the parentlist
		parentList = new ArrayList<String>();

		// iterator to handle multiple shortnames in the shortname set
		iterator = myHashSet.iterator();
		// An empty favourites set hides the whole scan and shows the empty-state text instead.
		if (iterator.hasNext()) {
			((TextView) findViewById(R.id.favTextView))
					.setVisibility(View.GONE);
			for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues
					.entrySet()) {
				// Only featured venues are searched, so a favourite whose venue is not featured
				// never appears.
				if (!values.getValue().getFeatured())
					continue;
				venueList = values.getValue();

				// A fresh iterator is taken for each venue because matched names are removed from
				// the set; once the set is empty, the remaining venues are skipped.
				iterator = myHashSet.iterator();
				if (!iterator.hasNext())
					break;
				while (iterator.hasNext()) {
					// shortname time by time
					String sName = iterator.next().toString();

					// arraylist to hold the regionName
					ArrayList<String> al = new ArrayList<String>();
					ChildData childData = new ChildData();
					// Short names are compared ignoring case, so "Abc" in favourites matches a
					// venue short name "abc".
					if (sName.equalsIgnoreCase(values.getValue().getShortname())) {

						// adding region name(one time)to ArrayList for each
						// venueName
						for (int i = 0; i < venueList.getLocations().size(); i++) {
							al.add(venueList.getLocations().get(i).getRegion()
									.getName());
						}
						// setting up the childData
						childData.setVenueKey(values.getKey());
						childData.setRegionName(al);
						childData.setShortName(sName);
						// add thumbName to the childData
						childData.setThumbName(venueList.getThumbImage());

						// setting up the childData
						childData.setTitleName(venueList.getName());
						// sort the venue into the list of its category
						if (venueList.getCategory().getName()
								.equalsIgnoreCase("stay")) {
							arrayListStay.add(childData);
						} else if (venueList.getCategory().getName()
								.equalsIgnoreCase("spa")) {
							arrayListSpa.add(childData);
						} else if (venueList.getCategory().getName()
								.equalsIgnoreCase("dine")) {
							arrayListDine.add(childData);
						} else if (venueList.getCategory().getName()
								.equalsIgnoreCase("play")) {
							arrayListPlay.add(childData);
						} else if (venueList.getCategory().getName()
								.equalsIgnoreCase("shop")) {
							arrayListShop.add(childData);
						}
						// Removing the name means each favourite fills at most one row, and the
						// break keeps this venue from being added twice.
						iterator.remove();
						break;
					}
				}

			}

			// puting the arraylist to haspmap for each category
			if (!arrayListStay.isEmpty())
				childList.put("stay", arrayListStay);
			if (!arrayListSpa.isEmpty())
				childList.put("spa", arrayListSpa);
			if (!arrayListDine.isEmpty())
				childList.put("dine", arrayListDine);
			if (!arrayListPlay.isEmpty())
				childList.put("play", arrayListPlay);
			if (!arrayListShop.isEmpty())
				childList.put("shop", arrayListShop);

			// For example, favourites only in "stay" and "dine" give two groups, each holding that
			// category's rows.
			parentList.addAll(childList.keySet());

		} else {
			((TextView) findViewById(R.id.favTextView))
					.setVisibility(View.VISIBLE);
		}
	}

}
