/*
 * Reports space on one volume as a boxed Long, picked by kind: kinds 0 and 1 give free space,
 * while kind 2 and any other value give total space. f builds a fresh instance through j and runs
 * it through l.
 */
package app.scan;

import ads.util.AdUtils;

import java.io.File;

public final class StorageSpaceCoroutine extends q6.g_2 implements x6.p_2 {
    public final int kind;
    public final File volume;

    public StorageSpaceCoroutine(File file, o6.d_2 completion, int i9) {
        super(2, completion);
        this.kind = i9;
        this.volume = file;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ((StorageSpaceCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            case 1:
                return ((StorageSpaceCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            case 2:
                return ((StorageSpaceCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
            default:
                return ((StorageSpaceCoroutine) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
        }
    }

    @Override
    public final o6.d_2 j(Object obj, o6.d_2 completion) {
        switch (kind) {
            case 0:
                return new StorageSpaceCoroutine(this.volume, completion, 0);
            case 1:
                return new StorageSpaceCoroutine(this.volume, completion, 1);
            case 2:
                return new StorageSpaceCoroutine(this.volume, completion, 2);
            default:
                // Kinds above 2 or below 0 become 3, which l also treats as total space.
                return new StorageSpaceCoroutine(this.volume, completion, 3);
        }
    }

    @Override
    public final Object l(Object obj) {
        switch (kind) {
            case 0:
                // Each branch checks obj through AdUtils.throwIfFailure before reading the volume.
                AdUtils.throwIfFailure(obj);
                // File.getFreeSpace and getTotalSpace return 0 when the file does not name a
                // partition, so 0 can mean a full volume or an unknown path.
                return new Long(this.volume.getFreeSpace());
            case 1:
                AdUtils.throwIfFailure(obj);
                return new Long(this.volume.getFreeSpace());
            case 2:
                AdUtils.throwIfFailure(obj);
                return new Long(this.volume.getTotalSpace());
            default:
                AdUtils.throwIfFailure(obj);
                return new Long(this.volume.getTotalSpace());
        }
    }
}
