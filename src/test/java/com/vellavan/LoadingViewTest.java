package com.vellavan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.hw.wdps.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void firstExactMeasureSizesRingsToTwoThirdsOfTheHeight() {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));

        ViewGroup.LayoutParams label = view.findViewById(R.id.air).getLayoutParams();
        assertEquals(40, label.height);
        // five times the ring height, capped at four fifths of the width
        assertEquals(200, label.width);
    }
}
