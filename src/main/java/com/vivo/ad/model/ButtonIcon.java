package com.vivo.ad.model;

import java.io.Serializable;

/** The icon drawn on an active button. */
public class ButtonIcon implements Serializable {
}
