// Stand-in for the AVIF decoder com.tencent.libavif.AvifDecoder shipped with the GDT SDK (not served).
// This build has no native AVIF decoder: every image fails to decode, and getDiag() says so.
package com.tencent.libavif;

public class AvifDecoder {

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    /** 0 when an image was decoded; this stand-in decodes none. */
    public int nextImage() {
        return -1;
    }

    public String getDiag() {
        return "no AVIF decoder in this build";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
