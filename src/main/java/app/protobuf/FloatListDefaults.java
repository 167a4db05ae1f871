package app.protobuf;

import com.google.protobuf.Internal;

public final class FloatListDefaults
{
    
    public static Internal.ProtobufList mutableCopyWithCapacity(final Internal.FloatList self, final int i) {
        return self.mutableCopyWithCapacity(i);
    }
}
