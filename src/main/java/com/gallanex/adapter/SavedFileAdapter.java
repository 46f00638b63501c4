/*
 * Binds SavedRecord entries to rows inflated from item_saved. Each bind fills four text fields,
 * formatting the record time with the adapter's date format and the duration as minutes and
 * seconds. It then gives the play and more icons each an ActionClick that carries the row position
 * and an action code. A tap forwards the tapped icon view, that position and that code to the
 * public listener field, if it is set.
 */
package com.gallanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.SavedRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The saved recordings' rows: file name, role, date and duration, with a play button (action 0)
 * and a more button (action 1) reported to listener with the tapped view and the row.
 */
public class SavedFileAdapter extends RecyclerView.Adapter<SavedFileAdapter.SavedHolder> {
    public interface OnItemActionListener {
        void onItemAction(View itemView, int pos, int action);
    }

    public OnItemActionListener listener;
    private final Context context;
    private final List<SavedRecord> records;
    /**
     * The pattern's symbols follow the device locale, and times are shown in the default time
     * zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public SavedFileAdapter(Context context, List<SavedRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public SavedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.item_saved, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedHolder holder, final int position) {
        SavedRecord record = records.get(position);
        // Integer division drops the milliseconds: 125900 ms gives 125 s, which shows below as
        // 02:05.
        int seconds = record.getDuration() / 1000;
        holder.fileName.setText(record.getFileName());
        holder.role.setText(record.getRoleName());
        holder.date.setText(dateFormat.format(new Date(record.getTime())));
        // Locale.US keeps the digits ASCII. Minutes are not capped at 59, so 3700 s shows as
        // 61:40.
        holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        holder.play.setOnClickListener(new ActionClick(position, 0));
        holder.more.setOnClickListener(new ActionClick(position, 1));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Click listener whose position and action code are fixed at bind time; the listener field is
     * read when the icon is clicked, not when this object is built.
     */
    private final class ActionClick implements View.OnClickListener {
        private final int position;
        private final int action;

        ActionClick(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // v is the icon that was tapped, not the row view.
                listener.onItemAction(v, position, action);
            }
        }
    }

    static final class SavedHolder extends RecyclerView.ViewHolder {
        final TextView fileName;
        final TextView role;
        final TextView date;
        final TextView duration;
        final ImageView play;
        final ImageView more;

        SavedHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.tv_file_name);
            role = itemView.findViewById(R.id.tv_role);
            date = itemView.findViewById(R.id.tv_date);
            duration = itemView.findViewById(R.id.tv_duration);
            play = itemView.findViewById(R.id.iv_play);
            more = itemView.findViewById(R.id.iv_more);
        }
    }
}
