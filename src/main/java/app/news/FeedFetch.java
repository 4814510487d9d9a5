package app.news;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Kind 1: the feed fetch run on the repository's executor. On success the items go into the
 * memory cache and the cache file (link, source, title per line), then the repository's callback
 * is posted; a failed fetch keeps the old cache.
 */
public final class FeedFetch implements Runnable {
    public final NewsRepository repo;
    public final String url;
    public final String label;
    public final int kind;

    public FeedFetch(NewsRepository repo, String url, String label, int kind) {
        this.repo = repo;
        this.url = url;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList<NewsItem> items;
        try {
            items = NewsRepository.fetchFeed(url, label);
        } catch (Exception e) {
            return;
        }
        repo.getMemoryCache().put(url, items);
        File file = repo.cacheFile(url);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (NewsItem item : items) {
                out.write(item.link + "\t" + item.source + "\t" + item.title + "\n");
            }
        } catch (Exception e) {
            file.delete();
        }
        repo.getMainHandler().post(new app.tasks.KindRunnable(9, repo));
    }
}
