// Stands in for the Lottie composition factory relocated into the ad SDK (com.vivo.mobilead.lottie.LottieCompositionFactory):
// reads only an animation's first and last frame ("ip", "op") from its JSON; nothing else is parsed.
package com.vivo.mobilead.lottie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class LottieCompositionFactory {

    private LottieCompositionFactory() {
    }

    public static LottieTask fromJsonInputStream(InputStream stream, String cacheKey) {
        if (stream == null) {
            return new LottieTask(null);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            return new LottieTask(new LottieComposition((float) json.optDouble("ip", 0), (float) json.optDouble("op", 0)));
        } catch (IOException | JSONException e) {
            return new LottieTask(null);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
