package app.tasks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.suggest.DictionaryManager;
import app.suggest.Lexicon;
import app.suggest.MapHolder;

/**
 * Kind 1: reads the lexicon asset lexicon/KEY.tsv (word, frequency, then up to three variant
 * columns, sorted by word), stores it in the manager and tells its listener on the main thread.
 */
public final class LexiconLoadTask implements Runnable {
    public final DictionaryManager manager;
    public final int kind;
    public final String key;

    public LexiconLoadTask(DictionaryManager manager, int kind, String key) {
        this.manager = manager;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final void run() {
        ArrayList<String> words = new ArrayList<>();
        ArrayList<Integer> freqs = new ArrayList<>();
        ArrayList<String[]> alternates = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                manager.service.getAssets().open("lexicon/" + key + ".tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] cols = line.split("\t");
                if (cols.length < 2) continue;
                words.add(cols[0]);
                freqs.add(Integer.parseInt(cols[1].trim()));
                String[] alts = new String[cols.length - 2];
                for (int i = 0; i < alts.length; i++) alts[i] = cols[i + 2].isEmpty() ? null : cols[i + 2];
                alternates.add(alts.length == 0 ? null : alts);
            }
        } catch (IOException | NumberFormatException e) {
            // no asset for this key: an empty lexicon, so nothing is suggested from it
        }
        int[] f = new int[freqs.size()];
        for (int i = 0; i < f.length; i++) f[i] = freqs.get(i);
        Lexicon lexicon = new Lexicon(words.toArray(MapHolder.EMPTY_STRINGS), f,
                alternates.toArray(new String[0][]));
        synchronized (manager) {
            manager.lexicons.put(key, lexicon);
            manager.mainHandler.post(new KindRunnable(6, manager));
            manager.pendingLoads.remove(key);
        }
    }
}
