package com.vivo.mobilead.model.constant;

/** What set off a click: the action button, the end card, or an interaction. */
public enum ClickTrigger {
    BUTTON,
    END_CARD,
    INTERACTIVE
}
