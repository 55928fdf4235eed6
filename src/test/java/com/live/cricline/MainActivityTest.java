/*
 * Robolectric tests of MainActivity, the match screen. Each test serves a feed through FeedServer,
 * then starts the activity through open with intent extras and waits for the loading dialog to
 * close. The tests then read the two pager pages from MainActivity's static scoreboard and
 * fullscore fields and the sorted static match list. They cover the title's match chooser, the
 * interstitial on the second page, refetching on resume, the failure toast and the manifest entry
 * for the push service.
 */
package com.live.cricline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import livescores.FeedServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Intent extras as name/value pairs, read two at a time by open; without an id extra the
     * activity picks a default match itself.
     */
    private static final String[] MATCH_M1 = {"id", "0", "key", "m1", "type", "2", "title", "North vs South"};

    /**
     * Serves the feed, starts MainActivity with the extras and idles the main looper until the
     * progress dialog closes. It gives up after ten seconds without failing, so the assertions
     * that follow report a feed that never arrived.
     */
    private static ActivityController<MainActivity> open(JSONObject feed, String... extras) throws Exception {
        FeedServer.serve(feed.toString());
        // The chosen index lives in a static field, so it is set to -1 before each start;
        // otherwise a choice left by an earlier open in the same test would carry over.
        MainActivity.this_match = -1;
        Intent intent = new Intent();
        // An odd number of extras throws ArrayIndexOutOfBoundsException at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppStart.idleUntil(() -> !controller.get().progressDialog.isShowing());
        return controller;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Keys in the list's current order, which the activity sorts by order after parsing.
     */
    private static List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (LiveMatchDetails match : MainActivity.liveMatchDetailsArrayList) keys.add(match.key);
        return keys;
    }

    @Test
    public void matchScreenShowsTheChosenMatchOnBothPages() throws Exception {
        JSONObject feed = MatchListActivityTest.sample();
        // Orders compare as numbers, so "2" sorts before "10" and the expected key order is m1,
        // m3, m2; compared as strings, "10" would come first.
        feed.getJSONObject("m2").put("order", "10");
        feed.getJSONObject("m3").put("order", "2");

        MainActivity activity = open(feed, MATCH_M1).get();

        assertFalse(activity.progressDialog.isShowing());
        assertEquals("North vs South", text(activity.getWindow().getDecorView(), R.id.match_title));
        View live = MainActivity.scoreboard.getView();
        // In the second innings the batting line takes t2 and the batting figures; 61 balls give
        // 61 / 6 = 10 overs and 61 % 6 = 1 ball, so "10.1".
        assertEquals("STH 80/3 (10.1)", text(live, R.id.batting));
        assertEquals("NTH 150/6 (20.0)", text(live, R.id.other));
        // The rate line is rate_team, then rate, then " - " and rate2.
        assertEquals("STH 45 - 48", text(live, R.id.rate));
        assertEquals("Target 151", text(live, R.id.target));
        assertEquals("South need 71 runs", text(live, R.id.comment));
        View card = MainActivity.fullscore.getView();
        // texts joins the card's visible, non-empty TextViews in layout order: series, match
        // number, venue, date, status word, the two teams and the comment.
        assertEquals("Summer Cup | 3rd T20 | Riverside Ground | 16 Dec 2026, 14:00 | Live"
                        + " | North 150/6 (20.0) | South 80/3 (10.1) | South need 71 runs",
                AppStart.texts(card, new StringBuilder()).toString());
        assertEquals(Arrays.asList("m1", "m3", "m2"), keys());
    }

    @Test
    public void chosenMatchShowsOnBothPagesAndInTheTitle() throws Exception {
        MainActivity activity = open(MatchListActivityTest.sample(), MATCH_M1).get();

        // Tapping the title opens a list dialog of the three matches; item 1 is the second match
        // in sorted order.
        activity.findViewById(R.id.match_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getCount());
        shadowOf(dialog.getListView()).performItemClick(1);

        assertEquals("North vs East, Final", text(activity.getWindow().getDecorView(), R.id.match_title));
        // 275 balls give 45 overs and 5 balls, so "45.5"; team1's figures appear on the full card
        // because this match is in its second innings.
        assertEquals("EST 241/10 (45.5)", text(MainActivity.scoreboard.getView(), R.id.batting));
        assertEquals("North 287/8 (50.0)", text(MainActivity.fullscore.getView(), R.id.team1));
        assertEquals(1, MainActivity.this_match);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inningsDecidesWhoBats() throws Exception {
        JSONObject feed = MatchListActivityTest.sample();
        // With inning "1" the batting figures belong to t1/team1 and the other side's figures to
        // t2/team2.
        feed.getJSONObject("m1").put("inning", "1");

        open(feed, MATCH_M1);

        assertEquals("NTH 150/6 (20.0)", text(MainActivity.scoreboard.getView(), R.id.batting));
        assertEquals("STH 80/3 (10.1)", text(MainActivity.scoreboard.getView(), R.id.other));
        assertEquals("North 150/6 (20.0)", text(MainActivity.fullscore.getView(), R.id.team1));
        assertEquals("South 80/3 (10.1)", text(MainActivity.fullscore.getView(), R.id.team2));
    }

    @Test
    public void optionalKeysMayBeMissingAndOtherMissingKeysDropTheMatch() throws Exception {
        JSONObject feed = MatchListActivityTest.sample();
        // The test expects a missing flag2 to leave the match with an empty flag2, while a missing
        // venue drops m2 from the list.
        feed.getJSONObject("m1").remove("flag2");
        feed.getJSONObject("m2").remove("venue");

        open(feed, MATCH_M1);

        assertEquals(Arrays.asList("m1", "m3"), keys());
        LiveMatchDetails m1 = MainActivity.liveMatchDetailsArrayList.get(0);
        assertEquals("", m1.flag2);
        assertEquals("151", m1.target);
        assertEquals("120", m1.total_balls);
        assertEquals("Target 151", text(MainActivity.scoreboard.getView(), R.id.target));
    }

    @Test
    public void defaultMatchIsTheFirstWithOrderZeroElseTheFirst() throws Exception {
        JSONObject feed = MatchListActivityTest.sample();
        // No id extra, so the activity chooses the match itself.
        String[] noId = {"key", "m1", "type", "2", "title", "North vs South"};
        feed.getJSONObject("m1").put("order", "5");
        feed.getJSONObject("m3").put("order", "0");
        // Index 0 holds the lowest order after sorting, so both the order-0 case and the case
        // without one expect index 0.
        open(feed, noId);
        assertEquals(0, MainActivity.this_match);

        // The same JSONObject is changed and served again; serve replaces the body that the
        // running server answers with.
        feed.getJSONObject("m3").put("order", "3");
        open(feed, noId);
        assertEquals(0, MainActivity.this_match);
    }

    @Test
    public void secondPageAsksForTheInterstitialOnlyOnceOneHasLoaded() throws Exception {
        MainActivity activity = open(MatchListActivityTest.sample(), MATCH_M1).get();
        // The interstitial has started loading by the time the first page shows.
        assertTrue(activity.mInterstitialAd.isLoading());

        activity.mViewPager.setCurrentItem(1);

        assertEquals(1, activity.mViewPager.getCurrentItem());
        // Moving to the second page while the ad is still loading leaves adLoad false.
        assertFalse(MainActivity.adLoad);
    }

    @Test
    public void resumeRefetchesOnlyWhenCheckIdIsThreeAndNoAdWasShown() throws Exception {
        ActivityController<MainActivity> controller = open(MatchListActivityTest.sample(), MATCH_M1);
        MainActivity activity = controller.get();
        AtomicInteger fetches = new AtomicInteger();
        // Counts each request queued on the activity's Volley queue, so each refetch adds one.
        activity.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) fetches.incrementAndGet();
        });

        // checkId has not been set to 3, so resuming fetches nothing.
        controller.pause().resume();
        assertEquals(0, fetches.get());

        // commit writes synchronously, so the value is in place before the next resume reads it.
        activity.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putInt("checkId", 3).commit();
        MainActivity.adLoad = true;
        controller.pause().resume();
        // With checkId 3 but an ad shown, resume skips the fetch and clears adLoad.
        assertEquals(0, fetches.get());
        assertFalse(MainActivity.adLoad);

        // Only now, with checkId 3 and adLoad false, does resume fetch, and it gets the changed
        // feed.
        JSONObject feed = MatchListActivityTest.sample();
        feed.getJSONObject("m1").put("score2", "90");
        FeedServer.serve(feed.toString());
        controller.pause().resume();
        assertEquals(1, fetches.get());
        // The response arrives on the main looper after the fetch, so the test idles until the
        // page shows the new score.
        AppStart.idleUntil(() -> text(MainActivity.scoreboard.getView(), R.id.batting).startsWith("STH 90"));
        assertEquals("STH 90/3 (10.1)", text(MainActivity.scoreboard.getView(), R.id.batting));
    }

    @Test
    public void failedFeedClosesTheLoadingDialogWithAMessage() throws Exception {
        // A body that is not JSON makes the fetch fail.
        FeedServer.serve("not the feed");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idleUntil(() -> !activity.progressDialog.isShowing());

        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Could not load the matches.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushServiceIsRegisteredAndStarts() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to services of this app.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());

        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);

        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessaginService.class.getName(), services.get(0).serviceInfo.name);
        assertTrue(Robolectric.buildService(MyFirebaseMessaginService.class).create().get() != null);
    }
}
