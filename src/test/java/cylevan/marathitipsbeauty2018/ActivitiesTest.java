/*
 * Drives the app's three screens in order (ActivityCat, ActivitySubCat, ActivityDetails) under
 * Robolectric, the way a user taps through them. Each hop taps a grid cell, takes the intent the
 * current screen queued, checks its target class and builds the next screen from that same intent,
 * so its extras arrive as they would on a device. The checks read state the app leaves behind:
 * shared preferences, the clipboard, the latest toast, the share chooser, and log lines written by
 * the ad stubs. Some tests clear the log before a step so that earlier screens' ad lines cannot
 * satisfy a later check.
 */
package cylevan.marathitipsbeauty2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Runs each job of the three screens from the launcher, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	/**
	 * setup() runs the activity through create, start and resume, so its grid has laid-out
	 * children before any tap.
	 */
	private static ActivityCat startCat() {
		return Robolectric.buildActivity(ActivityCat.class).setup().get();
	}

	/**
	 * The child index matches the adapter position only while the grid is still scrolled to the
	 * top, as it is right after setup.
	 */
	private static void tap(Activity activity, int gridId, int position) {
		GridView grid = activity.findViewById(gridId);
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
	}

	/**
	 * Reading the next started activity takes that intent off the shadow's queue, and the new
	 * activity is built from it. For example, tapping category 3 starts ActivitySubCat with extra
	 * "id" 3.
	 */
	private static <T extends Activity> T opened(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Both arguments are grid positions: details(4, 1) opens the second tip of category 4.
	 */
	private static ActivityDetails details(int category, int tip) {
		ActivityCat cat = startCat();
		tap(cat, R.id.gridView1, category);
		ActivitySubCat sub = opened(cat, ActivitySubCat.class);
		tap(sub, R.id.gridViewSubCat, tip);
		return opened(sub, ActivityDetails.class);
	}

	/**
	 * Looks up the array resource by the name "cat" plus the number, so tips(4) reads cat4; an
	 * unknown name gives id 0, and getStringArray then throws Resources.NotFoundException.
	 */
	private static String[] tips(int category) {
		Context context = RuntimeEnvironment.getApplication();
		return context.getResources().getStringArray(context.getResources()
				.getIdentifier("cat" + category, "array", context.getPackageName()));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Expects the first cell to be gray and the second white, so the grid must show at least two
	 * cells.
	 */
	private static void assertCells(GridView grid, String first) {
		assertEquals(first, ((TextView) grid.getChildAt(0)).getText().toString());
		assertEquals(Color.GRAY, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) grid.getChildAt(1).getBackground()).getColor());
	}

	/**
	 * Idling the main looper runs the load callback that the InterstitialAd stub posted; the check
	 * then looks for that stub's show() log line containing the full-screen ad unit string.
	 */
	private static void assertInterstitialShown() {
		shadowOf(Looper.getMainLooper()).idle();
		String unit = RuntimeEnvironment.getApplication().getString(R.string.interstitial_full_screen);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.contains(unit)));
	}

	/**
	 * Both events use the vertical middle of the tip text in window coordinates and differ only in
	 * x, so swipe(300, 100) is a 200 px leftward move lasting 10 ms.
	 */
	private static void swipe(Activity activity, float from, float to) {
		View tip = activity.findViewById(R.id.tvDetails);
		int[] at = new int[2];
		tip.getLocationInWindow(at);
		float y = at[1] + tip.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, y, 0));
	}

	@Test
	public void categoryScreenShowsTitlesResetsCountAndRequestsBanner() {
		Context context = RuntimeEnvironment.getApplication();
		// Seeds a nonzero count, 5, so that the 0 read back afterwards proves the category screen
		// reset it; commit() writes synchronously.
		context.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("key", 5).commit();
		GridView grid = startCat().findViewById(R.id.gridView1);
		assertEquals(13, grid.getAdapter().getCount());
		assertCells(grid, "केसांची निगा कशी राखावी");
		assertEquals(0, context.getSharedPreferences("count", Context.MODE_PRIVATE).getInt("key", -1));
		// The AdView stub logs under this tag only when a banner is requested.
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
	}

	@Test
	public void tappingCategoryShowsInterstitialAndOpensItsHeadings() {
		ActivityCat cat = startCat();
		tap(cat, R.id.gridView1, 3);
		assertInterstitialShown();
		Intent intent = shadowOf(cat).getNextStartedActivity();
		assertEquals(ActivitySubCat.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("id", -1));
	}

	@Test
	public void subCategoryScreenShowsRenderedHeadingsAndRequestsBanner() {
		ActivityCat cat = startCat();
		tap(cat, R.id.gridView1, 2);
		// Clears the category screen's banner line so that the AdView check below can only pass on
		// the sub-category screen's own request.
		ShadowLog.clear();
		GridView grid = opened(cat, ActivitySubCat.class).findViewById(R.id.gridViewSubCat);
		String[] headings = cat.getResources().getStringArray(R.array.cat2header);
		assertEquals(headings.length, grid.getAdapter().getCount());
		// The headings hold HTML, so the cell is compared with the rendered text rather than the
		// raw string.
		assertCells(grid, Html.fromHtml(headings[0]).toString());
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
	}

	@Test
	public void tappingHeadingShowsInterstitialAndOpensThatTip() {
		ActivityCat cat = startCat();
		tap(cat, R.id.gridView1, 5);
		ActivitySubCat sub = opened(cat, ActivitySubCat.class);
		// Clears the log so the interstitial line left by the category tap cannot satisfy the
		// check after the heading tap.
		ShadowLog.clear();
		tap(sub, R.id.gridViewSubCat, 1);
		assertInterstitialShown();
		Intent intent = shadowOf(sub).getNextStartedActivity();
		assertEquals(ActivityDetails.class.getName(), intent.getComponent().getClassName());
		// The tip intent carries the category as "id1" and the tip position as "id2".
		assertEquals(5, intent.getIntExtra("id1", -1));
		assertEquals(1, intent.getIntExtra("id2", -1));
	}

	@Test
	public void detailsScreenShowsRenderedTipWithFadeAndCounter() {
		ActivityDetails details = details(4, 1);
		assertEquals(Html.fromHtml(tips(4)[1]).toString(), text(details, R.id.tvDetails));
		assertFalse(text(details, R.id.tvDetails).contains("<"));
		// Reads the activity's animation field directly: a fade must have started on the tip.
		assertTrue(details.animation instanceof AlphaAnimation && details.animation.hasStarted());
		// The counter is 1-based, so tip index 1 shows as "2/n".
		assertEquals("2/" + tips(4).length, text(details, R.id.tvNumber));
	}

	@Test
	public void nextAndPreviousMoveOneTip() {
		// Starting at index 0, next then previous returns to the first tip, shown as "1/n".
		ActivityDetails details = details(7, 0);
		details.findViewById(R.id.imageViewNext).performClick();
		assertEquals(Html.fromHtml(tips(7)[1]).toString(), text(details, R.id.tvDetails));
		details.findViewById(R.id.imageViewPrevious).performClick();
		assertEquals(Html.fromHtml(tips(7)[0]).toString(), text(details, R.id.tvDetails));
		assertEquals("1/" + tips(7).length, text(details, R.id.tvNumber));
	}

	@Test
	public void nextAndPreviousStopAtTheEndsWithToast() {
		// Opens the last tip, so the next button has nowhere to go: it must toast and leave the
		// text unchanged.
		int last = tips(0).length - 1;
		ActivityDetails details = details(0, last);
		details.findViewById(R.id.imageViewNext).performClick();
		assertEquals("गेल्या टिपा", ShadowToast.getTextOfLatestToast());
		assertEquals(Html.fromHtml(tips(0)[last]).toString(), text(details, R.id.tvDetails));
		// Makes last + 1 presses. With 10 tips, last is 9: nine presses reach index 0 and the
		// tenth hits the start and toasts.
		for (int i = 0; i <= last; i++)
			details.findViewById(R.id.imageViewPrevious).performClick();
		assertEquals("पहिल्या टिपा", ShadowToast.getTextOfLatestToast());
		assertEquals("1/" + tips(0).length, text(details, R.id.tvNumber));
	}

	@Test
	public void swipeLeftGoesForwardAndRightGoesBack() {
		ActivityDetails details = details(9, 0);
		// A 200 px move to the left goes forward one tip.
		swipe(details, 300, 100);
		assertEquals(Html.fromHtml(tips(9)[1]).toString(), text(details, R.id.tvDetails));
		swipe(details, 100, 300);
		assertEquals("1/" + tips(9).length, text(details, R.id.tvNumber));
	}

	@Test
	public void swipeIgnoresShortMovesAndStopsAtTheEndsWithoutToast() {
		ActivityDetails details = details(1, 0);
		// A 150 px move is too short, so the tests expect the app's swipe threshold to lie above
		// 150 px and at or below 200 px.
		swipe(details, 300, 150);
		assertEquals("1/" + tips(1).length, text(details, R.id.tvNumber));
		// A right swipe on the first tip has nowhere to go and must leave the counter at 1.
		swipe(details, 100, 300);
		assertEquals("1/" + tips(1).length, text(details, R.id.tvNumber));
		int last = tips(1).length - 1;
		// Makes last + 1 left swipes: last of them reach the final tip and the extra one is
		// ignored, so the counter ends at n/n and no toast appears at either end.
		for (int i = 0; i <= last; i++)
			swipe(details, 300, 100);
		assertEquals((last + 1) + "/" + (last + 1), text(details, R.id.tvNumber));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyPutsShownTipOnClipboardAndShowsInterstitial() {
		ActivityDetails details = details(11, 1);
		// Clears the interstitial line left by the heading tap, so only the copy button's own
		// interstitial can pass the check.
		ShadowLog.clear();
		details.findViewById(R.id.imageViewCopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text(details, R.id.tvDetails), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
		assertInterstitialShown();
	}

	@Test
	public void shareSendsTipAndStoreLinkToWhatsApp() {
		// Registers a package named com.whatsapp with the shadow package manager so that the app's
		// installed check finds it.
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
		ActivityDetails details = details(12, 0);
		details.findViewById(R.id.imageViewShare).performClick();
		// The app starts a chooser, and the actual send intent is carried inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("com.whatsapp", send.getPackage());
		// The shared text is the "read more" line, the Play Store link, a blank line, and then the
		// tip exactly as displayed.
		assertEquals("अधिक वाचा: \nhttps://play.google.com/store/apps/details?id=cylevan.marathitipsbeauty2018\n\n"
				+ text(details, R.id.tvDetails), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareWithoutWhatsAppShowsToast() {
		// With no package named com.whatsapp installed, sharing must only toast and start nothing.
		ActivityDetails details = details(12, 0);
		details.findViewById(R.id.imageViewShare).performClick();
		assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(details).getNextStartedActivity());
	}
}
