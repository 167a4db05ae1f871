package com.vivo.mobilead.lottie.keyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;
import com.vivo.mobilead.lottie.LottieComposition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void aKeyframeCoversItsShareOfTheComposition() {
        Keyframe<Float> keyframe = new Keyframe<>(new LottieComposition(0f, 100f), 0f, 1f, new LinearInterpolator(), 25f, 50f);

        assertEquals(0.25f, keyframe.getStartProgress(), 0.0001f);
        assertTrue(keyframe.isInRange(0.3f));
        assertFalse(keyframe.isInRange(0.5f));
    }
}
