package com.android.hgj.inapp;

/** Marks an Activity of the game itself: the ad facade adds its in-app layers only to these. */
public interface IInApp {
}
