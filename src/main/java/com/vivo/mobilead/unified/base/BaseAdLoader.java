package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdExtras;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.IdGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * A load over several ad sources for one media position. The sources' configs are keyed by source
 * (JsonParserBase.ReportType). No position config is fetched in this build (its server is not in the code), so
 * the own source's config is the media's position id and partner sources have none unless one is put here.
 */
public abstract class BaseAdLoader {
    protected final Context context;
    protected final AdParams adParams;
    protected final BaseAdListener adListener;
    protected final HashMap<Integer, AdExtras> sourceConfigs = new HashMap<>();
    protected final String requestId = IdGenerator.newTraceId();
    protected String sourceUrl;
    protected String reportExtra;
    protected Map<String, String> extraParams;

    public BaseAdLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        this.context = context;
        this.adParams = adParams;
        this.adListener = adListener;
        AdExtras own = new AdExtras();
        own.id = JsonParserBase.ReportType.PRIMARY;
        own.state = 1;
        own.text = adParams.getPositionId();
        sourceConfigs.put(JsonParserBase.ReportType.PRIMARY, own);
    }

    public abstract void loadAds(AdLoadIntent adLoadIntent);
}
