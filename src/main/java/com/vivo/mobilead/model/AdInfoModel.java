package com.vivo.mobilead.model;

/** The ad a small card shows; the small card manager keeps one per app. */
public class AdInfoModel {
}
