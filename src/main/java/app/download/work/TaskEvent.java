/*
 * Carries a download task's id, status, progress and optional message as an EventBus post, which
 * DownloadManager2.onMessageEvent routes by id. The constructors differ in which fields they set,
 * and any field not set stays 0 or null.
 */
package app.download.work;

public class TaskEvent {
    public long taskId;
    public int status;
    public int progress;
    public String message;

    public TaskEvent(long taskId, int status, int progress, int extra) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }

    public TaskEvent(long taskId, int status, int progress, long extra) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }

    /**
     * Sets only id and status, so progress stays 0 and message stays null.
     */
    public TaskEvent(long taskId, int status, int code, String detail) {
        this.taskId = taskId;
        this.status = status;
    }

    public TaskEvent(long taskId, int status, String message) {
        this.taskId = taskId;
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getMessage() {
        return message;
    }

    public int getProgress() {
        return progress;
    }
}
