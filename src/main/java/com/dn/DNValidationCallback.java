/*
 * Declares an empty callback type in the com.dn package.
 */
package com.dn;

public interface DNValidationCallback {
}
