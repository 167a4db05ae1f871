/*
 * Feeds a RecyclerView with TaskInfo rows held in the public items list, inflating each row from
 * R.layout.ym5 and filling five text views through AdItemViewHolder. Binding puts a decoded prefix
 * before the row's url, title, path and author and formats the timestamp. Tapping a row joins the
 * texts currently shown with decoded separators, copies the result to the clipboard and shows a
 * toast. addItem and clearItems change the list and then call notifyDataSetChanged, so the whole
 * list rebinds; code that edits items directly must notify the adapter itself.
 */
package app.core.floatbox.ui.adlist;

import app.ui.model.TaskInfo;
import app.ui.util.ViewUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class AdItemAdapter extends RecyclerView.Adapter<AdItemViewHolder> {
    public final List<TaskInfo> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(final AdItemViewHolder holder, int position) {
        // position comes from RecyclerView and lies below items.size(), the count that
        // getItemCount reports.
        TaskInfo item = items.get(position);
        holder.typeView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 124)  + item.url);
        holder.posView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 206)  + item.title);
        holder.sidView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 171)  + item.path);
        holder.statusView.setText(HexDecryptUtils.decrypt(new byte[]{}, 112) + item.author);
        holder.timeView.setText(ViewUtils.formatDefaultTime(item.timestamp));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy all shown fields of the row and confirm with a toast
                String content = holder.typeView.getText() + Base64DecryptUtils.decrypt(new byte[]{}, 89) + holder.posView.getText() + Base64DecryptUtils.decrypt(new byte[]{}, 228) + holder.sidView.getText()
                        + HexDecryptUtils.decrypt(new byte[]{}, 239) + holder.statusView.getText() + Base64DecryptUtils.decrypt(new byte[]{}, 22) + holder.timeView.getText();
                ViewUtils.copyToClipboard(v.getContext(), content); 
                ViewUtils.showToast(v.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 225));
            }
        });
    }

    @Override
    public AdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ym5, parent, false);
        return new AdItemViewHolder(view);
    }

    /**
     * Null entries never match, and a null author gives 0; for example, authors [a, null, a] with
     * argument "a" give 2.
     */
    public int countMatching(String author) {
        if (items.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (TaskInfo item : items) {
            if (item != null && author != null && author.equals(item.author)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        if (items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    public void addItem(TaskInfo item) {
        // Null items are dropped, so onBindViewHolder never reads fields of a null entry added
        // this way.
        if (item == null) {
            return;
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so changes made through it bypass notifyDataSetChanged.
     */
    public List<TaskInfo> getItems() {
        return items;
    }
}
