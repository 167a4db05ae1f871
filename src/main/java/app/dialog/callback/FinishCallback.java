package app.dialog.callback;

import app.model.AppInfo;
import app.model.TaskInfo;

/** The answer to an order query: the order (null when the service does not know it) and its app. */
public interface FinishCallback {
    void onFinish(TaskInfo info, AppInfo appInfo);
}
