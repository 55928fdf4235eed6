/*
 * Shows one match at a time in a two-page pager, with a live scoreboard fragment and a
 * full-scorecard fragment, after fetching the list of matches as JSON with Volley. The response
 * listener rebuilds and sorts liveMatchDetailsArrayList and picks a default index into this_match.
 * It then uses the launching intent's key, type, title and id extras to point both fragments at a
 * match. The pager adapter publishes the fragments through the static scoreboard and fullscore
 * fields, and both the response listener and the match-choice dialog call refreshKey on them.
 * Opening the second page shows an interstitial ad and sets adLoad, so the next onResume skips its
 * refetch.
 */
package com.live.cricline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    /**
     * Shown from onCreate until the match response or error arrives; onPause cancels it if it is
     * still showing.
     */
    ProgressDialog progressDialog;

    TextView matchTitle;
    RequestQueue requestQueue;
    public static Context context;
    AppSectionsPagerAdapter mAppSectionsPagerAdapter;
    ViewPager mViewPager;


    /**
     * Cleared, refilled and sorted on each response; dialog indexes and this_match are positions
     * in this sorted list.
     */
    static ArrayList<LiveMatchDetails> liveMatchDetailsArrayList;
    static ArrayList<LiveMatchDetails> drawelist = new ArrayList<>();
    /**
     * Set by the pager adapter whenever it creates or restores the page-0 fragment; it must be
     * non-null before a match response or a dialog choice arrives.
     */
    public static scoreBoard scoreboard;
    /**
     * Index of the shown match in the sorted list; -1 means none has been chosen yet, which lets
     * the first response pick a default and leaves no dialog item checked.
     */
    static int this_match = -1;

    public static FullScore fullscore;
    InterstitialAd mInterstitialAd;
    /**
     * Static flag set when the interstitial is shown; onResume reads it to skip one refetch and
     * then clears it.
     */
    static boolean adLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The first interstitial is requested at start-up so it can be ready by the time the user
        // opens the second page.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        mInterstitialAd.setAdListener(new InterstitialAdListener());
        requestNewInterstitial();

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so it stays up until the response or error listener dismisses it, or
        // until onPause cancels it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The views and the pager must exist before listener() starts the fetch, because the
        // response writes into them.
        allocation();
        context = this;
        listener();


    }

    private void allocation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        matchTitle = findViewById(R.id.match_title);
        // A fresh list per onCreate; onResponse clears and refills this same object rather than
        // replacing it.
        liveMatchDetailsArrayList = new ArrayList<>();
        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mAppSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        PagerTabStrip mPagerTabStrip = findViewById(R.id.pager_tab_strip);
        mPagerTabStrip.setBackgroundColor(Color.WHITE);
        mPagerTabStrip.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    private void listener() {
        getMatches();

    }


    /**
     * Refetches only when the int checkId in the "check" preferences equals 3 and the resume is
     * not the return from an interstitial; adLoad is cleared either way, so each ad skips at most
     * one resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!adLoad) {
            int id = getSharedPreferences("check", MODE_PRIVATE).getInt("checkId", -1);
            if (id == 3) {
                getMatches();
            }
        }
        adLoad = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (requestQueue != null) {
            // Cancels every pending request tagged with the application context, which is the tag
            // getMatches puts on its request.
            requestQueue.cancelAll(this.getApplicationContext());
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

    }

    public void showMatches(View v) {

        // Titles are listed in the sorted list's order, so the index the dialog reports can be
        // used directly on liveMatchDetailsArrayList.
        ArrayList<String> Matchtitle = new ArrayList<>();
        for (LiveMatchDetails livematchdetails : liveMatchDetailsArrayList) {
            Matchtitle.add(livematchdetails.getTitle());

        }
        String[] MatchesTitle = Matchtitle.toArray(new String[0]);


        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        builder.setTitle("Choose match");
        // this_match preselects the current match; with -1 no item is checked.
        builder.setSingleChoiceItems(MatchesTitle, this_match, new MatchChoiceListener());
        AlertDialog alert = builder.create();
        alert.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Serves exactly two pages: position 0 is a scoreBoard and any other position is a FullScore.
     */
    public static class AppSectionsPagerAdapter extends FragmentStatePagerAdapter {

        public AppSectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentStatePagerAdapter can hand back a fragment restored from saved state without
         * calling getItem, so the result is captured here to keep the static fields pointing at
         * the fragments actually shown.
         */
        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object o = super.instantiateItem(container, position);
            if (position == 0) {
                scoreboard = (scoreBoard) o;

            } else {
                fullscore = (FullScore) o;
            }
            return o;
        }


        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                scoreboard = new scoreBoard();
                return scoreboard;
            } else {
                fullscore = new FullScore();
                return fullscore;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) return "Live Match";
            return "Full Scorecard";
        }
    }


    public void getMatches() {
        // The queue is built at the first fetch; each refetch from onResume reuses it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        JsonObjectRequest request = new JsonObjectRequest("https://live-scores.example/liveMatches.json", null, new MatchesResponseListener(), new
                MatchesErrorListener());
        // onPause passes this tag to cancelAll, so the request is dropped when the activity
        // pauses.
        request.setTag(this.getApplicationContext());
        requestQueue.add(request);
    }

    class MatchesResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Each top-level key names one match, and its object holds that match's fields.
            Iterator<String> keys = response.keys();
            LiveMatchDetails chosen = null;

            liveMatchDetailsArrayList.clear();
            while (keys.hasNext()) {
                String key = keys.next();
                // A required field missing from one match makes getString throw JSONException;
                // that match is skipped and the loop goes on with the next key.
                try {
                    JSONObject object = response.getJSONObject(key);

                    String ballsdone = "";
                    String ballsdone2 = "";
                    String comment = "";
                    String date = "";
                    String flag1 = "";
                    String flag2 = "";
                    String inning = "";
                    String matchNumber = "";
                    String rate = "";
                    String rate2 = "";
                    String rateTeam = "";
                    String score = "";
                    String score2 = "";
                    String seriesName = "";
                    String status = "";
                    String t1 = "";
                    String t2 = "";
                    String team1 = "";
                    String team2 = "";
                    String title = "";
                    String type = "";
                    String venue = "";
                    String wicket = "";
                    String wicket2 = "";
                    String target = "";
                    String order = "";
                    String totalBalls = "";
                    ballsdone = object.getString("ballsdone");
                    ballsdone2 = object.getString("ballsdone2");
                    comment = object.getString("comment");
                    date = object.getString("date");
                    // These keys are optional; a missing one stays empty.
                    flag1 = object.optString("flag1");
                    flag2 = object.optString("flag2");
                    target = object.optString("target");
                    totalBalls = object.optString("total_balls");
                    inning = object.getString("inning");

                    matchNumber = object.getString("match_number");

                    rate = object.getString("rate");
                    rate2 = object.getString("rate2");
                    rateTeam = object.getString("rate_team");
                    score = object.getString("score");
                    score2 = object.getString("score2");
                    seriesName = object.getString("series_name");
                    status = object.getString("status");
                    t1 = object.getString("t1");
                    t2 = object.getString("t2");

                    team1 = object.getString("team1");

                    team2 = object.getString("team2");

                    title = object.getString("title");
                    type = object.getString("type");

                    venue = object.getString("venue");
                    wicket = object.getString("wicket");
                    wicket2 = object.getString("wicket2");
                    order = object.getString("order");
                    String otherWicket, battingWicket, otherScore, battingScore, battingBalls, otherBalls;
                    // By default the score, wicket and balls fields count as the batting side's
                    // and the ...2 fields as the other side's.
                    battingWicket = wicket;
                    otherWicket = wicket2;
                    otherScore = score2;
                    battingScore = score;
                    battingBalls = ballsdone;
                    otherBalls = ballsdone2;


                    // In the second innings the two sides' figures are passed in reverse order
                    if (inning.trim().equals("2")) {
                        // Example: inning "2" with score "150" and score2 "80" gives battingScore
                        // "80" and otherScore "150"; the trim also accepts a padded value such as
                        // " 2".
                        battingScore = score2;
                        otherScore = score;
                        battingWicket = wicket2;
                        otherWicket = wicket;
                        battingBalls = ballsdone2;
                        otherBalls = ballsdone;

                    }
                    LiveMatchDetails livematchdetails = new LiveMatchDetails(key, battingBalls, otherBalls, comment, date, flag1, flag2, inning, matchNumber, rate, rate2, rateTeam, battingScore, otherScore, seriesName, status, t1, t2, team1, team2, title, type, venue, battingWicket, otherWicket, target, totalBalls, order);
                    // Takes the first parsed match whose order is "0" as the default, and only
                    // while this_match is still -1; once a match has been chosen, later responses
                    // keep that index.
                    if (this_match == -1 && chosen == null && order.trim().equals("0")) chosen = livematchdetails;
                    liveMatchDetailsArrayList.add(livematchdetails);
                    // Unlike the main list, drawelist is not cleared in this method, so each
                    // response appends its matches to it.
                    drawelist.add(livematchdetails);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sorted before the default's index is taken, so dialog indexes refer to the sorted
            // order.
            Collections.sort(liveMatchDetailsArrayList);
            // If no match had order "0", this_match keeps its previous value.
            if (chosen != null) this_match = liveMatchDetailsArrayList.indexOf(chosen);
            // With no default and nothing chosen before, the first sorted match is used.
            if (this_match == -1) this_match = 0;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An id extra from the launching intent overrides the computed index.
            if(getIntent().getStringExtra("id")!=null)
            this_match= Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("id")));

            // Both fragments are pointed at the match named by the intent's key and type extras,
            // not at this_match; type is parsed as an int.
            scoreboard.refreshKey(getIntent().getStringExtra("key"),
                    Integer.parseInt(getIntent().getStringExtra("type")));

            fullscore.refreshKey(getIntent().getStringExtra("key"));
            matchTitle.setText(getIntent().getStringExtra("title"));
            matchTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            matchTitle.setSelected(true);
            matchTitle.setSingleLine(true);

            mAppSectionsPagerAdapter.notifyDataSetChanged();

        }
    }


    class MatchesErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends the loading state without touching the list, so matches from an earlier
            // response stay available to the dialog.
            progressDialog.dismiss();
            Toast.makeText(MainActivity.this, "Could not load the matches.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call starts loading a fresh interstitial: at start-up, after an ad is shown, after it
     * closes and after a failed load.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    class InterstitialAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            requestNewInterstitial();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // A failed load requests another ad straight away.
            requestNewInterstitial();
            super.onAdFailedToLoad(i);

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Only selecting a page other than the live one can show an ad, and only if one has
            // finished loading; otherwise nothing happens.
            if (i != 0) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                    // Marks that the activity will pause for the ad, so the onResume after it
                    // closes skips refetching.
                    adLoad = true;

                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    class MatchChoiceListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // which is an index into the sorted list, in the same order showMatches built the
            // titles.
            String key = liveMatchDetailsArrayList.get(which).key;
            // The scoreboard needs the type parsed as an int; the full scorecard only needs the
            // key.
            scoreboard.refreshKey(key, Integer.parseInt(liveMatchDetailsArrayList.get(which).type));
            fullscore.refreshKey(key);
            // Stored so the next dialog preselects this match and later responses don't replace it
            // with a default.
            this_match = which;
            matchTitle.setText(liveMatchDetailsArrayList.get(this_match).getTitle());
            matchTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            matchTitle.setSelected(true);
            matchTitle.setSingleLine(true);
            dialogInterface.dismiss();

        }
    }
}
