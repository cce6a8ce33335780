/*
 * Shows thirteen fixed category titles in a grid and loads a banner ad when the screen is created.
 * Tapping a title requests a full-screen ad and opens ActivitySubCat. The tapped position is
 * passed as the "id" extra, and the next screen uses it to pick which header array to show. On
 * creation the screen also writes zero to "key" in the private "count" preferences. The nested
 * adapter draws each title as a TextView whose background alternates gray and white by index.
 */
package cylevan.marathitipsbeauty2018;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityCat extends Activity {
	String[] titles;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_cat);
		showbanner();

		// commit writes synchronously, and the stored value is reset to zero every time this
		// screen is created.
		SharedPreferences myPrefs = getSharedPreferences("count",
				MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putInt("key", 0);
		prefsEditor.commit();

		// Order matters: index i here becomes the "id" extra, which ActivitySubCat maps to its
		// catNheader array through cases 0–12. Reordering or inserting titles changes which
		// category opens.
		titles = new String[] { "केसांची निगा कशी राखावी",
				"चेहऱ्यासाठी टिप्स ", "पुटकुल्यांवर टिप्स",
				"गोऱ्या त्वचेसाठी", "डोळ्यांसाठी काही टिप्स",
				"ओठांसाठी काही टिप्स", "हाताची निगा कशी राखावी ",
				"काखेंसाठी काही टिप्स", "नखांसाठी काही टिप्स",
				"तळव्यांसाठी आणि पायांची निगा कशी राखावी",
				"ब्युटी पार्लर कोर्स", "फेसपॅक", "इतर सौंदर्य टिपा" };

		GridView gridView = findViewById(R.id.gridView1);

		// The layout id passed here only reaches ArrayAdapter; getView inflates its own row view.
		gridView.setAdapter(new MyAdapter(this, R.layout.item, titles));

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The ad loads asynchronously, so startActivity runs at once without waiting for
				// it.
				showFullAd();
				Intent intent = new Intent(ActivityCat.this,
						ActivitySubCat.class);
				intent.putExtra("id", position);
				startActivity(intent);
			}
		});
	}

	/**
	 * The layout must already be set, because the banner view is looked up by id.
	 */
	private void showbanner() {
		// Look up the AdView as a resource and load a request.
		mAdView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		mAdView.loadAd(adRequest);
	}

	public class MyAdapter extends ArrayAdapter<String> {
		Context context;
		String[] objects;

		public MyAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
			this.context = context;
			this.objects = objects;

		}

		/**
		 * Reuses the recycled view when the grid supplies one. The cast assumes the root of the
		 * item layout is a TextView.
		 */
		public View getView(int position, View v, ViewGroup parent) {
			TextView tv = null;
			if (v == null) {
				LayoutInflater inflator = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				tv = (TextView) inflator.inflate(R.layout.item, parent, false);
			} else {
				tv = (TextView) v;
			}
			tv.setText(objects[position]);
			// Position 0 is gray, 1 white, 2 gray, and so on by index.
			if (position % 2 == 0)
				tv.setBackgroundColor(Color.GRAY);
			else
				tv.setBackgroundColor(Color.WHITE);
		
		
			return tv;
		}

	}

	 /**
	  * Builds a new interstitial on each call and replaces the one in the field. The listener
	  * shows it as soon as loading finishes.
	  */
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
	 
	 /**
	  * If the ad is not ready, nothing happens and no retry is made.
	  */
	 private void showInterstitial() {
		    if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		    } 	
		}
	
}
