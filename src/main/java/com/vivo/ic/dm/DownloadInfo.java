/*
 * One download's record: id, URL, name hint and target file fixed at creation, plus a status and
 * the time of its last change. Status starts at 0 and only classes in com.vivo.ic.dm can change
 * it; every change also refreshes lastMod.
 */
package com.vivo.ic.dm;

/** One download the manager knows: its id, URL, file name hint, file and last change. */
public class DownloadInfo {
    private final long id;
    private final String url;
    private final String hint;
    private final String fileName;
    private long lastMod;
    private int status;

    public DownloadInfo(long id, String url, String hint, String fileName) {
        this.id = id;
        this.url = url;
        this.hint = hint;
        this.fileName = fileName;
        // Milliseconds since the epoch, first set at creation.
        this.lastMod = System.currentTimeMillis();
    }

    public long getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public String getHint() {
        return this.hint;
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getLastMod() {
        return this.lastMod;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Package-private so only the download manager's package moves a download between states; each
     * call stamps lastMod with the current time.
     */
    void setStatus(int status) {
        this.status = status;
        this.lastMod = System.currentTimeMillis();
    }
}
