/*
 * A serializable record of an active button's icon, text, style, template id and animation flags,
 * read through getters; nothing in this class assigns any field.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** The active (animated) action button of an interaction: its icon, text, style and template. */
public class ActiveButton implements Serializable {
    private ButtonIcon icon;
    private String buttonText;
    private ButtonStyle buttonStyle;
    private String templateId;
    private boolean animationEnabled;
    private String animation;
    private boolean alwaysShow;

    public ButtonIcon getIcon() {
        return this.icon;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public ButtonStyle getButtonStyle() {
        return this.buttonStyle;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public boolean isAnimationEnabled() {
        return this.animationEnabled;
    }

    /**
     * An animation counts as present only when the string is non-null and non-empty, whatever
     * isAnimationEnabled says.
     */
    public boolean hasAnimation() {
        return this.animation != null && !this.animation.isEmpty();
    }

    public boolean isAlwaysShow() {
        return this.alwaysShow;
    }
}
