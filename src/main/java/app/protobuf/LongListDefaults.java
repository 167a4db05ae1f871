package app.protobuf;

import com.google.protobuf.Internal;

public final class LongListDefaults
{
    
    public static Internal.ProtobufList mutableCopyWithCapacity(final Internal.LongList self, final int i) {
        return self.mutableCopyWithCapacity(i);
    }
}
