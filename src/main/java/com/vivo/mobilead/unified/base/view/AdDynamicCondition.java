package com.vivo.mobilead.unified.base.view;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.List;

/** The conditions of an ad's dynamic template: the click areas its ad allows (all when it names none). */
public class AdDynamicCondition implements IDynamicCondition {
    private AdData adData;
    private List<Integer> conditions;

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setConditions(List<Integer> conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean isClickable(ViewBase view) {
        return conditions == null || conditions.isEmpty() || conditions.contains(view.getClickArea());
    }

    @Override
    public int getMappingArea(int clickArea) {
        return clickArea;
    }
}
