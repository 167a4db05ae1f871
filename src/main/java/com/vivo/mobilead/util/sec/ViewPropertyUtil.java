/*
 * Measures an ad view and its chain of ancestors on screen (effective alpha, width, height, scale,
 * visibility and overlapping sibling views), then uses those measurements to label a click and to
 * write view state as JSON. The main path runs through fillClickInfo. It copies touch data and
 * component info into an AdModel, records the click view's visible rectangle and then calls
 * resolveClickArea. resolveClickArea puts every configured AdRect whose condition the click or
 * view meets into a priority-ordered map and writes the highest-priority one to model.clickArea
 * and clickAreaRect. The other public helpers each walk getParent() up to the root and keep no
 * state of their own.
 */
package com.vivo.mobilead.util.sec;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.endingcard.EndingCardView;
import com.vivo.ad.model.AdBannerGroup;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDataWrapper;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPriceRule;
import com.vivo.ad.model.AdPriceRuleList;
import com.vivo.ad.model.AdRect;
import com.vivo.ad.model.AdRegionConfig;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.listener.AdVisibilityListener;
import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.player.BaseVideoView;
import com.vivo.mobilead.smallcard.CardContainer;
import com.vivo.mobilead.strings.IgnoredView;
import com.vivo.mobilead.strings.NonClickableView;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class has no fields, so every result comes from the View and
 * model arguments passed in.
 */
public class ViewPropertyUtil {

    // 将缩放值限制在 [0.0001, 10000] 之间，非正数返回 0
    public static double clampScale(double s) {
        // Example: 0.00005 becomes 0.0001 and 25000 becomes 10000. Any zero or negative input
        // returns 0, so a single zero scale in getEffectiveScaleX makes the whole product 0.
        if (s <= 0) {
            return 0;
        }
        if (s <= 0.0001) {
            return 0.0001;
        }
        if (s >= 10000) {
            return 10000;
        }
        return s;
    }

    // 取自身及所有父节点中最小的透明度（百分比）
    public static int getEffectiveAlphaPercent(View view) {
        // Returns -1 for a null view or when reading alpha throws; otherwise the result is a
        // percent, truncated toward zero.
        if (view == null) {
            return -1;
        }
        try {
            float alpha = view.getAlpha();
            // Walks every ViewGroup ancestor to the root and keeps the smallest alpha rather than
            // multiplying them. A view at 0.8 under a parent at 0.5 gives (int)(0.5 * 100) = 50,
            // and two nested parents at 0.5 still give 50.
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) view.getParent();
                if (p.getAlpha() < alpha) {
                    alpha = p.getAlpha();
                }
                view = p;
            }
            return (int) (alpha * 100);
        } catch (Exception e) {
            // ignored
        }
        return -1;
    }

    // 返回 view 在父布局中的下标，找不到时返回子节点数量
    private static int indexOfChild(View view, ViewGroup viewParent) {
        // When the view is not a child, i ends at getChildCount(), so callers that scan from index
        // + 1 check no siblings at all.
        int i;
        for (i = 0; i < viewParent.getChildCount(); i++) {
            if (viewParent.getChildAt(i) == view) {
                break;
            }
        }
        return i;
    }

    /**
     * 填充点击信息
     */
    public static AdModel fillClickInfo(AdData adData, AdModel model, View clickableView,
            View clickInfoView) {
        // A null model is replaced by a new one, so callers must use the returned model rather
        // than their argument.
        if (model == null) {
            model = new AdModel();
        }
        ViewClickInfo viewClickInfo = null;
        // Touch data comes from clickableView when it is a ClickInfoProvider, and clickInfoView is
        // used only otherwise. With neither, the touch fields keep their earlier values, and
        // resolveClickArea then tests those coordinates.
        if (clickableView instanceof ClickInfoProvider) {
            ClickInfoProvider clickInfoProvider = (ClickInfoProvider) clickableView;
            viewClickInfo = clickInfoProvider.getClickInfo();
        } else {
            ClickInfoProvider infoProvider = clickInfoView instanceof ClickInfoProvider ? (ClickInfoProvider) clickInfoView : null;
            if (infoProvider != null) {
                viewClickInfo = infoProvider.getClickInfo();
            }
        }
        if (viewClickInfo != null) {
            model.downX = viewClickInfo.getDownX();
            model.downY = viewClickInfo.getDownY();
            model.upX = viewClickInfo.getUpX();
            model.clickX = viewClickInfo.getClickX();
            model.clickY = viewClickInfo.getClickY();
            model.upY = viewClickInfo.getUpY();
            model.clickTime = viewClickInfo.getClickTime();

            // Booleans are stored as 1 or 0 in the model.
            model.autoClick = viewClickInfo.isAutoClick() ? 1 : 0;
            model.multiTouch = viewClickInfo.isMultiTouch() ? 1 : 0;
            model.downTime = viewClickInfo.getDownTime();
            model.upTime = viewClickInfo.getUpTime();
        }
        // Component info is read only from clickInfoView, never from clickableView.
        if (clickInfoView instanceof AdVisibilityListener) {
            AdVisibilityListener visibilityListener = (AdVisibilityListener) clickInfoView;

            JSONObject adCompntInfo = visibilityListener.getAdCompntInfo();
            if (adCompntInfo != null) {
                model.adCompntInfos = new JSONArray().put(adCompntInfo);
            }

            JSONObject closeCompntInfo = visibilityListener.getCloseCompntInfo();
            if (closeCompntInfo != null) {
                // The close button rectangle is read as a string under the key returned by the
                // decrypt call. A missing key throws JSONException, which is swallowed:
                // closeBtnRect keeps its previous value while the component info is still stored
                // below.
                try {
                    model.closeBtnRect = closeCompntInfo.getString(Base64DecryptUtils.decrypt(new byte[]{}, 44));
                } catch (Throwable t) {
                    // ignored
                }
                model.closeCompntInfos = new JSONArray().put(closeCompntInfo);
            }

            // Extra close buttons from an AdLifecycleListener are appended to both closeBtnRects
            // and closeCompntInfos, after any single close component stored above. An entry
            // without the rect key throws and ends the loop, and entries already appended stay.
            if (clickInfoView instanceof AdLifecycleListener) {
                try {
                    JSONArray closeBtnArray = ((AdLifecycleListener) clickInfoView)
                            .getCloseCompntInfos();
                    if (closeBtnArray != null && closeBtnArray.length() > 0) {
                        for (int i = 0; i < closeBtnArray.length(); ++i) {
                            JSONObject jsonObject = closeBtnArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String rect = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 40));
                                model.closeBtnRects.add(rect);
                                if (model.closeCompntInfos == null) {
                                    // Created lazily because closeCompntInfos is still null when
                                    // no single close component was found above.
                                    model.closeCompntInfos = new JSONArray();
                                }
                                model.closeCompntInfos.put(jsonObject);
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            // btnCompntInfos is overwritten with whatever the listener returns, including null.
            model.btnCompntInfos = visibilityListener.getBtnCompntInfos();
        }

        // viewRect must be set before resolveClickArea runs, because addMatchedRegion reads
        // model.viewRect and adds nothing when it is null.
        if (clickInfoView != null) {
            Rect clickInfoRect = new Rect();
            clickInfoView.getGlobalVisibleRect(clickInfoRect);
            model.viewRect = clickInfoRect;
        }

        // resolveClickArea writes clickArea and clickAreaRect only when some rule matches, so
        // otherwise they keep their previous values.
        resolveClickArea(adData, clickableView, model);

        return model;
    }

    /**
     * 根据点击的位置确定点击区域
     */
    public static void resolveClickArea(AdData adData, View clickableView, AdModel model) {
        // Returns without touching the model for null input or for click views marked IgnoredView
        // or NonClickableView.
        if (adData == null || clickableView == null || model == null) {
            return;
        }

        if (clickableView instanceof IgnoredView || clickableView instanceof NonClickableView) {
            return;
        }

        // These metrics are measured before the config checks, even though the method may still
        // return without using them. Width and height are -1 for a view that is not VISIBLE, and
        // every metric is -1 when reading it throws. -1 falls at or below any configured minimum
        // of -1 or more, so such views trigger the matching rules below.
        final int alpha = getEffectiveAlphaPercent(clickableView);
        final int width = getEffectiveWidth(clickableView);
        final int height = getEffectiveHeight(clickableView);
        final double scaleX = getEffectiveScaleX(clickableView);
        final double scaleY = getEffectiveScaleY(clickableView);

        AdConfig adConfig = adData.getAdControl();
        if (adConfig == null) {
            return;
        }

        AdDataWrapper adDataWrapper = adConfig.getExtraConfig();
        if (adDataWrapper == null) {
            return;
        }

        AdBannerGroup adLictures = adDataWrapper.getImageInfo();
        if (adLictures == null) {
            return;
        }

        // A configured banner rect short-circuits the method: clickArea becomes -1 and none of the
        // per-position rules are evaluated.
        AdRect banRect = adLictures.getBanner();
        if (banRect != null) {
            model.clickArea = -1;
            model.clickAreaRect = banRect;
            return;
        }

        AdInfo adInfo = adDataWrapper.getVideoInfo();
        List<AdRect> imageRects = adLictures.getItems();
        // Both the candidate rects and the video-info thresholds are required; without either, the
        // model is left unchanged.
        if (imageRects == null || imageRects.isEmpty() || adInfo == null) {
            return;
        }

        Map<Integer, AdRect> adRectMap = new HashMap<>();

        // Rects are indexed by position, the code each rule below looks up (1, 4 and 6 to 13).
        // When positions repeat, the last rect in the list wins.
        for (final AdRect adRect : imageRects) {
            adRectMap.put(adRect.getPosition(), adRect);
        }

        // 按优先级从高到低排序
        TreeMap<AdRect, Integer> resultRects = new TreeMap<>(new Comparator<AdRect>() {
            // The comparator compares priority only, so two different rects with equal priority
            // count as one key: a later put keeps the first key and replaces only its value.
            // firstKey() is therefore the matched rect with the highest priority.
            @Override
            public int compare(AdRect lhs, AdRect rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }
                Integer leftWeight = lhs.getPriority();
                Integer rightWeight = rhs.getPriority();

                return rightWeight.compareTo(leftWeight);
            }
        });

        // Position 4 applies when the click ratio is at or below the configured maximum; for
        // example, ratio 0.3 with maximum 0.5 adds it.
        if (model.clickRatio <= adInfo.getMaxClickRatio()) {
            AdRect wrapRect = adRectMap.get(4);
            if (wrapRect != null) {
                resultRects.put(wrapRect, 4);
            }
        }

        // 全局透明度不大于配置值
        if (alpha <= adInfo.getMinAlpha()) {
            // minAlpha is compared with the percent from getEffectiveAlphaPercent. An ancestor at
            // alpha 0.05 gives 5, which adds position 8 when minAlpha is 5 or more.
            AdRect invisblePosRect = adRectMap.get(8);
            if (invisblePosRect != null) {
                resultRects.put(invisblePosRect, 8);
            }
        }

        // 宽度超出配置范围
        if (width <= adInfo.getMinWidth() || width >= adInfo.getMaxWidth()) {
            // Both bounds are inclusive: with minWidth 10 and maxWidth 2000, widths of 10 and 2000
            // both select position 7. Width and height share position 7, so either one failing
            // adds the same rect once.
            AdRect nullPosRect = adRectMap.get(7);
            if (nullPosRect != null) {
                resultRects.put(nullPosRect, 7);
            }
        }

        // 高度超出配置范围
        if (height <= adInfo.getMinHeight() || height >= adInfo.getMaxHeight()) {
            AdRect nullPosRect = adRectMap.get(7);
            if (nullPosRect != null) {
                resultRects.put(nullPosRect, 7);
            }
        }

        // Scale is the product of clamped scales up the chain. A view at 0.5 inside a parent at
        // 0.5 has 0.25, which selects position 6 when minScaleX is 0.25 or higher. X and Y share
        // position 6.
        if (scaleX <= adInfo.getMinScaleX() || scaleX >= adInfo.getMaxScaleX()) {
            AdRect nullPosRect = adRectMap.get(6);
            if (nullPosRect != null) {
                resultRects.put(nullPosRect, 6);
            }
        }

        if (scaleY <= adInfo.getMinScaleY() || scaleY >= adInfo.getMaxScaleY()) {
            AdRect nullPosRect = adRectMap.get(6);
            if (nullPosRect != null) {
                resultRects.put(nullPosRect, 6);
            }
        }

        // 检查点击的控件是否被其他控件遮挡
        if (model.checkCovered) {
            // Covering rects come from later siblings of the view and of each ancestor. A null
            // result (the view or an ancestor is not VISIBLE) and an empty list both skip all
            // three covering rules.
            List<Rect> overLappingRects = getOverlappingRects(clickableView);

            if (overLappingRects != null && !overLappingRects.isEmpty()) {
                // 点击位置落在遮挡区域内
                AdRect noOverlapRect = adRectMap.get(9);
                if (noOverlapRect != null) {
                    for (Rect rect : overLappingRects) {
                        if (rect != null) {
                            // Click coordinates are truncated to int before the test, and
                            // Rect.contains includes left and top but excludes right and bottom.
                            // The loop stops at the first covering rect that holds the click,
                            // since one hit is enough.
                            if (rect.contains((int) model.clickX, (int) model.clickY)) {
                                resultRects.put(noOverlapRect, 9);
                                break;
                            }
                        }
                    }
                }

                // Position 11 depends only on some covering rect existing and the cover flag, not
                // on where the click landed.
                if (adInfo.getCoverFlag() == 1) {
                    AdRect sharedRect = adRectMap.get(11);
                    if (sharedRect != null) {
                        resultRects.put(sharedRect, 11);
                    }
                }

                // 点击位置扩展后的区域与遮挡区域相交
                AdRect touchRect = adRectMap.get(10);
                // The click point is grown into a square with sides of 2 × touchExpandSize. A
                // click at (100, 200) with size 10 gives (90, 190, 110, 210), and position 10 is
                // added if any covering rect intersects that square. Unlike position 9, this loop
                // does not stop at the first hit; further hits only repeat the same put.
                if (touchRect != null && adInfo.getTouchExpandSize() > 0) {
                    Rect myRect = new Rect();
                    myRect.left = (int) model.clickX - adInfo.getTouchExpandSize();
                    myRect.top = (int) model.clickY - adInfo.getTouchExpandSize();
                    myRect.right = (int) model.clickX + adInfo.getTouchExpandSize();
                    myRect.bottom = (int) model.clickY + adInfo.getTouchExpandSize();

                    for (Rect overRect : overLappingRects) {
                        if (overRect != null) {
                            if (Rect.intersects(overRect, myRect)) {
                                resultRects.put(touchRect, 10);
                            }
                        }
                    }
                }
            }
        }

        // 匹配动态配置的范围
        addMatchedRegion(adInfo.getExtra(), model.viewRect, resultRects, (int) model.clickX,
                (int) model.clickY, adRectMap.get(12));

        // 关闭按钮区域
        Rect buttonRect = null;
        // closeBtnRect is split on the separator returned by the decrypt call into left, top,
        // right and bottom. Fewer than four parts or a non-integer part throws and discards the
        // rect, which skips positions 1 and 13 for this button.
        if (model.closeBtnRect != null) {
            buttonRect = new Rect();
            try {
                String[] keys = model.closeBtnRect.split(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                buttonRect.left = Integer.parseInt(keys[0]);
                buttonRect.top = Integer.parseInt(keys[1]);
                buttonRect.right = Integer.parseInt(keys[2]);
                buttonRect.bottom = Integer.parseInt(keys[3]);
            } catch (Throwable t) {
                buttonRect = null;
            }
            if (buttonRect != null) {
                AdRect btnRect = adRectMap.get(1);
                // Position 1 means the click landed inside the close button itself.
                if (btnRect != null && buttonRect.contains((int) model.clickX, (int) model.clickY)) {
                    resultRects.put(btnRect, 1);
                }

                // 点击位置在按钮外但在扩展后的按钮区域内
                AdRect btnTouchRect = adRectMap.get(13);
                int btnTouchSize = adInfo.getBtnTouchSize();
                // Position 13 covers the ring around the button. For example, button (50, 50, 100,
                // 100) with touch size 20 expands to (30, 30, 120, 120): a click at (40, 60) adds
                // 13, while a click at (60, 60) adds only 1.
                if (btnTouchRect != null && btnTouchSize > 0) {
                    Rect btnTouchSizeRect = new Rect();
                    btnTouchSizeRect.left = buttonRect.left - btnTouchSize;
                    btnTouchSizeRect.top = buttonRect.top - btnTouchSize;
                    btnTouchSizeRect.right = buttonRect.right + btnTouchSize;
                    btnTouchSizeRect.bottom = buttonRect.bottom + btnTouchSize;

                    if (!buttonRect.contains((int) model.clickX, (int) model.clickY)) {
                        if (btnTouchSizeRect.contains((int) model.clickX, (int) model.clickY)) {
                            resultRects.put(btnTouchRect, 13);
                        }
                    }
                }
            }
        }

        // 多个关闭按钮区域
        List<String> strMustBtnRects = model.closeBtnRects;

        // The lifecycle close buttons are parsed the same way. Empty strings are skipped, but an
        // unparsable entry throws out of the whole loop, so only the rects parsed before it are
        // tested.
        if (strMustBtnRects != null && !strMustBtnRects.isEmpty()) {
            List<Rect> mustBtnRects = new ArrayList<>();
            try {
                for (int i = 0; i < model.closeBtnRects.size(); ++i) {
                    String rectText = model.closeBtnRects.get(i);
                    if (!TextUtils.isEmpty(rectText)) {
                        buttonRect = new Rect();
                        String[] keys = rectText.split(HexDecryptUtils.decrypt(new byte[]{}, 59));
                        buttonRect.left = Integer.parseInt(keys[0]);
                        buttonRect.top = Integer.parseInt(keys[1]);
                        buttonRect.right = Integer.parseInt(keys[2]);
                        buttonRect.bottom = Integer.parseInt(keys[3]);
                        mustBtnRects.add(buttonRect);
                    }
                }
            } catch (Throwable t) {
                // ignored
            }
            if (!mustBtnRects.isEmpty()) {
                AdRect btnRect = adRectMap.get(1);
                AdRect btnTouchRect = adRectMap.get(13);
                int btnTouchSize = adInfo.getBtnTouchSize();
                Rect btnTouchSizeRect;
                for (int i = 0; i < mustBtnRects.size(); ++i) {
                    buttonRect = mustBtnRects.get(i);
                    // Each button is tested on its own; any number of hits adds position 1 or 13
                    // only once, since repeated puts reuse the same key.
                    if (btnRect != null && buttonRect.contains((int) model.clickX, (int) model.clickY)) {
                        resultRects.put(btnRect, 1);
                    }
                    if (btnTouchRect != null && btnTouchSize > 0) {
                        btnTouchSizeRect = new Rect();
                        btnTouchSizeRect.left = buttonRect.left - btnTouchSize;
                        btnTouchSizeRect.top = buttonRect.top - btnTouchSize;
                        btnTouchSizeRect.right = buttonRect.right + btnTouchSize;
                        btnTouchSizeRect.bottom = buttonRect.bottom + btnTouchSize;
                        if (!buttonRect.contains((int) model.clickX, (int) model.clickY)) {
                            if (btnTouchSizeRect.contains((int) model.clickX, (int) model.clickY)) {
                                resultRects.put(btnTouchRect, 13);
                            }
                        }
                    }
                }
            }
        }

        // clickArea takes the rect's own position, not the map value, from the highest-priority
        // match. With no match, clickArea and clickAreaRect are left as they were.
        if (!resultRects.isEmpty()) {
            AdRect rect = resultRects.firstKey();
            if (rect != null) {
                model.clickArea = rect.getPosition();
                model.clickAreaRect = rect;
            }
        }
    }

    // 点击位置命中配置区域中的任一规则时，记录 storeRect
    private static void addMatchedRegion(AdRegionConfig config, Rect buttonRect,
            TreeMap<AdRect, Integer> orderRects, int x, int y, AdRect storeRect) {
        // Nothing is added when the view rect (passed in as buttonRect, from model.viewRect) or
        // the position 12 rect is missing.
        if (config == null || buttonRect == null || orderRects == null || storeRect == null) {
            return;
        }
        // selectAds receives the view's bounds and returns rule lists. The first rule whose
        // matches(x, y) is true adds position 12, and the labeled break then leaves both loops.
        List<AdPriceRuleList> ruleLists = config
                .selectAds(buttonRect.left, buttonRect.top, buttonRect.right, buttonRect.bottom);
        if (ruleLists == null || ruleLists.isEmpty()) {
            return;
        }
        pair:
        for (AdPriceRuleList list : ruleLists) {
            if (list != null) {
                List<AdPriceRule> priceRules = list.getItems();
                if (priceRules != null && !priceRules.isEmpty()) {
                    for (AdPriceRule rule : priceRules) {
                        if (rule != null) {
                            if (rule.matches(x, y)) {
                                orderRects.put(storeRect, 12);
                                break pair;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回 false 表示已达到展示上限
     */
    public static boolean checkShowLimit(AdData adData, AdModel model) {
        // Returns true (showing allowed) when data or model is missing, when showLimit is -1, or
        // when there is no config.
        if (adData == null || model == null) {
            return true;
        }

        if (model.showLimit == -1) {
            return true;
        }

        AdConfig adConfig = adData.getAdControl();
        if (adConfig == null) {
            return true;
        }

        // When the limit is not ignored, showLimit 3 with showCount 3 returns false, while
        // showCount 2 returns true.
        if (!adConfig.isShowLimitIgnored()) {
            if (adConfig.getShowCount() >= model.showLimit) {
                return false;
            }
        }

        return true;
    }

    // 沿父节点累乘缩放值
    public static double getEffectiveScaleX(View child) {
        // Returns -1 for null, or after logging a failure. Each scale is clamped before
        // multiplying and the product is clamped again, so 0.001 under 0.01 gives 0.0001 rather
        // than 0.00001, and 200 under 100 gives 10000.
        if (child == null) {
            return -1;
        }
        try {
            double actualscale = clampScale(child.getScaleX());
            while (child.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) child.getParent();
                actualscale *= clampScale(parent.getScaleX());
                child = parent;
            }
            return clampScale(actualscale);
        } catch (Throwable e) {
            VOpenLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 94),
                    HexDecryptUtils.decrypt(new byte[]{}, 12) + e.getMessage());
        }
        return -1;
    }

    /**
     * Same walk as getEffectiveScaleX, on the Y axis.
     */
    public static double getEffectiveScaleY(View child) {
        if (child == null) {
            return -1;
        }
        try {
            double actualscale = clampScale(child.getScaleY());
            while (child.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) child.getParent();
                actualscale *= clampScale(parent.getScaleY());
                child = parent;
            }
            return clampScale(actualscale);
        } catch (Throwable e) {
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 9),
                    HexDecryptUtils.decrypt(new byte[]{}, 109) + e.getMessage());
        }
        return -1;
    }

    /**
     * Unlike getEffectiveAlphaPercent, this reads only the view's own alpha, ignores ancestors and
     * returns -1 unless the view itself is VISIBLE.
     */
    public static int getVisibleAlphaPercent(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return (int) (view.getAlpha() * 100);
        }
        return -1;
    }

    /**
     * Collects position, formatted effective visibility, effective alpha, covering views and the
     * scale path under keys returned by the decrypt calls. An exception from put discards the
     * partial object and returns null. When getCoveringViewsInfo returns null, JSONObject.put
     * removes that key instead of storing a value.
     */
    public static JSONObject buildViewInfo(View view) {
        if (view == null) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), getPositionAndSize(view));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 133), TimeUtils.format(getEffectiveVisibility(view)));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 23), getEffectiveAlphaPercent(view));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 17), getCoveringViewsInfo(view));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 9), getViewPath(view));
            return json;
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    // 控件信息
    public static AdModel buildComponentInfo(View view) {
        // Gathers the same component info as fillClickInfo, but without touch data, the close
        // button rect or lifecycle close buttons. Returns null when the view is not an
        // AdVisibilityListener.
        if (view instanceof AdVisibilityListener) {
            AdModel model = new AdModel();
            AdVisibilityListener visibilityListener = (AdVisibilityListener) view;

            JSONObject adCompntInfo = visibilityListener.getAdCompntInfo();
            if (adCompntInfo != null) {
                model.adCompntInfos = new JSONArray().put(adCompntInfo);
            }

            JSONObject closeCompntInfo = visibilityListener.getCloseCompntInfo();
            if (closeCompntInfo != null) {
                model.closeCompntInfos = new JSONArray().put(closeCompntInfo);
            }
            model.btnCompntInfos = visibilityListener.getBtnCompntInfos();
            return model;
        }
        return null;
    }

    // 获取遮盖view
    public static JSONArray getCoveringViewsInfo(View targetView) {
        // Returns null when the target is not VISIBLE, has no visible area on screen, or has an
        // ancestor that is not VISIBLE; otherwise the array may be empty.
        if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
            Rect r = new Rect();
            if (!targetView.getGlobalVisibleRect(r)) {
                return null;
            }

            Rect targetFrame = new Rect();
            targetView.getGlobalVisibleRect(targetFrame);
            JSONArray jsonArray = new JSONArray();

            View currentView = targetView;
            while (currentView.getParent() instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) currentView.getParent();
                if (parentView.getVisibility() != View.VISIBLE) {
                    // 如果祖先有INVISIBLE或GONE则直接停止点遍历
                    return null;
                } else {
                    // Only siblings after the current view are checked, since they draw over it in
                    // default order. The scan repeats at each ancestor level against the target's
                    // own visible rect, so a view added to an outer container after the ad's
                    // branch is also reported.
                    int index = indexOfChild(currentView, parentView);
                    for (int i = index + 1; i < parentView.getChildCount(); i++) {
                        View childView = parentView.getChildAt(i);
                        Rect rect = new Rect();
                        childView.getGlobalVisibleRect(rect);
                        if (Rect.intersects(targetFrame, rect)) {
                            // Siblings that are not VISIBLE give null from buildViewRectInfo and
                            // are left out.
                            JSONObject json = buildViewRectInfo(childView);
                            if (json != null) {
                                jsonArray.put(json);
                            }
                        }
                    }
                }
                currentView = parentView;
            }
            return jsonArray;
        }
        return null;
    }

    /**
     * The key is the view's simple class name and the value is screen x, y, x + width and y +
     * height, joined by separators from the decrypt calls. A 100 × 50 view at (10, 20) gives 10,
     * 20, 110, 70. Each view gets its own object, so two covering views of the same class do not
     * collide.
     */
    private static JSONObject buildViewRectInfo(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = view.getWidth();
        int height = view.getHeight();

        StringBuilder sb = new StringBuilder();
        sb.append(x).append(HexDecryptUtils.decrypt(new byte[]{}, 250)).append(y)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 172))
                .append(x + width).append(HexDecryptUtils.decrypt(new byte[]{}, 170)).append(y + height);
        try {
            JSONObject jObject = new JSONObject();
            jObject.put(view.getClass().getSimpleName(), sb.toString());
            return jObject;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取与目标 view 可见区域相交、且位于其上层的兄弟节点（含各级祖先的兄弟节点）区域，
     * 跳过部分广告自身的控件类型。目标 view 或任一祖先不可见时返回 null。
     *
     * @param targetView 目标view
     */
    public static List<Rect> getOverlappingRects(View targetView) {
        // Same traversal as getCoveringViewsInfo, but returns the intersecting rects themselves
        // for hit testing. It skips BaseVideoView, AdNetworkHelper, EndingCardView and
        // CardContainer children and does not check sibling visibility.
        if (targetView != null && targetView.getVisibility() == View.VISIBLE) {

            Rect targetFrame = new Rect();
            if (targetView.getGlobalVisibleRect(targetFrame)) {

                List<Rect> result = new ArrayList<>();
                View currentView = targetView;
                while (currentView.getParent() instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) currentView.getParent();
                    // An ancestor that is not VISIBLE ends the walk with null, and
                    // resolveClickArea then adds none of the covering rules.
                    if (parentView.getVisibility() != View.VISIBLE) {
                        // 如果祖先有INVISIBLE或GONE则直接停止点遍历
                        return null;
                    } else {
                        int index = indexOfChild(currentView, parentView);
                        for (int i = index + 1; i < parentView.getChildCount(); i++) {
                            View childView = parentView.getChildAt(i);
                            if (childView instanceof BaseVideoView
                                    || childView instanceof AdNetworkHelper
                                    || childView instanceof EndingCardView
                                    || childView instanceof CardContainer) {
                                continue;
                            }
                            Rect rect = new Rect();
                            childView.getGlobalVisibleRect(rect);
                            if (Rect.intersects(targetFrame, rect)) {
                                // The whole visible rect of the covering sibling is stored, not
                                // just its overlap with the target.
                                result.add(rect);
                            }
                        }
                    }
                    currentView = parentView;
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Uses the view's own scale only, each value clamped, between three fixed text pieces; returns
     * an empty string for null.
     */
    public static String getScaleDesc(View child) {
        if (child == null) {
            return "";
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 138) + clampScale(child.getScaleX())
                + Base64DecryptUtils.decrypt(new byte[]{}, 239)
                + clampScale(child.getScaleY()) + Base64DecryptUtils.decrypt(new byte[]{}, 50);
    }

    /**
     * Returns an empty string unless the view itself is VISIBLE. Coordinates are on screen, with
     * right and bottom computed as x + width and y + height.
     */
    public static String getPositionAndSize(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        StringBuilder sb = new StringBuilder();
        sb.append(x).append(HexDecryptUtils.decrypt(new byte[]{}, 171)).append(y)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 226))
                .append(x + width).append(HexDecryptUtils.decrypt(new byte[]{}, 164)).append(y + height);
        return sb.toString();
    }

    /**
     * Returns the smallest height along the chain to the root, which caps the view's height rather
     * than measuring its visible part: a 300-pixel view in a 200-pixel parent gives 200 whatever
     * its offset. Returns -1 if the view is null, not VISIBLE, or reading throws. Ancestor
     * visibility is not checked.
     */
    public static int getEffectiveHeight(View child) {
        if (child == null || child.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int actualHeight = child.getHeight();
            while (child.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) child.getParent();
                actualHeight = Math.min(actualHeight, parent.getHeight());
                child = parent;
            }
            return actualHeight;
        } catch (Throwable e) {
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 17),
                    Base64DecryptUtils.decrypt(new byte[]{}, 27) + e.getMessage());
        }
        return -1;
    }

    // 拼接自身及最多 7 层父节点的缩放信息
    public static String getViewPath(View view) {
        if (view == null) {
            return "";
        }
        // levels counts the entries written, and the loop stops at 8, so at most the view and
        // seven ancestors appear, with a separator before each ancestor.
        int levels = 1;
        StringBuilder sb = new StringBuilder();
        View child = view;
        sb.append(getScaleDesc(child));
        while (child.getParent() instanceof ViewGroup && levels < 8) {
            ViewGroup parent = (ViewGroup) child.getParent();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 223));
            child = parent;
            levels++;
            sb.append(getScaleDesc(child));
        }
        return sb.toString();
    }

    /**
     * Width counterpart of getEffectiveHeight: the smallest width along the chain, or -1 for a
     * null view, a view that is not VISIBLE, or a failure.
     */
    public static int getEffectiveWidth(View child) {
        if (child == null || child.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int actualWidth = child.getWidth();
            while (child.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) child.getParent();
                actualWidth = Math.min(actualWidth, parent.getWidth());
                child = parent;
            }
            return actualWidth;
        } catch (Throwable e) {
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 199),
                    Base64DecryptUtils.decrypt(new byte[]{}, 173) + e.getMessage());
        }

        return -1;
    }

    /**
     * Returns the first non-VISIBLE value found from the view upward (INVISIBLE or GONE), VISIBLE
     * when the whole chain is visible, and GONE for null. A view that is itself INVISIBLE reports
     * INVISIBLE even under a GONE parent.
     */
    public static int getEffectiveVisibility(View child) {
        if (child == null) {
            return View.GONE;
        }
        int actualVis = View.VISIBLE;
        if (child.getVisibility() != View.VISIBLE) {
            actualVis = child.getVisibility();
        } else {
            while (child.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) child.getParent();
                if (parent.getVisibility() != View.VISIBLE) {
                    actualVis = parent.getVisibility();
                    break;
                }
                child = parent;
            }
        }
        return actualVis;
    }
}
