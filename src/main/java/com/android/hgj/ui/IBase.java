package com.android.hgj.ui;

/** Marks an Activity of the game itself: the event pipeline times and flushes on its start and pause. */
public interface IBase {
}
