package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view kind the native click handler tells apart; the views implement it, nothing is called on it. */
public interface S3View {
}
