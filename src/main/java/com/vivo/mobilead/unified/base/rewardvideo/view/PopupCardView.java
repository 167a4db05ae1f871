/*
 * The card is built in code and turns clicks into AdModel records for a single
 * ADWidgetClickListener. Taps on the card and on the action button both go through notifyClick,
 * which records whether the button was hit. The close button is wired only through
 * setOnCloseClick. bindData should run before clicks so the record carries the ad.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/** A card popped up over a playing reward video: the ad's name and text, its action button and a close button. */
public class PopupCardView extends LinearLayout {
    private final TextView nameView;
    private final TextView descriptionView;
    private final Button actionButton;
    private final Button closeButton;
    private ADWidgetClickListener widgetClickListener;
    private AdData adData;

    public PopupCardView(Context context, boolean landscape) {
        super(context);
        // Landscape lays the children in a row, portrait in a column.
        setOrientation(landscape ? HORIZONTAL : VERTICAL);
        closeButton = new Button(context);
        nameView = new TextView(context);
        descriptionView = new TextView(context);
        actionButton = new Button(context);
        // Child order is layout order: close first, then name, text and action button.
        addView(closeButton);
        addView(nameView);
        addView(descriptionView);
        addView(actionButton);
        // Taps on the card itself count as non-button clicks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClick(view, false);
            }
        });
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClick(view, true);
            }
        });
    }

    private void notifyClick(View view, boolean buttonClick) {
        if (widgetClickListener != null) {
            // A new model is made for each click; adData is null until bindData runs.
            AdModel model = new AdModel().setView(view).setAdData(adData);
            model.isButtonClick = buttonClick;
            widgetClickListener.onClick(view, model);
        }
    }

    public void bindData(AdData adData, String positionId) {
        this.adData = adData;
        // With null data, adData becomes null but the old texts stay on screen.
        if (adData != null) {
            nameView.setText(adData.getAppName());
            descriptionView.setText(adData.getDescription());
        }
    }

    public void setOnCloseClick(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * Only one listener is kept; a new one replaces the last, and null stops click reports.
     */
    public void setOnAdWidgetClickListener(ADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }
}
