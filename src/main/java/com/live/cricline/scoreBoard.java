package com.live.cricline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The pager's "Live Match" page: the batting side's score and overs, the other side's, the
 * favourite team's rates, the target and the comment of the match that refreshKey names.
 */
public class scoreBoard extends Fragment {

    String key;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.score_board, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        show();
    }

    /**
     * The page shows the match by its key alone; the feed's numeric type is not used.
     */
    public void refreshKey(String key, int type) {
        this.key = key;
        show();
    }

    private void show() {
        LiveMatchDetails match = find(key);
        View view = getView();
        if (match == null || view == null) return;
        boolean second = match.secondInnings();
        setText(view, R.id.batting, (second ? match.t2 : match.t1) + " " + figures(match.score, match.wicket, match.ballsdone));
        setText(view, R.id.other, (second ? match.t1 : match.t2) + " " + figures(match.score2, match.wicket2, match.ballsdone2));
        setText(view, R.id.rate, match.rate_team + " " + match.rate + " - " + match.rate2);
        setText(view, R.id.comment, match.comment);
        TextView target = view.findViewById(R.id.target);
        target.setText("Target " + match.target);
        target.setVisibility(TextUtils.isEmpty(match.target) ? View.GONE : View.VISIBLE);
    }

    /**
     * The match with this key in MainActivity's list, or null.
     */
    static LiveMatchDetails find(String key) {
        for (LiveMatchDetails match : MainActivity.liveMatchDetailsArrayList) {
            if (match.key.equals(key)) return match;
        }
        return null;
    }

    /**
     * Runs/wickets and the overs bowled, such as "150/3 (20.2)" for 122 balls.
     */
    static String figures(String score, String wicket, String balls) {
        String overs = balls;
        if (balls.trim().matches("\\d+")) {
            int b = Integer.parseInt(balls.trim());
            overs = b / 6 + "." + b % 6;
        }
        return score + "/" + wicket + " (" + overs + ")";
    }

    static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
