package app.buffer;

import com.google.android.gms.common.data.DataBuffer;

public final class BufferUtils
{
    public static void release(final DataBuffer buffer) {
        buffer.close();
    }
}
