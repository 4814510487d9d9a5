/*
 * Gathers static helpers for a keyboard service (tooltips, key buttons, language checkboxes,
 * permission checks, key-event dispatch and label text) together with a font-loading base class
 * whose subclasses build font families. createFromStream and createFromResource share one path.
 * createTempFontFile reserves a uniquely named cache file, copyToFile fills it,
 * Typeface.createFromFile loads it, and the file is deleted afterwards. The key-event helpers
 * share lazily resolved reflective handles in static fields. Each handle is looked up at most once
 * per process, even when the lookup fails. findBestMatch picks the closest font from a candidate
 * array by weight and italic style.
 */
package ime.compose;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.keyboard.ui.ClickAction;
import app.keyboard.ui.KeyTheme;
import app.keyboard.ui.Language;

import font.FontInfo;

import pools.SimplePool;

import family.FamilyEntry;
import family.FontFamilyBuilder;
import family.FontHandle;

import request.FontRequest;

import android.view.ContextThemeWrapper;
import android.view.Gravity;

import tooltip.HoverTooltip;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

import compat.KeyEventHandler;
import compat.KeyEventHelper;
import compat.LoaderCallback;
import compat.ViewTag;

public abstract class CompatHelper implements LoaderCallback {
    /**
     * Set after the first attempt to find Dialog's private key-listener field, so a failed lookup
     * is never retried and dialogOnKeyListenerField simply stays null.
     */
    public static boolean dialogListenerLooked;
    public static Field dialogOnKeyListenerField;
    /**
     * Set after the first reflective lookup of the action bar's onMenuKeyEvent, whether or not it
     * was found; onMenuKeyEvent stays null on failure.
     */
    public static boolean menuMethodLooked;
    public static Method onMenuKeyEventMethod;

    public CompatHelper() {
        new ConcurrentHashMap<>();
    }

    public CompatHelper(int unused) {
    }

    /**
     * On API 26 and above the platform tooltip is used. Below that, any hover popup anchored to
     * this view is dismissed first. Non-empty text then constructs a new HoverTooltip for the
     * view, while null or empty text hides a long-press popup on this view and strips the
     * long-click and hover triggers.
     */
    public static void setTooltipText(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(text);
            return;
        }
        HoverTooltip hp = HoverTooltip.hoverPopup;
        if (hp != null && hp.anchor == view) {
            HoverTooltip.setHoverPopup(null);
        }
        if (!TextUtils.isEmpty(text)) {
            new HoverTooltip(view, text);
            return;
        }
        HoverTooltip lp = HoverTooltip.longPressPopup;
        if (lp != null && lp.anchor == view) {
            lp.hide();
        }
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
    }

    /**
     * Builds a centred, bold, 15sp label coloured from the theme's text and functional-key
     * colours; taps go through a ClickAction wrapping onTap.
     */
    public static final TextView createKeyButton(GallanixInputMethodService service, KeyTheme t, String icon, Function0 onTap) {
        TextView v = new TextView(service);
        v.setText(icon);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(t.text);
        v.setTypeface(Typeface.DEFAULT_BOLD);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        v.setBackgroundColor(t.keyFunctional);
        v.setOnClickListener(new ClickAction(onTap, 3));
        return v;
    }

    /**
     * Clears the container and rebuilds it as two groups of language checkboxes, group 0 then
     * group 1, each under a bold header string. A box starts checked when globalLangs contains its
     * language. Returns a Language-to-CheckBox map in insertion order so callers can read the
     * ticked states back; languages in any other group get no box.
     */
    public static LinkedHashMap populateCheckBoxes(ContextThemeWrapper ctx, LinearLayout container, List globalLangs) {
        container.removeAllViews();
        float dp = ctx.getResources().getDisplayMetrics().density;
        LinkedHashMap cbs = new LinkedHashMap();
        int group = 0;
        while (group < 2) {
            // Header for each language group
            TextView groupLabel = new TextView(ctx);
            groupLabel.setText(ctx.getString(group == 0 ? 2131558465 : 2131558464));
            groupLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            groupLabel.setTypeface(Typeface.DEFAULT_BOLD);
            // Padding is in dp scaled by density: at density 2.0 the second header gets 14 × 2 =
            // 28 px of top padding, the first only 8 px.
            groupLabel.setPadding(0, (int) (dp * (group == 0 ? 4 : 14)), 0, (int) (2 * dp));
            container.addView(groupLabel);
            List<Language> langs = new ArrayList();
            // Filters Language.entries down to this group, keeping their declared order.
            Iterator iterator = Language.entries.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((Language) element).group == group) {
                    langs.add((Language) element);
                }
            }
            for (Language lang : langs) {
                CheckBox cb = new CheckBox(ctx);
                cb.setText(lang.name + "  —  " + lang.description());
                cb.setChecked(globalLangs.contains(lang));
                cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                // Six dp each side except the end; at density 3.0 that is 18 px.
                int pad = (int) (dp * 6.0f);
                cb.setPadding(pad, pad, 0, pad);
                container.addView(cb);
                cbs.put(lang, cb);
            }
            group++;
        }
        return cbs;
    }

    /**
     * Throws NullPointerException carrying tag as its message when obj is null; otherwise does
     * nothing.
     */
    public static void requireNonNull(Object obj, String tag) {
        if (obj == null) {
            throw new NullPointerException(tag);
        }
    }

    /**
     * Returns 0 when the permission is held and its app-op (if any) allows it. Returns -1 when the
     * permission itself is denied or no package exists for the uid. Returns -2 when the permission
     * is held but the app-op check reports anything other than 0 (allowed).
     */
    public static int checkOpPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // checkPermission returns -1 (PERMISSION_DENIED) when the permission is not held; any
        // other value goes on to the app-op check.
        if (context.checkPermission(permission, pid, uid) != -1) {
            String op = AppOpsManager.permissionToOp(permission);
            // Permissions with no associated app-op are decided by the permission check alone.
            if (op == null) {
                return 0;
            }
            // Falls back to the first package sharing this uid when the context reports no package
            // name.
            if (packageName == null) {
                String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
                if (packageNames == null || packageNames.length <= 0) {
                    return -1;
                }
                packageName = packageNames[0];
            }
            int result;
            if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
                // On API 29 and above the op is checked for the calling uid first and, only if
                // that passes, for this uid with the op package name, so both must allow it.
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
                    result = appOps.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                    if (result == 0) {
                        result = appOps.checkOpNoThrow(op, uid, context.getOpPackageName());
                    }
                } else {
                    // Below API 29 the op is noted as a proxy op for the package instead.
                    result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                }
            } else {
                result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            }
            return result != 0 ? -2 : 0;
        }
        return -1;
    }

    /**
     * Ignores null and swallows IOException from close, so it can sit in finally blocks without
     * masking the result or the original exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * If openRawResource throws, in is still null and closeQuietly skips it; otherwise the
     * resource stream is closed whatever the copy does.
     */
    public static boolean copyRawResource(File destFile, Resources resources, int resId) {
        InputStream in = null;
        try {
            in = resources.openRawResource(resId);
            return copyToFile(destFile, in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Overwrites file with every byte of is, in 1024-byte chunks until read returns -1, then
     * returns true. An IOException is logged and yields false, possibly leaving a partial file.
     * Only the output stream is closed here; is stays open for the caller.
     */
    public static boolean copyToFile(File file, InputStream is) {
        // Disk writes are allowed for the duration of the copy so it can run on a thread whose
        // StrictMode policy forbids them; finally restores the old policy.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int readLen = is.read(buffer);
                if (readLen != -1) {
                    os.write(buffer, 0, readLen);
                } else {
                    return true;
                }
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Returns false at once on API 28 and above. Otherwise it keeps per-view state in a ViewTag
     * and skips an event object it has already seen. It looks up a weak view reference stored
     * under the event's key code and returns false only when no such reference exists.
     */
    public static boolean trackKeyEvent(View view, KeyEvent event) {
        WeakHashMap kqm = KeyEventHelper.keyMap;
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        ArrayList trackedViews = ViewTag.trackedViews;
        WeakReference view_new = null;
        // Created on first use with all fields null and stored on the view, so later calls for the
        // same view share its state.
        ViewTag tag = (ViewTag) view.getTag(2131230908);
        if (tag == null) {
            tag = new ViewTag();
            tag.listenerViews = null;
            tag.references = null;
            tag.lastEvent = null;
            view.setTag(2131230908, tag);
        }
        Reference lastEvent = tag.lastEvent;
        // Identity comparison through a WeakReference stops the same event being handled twice
        // without keeping the event alive.
        if (lastEvent != null && lastEvent.get() == event) {
            return false;
        }
        tag.lastEvent = new WeakReference<>(event);
        if (tag.references == null) {
            tag.references = new SparseArray<>();
        }
        SparseArray references = tag.references;
        // Action 1 is ACTION_UP: the entry for this key code is removed so a released key no
        // longer maps to a view, while down events leave it in place.
        if (event.getAction() == 1) {
            int index = references.indexOfKey(event.getKeyCode());
            if (index >= 0) {
                view_new = (WeakReference) references.valueAt(index);
                references.removeAt(index);
            }
        }
        // After a removal the entry is gone, so this plain lookup only finds something for non-up
        // events or when nothing was removed.
        if (view_new == null) {
            view_new = (WeakReference) references.get(event.getKeyCode());
        }
        if (view_new == null) {
            return false;
        }
        View view3 = (View) view_new.get();
        // A cleared reference or a detached view skips the listener check and still returns true.
        if (view3 != null && view3.isAttachedToWindow()) {
            ArrayList listeners = (ArrayList) view3.getTag(2131230909);
            if (listeners != null) {
                int last = listeners.size() - 1;
                if (last >= 0) {
                    // The stored listeners cannot be cast to the expected type
                    listeners.get(last).getClass();
                    throw new ClassCastException();
                }
            }
        }
        return true;
    }

    /**
     * Returns false when componentCallback2 is null, and on API 28 and above leaves the decision
     * to it. Below that, an Activity or Dialog callback runs its own order: the menu key goes to
     * the action bar or the dialog key listener, then the window hierarchy, then
     * KeyEventHelper.isHandled, and finally KeyEvent.dispatch back to the activity or dialog.
     */
    public static boolean dispatchKeyEvent(KeyEventHandler componentCallback2, View view, Window.Callback callback, KeyEvent event) {
        if (componentCallback2 != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                return componentCallback2.onKeyEvent(event);
            }
            if (callback instanceof Activity) {
                Activity activity = (Activity) callback;
                activity.onUserInteraction();
                Window window = activity.getWindow();
                // Feature 8 is Window.FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU; only
                // then is the event offered to the action bar.
                if (window.hasFeature(8)) {
                    ActionBar actionBar = activity.getActionBar();
                    if (event.getKeyCode() == 82 && actionBar != null) {
                        boolean result = false;
                        // The method is resolved from the first action bar's class and reused on
                        // every later call; if absent it stays null and this step is skipped.
                        if (!menuMethodLooked) {
                            try {
                                onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                            } catch (NoSuchMethodException e) {
                            }
                            menuMethodLooked = true;
                        }
                        if (onMenuKeyEventMethod != null) {
                            try {
                                Object r = onMenuKeyEventMethod.invoke(actionBar, event);
                                // A null return from the reflective call counts as not handled.
                                if (r != null) {
                                    result = ((Boolean) r).booleanValue();
                                }
                            } catch (IllegalAccessException | InvocationTargetException e2) {
                            }
                        }
                        if (result) {
                            return true;
                        }
                    }
                }
                // superDispatchKeyEvent sends the event through the window's view hierarchy before
                // the fallbacks below.
                if (window.superDispatchKeyEvent(event)) {
                    return true;
                }
                View decor = window.getDecorView();
                // A null decor view means dispatch runs without a dispatcher state.
                return KeyEventHelper.isHandled(decor, event) || event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity);
            }
            if (callback instanceof Dialog) {
                Dialog dialog = (Dialog) callback;
                // Reads Dialog's private mOnKeyListener by reflection; the field is looked up and
                // made accessible only once.
                if (!dialogListenerLooked) {
                    try {
                        dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                        dialogOnKeyListenerField.setAccessible(true);
                    } catch (NoSuchFieldException e3) {
                    }
                    dialogListenerLooked = true;
                }
                Field field = dialogOnKeyListenerField;
                DialogInterface.OnKeyListener listener = null;
                if (field != null) {
                    try {
                        listener = (DialogInterface.OnKeyListener) field.get(dialog);
                    } catch (IllegalAccessException e4) {
                    }
                }
                // A listener that consumes the key ends dispatch before the window sees it.
                if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
                    return true;
                }
                Window window = dialog.getWindow();
                if (window.superDispatchKeyEvent(event)) {
                    return true;
                }
                View decor = window.getDecorView();
                return KeyEventHelper.isHandled(decor, event) || event.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null, dialog);
            }
            // For any other callback, a non-null view's tracked handling takes priority over the
            // handler; a null view goes straight to the handler.
            boolean handled = view != null && KeyEventHelper.isHandled(view, event);
            if (!handled) {
                handled = componentCallback2.onKeyEvent(event);
            }
            return handled;
        }
        return false;
    }

    /**
     * Makes a key label printable. Text whose first char is a non-spacing mark (type 6) or
     * combining spacing mark (type 8) gets a dotted circle prepended as a base for the mark. A
     * lone zero-width joiner becomes "ZWJ", and anything else, the empty string included, is
     * returned unchanged. Null text throws.
     */
    public static String toDisplayText(String text) {
        Intrinsics.checkNotNullParameter(text, "s");
        if (text.length() == 0) {
            return text;
        }
        int type = Character.getType(text.charAt(0));
        if (type == 6 || type == 8) {
            return "◌" + text;
        } else if (text.equals("\u200D")) {
            return "ZWJ";
        } else {
            return text;
        }
    }

    /**
     * Tries .font<pid>-<tid>-0 up to -99 in the cache directory and returns the first file
     * createNewFile actually creates, so concurrent threads and processes get distinct names. With
     * pid 1234 and tid 5678 the first try is .font1234-5678-0. Returns null with no cache
     * directory or after 100 failures.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Opens the uri read-only through the content resolver and maps its whole length as a
     * read-only buffer. Under FileChannel rules the mapping stays valid after the stream and
     * descriptor are closed. A null descriptor or an IOException yields null, while other
     * throwables propagate.
     */
    public static MappedByteBuffer mapFontUri(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null);
            if (pfd == null) {
                if (pfd != null) {
                    pfd.close();
                }
                return null;
            }
            MappedByteBuffer map;
            try {
                FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                try {
                    FileChannel channel = fis.getChannel();
                    long size = channel.size();
                    map = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                } catch (Throwable th2) {
                    try {
                        fis.close();
                    } catch (Throwable th3) {
                        th2.addSuppressed(th3);
                    }
                    throw th2;
                }
                fis.close();
            } catch (Throwable th) {
                try {
                    pfd.close();
                } catch (Throwable th3) {
                    th.addSuppressed(th3);
                }
                throw th;
            }
            pfd.close();
            return map;
        } catch (IOException e2) {
            return null;
        }
    }

    public static void walkParentViews(EditorInfo context, InputConnection conn, TextView accessor) {
        if (conn != null && context.hintText == null) {
            // Walks up to the outermost view parent; the result is not used
            for (ViewParent parent = accessor.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    /**
     * createFromFile needs a path, so the stream is copied into a temporary cache file first and
     * that file is deleted in finally either way. Returns null if no file could be made, the copy
     * failed or createFromFile threw a RuntimeException. The stream itself is not closed here.
     */
    public Typeface createFromStream(Context context, InputStream in) {
        File tempFile = createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!copyToFile(tempFile, in)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Follows the same temporary-file route as createFromStream, but copies raw resource
     * resourceId, whose stream copyRawResource closes.
     */
    public Typeface createFromResource(Context context, Resources resources, int resourceId, String tempFileName, int style) {
        File tempFile = createTempFontFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!copyRawResource(tempFile, resources, resourceId)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public abstract boolean addFamily(FontFamilyBuilder builder, FamilyEntry familyEntry);

    public abstract boolean addFamilyEntry(FontFamilyBuilder builder, Object familyBuilder, Object obj);

    public abstract boolean addFamilyFonts(FontFamilyBuilder builder, FontHandle familyHandle, FontHandle handle);

    public abstract void copyFontState(FontHandle fontHandle, FontHandle handle);

    public abstract Typeface createFromFonts(Context context, FontInfo[] fontInfoArr, int familyIndex);

    public abstract Typeface createFromResourceEntry(Context context, FontRequest fontRequest, Resources resources, int resourceId);

    /**
     * Style bit 1 asks for bold (target weight 700, else 400) and bit 2 for italic. Each font
     * scores twice its weight distance plus 1 for an italic mismatch, so any weight difference
     * outweighs style. The lowest score wins, the first on ties. For bold italic, a 600 upright
     * font scores 201 and a 700 italic scores 0. An empty array gives null.
     */
    public FontInfo findBestMatch(int style, FontInfo[] firstFont) {
        int targetWeight = 400;
        new SimplePool(16);
        if ((style & 1) != 0) {
            targetWeight = 700;
        }
        boolean targetItalic = (style & 2) != 0;
        FontInfo match = null;
        int matchScore = Integer.MAX_VALUE;
        for (FontInfo font : firstFont) {
            int score = Math.abs(font.weight - targetWeight) * 2;
            if (font.italic != targetItalic) {
                score++;
            }
            if (match == null || matchScore > score) {
                match = font;
                matchScore = score;
            }
        }
        return match;
    }

    public abstract void awaitLoad(FontHandle resourceHandle, Thread main);
}
