package com.vivo.mobilead.model;

/** What the media app allows the ad SDK to read; the media app subclasses it. */
public abstract class VCustomController {
}
