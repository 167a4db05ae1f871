/*
 * Callbacks RequestQueue makes on its worker thread for one request's outcome.
 */
package ad.net;

import ad.net.request.Response;
import ad.net.request.StoreHelper;

public interface ResponseListener {
    void onFailure(StoreHelper request, Exception exception);

    void onSuccess(StoreHelper request, Response response);
}
