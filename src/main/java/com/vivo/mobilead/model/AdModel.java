package com.vivo.mobilead.model;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/** One click on an ad view: where it landed, how it was made and which view took it. */
public class AdModel {
    /** Where the click landed on the screen. */
    public int clickRawX;
    public int clickRawY;
    /** Where the click landed inside the view. */
    public double clickX;
    public double clickY;
    /** 1 for a click the code made, 0 for one the user made. */
    public int autoClick;
    public int clickConfig;
    public double offsetX;
    public double offsetY;
    public int clickMode;
    public int clickSource;
    public int area;
    public int jump;
    /** Which part of the card took the click. */
    public int nativeFlag;
    /** The clicked view's alpha in percent (-1 when hidden) and where it was on the screen, for the report. */
    public int visibleAlphaPercent;
    public String positionAndSize;
    public String visibleAlphaPercentText;
    public String reportPositionAndSize;
    public View view;
    /** The touch behind the click (press and lift, with times) and the clicked ad's views, for the click-area check. */
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public long clickTime;
    public int multiTouch;
    public long downTime;
    public long upTime;
    public JSONArray adCompntInfos;
    public String closeBtnRect;
    public final List<String> closeBtnRects = new ArrayList<>();
    public JSONArray closeCompntInfos;
    public JSONArray btnCompntInfos;
    public Rect viewRect;
    public double clickRatio;
    public double clickRatioX;
    public double clickRatioY;
    /** Whether the click was made in the ad's web page. */
    public boolean fromWeb;
    /** The tag of the place the click was made from, handed on by the dialog that took it. */
    public String clickTag;
    public String clickId;
    public boolean checkCovered;
    /** Whether the click was made on the ad's action button rather than elsewhere on the ad. */
    public boolean isButtonClick;
    /** Whether the click was made on the ad's icon. */
    public boolean iconClicked;
    /** Whether the click came from an interaction (slide or tap) over the video. */
    public boolean interactive;
    /** Whether the click's time was already recorded. */
    public boolean recorded;
    public int triggerType;
    public int clickScene;
    public int clickType;
    public int width;
    public int height;
    /** The area of the ad the click fell in (com.vivo.ad.model.AdRect position), -1 for the whole banner. */
    public int clickArea;
    public com.vivo.ad.model.AdRect clickAreaRect;
    /** How many shows the ad allows; -1 for no limit. */
    public int showLimit = -1;
    public com.vivo.ad.model.AdData adData;
    public String positionId;
    public int adPosition;
    public int triggerScene;
    public int interactionType;
    public int actionType;
    public int eventCode;
    public String extraInfo;
    public String jumpPage;
    public long clickDuration;
    public String adToken;
    public int adType;
    public BackUrlInfo backUrlInfo;
    public int action;
    public int reportFlag;
    public int scene;
    public boolean appInstalled;
    public boolean appReady;
    public boolean virtualClick;
    public int actionSource;
    public int containerType;
    public boolean fromJs;
    public boolean autoJump;
    public boolean triggerFlag;
    public String sourceAppend;
    public String reportType;
    public int mode;
    public int requestType;
    public int clickResult;
    private Map<String, String> extraParams;

    public static AdModel create(int clickRawX, int clickRawY, int clickX, int clickY, boolean autoClick,
            int clickConfig) {
        return new AdModel().setClickRawX(clickRawX).setClickRawY(clickRawY).setClickX(clickX).setClickY(clickY)
                .setAutoClick(autoClick).setExtra(clickConfig);
    }

    public AdModel setClickRawX(int clickRawX) {
        this.clickRawX = clickRawX;
        return this;
    }

    public AdModel setClickRawY(int clickRawY) {
        this.clickRawY = clickRawY;
        return this;
    }

    public AdModel setClickX(double clickX) {
        this.clickX = clickX;
        return this;
    }

    public AdModel setClickY(double clickY) {
        this.clickY = clickY;
        return this;
    }

    public AdModel setAutoClick(boolean autoClick) {
        this.autoClick = autoClick ? 1 : 0;
        return this;
    }

    public AdModel setExtra(int clickConfig) {
        this.clickConfig = clickConfig;
        return this;
    }

    public AdModel setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdModel setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdModel setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public AdModel setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public AdModel setArea(int area) {
        this.area = area;
        return this;
    }

    public AdModel setJump(int jump) {
        this.jump = jump;
        return this;
    }

    public AdModel setNativeFlag(int nativeFlag) {
        this.nativeFlag = nativeFlag;
        return this;
    }

    public AdModel setView(View view) {
        this.view = view;
        return this;
    }

    public AdModel setAdData(com.vivo.ad.model.AdData adData) {
        this.adData = adData;
        return this;
    }

    public AdModel setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdModel setRatio(double clickRatio) {
        this.clickRatio = clickRatio;
        return this;
    }

    public AdModel setClickTag(String clickTag) {
        this.clickTag = clickTag;
        return this;
    }

    public AdModel setFromWeb(boolean fromWeb) {
        this.fromWeb = fromWeb;
        return this;
    }

    public AdModel setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdModel setDownX(float downX) {
        this.downX = downX;
        return this;
    }

    public AdModel setDownY(float downY) {
        this.downY = downY;
        return this;
    }

    public AdModel setUpX(float upX) {
        this.upX = upX;
        return this;
    }

    public AdModel setUpY(float upY) {
        this.upY = upY;
        return this;
    }

    public AdModel setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    public AdModel setClickRatioX(double clickRatioX) {
        this.clickRatioX = clickRatioX;
        return this;
    }

    public AdModel setClickRatioY(double clickRatioY) {
        this.clickRatioY = clickRatioY;
        return this;
    }

    public AdModel setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public AdModel setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdModel setAdPosition(int adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    public AdModel setTriggerScene(int triggerScene) {
        this.triggerScene = triggerScene;
        return this;
    }

    public AdModel setInteractionType(int interactionType) {
        this.interactionType = interactionType;
        return this;
    }

    public AdModel setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdModel setAdToken(String adToken) {
        this.adToken = adToken;
        return this;
    }

    public AdModel setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdModel setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdModel setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdModel setReportType(String reportType) {
        this.reportType = reportType;
        return this;
    }

    public AdModel setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AdModel setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public AdModel setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    /** Extra key-values a click or show report carries; none unless a view adds them. */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public AdModel setAction(int action) {
        this.action = action;
        return this;
    }

    public AdModel setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
        return this;
    }

    public AdModel setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdModel setAppInstalled(boolean appInstalled) {
        this.appInstalled = appInstalled;
        return this;
    }

    public AdModel setAppReady(boolean appReady) {
        this.appReady = appReady;
        return this;
    }

    public AdModel setVirtualClick(boolean virtualClick) {
        this.virtualClick = virtualClick;
        return this;
    }

    public AdModel setActionSource(int actionSource) {
        this.actionSource = actionSource;
        return this;
    }

    public AdModel setContainerType(int containerType) {
        this.containerType = containerType;
        return this;
    }

    public AdModel setFromJs(boolean fromJs) {
        this.fromJs = fromJs;
        return this;
    }

    public AdModel setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
        return this;
    }

    public AdModel setTriggerFlag(boolean triggerFlag) {
        this.triggerFlag = triggerFlag;
        return this;
    }

    public AdModel setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public int getActionSource() {
        return actionSource;
    }

    /** How a click was made: a tap or a slide (2, set directly, is a click made by the code). */
    public static final class TriggerType {
        public static final int CLICK = 1;
        public static final int SLIDE = 3;

        private TriggerType() {
        }
    }

    public double slideValue;
    public int slideDirection;
    public boolean clicked;

    public AdModel setSlideValue(double slideValue) {
        this.slideValue = slideValue;
        return this;
    }

    public AdModel setSlideDirection(int slideDirection) {
        this.slideDirection = slideDirection;
        return this;
    }

    public AdModel setClicked(boolean clicked) {
        this.clicked = clicked;
        return this;
    }

    /** What set off the click (the action button, the end card or an interaction); null when not known. */
    public com.vivo.mobilead.model.constant.ClickTrigger trigger;
    public int areaX;
    public int areaY;
    public int positionX;
    public int positionY;
    public int materialType;
    public int sourceType;
    public boolean inArea;
    public boolean forceClick;
    public boolean specialFlag;

    public AdModel setTrigger(com.vivo.mobilead.model.constant.ClickTrigger trigger) {
        this.trigger = trigger;
        return this;
    }

    public AdModel setAreaX(int areaX) {
        this.areaX = areaX;
        return this;
    }

    public AdModel setAreaY(int areaY) {
        this.areaY = areaY;
        return this;
    }

    public AdModel setPositionX(int positionX) {
        this.positionX = positionX;
        return this;
    }

    public AdModel setPositionY(int positionY) {
        this.positionY = positionY;
        return this;
    }

    public AdModel setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public AdModel setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdModel setInArea(boolean inArea) {
        this.inArea = inArea;
        return this;
    }

    public AdModel setForceClick(boolean forceClick) {
        this.forceClick = forceClick;
        return this;
    }

    public AdModel setSpecialFlag(boolean specialFlag) {
        this.specialFlag = specialFlag;
        return this;
    }

    /** A click the user made, not one the code made up. */
    public boolean isValidClick() {
        return !virtualClick;
    }

    /** A click that names the area of the ad it hit. */
    public boolean isAreaClick() {
        return clickArea > 0;
    }

    public boolean isSecondaryAction() {
        return actionSource == 2;
    }

    public boolean isTertiaryAction() {
        return actionSource == 3;
    }

    /** The interaction part of the ad (slide, tap or shake prompt) the click was made on. */
    public com.vivo.ad.model.AdItem2 adItem;

    public AdModel setAdItem(com.vivo.ad.model.AdItem2 adItem) {
        this.adItem = adItem;
        return this;
    }

    /** The click in an H5 page: the ad, how the page was reached, what the jump came to and where the touch ended in the page. */
    public String adId;
    public String sourceTag;
    public int interactType;
    public boolean degradeJump;
    public int jumpResult;
    public int areaType;
    public int downloadType;
    public int localUpX;
    public int localUpY;

    public AdModel setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdModel setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public AdModel setInteractType(int interactType) {
        this.interactType = interactType;
        return this;
    }

    public AdModel setDegradeJump(boolean degradeJump) {
        this.degradeJump = degradeJump;
        return this;
    }

    public AdModel setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    public AdModel setAreaType(int areaType) {
        this.areaType = areaType;
        return this;
    }

    public AdModel setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }

    public AdModel setLocalUpX(int localUpX) {
        this.localUpX = localUpX;
        return this;
    }

    public AdModel setLocalUpY(int localUpY) {
        this.localUpY = localUpY;
        return this;
    }
}
