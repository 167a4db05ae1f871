/*
 * Gets either the parsed answer or a LoadError for a request.
 */
package com.vivo.unionsdk.request;

public interface LoadCallback {
    void onDataLoadSucceeded(ParsedData data);

    void onDataLoadFailed(LoadError error);
}
