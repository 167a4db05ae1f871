package app.protobuf;

import com.google.protobuf.Internal;

public final class BooleanListDefaults
{
    
    public static Internal.ProtobufList mutableCopyWithCapacity(final Internal.BooleanList self, final int i) {
        return self.mutableCopyWithCapacity(i);
    }
}
