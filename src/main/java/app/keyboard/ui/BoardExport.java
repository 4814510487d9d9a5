/*
 * Writes a rendered board bitmap out as a PNG at quality 100 in three ways. saveBitmapToPictures
 * stores a lasting copy and returns a display path, or null on any Exception. shareBitmapUri
 * writes a single cache file and turns it into a content URI by matching the file against the
 * configured provider roots; it is the only method here that lets failures escape as exceptions.
 * copyUriToClipboard places a URI on the system clipboard and returns whether that worked, so a
 * URI from shareBitmapUri fits straight into it.
 */
package app.keyboard.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import app.files.FileRoots;
import support.CharSetFactory;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

/**
 * Exports the drawing board as a PNG: to the clipboard, to the pictures
 * folder, or as a shareable content URI.
 */
public abstract class BoardExport {

    /**
     * Immutable set of application package names; Kotlin's setOf keeps insertion order.
     */
    public static final Set<String> imagePackages = SetsKt.setOf(new String[] {
        "com.whatsapp",
        "com.whatsapp.w4b",
        "com.instagram.android",
        "com.facebook.orca",
        "com.facebook.katana"
    });

    /**
     * A second package-name set, which shares two entries with the one above, so a package can
     * appear in both.
     */
    public static final Set<String> shareTargetPackages = SetsKt.setOf(new String[] {
        "com.facebook.katana",
        "com.facebook.lite",
        "com.instagram.android",
        "com.twitter.android",
        "com.zhiliaoapp.musically",
        "com.linkedin.android"
    });

    public static boolean copyUriToClipboard(
        GallanixInputMethodService imeService,
        Uri uri
    ) {
        // Returns false rather than throwing when the clipboard service is missing or is not a
        // ClipboardManager.
        Object service = imeService.getSystemService("clipboard");

        ClipboardManager clipboardManager;

        if (service instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager) service;
        } else {
            clipboardManager = null;
        }

        if (clipboardManager == null) {
            return false;
        }

        ContentResolver contentResolver = imeService.getContentResolver();

        // newUri uses the resolver to look up the URI's MIME type for the clip description.
        ClipData clip = ClipData.newUri(
            contentResolver,
            "Quill Board",
            uri
        );

        // Any exception from setPrimaryClip is reported as false.
        try {
            clipboardManager.setPrimaryClip(clip);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Save as a PNG to the device: the public Pictures/Quill Board album on
     *  Android 10+, falling back to the app's pictures dir on older versions.
     *  Returns a path, or null. */
    public static String saveBitmapToPictures(
        GallanixInputMethodService imeService,
        Bitmap bitmap
    ) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        // The file name is built from the millisecond clock.
        long epochMillis = System.currentTimeMillis();

        String fileName = "quill-board-" + epochMillis + ".png";

        try {
            // API 29 and later write through MediaStore with a relative path under the public
            // pictures directory; older versions fall back to the app-specific external pictures
            // directory.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/Quill Board"
                );

                ContentResolver contentResolver =
                    imeService.getContentResolver();

                Uri uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                );

                // insert returns null when the row can't be created, and this returns null before
                // anything is written.
                if (uri == null) {
                    return null;
                }

                OutputStream out = imeService.getContentResolver().openOutputStream(
                    uri
                );

                if (out == null) {
                    return null;
                }

                // A failure during compress is passed with the stream to closeFinally and
                // rethrown; an Exception then lands in the outer catch, so the caller gets null.
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Throwable t) {
                    CharSetFactory.closeFinally(out, t);
                    throw t;
                }

                out.close();

                // Returns a relative path meant for display, not the content URI that was written.
                return "Pictures/Quill Board/" + fileName;
            }

            File dir = new File(
                imeService.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Quill Board"
            );

            // The mkdirs result is ignored; a directory that can't be made surfaces as an
            // exception from FileOutputStream, which ends in null.
            dir.mkdirs();

            File file = new File(dir, fileName);

            FileOutputStream out = new FileOutputStream(file);

            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Throwable t) {
                CharSetFactory.closeFinally(out, t);
                throw t;
            }

            out.close();

            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the board PNG to the cache (dropping older ones) and returns its
     *  FileProvider content URI. */
    public static Uri shareBitmapUri(
        GallanixInputMethodService imeService,
        Bitmap bitmap
    ) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        try {
            File file;
            // All share files live in one cache subdirectory, so earlier exports can be found by
            // their prefix.
            File dir = new File(imeService.getCacheDir(), "board");

            dir.mkdirs();

            // Deleting the earlier board- files before writing keeps one export in the cache; a
            // URI handed out before this call then points at a deleted file.
            File[] oldFiles = dir.listFiles();

            if (oldFiles != null) {
                final ArrayList<File> destination = new ArrayList<>();
                for (File it : oldFiles) {
                    String name = it.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    if (name.startsWith("board-")) {
                        destination.add(it);
                    }
                }
                for (File it2 : destination) {
                    it2.delete();
                }
            }

            file = new File(
                dir,
                "board-" + System.currentTimeMillis() + ".png"
            );

            FileOutputStream out = new FileOutputStream(file);

            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Throwable t) {
                CharSetFactory.closeFinally(out, t);
                throw t;
            }

            out.close();

            // FileProvider resolves paths under the authority built from the package name plus
            // .fileprovider.
            String authority = imeService.getPackageName() + ".fileprovider";

            FileRoots pathStrategy = FileProvider.c(
                imeService,
                authority
            );

            String path;
            // The canonical form resolves symlinks and relative parts, so the comparison against
            // the root paths is made on the real path.
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            Map.Entry<String, File> mostSpecific = null;
            // Picks the longest root path that passes isWithin, so a nested root wins over its
            // parent: a root at .../cache/board beats one at .../cache.
            for (Map.Entry<String, File> root : pathStrategy.roots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if (FileRoots.isWithin(path, rootPath)
                        && (mostSpecific == null || rootPath.length() > mostSpecific.getValue().getPath().length())) {
                    mostSpecific = root;
                }
            }
            if (mostSpecific == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }

            String rootPath = mostSpecific.getValue().getPath();
            // Strips the root and its separator: root /r and file /r/board/board-5.png give
            // board/board-5.png; a root that already ends in / loses only its own characters.
            String subPath = rootPath.endsWith("/")
                ? path.substring(rootPath.length())
                : path.substring(rootPath.length() + 1);

            String encodedPath = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(subPath, "/");

            Uri uri = new Uri.Builder().scheme("content").authority(pathStrategy.authority).encodedPath(encodedPath).build();

            Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(...)");

            return uri;
        } catch (Throwable t) {
            // Checked exceptions, such as an IOException from the stream, escape undeclared
            // through rethrowUnchecked, so callers must be ready for them despite the signature.
            throw rethrowUnchecked(t);
        }
    }

    /** Rethrows the given throwable unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts rethrowing a
        // checked exception; the method never returns, and its return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
