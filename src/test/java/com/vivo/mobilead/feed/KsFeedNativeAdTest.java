package com.vivo.mobilead.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.LoadResult;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Kuaishou feed ad load goes to the partner's load manager and its empty answer ends in the no-fill error. */
@RunWith(RobolectricTestRunner.class)
public class KsFeedNativeAdTest {

    @Test
    public void emptyPartnerAnswerEndsInNoFill() {
        final AtomicReference<LoadResult> result = new AtomicReference<>();
        KsFeedNativeAd ad = new KsFeedNativeAd(RuntimeEnvironment.getApplication(), new AdParams.Builder("12345").build());
        ad.setStateListener(new AdLoadListener() {
            public void onResult(LoadResult loadResult) {
                result.set(loadResult);
            }
        });

        ad.load();

        assertFalse(result.get().success);
        assertEquals(402130, result.get().code);
        assertEquals(JsonParserBase.ReportType.KUAISHOU, result.get().source);
    }
}
