package com.vivo.mobilead.template;

/** The templates that are loaded and ready to draw. */
public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> readyTemplates = new java.util.HashSet<>();

    /** Called when a template has been loaded and drawn. */
    public synchronized void setTemplateReady(String templateId) {
        this.readyTemplates.add(templateId);
    }

    public synchronized boolean isTemplateReady(String templateId) {
        return templateId != null && this.readyTemplates.contains(templateId);
    }
}
