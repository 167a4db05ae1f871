package sdk.platform.core.base.ui.dialog;

/** Host service: approval dialog, set in ServiceLocator by the host. */
public interface ApproveDialogHolder {
    void show();
}
