package com.vivo.mobilead.model;

/** A touch on an ad view. */
public class TouchInfo {
}
