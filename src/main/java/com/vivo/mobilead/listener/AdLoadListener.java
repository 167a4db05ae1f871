package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.LoadResult;

/** Told the result of an ad load: an ad, or the error. */
public interface AdLoadListener {
    void onResult(LoadResult result);
}
