// Stand-in for androidx emoji2's MetadataRepo under its shrunk name: the emoji typeface and its metadata bytes.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class u_2 {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public u_2(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
