package app.protobuf;

import com.google.protobuf.Internal;

public final class DoubleListDefaults
{
    
    public static Internal.ProtobufList mutableCopyWithCapacity(final Internal.DoubleList self, final int i) {
        return self.mutableCopyWithCapacity(i);
    }
}
