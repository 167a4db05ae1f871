package app.protobuf;

import com.google.protobuf.Internal;

public final class IntListDefaults
{
    
    public static Internal.ProtobufList mutableCopyWithCapacity(final Internal.IntList self, final int i) {
        return self.mutableCopyWithCapacity(i);
    }
}
