/*
 * Callbacks for conversion data and app-open attribution, each with a success and a failure
 * variant.
 */
package com.dn;

import java.util.Map;

/**
 * Callback for conversion and attribution data.
 */
public interface DNConversionListener {
    void onConversionDataSuccess(Map<String,Object> conversionData);
    void onConversionDataFail(String errorMessage);
    void onAppOpenAttribution(Map<String, String> attributionData);
    void onAttributionFailure(String errorMessage);
}
