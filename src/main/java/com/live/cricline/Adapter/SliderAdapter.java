/*
 * Shows a swipeable slider of match cards, one per MatchListModel in the list passed in, for the
 * autoimageslider SliderView. onCreateViewHolder inflates the raw_match_list layout, and
 * MyViewHolder looks up its views once. onBindViewHolder then fills those views from the model at
 * the given position and picks which fields to show by the match status. Tapping a card starts
 * MainActivity with the match's key, type, title and position as extras. getCount reads the list
 * size live, so the list must stay non-null for the adapter's whole life.
 */
package com.live.cricline.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.cricline.MainActivity;
import com.live.cricline.R;
import com.live.cricline.model.MatchListModel;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.MyViewHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder; used for Glide loads and for
     * starting MainActivity.
     */
    private Context context;
    private List<MatchListModel> matchListModels;

    public SliderAdapter(Context context, List<MatchListModel> matchListModels) {
        this.context = context;
        this.matchListModels = matchListModels;
        // Calling size here means a null list fails at construction rather than on first bind.
        Log.e("datasize", (matchListModels.size() + ""));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_match_list, parent, false);
        // From the first inflated card on, Glide and the click intent use the slider's own context
        // instead of the one given to the constructor.
        this.context = parent.getContext();
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        Log.e("position", position + "");
        // The slider supplies a position in 0..getCount()-1.
        final MatchListModel mList = matchListModels.get(position);

        viewHolder.series_name.setText(mList.series_name);
        viewHolder.team1_name.setText(mList.team1);
        viewHolder.team2_name.setText(mList.team2);
        // status: "0" upcoming, "1" live, "2" completed
        if (mList.status.equals("0")) {
            viewHolder.status.setText("Upcoming");
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(mList.date);
            viewHolder.comment.setVisibility(View.GONE);
            viewHolder.rate1.setVisibility(View.VISIBLE);
            viewHolder.rate2.setVisibility(View.VISIBLE);
            viewHolder.rate_team.setVisibility(View.VISIBLE);
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else if (mList.status.equals("1")) {
            viewHolder.status.setText("Live");
            viewHolder.date.setVisibility(View.GONE);
            viewHolder.comment.setVisibility(View.GONE);
            viewHolder.rate1.setVisibility(View.VISIBLE);
            viewHolder.rate2.setVisibility(View.VISIBLE);
            viewHolder.rate_team.setVisibility(View.VISIBLE);
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else if (mList.status.equals("2")) {
            viewHolder.status.setText("Completed");
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(mList.date);
            viewHolder.rate1.setVisibility(View.GONE);
            viewHolder.rate2.setVisibility(View.GONE);
            viewHolder.rate_team.setVisibility(View.GONE);
            viewHolder.comment.setVisibility(View.VISIBLE);
            viewHolder.comment.setText(mList.comment);
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }

        // Rate texts are set for every status, even when the branch above has hidden them.
        viewHolder.rate1.setText(mList.rate1);
        viewHolder.rate2.setText(mList.rate2);
        viewHolder.rate_team.setText(mList.rate_team);

        // Each flag is loaded from the model's flag1 or flag2 value and centre-cropped, with the
        // launcher icon shown until the image arrives.
        Glide.with(context).load(mList.flag1).centerCrop()
                .placeholder(R.mipmap.ic_launcher).into(viewHolder.team1_flag);
        Glide.with(context).load(mList.flag2).centerCrop()
                .placeholder(R.mipmap.ic_launcher).into(viewHolder.team2_flag);

        viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                // The position is sent as a string, so tapping the third card sends "2".
                intent.putExtra("id", position + "");
                intent.putExtra("key", mList.key);
                intent.putExtra("type", mList.type);
                intent.putExtra("title", mList.title);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getCount() {
        return matchListModels.size();
    }

    /**
     * Keeps view references found once per inflated card, so binding does not search the layout
     * again.
     */
    class MyViewHolder extends SliderViewAdapter.ViewHolder {
        public TextView series_name;
        ImageView team1_flag, team2_flag;
        public TextView team1_name, team2_name;
        public TextView rate_team, rate1, rate2;
        public TextView date, comment;
        public TextView status;
        LinearLayout rate_lyt;
        View bottom_line;
        LinearLayout item_view;

        public MyViewHolder(View itemView) {
            super(itemView);

            series_name = itemView.findViewById(R.id.series_name);
            team1_flag = itemView.findViewById(R.id.team1_flag);
            team2_flag = itemView.findViewById(R.id.team2_flag);
            team1_name = itemView.findViewById(R.id.team1_name);
            team2_name = itemView.findViewById(R.id.team2_name);
            rate_team = itemView.findViewById(R.id.rate_team);
            status = itemView.findViewById(R.id.status);
            rate1 = itemView.findViewById(R.id.rate1);
            rate2 = itemView.findViewById(R.id.rate2);
            date = itemView.findViewById(R.id.date);
            comment = itemView.findViewById(R.id.comment);
            rate_lyt = itemView.findViewById(R.id.rate_lyt);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            // The clickable card root has the id "view" in the layout.
            item_view = itemView.findViewById(R.id.view);
        }
    }
}
