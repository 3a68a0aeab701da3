// Stand-in for the media library's DRM scheme constants.
package x2;

import java.util.UUID;

public final class g_2 {
    /** ClearKey. */
    public static final UUID a = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);
}
