/*
 * Shows one venue chosen by the "venueDetails" intent extra, looked up in the shared BaliObject
 * venue map, and fills its name, regions, description, header image and favourite state. onCreate
 * merges email, website and address/phone text from all of the venue's locations into fields and
 * greys out contact, video and maps buttons whose data is empty. onClick later reads those fields
 * to open a linkified dialog, the video player or the map screen. The favourite toggle edits the
 * singleton's favourites set in place, and onPause writes that set to the default shared
 * preferences. Screen views, favourite changes, gallery, video and map opens are reported through
 * MyApplication.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.belnetia.three60Bali.Models.LocationData;
import co.belnetia.three60Bali.Models.VenueLocations;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;
import co.belnetia.three60Bali.Others.CustomLinkMovementMethod;
import co.belnetia.three60Bali.Others.DataWrapper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/**
 * The activity is the click listener for all five contact buttons, and onClick tells them apart by
 * view id.
 */
public class VenueDetails extends Activity implements OnClickListener {
	TextView tvDesc, tvVenue, tvRegion, dialogData, titleView, subTitle;
	String catName, venueDetail, venueName;
	ArrayList galleryImages;
	ImageView imageView, favBtnView;
	Button btnPhone, btnMail, btnWeb, btnVideo, btnMaps;
	View alertDialogHeader, alertDialogData;
	/**
	 * Starts as an empty list so onClick can loop over it even when no venue key matched; with no
	 * match the maps screen gets no coordinates.
	 */
	ArrayList<VenueLocations> loc = new ArrayList<VenueLocations>();
	/**
	 * These start empty because onCreate builds them by concatenation and uses contentEquals("")
	 * to test whether any data was found.
	 */
	String regionName = "", email = "", webAddress = "", addDetails = "",
			phone="", address="", videoUrl = "", venueShortName = "";
	String venueKey ="";
	ArrayList regionList;
	SpannableString spanData = null;
	VenuesList venueListItem;
	/**
	 * Holds the singleton's favourites collection itself, not a copy, so toggles here change what
	 * BaliObject holds.
	 */
	HashSet<String> mySet;
	/**
	 * Preference key under which onPause stores the favourites set.
	 */
	static final String FAV_PLACES_KEY = "favPlaces";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_details);

		View actionBarLayout = findViewById(R.id.toolBar);
		ImageView actionBarBackIV = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarBack);
		ImageView rightButton = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarRightButton);
		rightButton.setImageResource(R.drawable.gallery_icon_96);

		favBtnView = (ImageView) findViewById(R.id.fav_IV);
		// Collects the region name of every location in order, duplicates included; the
		// deduplicated form goes to the region text view, while this raw list goes to the maps
		// screen.
		regionList = new ArrayList(); // Intialization

		actionBarBackIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// Must run before the venue loop, which sets text on these views and disables the buttons.
		initialise();

		venueDetail = getIntent().getExtras().getString("venueDetails");

			for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues.entrySet()) {
				// Overwritten for every entry, so after the loop it holds the last entry visited;
				// only the matching branch below relies on it.
				venueListItem = values.getValue();

				// Keys match case-insensitively, and all filling of views below happens only for a
				// matching key.
				if (venueDetail != null && venueDetail.equalsIgnoreCase(values.getKey())) {

					venueKey = venueDetail;
					catName = venueListItem.getCategory().getName().toLowerCase();
					venueShortName = venueListItem.getShortname().toLowerCase();
					venueName = venueListItem.getName().toLowerCase();
					for (int k = 0; k < venueListItem.getLocations().size(); k++) {
						regionList.add(venueListItem.getLocations().get(k)
								.getRegion().getName());
					}
					tvVenue.setText(venueListItem.getName().toLowerCase()); 
					galleryImages = venueListItem.getGallery();
					loc = venueListItem.getLocations();
					videoUrl = venueListItem.getVideo();

					// Disable Button If field data is Not available
					for (int k = 0; k < loc.size(); k++) {
						if (loc.get(k).getEmail().contentEquals("")) {
						} else {
							// Each non-empty email gets a " \n " prefix, so two locations with
							// "a@x" and "b@y" give " \n a@x \n b@y", one address per dialog line.
							email = email + " " + "\n" + " "
									+ loc.get(k).getEmail();
						}

					}
					if (email.contentEquals("")) {
						btnMail.setClickable(false);
						btnMail.setEnabled(false);
						btnMail.setAlpha(.5f);
					}
					for (int k = 0; k < loc.size(); k++) {
						if (loc.get(k).getWebsite().contentEquals("")) {
							
						} else {
							webAddress = webAddress + " " + "\n" + " "
									+ loc.get(k).getWebsite();
							
						}
					}

					if (webAddress.contentEquals("")) {
						btnWeb.setClickable(false);
						btnWeb.setEnabled(false);
						btnWeb.setAlpha(.5f);
					}
					
					// Each location adds a block to addDetails, and blocks are separated by a
					// blank line.
					for (int k = 0; k < loc.size(); k++) {
						if (loc.get(k).getPhone().contentEquals("")) {
							phone = "";
						} else {
							phone = loc.get(k).getPhone();
						}
						if (loc.get(k).getAddress().contentEquals("")) {
							address = "";
						} else {
							address = loc.get(k).getAddress();
						}

						// First block: only the non-empty part, or address and phone on two lines.
						// For example, location one with address "A" and phone "1", then location
						// two with phone "2" only, gives "A\n1\n\n2".
						if (addDetails.contentEquals("")) {

							if (phone.contentEquals("")) {
								addDetails = address;
							} else if (address.contentEquals("")) {
								addDetails = phone;
							} else {
								addDetails = address + "\n" + phone;
							}

						} else {

							if (phone.contentEquals("")) {
								addDetails = addDetails + "\n\n" + address;
							} else if (address.contentEquals("")) {
								addDetails = addDetails + "\n\n" + phone;
							} else {
								addDetails = addDetails + "\n\n" + address
										+ "\n " + phone;
							}

						}
					}
					// Disabled only when every location lacks both phone and address, so an
					// address alone keeps this button usable.
					if (addDetails.contentEquals("")) {
						btnPhone.setClickable(false);
						btnPhone.setEnabled(false);
						btnPhone.setAlpha(.5f);
					}
					if (venueListItem.getVideo().contentEquals("")) {
						btnVideo.setEnabled(false);
						btnVideo.setClickable(false);
						btnVideo.setAlpha(.5f);
					}
					// Only the first location decides the maps button; with no location it is
					// disabled.
					if (loc.isEmpty() || loc.get(0).getLatitude().contentEquals("")
							|| loc.get(0).getLongitude().contentEquals("")) {
						btnMaps.setEnabled(false);
						btnMaps.setClickable(false);
						btnMaps.setAlpha(.5f);
					}
				// Remove duplicates from arraylist
				ArrayList<String> region = new ArrayList<String>();
				region.addAll(regionList);
				
				// Going through a HashSet drops repeated regions, but the joined order then
				// follows the set's iteration order, not the order of the locations.
				HashSet<String> noDuReg = new HashSet<String>();
				noDuReg.addAll(region);
				region.clear();
				region.addAll(noDuReg);
				
				for (int m = 0; m < region.size(); m++) {
					if (regionName.contentEquals("")) {
						regionName = region.get(m);
					} else {
						regionName = regionName + ", " + region.get(m);
					}
				}
				tvRegion.setText(regionName.toLowerCase());

				String imageTitle = venueListItem.getTitleImage();
				String imgTitleWithResSuffix = imageTitle.substring(0,imageTitle.lastIndexOf("."));
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				if (dm.widthPixels < 1000) {
					imgTitleWithResSuffix = imgTitleWithResSuffix + "~"
							+ "720" + imageTitle.substring(imageTitle.lastIndexOf("."));
				} else if (dm.widthPixels >= 1000) {

					imgTitleWithResSuffix = imgTitleWithResSuffix + "~"
							+ "1080" + imageTitle.substring(imageTitle.lastIndexOf("."));
				}

				// The header image box is 60% of the screen width high, so a 1080 px wide screen
				// gives 648 px.
				int height = (int) (dm.widthPixels * 0.60);
				RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, height);
				
				int placeholderDrawableID = R.drawable.dine_spot_check;
				// Any category other than the five listed keeps the dine placeholder chosen above.
				switch (catName.toLowerCase()) {
				case "stay":
					placeholderDrawableID = R.drawable.stay_spot_check;
					break;
				case "spa":
					placeholderDrawableID = R.drawable.spa_spot_check;
					break;
				case "dine":
					placeholderDrawableID = R.drawable.dine_spot_check;
					break;
				case "play":
					placeholderDrawableID = R.drawable.play_spot_check;
					break;
				case "shop":
					placeholderDrawableID = R.drawable.shop_spot_check;
					break;

				}

				imageView.setLayoutParams(lpView);
				// Picasso shows the category placeholder until the title image URL has loaded into
				// the resized view.
				Picasso.with(getApplicationContext())
						.load(venueListItem.getTitleImage())
						.placeholder(placeholderDrawableID).into(imageView);


				tvDesc.setText(venueListItem.getDescription().toLowerCase());
				// The heart starts filled only if the lowercased short name is already among the
				// favourites.
				mySet = (HashSet)BaliObject.getInstance().favouriteList;
				if(mySet.isEmpty() || !mySet.contains(venueShortName)){
					
				} else {
					favBtnView.setImageResource(R.drawable.fav_white_filled_64);
				}
				favBtnView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Each tap flips membership of the short name in the shared set and swaps
						// the icon, logging "added" or "removed".
						if (mySet.contains(venueShortName)) {
							favBtnView.setImageResource(R.drawable.fav_white_64);
							MyApplication.getInstance().trackEvent(venueShortName, "favourite", "removed");
							mySet.remove(venueShortName);
						} else {
							mySet.add(venueShortName);
							MyApplication.getInstance().trackEvent(venueShortName, "favourite", "added");
							favBtnView.setImageResource(R.drawable.fav_white_filled_64);
						}
					}
				}); 

			}
		}
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			MyApplication.getInstance().trackEvent(venueShortName, "view_gallery", "");	
			// Passes the same venue map key on, under a different extra name, so the gallery can
			// look the venue up again.
			startActivity(new Intent(getApplicationContext(),
						ImageGallery.class).putExtra("venueDetailKey",venueDetail));
			}
		});
		
		
		
	}

	/**
	 * Binds the views used by onCreate and onClick and routes all five buttons to this activity's
	 * onClick.
	 */
	public void initialise() {
		btnPhone = (Button) findViewById(R.id.b1);
		btnMail = (Button) findViewById(R.id.b2);
		btnWeb = (Button) findViewById(R.id.b3);
		btnVideo = (Button) findViewById(R.id.b4);
		btnMaps = (Button) findViewById(R.id.b5);
		imageView = (ImageView) findViewById(R.id.imageView);
		tvDesc = (TextView) findViewById(R.id.desc);
		tvVenue = (TextView) findViewById(R.id.venue);
		tvRegion = (TextView) findViewById(R.id.region);

		btnVideo.setOnClickListener(this);
		btnPhone.setOnClickListener(this);
		btnWeb.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		btnMaps.setOnClickListener(this);
		}

	@Override
	public void onClick(View v) {
		
		// Header and body are inflated anew on every click, so each dialog gets views that have no
		// parent yet.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialogHeader = getLayoutInflater().inflate(
				R.layout.alert_dialog_header, null);
		titleView = (TextView) alertDialogHeader
				.findViewById(R.id.alert_dialog_title);
		subTitle = (TextView) alertDialogHeader
				.findViewById(R.id.alert_dialog_subtitle);
		alertDialogHeader.setBackgroundColor(Color.rgb(140, 198, 62));

		alertDialogData = getLayoutInflater().inflate(
				R.layout.alert_dialog_data, null);
		dialogData = (TextView) alertDialogData
				.findViewById(R.id.alertDialogData);

		titleView.setText(venueName);
		subTitle.setText(regionName.toLowerCase());

		switch (v.getId()) {
		// Phone numbers inside the combined address and phone text become tappable links.
		case R.id.b1:	// Phone Details
			spanData = new SpannableString(addDetails);
			Linkify.addLinks(spanData, Linkify.PHONE_NUMBERS);
			dialogData.setText(spanData);
			// The venue short name is set as the view's tag so the link movement method can reach
			// it through the view.
			dialogData.setTag(venueShortName);
			dialogData.setMovementMethod(CustomLinkMovementMethod.getInstance(getApplicationContext()));
			alertDialog.setView(alertDialogData).setCustomTitle(
					alertDialogHeader);
			AlertDialog ad = alertDialog.create();
			ad.show();
			
			break;
		case R.id.b2:	// Email Details
			spanData = new SpannableString(email);
			Linkify.addLinks(spanData, Linkify.EMAIL_ADDRESSES);
			dialogData.setText(spanData);
			dialogData.setTag(venueShortName);
			dialogData.setMovementMethod(CustomLinkMovementMethod.getInstance(getApplicationContext()));
			alertDialog.setView(alertDialogData).setCustomTitle(
					alertDialogHeader);
			AlertDialog ad2 = alertDialog.create();
			ad2.show();
			
			break;

		case R.id.b3:	// Website Link
		
			spanData = new SpannableString(webAddress);
			Linkify.addLinks(spanData, Linkify.WEB_URLS);
			dialogData.setText(spanData);
			dialogData.setTag(venueShortName);
			dialogData.setMovementMethod(CustomLinkMovementMethod.getInstance(getApplicationContext()));
			alertDialog.setView(alertDialogData).setCustomTitle(
					alertDialogHeader);
			AlertDialog ad3 = alertDialog.create();
			ad3.show();
			// Only the website dialog is set to close on a tap outside it.
			ad3.setCanceledOnTouchOutside(true);
			break;

		case R.id.b4:	// Video
		MyApplication.getInstance().trackEvent(venueShortName, "video", videoUrl);	
		startActivity(new Intent(this, PlayVideo.class).putExtra("videoPath", videoUrl));
			break;
			
		case R.id.b5:	// Maps
			// The map screen is not opened without an active connection; a toast is shown instead.
			if(!isNetworkAvailable()){
				Toast.makeText(getApplicationContext(),"Unnable to connect to Internet", Toast.LENGTH_LONG).show();
			} else {
				// Copies each location's latitude and longitude strings, empty ones included, into
				// one LocationData per location.
				ArrayList<LocationData> latLongDetails = new ArrayList<LocationData>();
					for (int i = 0; i < loc.size(); i++) {
						LocationData locData = new LocationData();
						locData.setLat(loc.get(i).getLatitude());
						locData.setLongi(loc.get(i).getLongitude());
						latLongDetails.add(locData);
					}
				MyApplication.getInstance().trackEvent(venueShortName, "map", "");
						// Passes the coordinates wrapped in DataWrapper, the lowercased category,
						// the venue name as shown, the raw region list and a place index of 0.
						startActivity(new Intent(this, MapsActivity.class)
								.putExtra("latLngData",
										new DataWrapper(latLongDetails))
								.putExtra("catName", catName)
								.putExtra("venueAdd", tvVenue.getText().toString())
								.putParcelableArrayListExtra("tvRegion", regionList)
								.putExtra("placeId", 0) );
					
			}
			break;
		}
	}
	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network the result is false.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = 
	          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	@Override
	public void onResume() {	
		super.onResume();
		// Uses the venue short name as the screen name, which stays empty when no venue key
		// matched.
		MyApplication.getInstance().trackScreenView(venueShortName);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so favourite changes made on this screen are written out before the
        // activity can be stopped.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(FAV_PLACES_KEY, mySet);
        // SharedPreferences applies clear() before the puts of the same edit, whatever the call
        // order, so the stored file ends up holding only the favourites set under FAV_PLACES_KEY.
        editor.clear();
        editor.apply();
        editor.commit();
        
        
    }
	
}
