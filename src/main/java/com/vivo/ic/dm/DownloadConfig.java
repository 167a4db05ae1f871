/*
 * Immutable settings for DownloadManager, built with the nested Builder: the download directory
 * goes to the builder's constructor and every other option has a setter that returns the builder
 * for chaining. Only downloadPath and detect are read back here; DownloadManager places each file
 * under downloadPath and, when detect is true, sets up its cache and Wi-Fi check in init.
 */
package com.vivo.ic.dm;

/** How the download manager works: where files go, mobile data, auto start, concurrency, progress gap. */
public class DownloadConfig {
    private final String downloadPath;
    private final boolean allowDownloadInMobile;
    private final boolean autoStartDownload;
    private final int concurrentNum;
    private final boolean detect;
    private final long downloadProgressGapMs;
    private final int coreSize;
    private final DataReportListener dataReportListener;

    /**
     * Values are copied out of the builder, so changing the builder afterwards does not alter a
     * built config.
     */
    private DownloadConfig(Builder b) {
        this.downloadPath = b.downloadPath;
        this.allowDownloadInMobile = b.allowDownloadInMobile;
        this.autoStartDownload = b.autoStartDownload;
        this.concurrentNum = b.concurrentNum;
        this.detect = b.detect;
        this.downloadProgressGapMs = b.downloadProgressGapMs;
        this.coreSize = b.coreSize;
        this.dataReportListener = b.dataReportListener;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public boolean isDetect() {
        return detect;
    }

    /**
     * Unset options keep their defaults: concurrentNum and coreSize 1, the booleans false, a zero
     * progress gap and no report listener.
     */
    public static class Builder {
        private final String downloadPath;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload;
        private int concurrentNum = 1;
        private boolean detect;
        private long downloadProgressGapMs;
        private int coreSize = 1;
        private DataReportListener dataReportListener;

        /**
         * The download directory is the one required value; it is not checked here, and
         * DownloadManager resolves each file name hint against it.
         */
        public Builder(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            this.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            this.concurrentNum = concurrentNum;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            this.downloadProgressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            this.coreSize = coreSize;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            this.dataReportListener = listener;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can produce several.
         */
        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
