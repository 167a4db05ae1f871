// Stand-in for the client's native request signer, whose algorithm is not in the sources.
// It gives a CRC-32 of the text, so requests carry a signature the real servers would not accept.
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class Wave {
    public static void init() {
    }

    public static long waveStringNet(String content) {
        CRC32 crc = new CRC32();
        crc.update(content.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
