/*
 * Callback that receives one untyped result when initialization completes.
 */
package com.dn;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object result);
}
