/*
 * Shows a list of AdItem entries as rows that are built in code rather than inflated from XML,
 * keeping its own copy of the items. setItems replaces the content and refreshes the list, and
 * getView builds a row tree only when no recycled view is passed in, caching its child views in a
 * ViewHolder stored as the row's tag. Each bind resets every child's visibility and text and
 * starts an asynchronous icon load, and a URL tag on the image lets late callbacks tell whether
 * the row still shows the same item. When setEndCardEnabled(true) is set, the last row becomes a
 * clickable end card with fixed title text.
 */
package com.vivo.ad.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: setItems copies references into this list, so later changes to the
     * caller's list do not show until setItems is called again.
     */
    private ArrayList<AdItem> items = new ArrayList();
    private Context context;
    /**
     * Read on every bind; setEndCardEnabled does not refresh the list, so a change shows only when
     * rows are next bound.
     */
    private boolean showEndCard;
    /**
     * 0 keeps the image INVISIBLE, so its 20 dp slot still takes space, while any other value
     * makes it GONE, so it takes none. onError reads this field when the callback runs, not when
     * the row was bound.
     */
    private int displayMode;

    /**
     * Holds the child views of one row and is stored as the row's tag, so a recycled row is
     * rebound without rebuilding or looking up its views.
     */
    public static class ViewHolder {
        public View root;
        public TextView title;
        public TextView subtitle;
        public ImageView image;
        public ImageView divider;
        public ImageView expandIcon;
    }

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item after setItems reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView);
    }

    private View getItemView(final int position, View convertView) {
        ViewHolder holder = null;
        // A new row tree is built only here, with a 67.6 dp row height; recycled rows skip to the
        // else branch.
        if (convertView == null) {
            RelativeLayout root = new RelativeLayout(context);
            convertView = root;
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6f));
            root.setLayoutParams(rootParams);

            // Right-aligned and vertically centred; the bind step shows it only for items that
            // have children.
            ImageView expandIcon = new ImageView(context);
            expandIcon.setId(AdViewFactory.generateViewId());
            expandIcon.setImageDrawable(BitmapUtils.loadDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 114)));
            RelativeLayout.LayoutParams expandIconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            expandIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            expandIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            expandIconParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            expandIconParams.rightMargin = DensityUtils.dp2px(context, 20.53f);
            root.addView(expandIcon, expandIconParams);

            // Starts INVISIBLE and becomes VISIBLE only in onSuccess of the icon load.
            ImageView image = new ImageView(context);
            image.setId(AdViewFactory.generateViewId());
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 20),
                    DensityUtils.dp2px(context, 20));
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageParams.leftMargin = DensityUtils.dp2px(context, 19f);
            image.setVisibility(View.INVISIBLE);
            root.addView(image, imageParams);

            // Its MATCH_PARENT layout params are only a template and are copied into
            // RelativeLayout params further down.
            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textLayout.setLayoutParams(textLayoutParams);
            textLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(context);
            title.setId(AdViewFactory.generateViewId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            textLayout.addView(title);
            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 152)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            textLayout.addView(subtitle);

            // The copy keeps the MATCH_PARENT size and places the text right of the image. The 46
            // dp right margin clears the expand icon, which ends 28.2 dp (20.53 dp margin plus
            // 7.67 dp width) from the right edge.
            RelativeLayout.LayoutParams textLayoutParams2 = new RelativeLayout.LayoutParams(textLayout.getLayoutParams());
            textLayoutParams2.addRule(RelativeLayout.RIGHT_OF, image.getId());
            textLayoutParams2.leftMargin = DensityUtils.dip2px(context, 17);
            textLayoutParams2.rightMargin = DensityUtils.dip2px(context, 46);
            root.addView(textLayout, textLayoutParams2);

            // A 0.5 dp line at the bottom of the row; the bind step hides it on the last row.
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(divider, dividerParams);

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            holder.expandIcon = expandIcon;
            holder.root = convertView;
            holder.image = image;
            // The else branch casts this tag back, so every convertView handed back to getView
            // must have been built by this method.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        // Visibility is reset on every bind because a recycled row still has the state of the item
        // it showed before.
        if (displayMode == 0) {
            holder.image.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // The title shows the item's description, and the colour is reset to black because the
        // end-card branch changes it.
        holder.title.setText(item.getDescription());
        holder.title.setTextColor(Color.BLACK);
        // The subtitle shows the icon URL text when it is not empty and is GONE otherwise, so the
        // title is then alone in the text column.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            holder.subtitle.setText(item.getIconUrl());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        // The image is tagged with this URL, and both callbacks return early unless the tag still
        // equals their own URL. For example, if a row is bound to URL A and then rebound to URL B
        // before A finishes loading, the tag is B, so A's onSuccess changes nothing.
        final String iconUrl = item.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            holder.image.setTag(iconUrl);
            // Hidden until the new bitmap arrives, so a bitmap left on a recycled view from an
            // earlier item is not seen meanwhile.
            holder.image.setVisibility(View.INVISIBLE);
            // A final copy is needed so the anonymous callback can capture the holder.
            final ViewHolder boundHolder = holder;
            ImageLoader2.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback2() {
                @Override
                public void onError(VivoAdError error) {
                    Object tag = boundHolder.image.getTag();
                    if (!(tag instanceof String) || !TextUtils.equals((String) tag, iconUrl)) {
                        return;
                    }
                    if (displayMode == 0) {
                        boundHolder.image.setVisibility(View.INVISIBLE);
                    } else {
                        boundHolder.image.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(String url, Bitmap srcBmp) {
                    Object tag = boundHolder.image.getTag();
                    if (!(tag instanceof String) || !TextUtils.equals((String) tag, iconUrl)) {
                        return;
                    }
                    boundHolder.image.setVisibility(View.VISIBLE);
                    boundHolder.image.setImageBitmap(srcBmp);
                }
            });
        } else {
            // A null tag makes any load still pending for this view's earlier URL fail the tag
            // check and leave the view alone.
            holder.image.setTag(null);
        }
        // A null or empty child list hides the expand icon but keeps its space, so the text layout
        // does not shift.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.expandIcon.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider.
        if(position == getCount() - 1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Reset on every bind because this recycled view may have been the end card last time.
        holder.root.setClickable(false);
        // The end card replaces the content of the last row only, so it needs a non-empty list. It
        // sets fixed title text and colour and hides the subtitle, expand icon and divider,
        // overriding the values set above.
        if ((position == getCount() - 1) && showEndCard) {
            holder.root.setClickable(true);
            // The image tint differs for the end card; every other row is tinted black.
            holder.image.setColorFilter(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 100)));
            holder.title.setText(Base64DecryptUtils.decrypt(new byte[]{}, 78));
            holder.title.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 205)));
            holder.subtitle.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setColorFilter(Color.BLACK);
        }
        return convertView;
    }

    /**
     * displayMode is always updated, but a null or empty list leaves the old items in place and
     * sends no refresh. For example, setItems(null, 1) keeps the current rows, and mode 1 applies
     * only when they are next bound.
     */
    public void setItems(ArrayList<AdItem> items, int displayMode) {
        this.displayMode = displayMode;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends no refresh, so rows already on screen keep their old look until they are bound again.
     */
    public void setEndCardEnabled(boolean showEndCard) {
        this.showEndCard = showEndCard;
    }
}
