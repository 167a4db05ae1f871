/*
 * Builds and fills a list row for one Permission: a 15dp title above an 11dp description, stacked
 * in a vertical LinearLayout padded 20dp left and 10dp top. Colors come from parsed color strings.
 * createView must run before bindData, because bindData writes into the TextViews that createView
 * creates.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionItemView extends AbstractItemView<Permission> {

    private TextView titleView;
    private TextView describeView;
    private LinearLayout container;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        Permission data = getData();
        if (data != null) {
            titleView.setText(data.getTitle());
            describeView.setText(data.getDescribe() + HexDecryptUtils.decrypt(new byte[]{
            }, 175));
        }
    }

    @Override
    public View createView() {
        // Without a context no views are built and null is returned.
        if (context == null) {
            return null;
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{
        }, 41)));

        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        describeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{
        }, 49)));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleView);
        container.addView(describeView);

        // dp2px converts density-independent values to pixels for the current screen.
        int left = DensityUtils.dp2px(context, 20);
        int top = DensityUtils.dp2px(context, 10);
        int width = DensityUtils.dp2px(context, 38.33f);
        int height = DensityUtils.dp2px(context, 23);
        // Only left and top padding are set; right and bottom stay 0.
        container.setPadding(left, top, 0, 0);
        return container;
    }
}
