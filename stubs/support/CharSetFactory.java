// Stand-in for kotlin-stdlib's closeFinally and androidx emoji2's MetadataListReader.read and MetadataRepoLoaderCallback, merged under one shrunk name.
package support;

import androidx.emoji2.text.u_2;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class CharSetFactory {
    public static void closeFinally(Closeable c, Throwable t) {
        if (c == null || t == null) {
            kotlin.io.CloseableKt.closeFinally(c, t);
            return;
        }
        try {
            c.close();
        } catch (Throwable closeError) {
            try {
                // If that field is null the close error is lost; Kotlin adds it to the cause as
                // suppressed.
                if (throwables.ThrowableHelper.addSuppressed != null) throwables.ThrowableHelper.addSuppressed.invoke(t, closeError);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }

    public static ByteBuffer readMetadata(ByteBuffer font) throws IOException {
        ByteBuffer in = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        int tables = in.getShort(4) & 0xFFFF;
        long metaOffset = -1;
        for (int i = 0; i < tables; i++) {
            int entry = 12 + i * 16;
            if (in.getInt(entry) == 0x6D657461) {
                metaOffset = in.getInt(entry + 8) & 0xFFFFFFFFL;
            }
        }
        if (metaOffset < 0) {
            throw new IOException("Cannot read metadata.");
        }
        long maps = in.getInt((int) metaOffset + 12) & 0xFFFFFFFFL;
        for (int i = 0; i < maps; i++) {
            int entry = (int) metaOffset + 16 + i * 12;
            int tag = in.getInt(entry);
            if (tag == 0x456D6A69 || tag == 0x656D6A69) {
                in.position((int) (metaOffset + (in.getInt(entry + 4) & 0xFFFFFFFFL)));
                in.limit(in.position() + in.getInt(entry + 8));
                // Returns the raw emoji data slice; emoji2 instead parses it into a metadata list.
                return in.slice();
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    public abstract void onLoaded(u_2 metadataRepo);

    public abstract void onFailed(Throwable error);
}
