/*
 * Shows the recent numbers in a RecyclerView. Each row gets the stored contact and a readable form
 * of its stored time, and a tap on a row goes to the listener by position. The adapter reads
 * straight from the list it is given, so the activity builds a new adapter for each fetch instead
 * of editing this one.
 */
package co.welvinia.senddirect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welvinia.senddirect.R;
import co.welvinia.senddirect.room.Recent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RViewHolder> {


    Context context;
    List<Recent> recentList = new ArrayList<>();
    private final RecentClickListener recentClickListener;

    public RecentAdapter(List<Recent> recentList, Context context, RecentClickListener recentClickListener) {
        this.recentList = recentList;
        this.context = context;
        this.recentClickListener = recentClickListener;
    }

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.child_recent, parent, false);
        return new RViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RViewHolder holder, int position) {
        holder.recentContact.setText(recentList.get(position).getRecentContact());
        try {
            // Parses with the same default date-time style the activity writes with; if the text
            // doesn't parse, for example after a locale change, the catch below leaves the date
            // blank.
            Date lastUsed = DateFormat.getDateTimeInstance().parse(recentList.get(position).getDateTime());
            Date now = new Date();
            // Matches when the stored time falls on today's date.
            if (DateFormat.getDateInstance().format(lastUsed).equals(DateFormat.getDateInstance().format(now))){
                // Entries from today show "Today," followed by the 24-hour time; older ones show
                // the day, short month, two-digit year and the 12-hour time with AM/PM.
                holder.recentDate.setText("Today," + new SimpleDateFormat("HH:mm").format(lastUsed));
            } else {
                holder.recentDate.setText(new SimpleDateFormat("dd MMM yy hh:mm a").format(lastUsed));
            }
        } catch (Exception e) {
            Log.e("TAG", "onBindViewHolder: ",e );
            holder.recentDate.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return recentList.size();
    }

    class RViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.recent_contact)
        TextView recentContact;
        @BindView(R.id.recent_date)
        TextView recentDate;

        public RViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row view is the click target, and onClick below handles the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is taken at tap time from the adapter's current data, which is the same
            // list the activity indexes into.
            int position = getAdapterPosition();
            recentClickListener.onRecentNumberClick(position);
        }
    }

    public interface RecentClickListener {
        void onRecentNumberClick(int clickedItemPosition);
    }
}
