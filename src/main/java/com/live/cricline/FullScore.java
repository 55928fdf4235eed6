package com.live.cricline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The pager's "Full Scorecard" page: the series, match number, venue, date and status of the match
 * that refreshKey names, each team by its name with its own figures, and the comment.
 */
public class FullScore extends Fragment {

    String key;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.full_score, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        show();
    }

    public void refreshKey(String key) {
        this.key = key;
        show();
    }

    private void show() {
        LiveMatchDetails match = scoreBoard.find(key);
        View view = getView();
        if (match == null || view == null) return;
        // The batting figures are team1's in the first innings and team2's in the second.
        String batting = scoreBoard.figures(match.score, match.wicket, match.ballsdone);
        String other = scoreBoard.figures(match.score2, match.wicket2, match.ballsdone2);
        boolean second = match.secondInnings();
        scoreBoard.setText(view, R.id.series_name, match.series_name);
        scoreBoard.setText(view, R.id.match_number, match.match_number);
        scoreBoard.setText(view, R.id.venue, match.venue);
        scoreBoard.setText(view, R.id.date, match.date);
        scoreBoard.setText(view, R.id.status, statusWord(match.status));
        scoreBoard.setText(view, R.id.team1, match.team1 + " " + (second ? other : batting));
        scoreBoard.setText(view, R.id.team2, match.team2 + " " + (second ? batting : other));
        scoreBoard.setText(view, R.id.comment, match.comment);
    }

    /**
     * The status word as the match list's cards give it.
     */
    static String statusWord(String status) {
        switch (status) {
            case "0":
                return "Upcoming";
            case "1":
                return "Live";
            case "2":
                return "Completed";
            default:
                return status;
        }
    }
}
