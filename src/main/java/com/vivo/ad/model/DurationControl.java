package com.vivo.ad.model;

/** An ad control that rewards once the user has stayed a number of seconds. */
public interface DurationControl {
    int getLimit();
}
