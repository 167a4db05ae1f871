package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.player.AdWebCallback;

/** Clicks of a reward layer handed to the page that shows it; also hears the page's video and dialogs. */
public interface AdActionListener extends AdWebCallback {
    /** The layer's action button; clickType 3 once the video has played to its end, else 0. */
    void onButtonClick(View view, AdModel model, int clickType);

    /** Any other area of the layer; area names which one. */
    void onAreaClick(View view, AdModel model, int area);

    /** The layer's close button. */
    void onCloseClick();

    /** The page's video and dialogs; a layer that only hears clicks leaves these empty. */
    @Override
    default void onVideoInit() {
    }

    @Override
    default void onVideoPrepared() {
    }

    @Override
    default void onVideoStart() {
    }

    @Override
    default void onVideoResume() {
    }

    @Override
    default void onVideoPause() {
    }

    @Override
    default void onVideoBuffering(int percent) {
    }

    @Override
    default void onVideoProgress(long currentTimeMs, long durationMs) {
    }

    @Override
    default void onVideoCompletion() {
    }

    @Override
    default void onVideoError(int what, int extra, String message) {
    }

    default void onVideoLoaded() {
    }

    default void onVideoPrepared(int type) {
    }

    default void onVideoReset() {
    }

    default void onAutoClick(View view, AdModel model) {
    }

    default void onScreenClick(AdModel model) {
    }

    default void onJumpClick(View view, AdModel model) {
    }

    default void onSkipClick() {
    }

    default void onLandingClick(View view, AdModel model) {
    }

    default void onDeepLinkClick(View view, AdModel model, int area) {
    }

    default void onOpenAppClick(View view, AdModel model, int area) {
    }

    default void onResumeRequest() {
    }

    default void onReplay() {
    }

    default void onDialogDismiss() {
    }

    default void onDialogShow() {
    }

    default void onMuteClick() {
    }
}
