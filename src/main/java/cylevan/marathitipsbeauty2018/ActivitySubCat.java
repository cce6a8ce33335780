/*
 * Lists the entry headers of one category in a grid and loads a banner ad. The category index
 * comes from the "id" extra set by ActivityCat. Tapping a header requests a full-screen ad and
 * opens ActivityDetails with "id1" set to the category and "id2" to the tapped position. So header
 * i opens entry i of that category's tips array. The nested adapter renders each header as HTML
 * with alternating gray and white backgrounds.
 */
package cylevan.marathitipsbeauty2018;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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

public class ActivitySubCat extends Activity {
	int id1;
	String[] catarray;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_subcat);
		// Called after setContentView because it looks up the banner view by id.
		showbanner();
		Bundle extras = getIntent().getExtras(); // to recall whatever data put
												// in the bundle
		id1 = extras.getInt("id");

		// id1 must be 0–12; any other value leaves catarray unset before the adapter is built.
		switch (id1) {
		case 0:
			catarray = getResources().getStringArray(R.array.cat0header);
			break;
		case 1:
			catarray = getResources().getStringArray(R.array.cat1header);
			break;
		case 2:
			catarray = getResources().getStringArray(R.array.cat2header);
			break;
		case 3:
			catarray = getResources().getStringArray(R.array.cat3header);
			break;
		case 4:
			catarray = getResources().getStringArray(R.array.cat4header);
			break;
		case 5:
			catarray = getResources().getStringArray(R.array.cat5header);
			break;
		case 6:
			catarray = getResources().getStringArray(R.array.cat6header);
			break;
		case 7:
			catarray = getResources().getStringArray(R.array.cat7header);
			break;
		case 8:
			catarray = getResources().getStringArray(R.array.cat8header);
			break;
		case 9:
			catarray = getResources().getStringArray(R.array.cat9header);
			break;
		case 10:
			catarray = getResources().getStringArray(R.array.cat10header);
			break;
		case 11:
			catarray = getResources().getStringArray(R.array.cat11header);
			break;
		case 12:
			catarray = getResources().getStringArray(R.array.cat12header);

		}

		GridView gridView = findViewById(R.id.gridViewSubCat);

		gridView.setAdapter(new MyAdapter(this, R.layout.item, catarray));

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				showFullAd();
				Intent intent = new Intent(ActivitySubCat.this,
						ActivityDetails.class);
				// These key names must match the ones ActivityDetails reads.
				Bundle bundling = new Bundle();
				bundling.putInt("id1", id1);
				// The grid position becomes the starting tip index on the details screen.
				bundling.putInt("id2", position);
				intent.putExtras(bundling);
				startActivity(intent);
			}
		});

	}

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
		 * Reuses the recycled view when one is supplied and inflates item1 otherwise. The cast
		 * assumes that layout's root is a TextView.
		 */
		public View getView(int position, View v, ViewGroup parent) {
			TextView tv = null;
			if (v == null) {
				LayoutInflater inflator = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				tv = (TextView) inflator
						.inflate(R.layout.item1, parent, false);
			} else {
				tv = (TextView) v;
			}
			// Headers are parsed as HTML, unlike the plain titles on the first screen.
			tv.setText(Html.fromHtml(objects[position]));
			// Even positions are gray and odd ones white.
			if (position % 2 == 0)
				tv.setBackgroundColor(Color.GRAY);
			else
				tv.setBackgroundColor(Color.WHITE);

			return tv;
		}

	}

	 /**
	  * Creates a new interstitial on each tap and shows it only once loading finishes. Navigation
	  * does not wait for it.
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
	 
	 private void showInterstitial() {
		    if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		    } 	
		}
}
