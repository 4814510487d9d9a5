/*
 * Caches lexicons and user dictionaries, each under a key string. A lexicon lookup that misses
 * returns null and queues one load on a single daemon worker; pendingLoads stops the same key from
 * being queued twice. User dictionaries are instead created and read on the calling thread the
 * first time they are asked for, then kept. flushUserDicts takes a copy of the user dictionaries
 * while holding the lock and hands it to that same worker, so it runs after any loads already
 * queued.
 */
package app.suggest;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import app.tasks.LexiconLoadTask;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.keyboard.ui.ServiceGetter;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

/**
 * Owner of suggestion dictionaries: lexicons loaded on a background thread
 * and one user dictionary per key.
 */
public final class DictionaryManager {
    public final GallanixInputMethodService service;
    public final HashMap lexicons;
    public final HashMap auxLexicons;
    public final HashMap userDicts;
    /**
     * Set.add returning false is the only guard against queueing a second load for the same key.
     */
    public final HashSet pendingLoads;
    public final ExecutorService executor;
    public final Handler mainHandler;
    public ServiceGetter listener;

    public DictionaryManager(GallanixInputMethodService gallanixInputMethodService) {
        this.service = gallanixInputMethodService;
        this.lexicons = new HashMap();
        this.auxLexicons = new HashMap();
        this.userDicts = new HashMap();
        this.pendingLoads = new HashSet();
        // One worker thread means queued loads and flushes run one at a time, in the order they
        // were submitted.
        this.executor = Executors.newSingleThreadExecutor(new DaemonThreadFactory(0));
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final synchronized Lexicon getLexicon(final String str) {
        Lexicon lexicon = (Lexicon) this.lexicons.get(str);
        if (lexicon != null) {
            return lexicon;
        }
        // Callers must handle null until the queued load has stored the lexicon; a later call then
        // returns it from the cache.
        loadLexiconAsync(str);
        return null;
    }

    public final synchronized void ensureLoaded(String str) {
        if (!this.lexicons.containsKey(str)) {
            loadLexiconAsync(str);
        }
    }

    /**
     * Not synchronized itself; the shown callers, getLexicon and ensureLoaded, already hold the
     * monitor that guards the HashSet.
     */
    public final void loadLexiconAsync(String str) {
        if (!this.pendingLoads.add(str)) {
            return;
        }
        executor.execute(new LexiconLoadTask(this, 1, str));
    }

    public final void flushUserDicts() {
        List list;
        // The values are copied under the lock so the worker iterates a fixed list, not the live
        // map that getUserDict may still be changing.
        synchronized (this) {
            Collection values = this.userDicts.values();
            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
            list = CollectionsKt.toList(values);
        }
        executor.execute(new app.tasks.KindRunnable(5, list));
    }

    public final synchronized UserDictionary getUserDict(final String str) {
        HashMap hashMap = this.userDicts;
        Object obj = hashMap.get(str);
        if (obj == null) {
            // One file per key in the app's files directory; for example, key "en" maps to
            // userdict_en.tsv.
            UserDictionary dictionary = new UserDictionary(new File(this.service.getFilesDir(), "userdict_" + str + ".tsv"));
            // The file is read on the calling thread while the manager's lock is held, so other
            // dictionary requests wait for it to finish.
            dictionary.load();
            hashMap.put(str, dictionary);
            obj = dictionary;
        }
        return (UserDictionary) obj;
    }
}
