/*
 * Holds the five TextViews of one ad row, looked up once by id when the row view is created, so
 * binding does not search the view tree again.
 */
package app.core.floatbox.ui.adlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.wdps.vivo.R;

public class AdItemViewHolder extends RecyclerView.ViewHolder {
    public TextView posView;
    public TextView sidView;
    public TextView statusView;
    public TextView timeView;
    public TextView typeView;

    public AdItemViewHolder(View itemView) {
        super(itemView);
        posView = itemView.findViewById(R.id.float_ad_item_pos);
        sidView = itemView.findViewById(R.id.float_ad_item_sid);
        // statusView uses the id float_ad_item_statue, and the adapter writes the author into it.
        statusView = itemView.findViewById(R.id.float_ad_item_statue);
        timeView = itemView.findViewById(R.id.float_ad_item_time);
        typeView = itemView.findViewById(R.id.float_ad_item_type);
    }
}
