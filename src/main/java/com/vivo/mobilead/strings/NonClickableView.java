package com.vivo.mobilead.strings;

/** Marks a view whose clicks the click-area check leaves out. */
public interface NonClickableView {
}
