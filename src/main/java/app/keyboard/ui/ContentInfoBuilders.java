/*
 * Thin static wrappers around ContentInfo.Builder: one creates a builder from a ClipData and
 * source, and each of the others applies a single setter to a builder the caller already holds.
 */
package app.keyboard.ui;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

// Static helpers around ContentInfo.Builder.
public abstract class ContentInfoBuilders {
  public static ContentInfo.Builder createRealBuilder(ClipData clip, int source) {
    return new ContentInfo.Builder(clip, source);
  }

  public static void applyFlags(ContentInfo.Builder realBuilder, int flags) {
    realBuilder.setFlags(flags);
  }

  public static void applyLinkUri(ContentInfo.Builder realBuilder, Uri uri) {
    realBuilder.setLinkUri(uri);
  }

  public static void applyExtras(ContentInfo.Builder realBuilder, Bundle extras) {
    realBuilder.setExtras(extras);
  }
}
