package app.model;

/**
 * One order as the pay service reports it: the item, the payload handed over with it,
 * whether it is paid, the trade it ran under and how often it was queried.
 */
public class TaskInfo {
    private final String taskName;
    private final String payload;
    private final boolean enabled;
    private final String endpoint;
    private final int retryCount;

    public TaskInfo(String taskName, String payload, boolean enabled, String endpoint, int retryCount) {
        this.taskName = taskName;
        this.payload = payload;
        this.enabled = enabled;
        this.endpoint = endpoint;
        this.retryCount = retryCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
