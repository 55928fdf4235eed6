/*
 * Holds one match's display data (series, teams, flags, rates, status, date and comment) plus the
 * key, type and title passed on when a card is tapped. Gson fills the annotated fields from JSON
 * keys of the same name, and the unannotated ones map by field name. The constructor sets every
 * field directly.
 */
package com.live.cricline.model;

import com.google.gson.annotations.SerializedName;

public class MatchListModel {

    @SerializedName("series_name")
    public String series_name;
    @SerializedName("team1")
    public String team1;
    @SerializedName("team2")
    public String team2;
    @SerializedName("flag1")
    public String flag1;
    @SerializedName("flag2")
    public String flag2;

    @SerializedName("rate_team")
    public String rate_team;

    @SerializedName("title")
    public String title;

    @SerializedName("match_number")
    public String match_number;

    public String status;
    public String rate1;
    public String rate2;
    public String date;
    public String comment;
    public String key;
    public String type;

    /**
     * Argument order is not field order: key, type and title come first, and series_name sits
     * after the flags, so callers passing values by position must follow this signature.
     */
    public MatchListModel(String key,String type,String title, String match_number, String team1, String team2, String flag1, String flag2, String series_name, String rate_team, String status, String rate1, String rate2, String date, String comment) {
        this.key = key;
        this.type = type;
        this.title = title;
        this.match_number = match_number;
        this.team1 = team1;
        this.team2 = team2;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.series_name = series_name;
        this.rate_team = rate_team;
        this.status = status;
        this.rate1 = rate1;
        this.rate2 = rate2;
        this.date = date;
        this.comment = comment;

    }
}
