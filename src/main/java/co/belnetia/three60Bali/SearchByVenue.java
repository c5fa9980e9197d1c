/*
 * Lists the keys of all featured venues from BaliObject and narrows them as the user types in the
 * search box. Each text change rebuilds filteredVenueList by a case-insensitive substring match on
 * the venue name and swaps in a new SearchByVenueAdapter. searchId records whether text is
 * present, and the item click listener uses it to decide which list the tapped position indexes
 * before opening VenueDetails with that venue key.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import co.belnetia.three60Bali.Adapters.SearchByVenueAdapter;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;

import java.util.ArrayList;
import java.util.Map;

public class SearchByVenue extends Activity {
	ArrayList loc, venue, venue_shortName, searchedName;
	ArrayList locArray, venueArray;
	SearchByVenueAdapter adapter;
	EditText editText;

	VenuesList items = null;

	/**
	 * 0 while the search box is empty, so clicks read venueList; 1 once text is typed, so clicks
	 * read filteredVenueList.
	 */
	int searchId = 0;
	ArrayList<String> venueList;
	ArrayList<String> filteredVenueList;
	ListView myList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_by_venue);

		venueList = new ArrayList<String>();
		// Titlebar back button
		View actionBarLayout = findViewById(R.id.toolBar);
		ImageView actionBarBackIV = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarBack);
		ImageView rightButton = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarRightButton);
		actionBarBackIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		myList = (ListView) findViewById(R.id.searchbylocList);
		editText = (EditText) findViewById(R.id.searchBox);

		loc = new ArrayList();
		venue = new ArrayList();
		venue_shortName = new ArrayList();
		for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues
				.entrySet()) {
			items = values.getValue();

			// Non-featured venues are never listed; the list holds venue keys, not display names.
			if (items.getFeatured()) {
				venueList.add(values.getKey());
			}
		}

		adapter = new SearchByVenueAdapter(getApplicationContext(), venueList);
		myList.setAdapter(adapter);


		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Recomputed from scratch on every edit. Because contains("") is true, clearing
				// the box refills filteredVenueList with every featured venue as well.
				String searchedText = s.toString();
				if (searchedText.equalsIgnoreCase("")) {
					searchId = 0;
				} else {
					searchId = 1;
				}

				locArray = new ArrayList();
				venueArray = new ArrayList();
				searchedName = new ArrayList();

				filteredVenueList = new ArrayList<String>();

				for (Map.Entry<String, VenuesList> values : BaliObject
						.getInstance().venues.entrySet()) {
					items = values.getValue();

					if (items.getFeatured()) {
						// Both sides are lowercased, so "SEA" matches a venue named "Seaside
						// Villa"; the key, not the name, is stored.
						if (items.getName()
								.toLowerCase()
								.contains(searchedText.toLowerCase())) {
							filteredVenueList.add(values.getKey());
						}
					}
				}

				adapter = new SearchByVenueAdapter(getApplicationContext(),
						filteredVenueList);
				myList.setAdapter(adapter);
			}
		});

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						VenueDetails.class);
				// The position is an index into whichever list the adapter was last built from,
				// chosen by searchId.
				if (searchId == 0) {
					intent.putExtra("venueDetails", venueList.get(position));

				} else {
					intent.putExtra("venueDetails",
							filteredVenueList.get(position));

				}

				startActivity(intent);
			}
		});
	}
}
