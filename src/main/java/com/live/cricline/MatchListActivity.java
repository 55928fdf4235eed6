/*
 * Fetches the match feed as JSON, turns each match into a MatchListModel and shows the matches in
 * three image sliders, grouped by status values "1", "0" and "2". A banner ad and the rate and
 * share buttons are set up alongside. matchListModelList holds every parsed match, and filterList
 * builds a new filtered list for each section. loadRecyclerview hides any section whose list is
 * empty, then replaces the progress bar with the content.
 */
package com.live.cricline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.live.cricline.Adapter.SliderAdapter;
import com.live.cricline.model.MatchListModel;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MatchListActivity extends AppCompatActivity {

    /**
     * Every match from the latest response, in the feed's key order.
     */
    List<MatchListModel> matchListModelList;
    List<MatchListModel> filterMatchListModelList;
    ProgressBar progressBar;
    LinearLayout view;
    private AdView mAdView;

    ImageView imgrt, imgshr;
    SliderView autoScrollViewPager;
    TextView recyclerview_title;
    SliderView image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        view = findViewById(R.id.view);
        matchListModelList = new ArrayList<>();
        progressBar = findViewById(R.id.progress_bar);
        getMatches();

        // The initialization result is ignored; the banner request is made right after, without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.mAdView = findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Rate App
        imgrt = findViewById(R.id.rating);
        imgrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app's own page through a market URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.live.cricline"));
                startActivity(intent);
            }
        });
        //Share App
        imgshr = findViewById(R.id.share);
        imgshr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Downlaod it from Google play.");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.live.cricline");
                startActivity(Intent.createChooser(sendIntent, "Share using"));

            }
        });

    }

    /**
     * The heading view is looked up only when the section is empty, so it can be hidden together
     * with its slider. The progress bar is hidden after each section, so the content appears as
     * soon as the first section is handled.
     */
    private void loadRecyclerview(String status, int sliderviewId, int textViewId) {

        filterList(status);

        autoScrollViewPager = findViewById(sliderviewId);

        if (filterMatchListModelList.size() == 0) {
            recyclerview_title = findViewById(textViewId);
            recyclerview_title.setVisibility(View.GONE);
            autoScrollViewPager.setVisibility(View.GONE);

        } else {

            SliderAdapter adapter = new SliderAdapter(this,filterMatchListModelList);
            autoScrollViewPager.setSliderAdapter(adapter);
        }
        progressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Matches by substring, not equality: a status of "12" would fall into both the "1" and the
     * "2" sections. A new list is made on each call, so each slider's adapter keeps its own list.
     */
    private void filterList(String status) {
        filterMatchListModelList = new ArrayList<>();
        for (MatchListModel matchListModel : matchListModelList) {
            if (matchListModel.status.contains(status)) {
                filterMatchListModelList.add(matchListModel);
            }

        }
    }

    public void getMatches() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://live-scores.example/liveMatches.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Iterator<String> keys = response.keys();
                // Cleared in place, since the list object is created once in onCreate.
                matchListModelList.clear();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every field here is read with getString, so a match missing any of them is
                    // logged and left out instead of failing the whole response.
                    try {
                        JSONObject object = response.getJSONObject(key);
                        String date = object.getString("date");
                        String flag1 = object.getString("flag1");
                        String flag2 = object.getString("flag2");
                        String matchNumber = object.getString("match_number");
                        String rate = object.getString("rate");
                        String rate2 = object.getString("rate2");
                        String rateTeam = object.getString("rate_team");
                        String seriesName = object.getString("series_name");
                        String status = object.getString("status");
                        String t1 = object.getString("t1");
                        String t2 = object.getString("t2");
                        String title = object.getString("title");
                        String type = object.getString("type");
                        String comment = object.getString("comment");


                        MatchListModel matchListModel = new MatchListModel(key, type, title, matchNumber, t1, t2, flag1, flag2, seriesName, rateTeam, status, rate, rate2, date, comment);
                        matchListModelList.add(matchListModel);
                    } catch (Exception e) {
                        Log.e("error", "" + e.getMessage());
                    }
                }

                // Sections are filled in this order; each call replaces filterMatchListModelList
                // before building its adapter.
                loadRecyclerview("1", R.id.live_match_rv, R.id.live_match_tv);
                loadRecyclerview("0", R.id.upcoming_match_rv, R.id.upcoming_match_tv);
                loadRecyclerview("2", R.id.completed_match_rv, R.id.completed_match_tv);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "" + error.getMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MatchListActivity.this, "Could not load the matches.", Toast.LENGTH_LONG).show();
            }
        });
        // A new request queue is created on every call.
        Volley.newRequestQueue(this).add(request);
    }
}
