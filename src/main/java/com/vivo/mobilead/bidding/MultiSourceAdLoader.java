/*
 * Loads ads for several sources through one combined server request instead of one load per
 * source. loadAds requires a PRIMARY config and merges in the parameters of each available partner
 * SDK whose config exists. configureRequest then maps the ad type to request settings and sends
 * the request to batchListener. On success, the returned items are grouped by source type, and one
 * AdSource is created per type and registered with the shared BatchBidController. The controller
 * gets the source count before each source receives its list. The controller is scheduled on
 * TaskRunner with the intent's timeout and reports back through the inner BidCallback, which hands
 * the winner to the app and releases the rest.
 */
package com.vivo.mobilead.bidding;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtras;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.model.BidResult;
import com.vivo.mobilead.parser.JsonParserBase.ReportType;
import com.vivo.mobilead.unified.base.AdLoadIntent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequest;
import com.vivo.mobilead.unified.base.AdSource;
import com.vivo.mobilead.unified.base.BaseAdLoader;
import com.vivo.mobilead.unified.base.BidCallback;
import com.vivo.mobilead.unified.base.BatchBidController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.bridge.AdRequestListener;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.factory.AdSourceFactory;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.FirstPartnerParams;
import com.vivo.mobilead.util.NumberUtils;
import com.vivo.mobilead.util.SdkAvailability;
import com.vivo.mobilead.util.SecondPartnerParams;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.ThirdPartnerParams;
import com.vivo.mobilead.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MultiSourceAdLoader extends BaseAdLoader {
    /**
     * Keyed by the source type from AdTextUtils.getSourceType and filled in onLoadSuccess.
     */
    private HashMap<Integer, AdSource> adsById;
    private AdSource currentAd;

    private int adType;

    /**
     * This is the bid controller, not a loader. Sources register with it in onLoadSuccess.
     */
    private BatchBidController loader;

    public MultiSourceAdLoader(Context context, AdParams p, BaseAdListener listener) {
        super(context, p, listener);
        loader = new BatchBidController(sourceConfigs, requestId, p.getPositionId());
        // The listener field initializer runs after super returns and before this body, so the
        // callback passed here is already set.
        loader.setCallback(this.listener);
        adsById = new HashMap<>();
    }

    @Override
    public void loadAds(AdLoadIntent adLoadIntent) {
        if (adLoadIntent == null) {
            return;
        }

        if (sourceConfigs == null || sourceConfigs.isEmpty()) {
            return;
        }

        // Kept for response reporting and for creating sources in onLoadSuccess.
        adType = adLoadIntent.adType;
        AdExtras extraA = sourceConfigs.get(ReportType.PRIMARY);
        // A missing or empty PRIMARY config fails with 40212 before any request is sent or any
        // timeout is posted.
        if (extraA == null || TextUtils.isEmpty(extraA.text)) {
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(
                        40212,
                        Base64DecryptUtils
                                .decrypt(new byte[]{}, 246)));
            }
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        StringBuilder reportEcpmBuilder = new StringBuilder();
        // The report string starts with PRIMARY and gets a separator plus the key for each partner
        // included. With only the second partner included, it reads PRIMARY, separator,
        // SECOND_PARTNER.
        reportEcpmBuilder.append(ReportType.PRIMARY);
        AdExtras extraB = sourceConfigs.get(ReportType.FIRST_PARTNER);
        // A partner is included only when its SDK is available and its config exists. putAll lets
        // a later partner overwrite any parameter key an earlier one set.
        if (SdkAvailability.isFirstPartnerAvailable()) {
            if (extraB != null) {
                reportEcpmBuilder.append(HexDecryptUtils
                        .decrypt(new byte[]{}, 253));
                reportEcpmBuilder.append(ReportType.FIRST_PARTNER);
                params.putAll(FirstPartnerParams.build(extraB.text, 5));
            }
        }

        AdExtras extraC = sourceConfigs.get(ReportType.SECOND_PARTNER);
        if (SdkAvailability.isSecondPartnerAvailable()) {
            if (extraC != null) {
                reportEcpmBuilder.append(Base64DecryptUtils
                        .decrypt(new byte[]{}, 69));
                reportEcpmBuilder.append(ReportType.SECOND_PARTNER);
                params.putAll(SecondPartnerParams.build(extraC.text));
            }
        }

        AdExtras requestD = sourceConfigs.get(ReportType.THIRD_PARTNER);
        if (SdkAvailability.isThirdPartnerAvailable()) {
            if (requestD != null) {
                reportEcpmBuilder.append(Base64DecryptUtils
                        .decrypt(new byte[]{}, 184));
                reportEcpmBuilder.append(ReportType.THIRD_PARTNER);
                params.putAll(ThirdPartnerParams.build(requestD.text));
            }
        }

        // The request is sent before the controller's timeout task is posted below.
        configureRequest(adLoadIntent, params);

        // onLoadFailed removes this task, so a failed request does not also reach the controller.
        TaskRunner.postDelayed(loader, NumberUtils.toLong(adLoadIntent.getTimeout()));
        AdReporter3.reportAdRequestWithParams(TimeUtils.getAdTypeName(adLoadIntent.adType),
                reportEcpmBuilder.toString(), requestId, adParams.getPositionId(), 1, reportExtra, true,
                TimeUtils.buildRequestInfo(adLoadIntent.adType, params, extraB, extraC, requestD));
    }

    /**
     * The callback that the bid controller uses for this loader. It is a field because the
     * constructor hands it to the controller.
     */
    private final BidCallback listener = new BidCallback() {

        @Override
        public void onError(int code, String msg) {
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(code, msg));
            }
            TimeUtils.releaseSources(adsById);
        }

        @Override
        public void onAdInfo(BidResult ad) {
            // An empty URL keeps the earlier value instead of clearing it.
            if (!TextUtils.isEmpty(ad.sourceUrl)) {
                sourceUrl = ad.sourceUrl;
            }
            AdReporter3.reportAdResponse(TimeUtils.getAdTypeName(adType),
                    ad.adSource, String.valueOf(ad.price), ad.code, ad.message,
                    ad.sourceUrl, ad.requestId, ad.costTime, ad.extra, true);
        }

        @Override
        public void showAd(Integer id) {
            if (adsById == null) {
                return;
            }

            // The winner is removed before releaseSources, so only the losing sources are freed.
            // This also runs when the id is unknown.
            currentAd = adsById.remove(id);
            if (currentAd != null) {
                currentAd.setSourceUrl(sourceUrl);
                currentAd.setStateListener((AdLoadListener) null);
                currentAd.setStartTime(System.currentTimeMillis());
                currentAd.setAdListener(adListener);
                currentAd.notifyWin();
                TimeUtils.attachExtras(currentAd, extraParams);
            }
            TimeUtils.releaseSources(adsById);
        }
    };

    /**
     * Maps the ad type to the request's type, mode, area and detail flag. Ad type 3 in landscape
     * gives type 2, mode 1, area -1 and detail true. Ad type 54 gives area 43 and mode 4. Unlisted
     * types get the same values as type 3 in portrait.
     */
    public void configureRequest(AdLoadIntent adLoadIntent, HashMap<String, String> params) {
        AdRequest request = new AdRequest(context, adParams, adLoadIntent.adType);
        int mode, type, area;
        boolean detailInfo;
        switch (adLoadIntent.adType) {
            case 3:
                area = -1;
                detailInfo = true;
                mode = 1;
                type = adLoadIntent.isLandscape() ? 2 : 1;
                break;
            case 51:
                area = -1;
                detailInfo = false;
                mode = 1;
                type = 1;
                break;
            case 52:
                area = -1;
                detailInfo = true;
                mode = 3;
                type = 1;
                break;
            case 54:
                area = 43;
                detailInfo = true;
                mode = 4;
                type = 1;
                break;
            case 5:
                area = -1;
                detailInfo = true;
                mode = 2;
                type = 1;
                break;
            default:
                area = -1;
                detailInfo = true;
                mode = 1;
                type = 1;
                break;
        }
        request.setRequestId(requestId);
        request.setParams(type, mode, area, detailInfo, params);
        request.request(batchListener);
    }

    private AdRequestListener batchListener = new AdRequestListener() {
        @Override
        public void onLoadFailed(AdError error) {
            // Cancels the controller's timeout task before failing, so the failure is reported by
            // this path alone.
            TaskRunner.removeTask(loader);

            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
            }
        }

        @Override
        public void onLoadSuccess(List<AdData> list, long adResponseTimeMs) {
            HashMap<Integer, ArrayList<AdData>> groupMap = new HashMap<>();
            HashMap<Integer, AdExtras> sourceMap;
            ArrayList<AdData> currList;
            for (AdData adItem : list) {
                // Null items are skipped and belong to no group.
                if (adItem == null) {
                    continue;
                }
                int adBcType = AdTextUtils.getSourceType(adItem);
                currList = groupMap.get(adBcType);
                // The first item of a type creates that type's source. If createSource returns
                // null, the item is dropped, and the next item of the same type tries creation
                // again because no group was stored.
                if (currList == null) {
                    sourceMap = sourceConfigs;
                    AdSource currAdSource = AdSourceFactory.createSource(context, adType, adBcType, sourceMap, adParams);
                    if (currAdSource != null) {
                        currList = new ArrayList<>();
                        groupMap.put(adBcType, currList);
                        currAdSource.setBatchController(loader);
                        currAdSource.setPositionId(adParams.getPositionId());
                        currAdSource.setRequestId(requestId);
                        // The source takes its URL from the first item of its type.
                        currAdSource.setSourceUrl(adItem.getSourceUrl());

                        adsById.put(adBcType, currAdSource);
                    }
                }
                if (currList != null) {
                    currList.add(adItem);
                }
            }

            if (adsById.isEmpty()) {
                // No usable source fails with 40218 through onLoadFailed, which also cancels the
                // timeout task.
                onLoadFailed(new AdError(40218, HexDecryptUtils.decrypt(new byte[]{}, 1), requestId, null, null));
            } else {
                // The count is set before any source gets its ads. Items typed [1, 1, 2] give
                // groups {1: two items, 2: one item} and a count of 2.
                loader.setSourceCount(adsById.size());

                Set<Integer> adSourceTypeSet = groupMap.keySet();
                for (int adBcType : adSourceTypeSet) {
                    ArrayList<AdData> adList = groupMap.get(adBcType);
                    AdSource adSource = adsById.get(adBcType);
                    if (adSource != null) {
                        // A group exists only when its source was created, so every group listed
                        // here has a matching source.
                        adSource.onAdsLoaded(adList, adResponseTimeMs);
                    }
                }
            }
        }
    };
}
