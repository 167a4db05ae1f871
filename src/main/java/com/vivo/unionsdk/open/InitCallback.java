/*
 * Marker interface with no methods, passed along to init handling.
 */
package com.vivo.unionsdk.open;

public interface InitCallback {
}
