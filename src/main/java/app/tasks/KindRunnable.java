/*
 * Bundles unrelated deferred jobs behind one Runnable, chosen by the kind number stored with the
 * target: invalidating a menu, running a one-shot runnable, loading the emoji font, dispatching
 * ON_PAUSE and ON_STOP, saving user dictionaries, calling listeners, saving the board, handling a
 * keyboard long press and recreating an activity. Kind and target are final and run keeps no other
 * state, so an instance does the same job each time it runs. Most cases read and write fields of
 * the target directly instead of calling methods on it.
 */
package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.widget.PopupWindow;

import androidx.activity.h_2;

import androidx.emoji2.text.r_2;
import androidx.emoji2.text.u_2;

import androidx.lifecycle.k_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.x_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import compat.ComponentHelper;
import compat.OptionsMenuHost;

import ime.compose.CompatHelper;

import emoji.FontLoader;

import font.FontInfo;

import graphics.FontFamilyProvider;

import app.keyboard.layout.Key;

import app.news.NewsRepository;

import recreate.ActivityRecreator;
import recreate.RecreateCallbacks;
import recreate.RecreateRunnable;

import app.suggest.DictionaryManager;
import app.suggest.EntryComparator;
import app.suggest.UserDictionary;

import support.CharSetFactory;

import trace.TraceHelper;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

import app.keyboard.ui.KeyListener;
import app.keyboard.ui.KeyRegion;
import app.keyboard.ui.KeyboardView;
import app.keyboard.ui.PopupMenuState;
import app.keyboard.ui.ServiceGetter;

import widget.HostHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runnable that switches on its kind. Each case casts the target to its own type, so a mismatched pair
 * throws ClassCastException when run.
 */
public final class KindRunnable implements Runnable {
    /**
     * Selects the case in run; 0 to 10 each have their own job and any other value takes the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public KindRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Writes every dirty user dictionary to a temporary file, then renames it over the original
    private final void flushUserDictionaries() {
        // For kind 5 the target is a List of UserDictionary; each dictionary is handled under its
        // own monitor, so other code synchronizing on it waits until its file is written and
        // renamed.
        for (UserDictionary userDictionary : (List<UserDictionary>) this.target) {
            synchronized (userDictionary) {
                if (userDictionary.dirty) {
                    // The flag is cleared before writing; a failed write or rename below sets it
                    // again, so the next flush retries that dictionary.
                    userDictionary.dirty = false;
                    try {
                        File parentFile = userDictionary.file.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        // Output goes to a sibling .tmp file first, and the dictionary file is
                        // only replaced when the rename succeeds, so a failed write leaves the old
                        // file in place.
                        File file = new File(userDictionary.file.getPath() + ".tmp");
                        // UTF-8 with an 8192-character buffer, so written lines may sit in memory
                        // until the writer is closed below.
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8), 8192);
                        try {
                            // Keeps at most 4000 word entries after sorting with
                            // EntryComparator(6); each becomes one tab-separated line, so the word
                            // hello with count 3 is written as W, tab, hello, tab, 3.
                            for (Map.Entry entry : (List<Map.Entry>) CollectionsKt.take(CollectionsKt.sortedWith(userDictionary.counts.entrySet(), new EntryComparator(6)), 4000)) {
                                Intrinsics.checkNotNull(entry);
                                String word = (String) entry.getKey();
                                Integer count = (Integer) entry.getValue();
                                bufferedWriter.write("W\t" + word + "\t" + count + "\n");
                            }
                            // Takes the first 3000 previous-word entries in the map's own
                            // iteration order, unsorted, and writes one B line per following word
                            // under each, so this part can produce more than 3000 lines.
                            for (Map.Entry bigramEntry : (List<Map.Entry>) CollectionsKt.take(userDictionary.bigramCounts.entrySet(), 3000)) {
                                Intrinsics.checkNotNull(bigramEntry);
                                String previous = (String) bigramEntry.getKey();
                                HashMap hashMap = (HashMap) bigramEntry.getValue();
                                for (Map.Entry countEntry : (Set<Map.Entry>) hashMap.entrySet()) {
                                    bufferedWriter.write("B\t" + previous + "\t" + ((String) countEntry.getKey()) + "\t" + ((Number) countEntry.getValue()).intValue() + "\n");
                                }
                            }
                        } catch (Throwable error) {
                            // The writer is closed with the failure attached and the failure is
                            // rethrown. The outer catch marks the dictionary dirty again and
                            // goes on, so the remaining dictionaries are still saved.
                            try {
                                throw error;
                            } catch (Throwable rethrown) {
                                CharSetFactory.closeFinally(bufferedWriter, error);
                                throw rethrown;
                            }
                        }
                        // Closing flushes the buffer; it has to happen before the rename so the
                        // renamed file holds every line.
                        CharSetFactory.closeFinally(bufferedWriter, null);
                        if (!file.renameTo(userDictionary.file)) {
                            userDictionary.dirty = true;
                        }
                    } catch (Exception unused) {
                        userDictionary.dirty = true;
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((OptionsMenuHost) this.target).invalidateOptionsMenu();
                return;
            case 1:
                // Runs the runnable in field b at most once and then clears it, so a later run
                // does nothing; if the runnable throws, b stays set.
                h_2 holder = (h_2) this.target;
                Runnable runnable = holder.b;
                if (runnable != null) {
                    runnable.run();
                    holder.b = null;
                    return;
                }
                return;
            case 2:
                ComponentHelper.refresh((ComponentHelper) this.target);
                return;
            case 3:
                r_2 loader = (r_2) this.target;
                // Returns without loading when h is null; the check holds d's monitor, the same
                // lock taken around each later read of h.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = loader.b();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Only a result code of 0 continues; any other code becomes a RuntimeException
                    // that the outer catch passes to onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    int traceTag = TraceHelper.traceTag;
                    // Sections nest: the outer one ends in finally and the inner one ends on both
                    // its paths, so begin and end calls stay paired on this thread whether or not
                    // building throws, as android.os.Trace requires.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    u_2 metadataRepo;
                    try {
                        FontLoader fontLoader = loader.c;
                        Context context = loader.a;
                        fontLoader.getClass();
                        Typeface createFromFonts = FontFamilyProvider.instance.createFromFonts(context, new FontInfo[]{fontInfo}, 0);
                        MappedByteBuffer mapFontUri = CompatHelper.mapFontUri(loader.a, fontInfo.uri);
                        // A null mapped buffer or a null typeface makes the load fail through the
                        // same path as a bad result code.
                        if (mapFontUri == null || createFromFonts == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new u_2(createFromFonts, CharSetFactory.readMetadata(mapFontUri));
                        } catch (Throwable error) {
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                    } finally {
                        Trace.endSection();
                    }
                    // h is read again under the lock rather than reused from the first check, and
                    // a null h drops the result.
                    synchronized (loader.d) {
                        CharSetFactory loadCallback = loader.h;
                        if (loadCallback != null) {
                            // onLoaded runs inside the try, so an exception it throws is also
                            // reported through onFailed.
                            loadCallback.onLoaded(metadataRepo);
                        }
                    }
                    // loader.a() is called on both the success path and the failure path.
                    loader.a();
                    return;
                } catch (Throwable failure) {
                    synchronized (loader.d) {
                        CharSetFactory failedCallback = loader.h;
                        if (failedCallback != null) {
                            failedCallback.onFailed(failure);
                        }
                    }
                    loader.a();
                    return;
                }
            case 4:
                x_2 processOwner = (x_2) this.target;
                s_2 registry = processOwner.f;
                // When b is zero, c is set and ON_PAUSE goes out; ON_STOP also needs a to be zero
                // and c set, so with a and b both zero one run dispatches ON_PAUSE, then ON_STOP,
                // and sets d.
                if (processOwner.b == 0) {
                    processOwner.c = true;
                    registry.d(k_2.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    registry.d(k_2.ON_STOP);
                    processOwner.d = true;
                    return;
                }
                return;
            case 5:
                flushUserDictionaries();
                return;
            case 6:
                DictionaryManager dictionaryManager = (DictionaryManager) this.target;
                ServiceGetter serviceGetter = dictionaryManager.listener;
                // Without a listener this kind does nothing; kind 9 treats a null callback on the
                // repository the same way.
                if (serviceGetter != null) {
                    serviceGetter.invoke();
                    return;
                }
                return;
            case 7:
                GallanixInputMethodService.saveBoard((GallanixInputMethodService) this.target);
                return;
            case 8:
                KeyboardView keyboardView = (KeyboardView) this.target;
                KeyListener keyListener = keyboardView.ime;
                KeyRegion keyRegion = keyboardView.pressedKey;
                // Acts only while a key is pressed, trying three outcomes in order: repeat the
                // key, show its alternates, or hand the long press to the listener.
                if (keyRegion != null) {
                    Key key = keyRegion.key;
                    // A repeatable key fires onKey again and posts hidePreviewRunnable on the
                    // view's handler with a 45 ms delay.
                    if (key.repeatable) {
                        keyboardView.gestureActive = true;
                        keyboardView.pressed = true;
                        keyListener.onKey(key);
                        keyboardView.handler.postDelayed(keyboardView.hidePreviewRunnable, 45L);
                        return;
                    }
                    if (!key.alternates.isEmpty()) {
                        keyboardView.gestureActive = true;
                        keyboardView.dismissPopup();
                        List<String> list = key.alternates;
                        Context context2 = keyboardView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                        PopupMenuState popupMenuState = new PopupMenuState(context2, list, keyboardView.keyColor, keyboardView.accentColor, keyboardView.textColor, keyboardView.textOnAccentColor);
                        int[] windowLocation = new int[2];
                        keyboardView.getLocationInWindow(windowLocation);
                        RectF rectF = keyRegion.rect;
                        float width = rectF.width();
                        float density = keyboardView.density;
                        // Each alternate gets the key's width but at least 44 dp; with density 2,
                        // a 60 px key and three alternates, the item width is max(60, 88) = 88 and
                        // the popup width is 16 + 3 * 88 = 280 px.
                        float max = Math.max(width, 44 * density);
                        int popupWidth = (int) ((8 * density) + (list.size() * max));
                        // The popup is 1.2 times the key's height, e.g. 120 px for a 100 px key.
                        int popupHeight = (int) (rectF.height() * 1.2f);
                        float margin = 4 * density;
                        // The popup starts 4 dp left of the key in window coordinates and is
                        // pulled left if it would pass the view's right edge. It is then pushed
                        // back to the view's left edge; that clamp runs last, so it wins when the
                        // popup is wider than the view.
                        int popupX = (int) ((windowLocation[0] + rectF.left) - margin);
                        int windowX = windowLocation[0];
                        if (popupX + popupWidth > keyboardView.getWidth() + windowX) {
                            popupX = (keyboardView.getWidth() + windowLocation[0]) - popupWidth;
                        }
                        if (popupX < windowX) {
                            popupX = windowLocation[0];
                        }
                        // Places the popup above the key: with the view at window y 0, the key top
                        // at 500, height 120 and density 2, popupY is 500 - 120 - 8 = 372.
                        int popupY = (int) (((windowLocation[1] + rectF.top) - popupHeight) - margin);
                        popupMenuState.itemWidth = max;
                        PopupWindow popupWindow = popupMenuState.window;
                        popupWindow.setWidth(popupWidth);
                        popupWindow.setHeight(popupHeight);
                        // Gravity 0 makes showAtLocation treat popupX and popupY as offsets from
                        // the window's top-left corner.
                        popupWindow.showAtLocation(keyboardView, 0, popupX, popupY);
                        int[] screenOffset = new int[2];
                        keyboardView.getLocationOnScreen(screenOffset);
                        int[] windowOffset = new int[2];
                        keyboardView.getLocationInWindow(windowOffset);
                        // Turns popupX from window coordinates into screen coordinates by
                        // subtracting the view's window offset and adding its screen offset;
                        // startScale stores that plus 4 dp at the popup's density.
                        float screenX = (popupX - windowOffset[0]) + screenOffset[0];
                        popupMenuState.startScale = (4f * popupMenuState.density) + screenX;
                        keyboardView.keyPopup = popupMenuState;
                        return;
                    }
                    // gestureActive is set only when the listener reports that it handled the long
                    // press.
                    if (keyListener.onLongPress(keyRegion.key)) {
                        keyboardView.gestureActive = true;
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ServiceGetter newsCallback = ((NewsRepository) this.target).callback;
                if (newsCallback != null) {
                    newsCallback.invoke();
                    return;
                }
                return;
            case 10:
                Activity activity = (Activity) this.target;
                // An activity that is already finishing is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRecreator.handler;
                Method method = ActivityRecreator.relaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate is used directly; the reflective path below
                // runs only on older releases.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // Falls back to plain recreate when a required reflective handle is missing: the
                // relaunch method on API 26 and 27, or both stop methods on any older release.
                if (((sdk == 26 || sdk == 27) && method == null) || (ActivityRecreator.performStopMethod == null && ActivityRecreator.legacyPerformStopMethod == null)) {
                    activity.recreate();
                    return;
                }
                try {
                    // Token and thread are read through reflective fields, and a null for either
                    // also falls back to recreate.
                    Object token = ActivityRecreator.tokenField.get(activity);
                    if (token == null) {
                        activity.recreate();
                        return;
                    }
                    Object thread = ActivityRecreator.threadField.get(activity);
                    if (thread == null) {
                        activity.recreate();
                        return;
                    }
                    Application application = activity.getApplication();
                    // The callbacks are registered and a runnable carrying the token is posted
                    // before the relaunch, so it is queued on the handler ahead of the kind-1
                    // runnable posted afterwards.
                    RecreateCallbacks recreateCallbacks = new RecreateCallbacks(activity);
                    application.registerActivityLifecycleCallbacks(recreateCallbacks);
                    handler.post(new RecreateRunnable(recreateCallbacks, 0, token));
                    // API 26 and 27 relaunch through the reflective method with nine arguments;
                    // other releases below 28 call recreate inside the same setup.
                    boolean relaunch = sdk == 26 || sdk == 27;
                    if (relaunch) {
                        try {
                            method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                        } catch (Throwable error) {
                            handler.post(new RecreateRunnable(application, recreateCallbacks, 1, false));
                            throw error;
                        }
                    } else {
                        try {
                            activity.recreate();
                        } catch (Throwable error) {
                            handler.post(new RecreateRunnable(application, recreateCallbacks, 1, false));
                            throw error;
                        }
                    }
                    // A kind-1 runnable is posted after the relaunch on success as well as before
                    // any rethrow, so one follows every attempt.
                    handler.post(new RecreateRunnable(application, recreateCallbacks, 1, false));
                    return;
                } catch (Throwable unused) {
                    activity.recreate();
                    return;
                }
            default:
                ((HostHolder) this.target).getClass();
                return;
        }
    }
}
