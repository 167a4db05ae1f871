package com.vivo.mobilead.model;

/** Where the user goes back to after an ad's link: handed along with the ad to the views that open it. */
public class BackUrlInfo {
}
