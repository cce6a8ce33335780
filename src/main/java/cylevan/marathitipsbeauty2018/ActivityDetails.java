/*
 * Shows one tip at a time from a category's string array. The category comes from the "id1" extra
 * and the starting index from "id2", both read from the launching intent. The next and previous
 * buttons and horizontal swipes move id2 within bounds and call display. display renders the entry
 * as HTML, fades it in and updates an "n/total" counter. The copy button puts the current text on
 * the clipboard and requests a full-screen ad. The share button sends a store link plus the tip to
 * one messaging package if it is installed.
 */
package cylevan.marathitipsbeauty2018;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityDetails extends Activity {
	int id1, id2;
	TextView tvDetails, tvNumber;
	String[] catarray;
	ImageView imgNext, imgPrevious, imgCopy, imgShare;
	String summary;
	Animation animation;
	/**
	 * A horizontal swipe must cover more than this many pixels, measured in MotionEvent getX
	 * units.
	 */
	static final int MIN_DISTANCE = 150;
	/**
	 * x1 is set on touch down and compared with x2 on touch up.
	 */
	private float x1, x2;
	/**
	 * Set in onCreate and used to build the store link in the share text.
	 */
	public static String PACKAGE_NAME;
	int count = 0;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acttivity_details);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.getInt("key", 0);

		tvNumber = findViewById(R.id.tvNumber);
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		PACKAGE_NAME = getApplicationContext().getPackageName();

		imgNext = findViewById(R.id.imageViewNext);
		imgPrevious = findViewById(R.id.imageViewPrevious);
		imgCopy = findViewById(R.id.imageViewCopy);
		imgShare = findViewById(R.id.imageViewShare);

		imgShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickWhatsAppShare(v);
			}
		});

		imgCopy.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Copying also requests a full-screen ad; the clipboard copy does not wait for it.
				showFullAd();
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label", tvDetails
						.getText());
				clipboard.setPrimaryClip(clip);
				Toast.makeText(ActivityDetails.this, "Copied to Clipboard",
						Toast.LENGTH_SHORT).show();
			}
		});

		imgNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Steps forward, then clamps to the last index with a toast. Example: length 5 and
				// id2 4 becomes 5, is clamped back to 4, and display redraws the same tip.
				id2++;
				if (id2 > catarray.length - 1) {

					id2 = catarray.length - 1;

					Toast.makeText(ActivityDetails.this, "गेल्या टिपा",
							Toast.LENGTH_SHORT).show();

				}
				
				display();
			}
		});

		imgPrevious.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Mirrors next: stepping below 0 shows a toast and clamps to 0.
				id2--;
				if (id2 < 0) {
					Toast.makeText(ActivityDetails.this, "पहिल्या टिपा",
							Toast.LENGTH_SHORT).show();
					id2 = 0;
				}
				
				display();

			}
		});
		Bundle extras = getIntent().getExtras(); // to recall whatever data put
		// in the bundle
		id1 = extras.getInt("id1");
		id2 = extras.getInt("id2");

		tvDetails = findViewById(R.id.tvDetails);

		// id1 must be 0–12. Any other value leaves catarray unset.
		switch (id1) {
		case 0:
			catarray = getResources().getStringArray(R.array.cat0);
			break;
		case 1:
			catarray = getResources().getStringArray(R.array.cat1);
			break;
		case 2:
			catarray = getResources().getStringArray(R.array.cat2);
			break;
		case 3:
			catarray = getResources().getStringArray(R.array.cat3);
			break;
		case 4:
			catarray = getResources().getStringArray(R.array.cat4);
			break;
		case 5:
			catarray = getResources().getStringArray(R.array.cat5);
			break;
		case 6:
			catarray = getResources().getStringArray(R.array.cat6);
			break;
		case 7:
			catarray = getResources().getStringArray(R.array.cat7);
			break;
		case 8:
			catarray = getResources().getStringArray(R.array.cat8);
			break;
		case 9:
			catarray = getResources().getStringArray(R.array.cat9);
			break;
		case 10:
			catarray = getResources().getStringArray(R.array.cat10);
			break;
		case 11:
			catarray = getResources().getStringArray(R.array.cat11);
			break;
		case 12:
			catarray = getResources().getStringArray(R.array.cat12);

		}
		// Must run after tvDetails and catarray are assigned above.
		display();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only receives touches that child views did not consume.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			float deltaX = x2 - x1;
			// Example: down at 100 and up at 300 gives 200 > 150, so it moves to the previous tip.
			// Up at 200 gives 100 and is ignored. Unlike the buttons, a swipe past either end does
			// nothing and shows no toast.
			if (Math.abs(deltaX) > MIN_DISTANCE) {

				if (x2 > x1) {
					if (id2 > 0) {
						id2--;
						display();
					}

				} else {

					if (id2 < (catarray.length - 1)) {
						id2++;
						display();
					}

				}
			}
			break;
		}
		// Passes the event on to the default handling whatever was done above.
		return super.onTouchEvent(event);
	}

	 private void showFullAd() {
			mInterstitialAd = new InterstitialAd(this);
			 mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

			 AdRequest adRequest = new AdRequest.Builder()
			         .build();

			    mInterstitialAd.loadAd(adRequest);
			    mInterstitialAd.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			            showInterstitial();
			        }
			    });
	    }
	 
	 private void showInterstitial() {
		    if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		    } 	
		}
	/**
	 * getPackageInfo throws NameNotFoundException when the target package is absent. Control then
	 * jumps to the toast before any intent starts.
	 */
	public void onClickWhatsAppShare(View view) {
		PackageManager pm = getPackageManager();
		try {

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			// Builds a prefix, a store link to this app's package, a blank line, and the tip's
			// plain text, since toString drops the HTML styling.
			String text = "अधिक वाचा: " + "\n"
					+ "https://play.google.com/store/apps/details?id="
					+ PACKAGE_NAME + "\n\n" + tvDetails.getText().toString();

			pm.getPackageInfo("com.whatsapp",
					PackageManager.GET_META_DATA);
			// Check if package exists or not. If not then code
			// in catch block will be called
			waIntent.setPackage("com.whatsapp");

			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(waIntent, "Share with"));

		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
					.show();

		}
	}

	/**
	 * Callers must keep id2 within 0 to length-1. The counter is 1-based, so id2 2 of 10 shows
	 * "3/10".
	 */
	void display() {
		summary = catarray[id2];

		tvDetails.startAnimation(animation);
		tvDetails.setText(Html.fromHtml(summary));

		tvNumber.setText((id2 + 1) + "/" + catarray.length);

	}

}
