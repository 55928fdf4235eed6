/*
 * Robolectric tests of the launcher MatchListActivity. sample reads the feed file from the working
 * directory, and MainActivityTest builds its feeds from it too. open serves a feed and waits until
 * the content view appears. The tests read each status section's slider cards through AppStart,
 * check the intents for a tapped card, rating and sharing, the banner ad, sections that are hidden
 * or dropped, the failure message and which views each card status shows.
 */
package com.live.cricline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.live.cricline.Adapter.SliderAdapter;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import livescores.FeedServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchListActivityTest {

    /**
     * Each call parses a new JSONObject, so one test's edits do not reach another's feed.
     */
    static JSONObject sample() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/liveMatches.json"))));
    }

    private static MatchListActivity open(JSONObject feed) throws Exception {
        FeedServer.serve(feed.toString());
        MatchListActivity activity = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        // The content view only appears once the feed has been parsed; after a failed feed it
        // stays hidden, and the wait ends after ten seconds.
        AppStart.idleUntil(() -> activity.view.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static int visibility(MatchListActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void listShowsEachSectionWithItsCards() throws Exception {
        MatchListActivity activity = open(sample());

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // One slider per status, each with one card in the sample feed, its texts joined by " | ".
        assertEquals(Arrays.asList("Summer Cup | Live | NTH | STH | STH | 45 | 48"),
                AppStart.cards(activity.findViewById(R.id.live_match_rv)));
        assertEquals(Arrays.asList("Summer Cup | Upcoming | EST | WST | 18 Dec 2026, 14:00 | EST | 90 | 95"),
                AppStart.cards(activity.findViewById(R.id.upcoming_match_rv)));
        assertEquals(Arrays.asList("Winter Trophy | Completed | NTH | EST | 14 Dec 2026, 10:00 | North won by 46 runs"),
                AppStart.cards(activity.findViewById(R.id.completed_match_rv)));
    }

    @Test
    public void tappedCardOpensItsMatch() throws Exception {
        MatchListActivity activity = open(sample());
        SliderView live = activity.findViewById(R.id.live_match_rv);

        // The first child is a page that the slider has already added; its click opens
        // MainActivity with the match's extras.
        live.getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("id"));
        assertEquals("m1", intent.getStringExtra("key"));
        assertEquals("2", intent.getStringExtra("type"));
        // The title extra joins the match title and match number with ", ".
        assertEquals("North vs South, 3rd T20", intent.getStringExtra("title"));
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        MatchListActivity activity = open(sample());

        activity.findViewById(R.id.rating).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the app's package name.
        assertEquals("market://details?id=com.live.cricline", intent.getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        MatchListActivity activity = open(sample());

        activity.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.live.cricline",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerAdLoads() throws Exception {
        MatchListActivity activity = open(sample());
        AdView ad = activity.findViewById(R.id.ad);

        assertEquals(AdSize.BANNER, ad.getAdSize());
        assertEquals(activity.getString(R.string.banner), ad.getAdUnitId());
        assertTrue(ad.isLoading());
    }

    @Test
    public void sectionWithNoMatchIsHiddenAndEntryMissingAKeyIsDropped() throws Exception {
        JSONObject feed = sample();
        // Without m2 the upcoming section has no match, and m3 without flag1 is dropped, so the
        // completed section is empty as well; here a missing flag1 drops the entry, unlike the
        // missing flag2 that MainActivityTest expects to keep.
        feed.remove("m2");
        feed.getJSONObject("m3").remove("flag1");

        MatchListActivity activity = open(feed);

        assertEquals(View.VISIBLE, visibility(activity, R.id.live_match_tv));
        assertEquals(View.VISIBLE, visibility(activity, R.id.live_match_rv));
        assertEquals(View.GONE, visibility(activity, R.id.upcoming_match_tv));
        assertEquals(View.GONE, visibility(activity, R.id.upcoming_match_rv));
        assertEquals(View.GONE, visibility(activity, R.id.completed_match_tv));
        assertEquals(View.GONE, visibility(activity, R.id.completed_match_rv));
    }

    @Test
    public void failedFeedEndsTheSpinnerWithAMessage() throws Exception {
        FeedServer.serve("not the feed");
        MatchListActivity activity = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        // The spinner is hidden even when the feed fails, which ends the wait.
        AppStart.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.view.getVisibility());
        assertEquals("Could not load the matches.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardShowsWhatItsStatusCallsFor() throws Exception {
        MatchListActivity activity = open(sample());
        View live = AppStart.page(activity.findViewById(R.id.live_match_rv), 0);
        View upcoming = AppStart.page(activity.findViewById(R.id.upcoming_match_rv), 0);
        View completed = AppStart.page(activity.findViewById(R.id.completed_match_rv), 0);
        // The columns of expected follow this id order; its rows follow cards: live, upcoming,
        // completed.
        int[] ids = {R.id.date, R.id.rate1, R.id.rate2, R.id.rate_team, R.id.comment, R.id.bottom_line};
        int v = View.VISIBLE;
        int g = View.GONE;

        // Live shows rates but no date; upcoming shows the date and rates; completed shows date,
        // comment and bottom line but no rates.
        int[][] expected = {{g, v, v, v, g, g}, {v, v, v, v, g, g}, {v, g, g, g, v, v}};
        View[] cards = {live, upcoming, completed};
        for (int c = 0; c < cards.length; c++) {
            for (int i = 0; i < ids.length; i++) {
                assertEquals("card " + c + " view " + i, expected[c][i], cards[c].findViewById(ids[i]).getVisibility());
            }
        }

        // A card that showed the completed match and is reused for the live one shows the rate team.
        SliderViewAdapter adapter = new SliderAdapter(activity, activity.matchListModelList);
        SliderViewAdapter.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(activity));
        adapter.onBindViewHolder(card, 2);
        adapter.onBindViewHolder(card, 0);
        assertEquals(v, card.itemView.findViewById(R.id.rate_team).getVisibility());
    }
}
