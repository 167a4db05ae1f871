/*
 * Describes a request failure for LoadCallback: only type 0, used by HttpLoadTask for request
 * exceptions, gets a message, and the error code always stays -1.
 */
package com.vivo.unionsdk.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class LoadError {
    private int errorCode = -1;
    private String errorMessage;

    public LoadError(int type) {
        if (type == 0) {
            this.errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 44);
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
