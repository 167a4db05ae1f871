package com.vivo.adloadsdk.loader;

/** A component a plug-in APK declares. */
public class BaseComponent {
    public String name;
}
