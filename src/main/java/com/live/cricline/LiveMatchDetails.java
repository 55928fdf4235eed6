package com.live.cricline;

/**
 * One match of the match screen, as MatchesResponseListener reads it from the feed. score, wicket
 * and ballsdone are the batting side's figures, score2, wicket2 and ballsdone2 the other side's.
 * The list of matches sorts by order, compared as a number.
 */
public class LiveMatchDetails implements Comparable<LiveMatchDetails> {

    public String key;
    public String ballsdone;
    public String ballsdone2;
    public String comment;
    public String date;
    public String flag1;
    public String flag2;
    public String inning;
    public String match_number;
    public String rate;
    public String rate2;
    public String rate_team;
    public String score;
    public String score2;
    public String series_name;
    public String status;
    public String t1;
    public String t2;
    public String team1;
    public String team2;
    public String title;
    public String type;
    public String venue;
    public String wicket;
    public String wicket2;
    public String target;
    public String total_balls;
    public String order;

    public LiveMatchDetails(String key, String ballsdone, String ballsdone2, String comment, String date, String flag1, String flag2, String inning, String match_number, String rate, String rate2, String rate_team, String score, String score2, String series_name, String status, String t1, String t2, String team1, String team2, String title, String type, String venue, String wicket, String wicket2, String target, String total_balls, String order) {
        this.key = key;
        this.ballsdone = ballsdone;
        this.ballsdone2 = ballsdone2;
        this.comment = comment;
        this.date = date;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.inning = inning;
        this.match_number = match_number;
        this.rate = rate;
        this.rate2 = rate2;
        this.rate_team = rate_team;
        this.score = score;
        this.score2 = score2;
        this.series_name = series_name;
        this.status = status;
        this.t1 = t1;
        this.t2 = t2;
        this.team1 = team1;
        this.team2 = team2;
        this.title = title;
        this.type = type;
        this.venue = venue;
        this.wicket = wicket;
        this.wicket2 = wicket2;
        this.target = target;
        this.total_balls = total_balls;
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True in the second innings, where team2 (t2) bats and the batting figures are team2's.
     */
    boolean secondInnings() {
        return inning.trim().equals("2");
    }

    @Override
    public int compareTo(LiveMatchDetails other) {
        return Integer.compare(Integer.parseInt(order.trim()), Integer.parseInt(other.order.trim()));
    }
}
