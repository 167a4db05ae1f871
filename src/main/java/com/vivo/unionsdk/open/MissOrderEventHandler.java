/*
 * Receives a list of OrderResultInfo entries to process together.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> missOrderList);
}
