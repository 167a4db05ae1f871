package app.dialog.callback;

/** The raw answer of an order-detail request (empty when there is none). */
public interface ResultCallback {
    void onResult(String result);
}
