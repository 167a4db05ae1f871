package com.vivo.ad.model;

import java.io.Serializable;

/** Extra report fields sent with an ad event. */
public class AdReportInfo implements Serializable {
}
