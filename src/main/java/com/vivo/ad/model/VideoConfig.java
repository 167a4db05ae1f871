package com.vivo.ad.model;

import java.io.Serializable;

/** Settings of a video the page plays. */
public class VideoConfig implements Serializable {
}
