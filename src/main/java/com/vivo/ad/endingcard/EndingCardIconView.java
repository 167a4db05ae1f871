package com.vivo.ad.endingcard;

import android.content.Context;

import com.vivo.ad.dialog.AdImageView;

import java.io.File;

/** The app icon of the ending card: a round-cornered clickable image. */
public class EndingCardIconView extends AdImageView {
    public EndingCardIconView(Context context, int radius) {
        super(context, radius);
    }

    public void loadImage(byte[] data, File file) {
        setGifData(data, file);
    }
}
