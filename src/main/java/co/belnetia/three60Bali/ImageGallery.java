/*
 * Shows a swipeable image gallery for the venue named by the "venueDetailKey" extra and lets the
 * user email the image currently in view. CustomPagerAdapter, built in onCreate, finds the venue
 * in the shared venue map and fills the activity fields (category, title, description, locations)
 * that the pages and the email body read later. Each page loads its URL with Picasso behind a
 * category placeholder, and setPrimaryItem keeps a second copy of the visible image in imageView.
 * The postcard button takes that bitmap; checkPermissions, or onRequestPermissionsResult after a
 * grant, saves it to the device image store and opens an email chooser with the image attached and
 * an HTML summary as text.
 */
package co.belnetia.three60Bali;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import co.belnetia.three60Bali.Models.VenueLocations;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

public class ImageGallery extends FragmentActivity {

	CustomPagerAdapter myAdapter;
	ViewPager mViewPager;
	/**
	 * Position of the page last made primary; it is static, so it is shared by every instance of
	 * this activity.
	 */
	static int imageNum;
	ArrayList galleryImages =null;
	String venueKey, placeTitle, catName, region, description, subTitle;
	/**
	 * imageView is the detached copy of the visible image used for sending; imView is the view of
	 * the page inflated most recently.
	 */
	ImageView imageView, imView;
	String path;
	Drawable mDrawable;
	Bitmap mBitmap ;
	ArrayList<VenueLocations> alLocation;
	Uri uri;
	String imageTitle;
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
	 * resume sending.
	 */
	private int REQUEST_TO_WRITE_EXTERNAL_STORAGE = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_image_gallery);

		View actionBarLayout = findViewById(R.id.toolBar);
		ImageView actionBarBackIV = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarBack);
		ImageView rightButton = (ImageView) actionBarLayout
				.findViewById(R.id.titleBarRightButton);
		// set image resource
		rightButton.setImageResource(R.drawable.postcard_rounded);
		// add an onclick listener for backbutton
		actionBarBackIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// add an onclick listener for the postcard button
		rightButton.setOnClickListener(new emailListener());

		//get venue detail key
		venueKey = getIntent().getExtras().getString("venueDetailKey");
		
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// Building the adapter also sets catName, placeTitle, description and alLocation, which
		// getHtmlString and instantiateItem read later.
		myAdapter = new CustomPagerAdapter(getApplicationContext(),venueKey);
		mViewPager.setAdapter(myAdapter);

		
		
	}
	public class emailListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// imageView is filled asynchronously by Picasso in setPrimaryItem. It stays null while
			// no page is shown, as with an empty gallery, and its drawable stays null until the
			// download finishes.
			if(imageView == null || imageView.getDrawable() == null)
			{
				Toast.makeText(getApplicationContext(), "Image is loading. Please wait..", Toast.LENGTH_LONG).show();
			} else {
			//google analytics to track image on the email or postcard
			MyApplication.getInstance().trackEvent(placeTitle.toLowerCase(),
					"postcard", subTitle);
			//get the bitmap for sharing the image
			mDrawable = imageView.getDrawable();
			// mBitmap has to be set before checkPermissions runs, because every sending path reads
			// it; the cast assumes the loaded drawable is a BitmapDrawable.
			mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
			// The return value is ignored; if permission still has to be asked for, sending
			// continues in onRequestPermissionsResult.
			checkPermissions(REQUEST_TO_WRITE_EXTERNAL_STORAGE);
			
		}
		}

	}
	/**
	 * Builds the email body. Each location gives one line per contact field joined by "<br/>", and
	 * later locations are preceded by "<br/><br/> ". Only the first empty field found, checking
	 * phone, website, email and then address, is left out. For example, address "A", phone "",
	 * email "e" and website "w" give "A<br/>e<br/>w". The result is wrapped in HTML with title,
	 * category, description and a promotional footer. alLocation must already be set by
	 * getGalleryImages.
	 */
	private String getHtmlString(){
		String contactDetails = "";
		for(int i = 0; i< alLocation.size() ; i++)
		{
			String addr = alLocation.get(i).getAddress();
			String website = alLocation.get(i).getWebsite();
			String phone = alLocation.get(i).getPhone();
			String email = alLocation.get(i).getEmail();
			// contactDetails still being "" marks the first location, which gets no leading separator.
			if(contactDetails.equalsIgnoreCase("")) //first location
			{
				if(phone.contentEquals("")) {
					contactDetails = addr+ "<br/>" + email+"<br/>" + website;
				}else if(website.contentEquals("")){
					contactDetails = addr + " <br/>" +phone + "<br/>" + email;
				}else if(email.contentEquals("")){
					contactDetails = addr + " <br/>" +phone + "<br/>" +  website ;
				}else if(addr.contentEquals("")){
					contactDetails = phone + "<br/>"+email+"<br/>" + website;
				}else {
					contactDetails = addr + " <br/>" +phone + "<br/>" + email + "<br/>" + website;
				}
			}else{
				if(phone.contentEquals("")) {
					contactDetails = contactDetails+"<br/><br/> " + addr+ "<br/>" + email+"<br/>" + website;
				}else if(website.contentEquals("")){
					contactDetails = contactDetails+ "<br/><br/> " + addr + " <br/>" +phone + "<br/>" + email;
				}else if(email.contentEquals("")){
					contactDetails = contactDetails+"<br/><br/> " + addr + " <br/>" +phone + "<br/>" +website;
				}else if(addr.contentEquals("")){
					contactDetails = contactDetails +"<br/><br/> " + phone + "<br/>" +email+"<br/>" + website;
				}else {
					contactDetails = contactDetails+"<br/><br/> " + addr + " <br/>" +phone + "<br/>" + email+ "<br/>" + website;
				}
			}
		} 
		
		
		String htmlString = "<!DOCTYPE html>"+
							"<html>"+
							"<body>"+
							"<h3>" + placeTitle +"<br/>" + catName +"</h3>"+
							"<pre>" +
							"<h6>"+ contactDetails +"<h6/>"+ "<br/>"+
							description + "</pre>"+
							"<br/><br/><br><p><font color=\"blue\"> For the full review download 360 bali for your iPhone and Android device completely FREE for a limited time only at " +
							"<a href=\"http://www.travelapp.example\">www.travelapp.example</a>" +
							" or search the App Store/Play Store for 360 bali</font></p>" +
							"</body>"+
							"</html>";
		
		
		return htmlString;
	}
	/**
	 * On API 23 and above, write access is checked at runtime and the image is sent only if it is
	 * already granted; below that it is granted at install time, so sending starts at once.
	 * Returns true when sending started or on older APIs, and false while a request is pending or
	 * for any other key.
	 */
	public boolean checkPermissions(int permissionKey) {
		boolean isPermission = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (permissionKey == REQUEST_TO_WRITE_EXTERNAL_STORAGE) {
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					isPermission = true;

					// insertImage stores the bitmap in the device image store and returns its
					// content URI as a string, which is attached as EXTRA_STREAM.
					path = MediaStore.Images.Media
							.insertImage(getContentResolver(),
									mBitmap, "Image Description", null);
					uri = Uri.parse(path);
					// An empty recipient list leaves the address for the user to fill in within
					// the chosen email app.
					String emailAddress[] = new String[0];
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					// The MIME type decides which apps the chooser offers.
					emailIntent.setType("image/jpg");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							emailAddress);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"From 360 bali");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							Html.fromHtml(getHtmlString()));
					emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(emailIntent,
								"Send email using"));


				} else {
					// The rationale check is true when the user has denied the permission before
					// without blocking further prompts, so the explanation appears only then.
					if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						Toast.makeText(this, "Write into external storage permission is needed to save the images", Toast.LENGTH_LONG).show();
					}

					requestPermissions(
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							REQUEST_TO_WRITE_EXTERNAL_STORAGE);
					isPermission = false;
				}
			} else {
				isPermission = false;
			}
		}
		else {

			path = MediaStore.Images.Media
					.insertImage(getContentResolver(),
							mBitmap, "Image Description", null);
			uri = Uri.parse(path);
			String emailAddress[] = new String[0];
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("image/jpg");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					emailAddress);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"From 360 bali");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(getHtmlString()));
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(emailIntent,
					"Send email using"));

		}
		return isPermission;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		if (requestCode == REQUEST_TO_WRITE_EXTERNAL_STORAGE) {
			// grantResults can be empty if the request was interrupted, so its length is checked
			// before reading the first result.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				path = MediaStore.Images.Media
						.insertImage(getContentResolver(),
								mBitmap, "Image Description", null);
				uri = Uri.parse(path);
				String emailAddress[] = new String[0];
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("image/jpg");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						emailAddress);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"From 360 bali");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						Html.fromHtml(getHtmlString()));
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(emailIntent,
						"Send email using"));

			} else {
				Toast.makeText(this,"Write external storage Permission not granted",Toast.LENGTH_SHORT).show();
			}

		}else {

			// Results for any other request code go to the default handling.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);


		}
	}


	/**
	 * One page per gallery URL of the chosen venue; constructing it also fills the activity's
	 * venue fields.
	 */
	class CustomPagerAdapter extends PagerAdapter {

	    Context mContext;
	    LayoutInflater mInflater;
	    String venueDetailsKey;
	    ArrayList<String> galleryImagesUrl = new ArrayList<String>();
	    public CustomPagerAdapter(Context context, String venueDetailsKey) {
	        mContext = context;
	        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.venueDetailsKey = venueDetailsKey;
	        getGalleryImages();
	    }
	    /**
	     * Scans every venue and compares keys ignoring case. If several keys match, their images
	     * are all appended and the fields take the last match's values. If none match, the gallery
	     * is empty and the fields keep whatever they held before.
	     */
	    public void getGalleryImages(){
	    	for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues
					.entrySet()) {
	    		if(values.getKey().equalsIgnoreCase(venueDetailsKey)){
	    			galleryImagesUrl.addAll(values.getValue().getGallery());
	    			catName = values.getValue().getCategory().getName()
							.toLowerCase();
	    			//place title
	    			placeTitle = values.getValue().getName().toLowerCase();
	    			//description first
	    			description = values.getValue().getDescription();
	    			//address,email, phone, web
	    			alLocation =  values.getValue().getLocations();
	    		}
	    	}
	    } 
	    @Override
	    public int getCount() {
	        return  galleryImagesUrl.size();
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Pages are keyed by their own views, because instantiateItem returns the inflated
	        // view itself.
	        return view == (object);
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // Inflated without attaching; the view is added to the container explicitly before it
	        // is returned.
	        View itemView = mInflater.inflate(R.layout.gallery_image, container, false);
			imView = (ImageView) itemView.findViewById(R.id.imageGallery);
			
			//This will define the screen size and will render the images accordingly
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			// Screens at least 1000 pixels wide get the "~1920" name and narrower ones get
			// "~1024"; for example "a/b.jpg" becomes "a/b~1920.jpg". Each URL needs a "." because
			// lastIndexOf returns -1 otherwise, and substring(0, -1) throws.
			if(metrics.widthPixels >=1000){
				imageTitle = galleryImagesUrl.get(position).substring(0,
						galleryImagesUrl.get(position).lastIndexOf("."));
				imageTitle = imageTitle
						+ "~1920"
						+ galleryImagesUrl.get(position).substring(
								galleryImagesUrl.get(position).lastIndexOf("."));
			} else {
				imageTitle = galleryImagesUrl.get(position).substring(0,
						galleryImagesUrl.get(position).lastIndexOf("."));
				imageTitle = imageTitle
						+ "~1024"
						+ galleryImagesUrl.get(position).substring(
								galleryImagesUrl.get(position).lastIndexOf("."));
			}

			Log.i("", "cat name from intent: " + catName);
			
			
			// default placeholder image
			int imageId = R.drawable.stay_spot_check;
			// pick the placeholder image for the category
			switch (catName) {
			case "stay":
				imageId = R.drawable.stay_spot_check;
				
				break;
			case "spa":
				imageId = R.drawable.spa_spot_check;
				break;
			case "dine":
				imageId = R.drawable.dine_spot_check;
				
				break;
			case "play":
				imageId = R.drawable.play_spot_check;
				
				break;
			case "shop":
				imageId = R.drawable.shop_spot_check;
				
				break;
			default:
				break;
			}
			// load big images for venues in gallery with the category
			// placeholder while loading
			Picasso.with(mContext).load(galleryImagesUrl.get(position))
					.placeholder(imageId).into(imView);
			//add the image view to parent
			container.addView(itemView);
	        return itemView;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // Removes the page view that instantiateItem added for this position.
	        container.removeView((View)object);
	    }
	    @Override
	    public void setPrimaryItem(View container, int position, Object object) {
	        // Called for the page in view. Reloading that URL into a detached ImageView gives the
	        // postcard button the image currently shown. subTitle, the "~1024" form of the name,
	        // is the analytics label. An empty gallery has no page, though ViewPager still calls
	        // this with position 0, so imageView stays null.
	        if (galleryImagesUrl.isEmpty())
	        	return;
	        imageNum = position;
	        imageView = new ImageView(getApplicationContext());
  		
			// For example "img/x.jpg" gives "img/x~1024.jpg"; the "~1024" form is used whatever
			// the screen width.
			subTitle = galleryImagesUrl.get(imageNum).substring(0, galleryImagesUrl.get(imageNum).lastIndexOf("."));
			subTitle = subTitle+"~1024"+galleryImagesUrl.get(imageNum).substring(galleryImagesUrl.get(imageNum).lastIndexOf("."));
			Picasso.with(getApplicationContext()).load(galleryImagesUrl.get(imageNum)).into(imageView);
		
	    }
	}	
}
