/*
 * Two checks on VivoAntiFraud's static state. The first clears the static option, starts the SDK
 * through GalbeTecHelper with media id media-3, and expects the option's app id to be that media
 * id. The second inits with a fixed option and takes the device id apart as Base64, then gzip,
 * then UTF-8 JSON. It expects an env entry and an ids object containing firstId.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.GZIPInputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoAntiFraudTest {

    @Test
    public void sdkStartStartsTheDeviceIdWithItsMediaId() {
        // Clearing the static first means the assertion can only pass if this start sets the
        // option.
        VivoAntiFraud.option = null;

        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-3").build(), null);

        assertEquals("media-3", VivoAntiFraud.option.getAppId());
    }

    @Test
    public void withoutAServerIdTheDeviceIdIsTheEncodedFingerprint() throws Exception {
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(),
                new VivoAntiFraud.VivoOption("key", "app", "1.0", "token", false));
        // requestDeviceId stops before its request: the body is encoded with a hidden charset name
        byte[] gzipped = Base64.decode(VivoAntiFraud.getDeviceId(), Base64.NO_WRAP);
        // The gunzipped stream is read as UTF-8 characters, so the bytes must form valid JSON
        // text.
        Reader reader = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(gzipped)), "UTF-8");
        StringBuilder json = new StringBuilder();
        int c;
        // read() returns -1 at the end of the stream. Each character is appended one at a time
        // until then.
        while ((c = reader.read()) != -1) {
            json.append((char) c);
        }
        JSONObject fingerprint = new JSONObject(json.toString());
        assertTrue(fingerprint.has("env"));
        // every id store is read, though the file-name store can't be set up from the hidden paths
        assertTrue(fingerprint.getJSONObject("ids").has("firstId"));
    }
}
