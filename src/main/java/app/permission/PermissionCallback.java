package app.permission;

public interface PermissionCallback {
    void onAgreed();

    void onRejected();
}
