/*
 * Supplies news headlines for the keyboard. loadNews returns whatever is cached for a feed URL,
 * looking first in the in-memory map and then in a tab-separated file in the service cache
 * directory. When the last recorded fetch for that URL is more than 20 minutes old, it also queues
 * a FeedFetch task on a single-thread executor. fetchFeed downloads a feed over HTTP and passes
 * the stream to parseRss, which turns RSS item or Atom entry elements into at most 12 NewsItem
 * values. memoryCache and cacheTimes are both keyed by the resolved feed URL.
 */
package app.news

import app.keyboard.ui.Language
import app.keyboard.ui.ServiceGetter
import app.suggest.DaemonThreadFactory
import android.os.Handler
import android.os.Looper
import android.util.Xml
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.regex.Pattern
import org.xmlpull.v1.XmlPullParser
import tv.gallanix.keyboard.ime.GallanixInputMethodService

/**
 * News inside the keyboard: parses RSS/Atom feeds, caches the latest items
 * in memory and on disk, and refreshes at most every 20 minutes.
 */
class NewsRepository(val service: GallanixInputMethodService) {

    lateinit var callback: ServiceGetter
    val executor = Executors.newSingleThreadExecutor(DaemonThreadFactory(1))
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * loadNews fills this from the disk file on the first read for a URL, but only when that read
     * succeeds.
     */
    val memoryCache = HashMap<String, List<NewsItem>>()
    /**
     * Epoch milliseconds of the last queued refresh per URL; when an entry exists, it takes
     * priority over the cache file's modification time.
     */
    val cacheTimes = HashMap<String, Long>()

    companion object {
        @JvmStatic
        fun fetchFeed(feedUrl: String, fallbackSource: String): ArrayList<NewsItem> {
            // Both timeouts are 8000 ms, so a stalled server fails within about 8 seconds per
            // phase instead of blocking the calling thread indefinitely.
            val conn = URL(feedUrl).openConnection() as HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.setRequestProperty("User-Agent", "NewsReader/1.0 (+https://reader.example)")
            conn.instanceFollowRedirects = true
            try {
                // Any status outside 200–299, such as 304 or 404, throws IllegalStateException
                // carrying the code, and the finally block still disconnects.
                if (conn.responseCode !in 200..299) throw IllegalStateException("HTTP ${conn.responseCode}")
                return conn.inputStream.use { input -> parseRss(input, fallbackSource) }
            } finally {
                conn.disconnect()
            }
        }

        @JvmStatic
        fun parseRss(stream: InputStream, defaultSourceName: String): ArrayList<NewsItem> {
            var sourceName = defaultSourceName
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(stream, null)

            val list = ArrayList<NewsItem>()

            var eventType = parser.eventType
            var insideItem = false
            var currentTitle = ""
            var currentLink = ""

            // Text collected since the last start tag
            var accumulator = ""
            // Parsing stops as soon as 12 items have been collected, even partway through the
            // document.
            while (eventType != XmlPullParser.END_DOCUMENT && list.size < 12) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // Text counts only from the innermost start tag, so for <title>A <b>B</b>
                        // C</title> the title becomes "B C".
                        accumulator = ""
                        if (parser.name.equals("item", ignoreCase=true) || parser.name.equals("entry", ignoreCase=true)) {
                            insideItem = true
                            currentTitle = ""
                            currentLink = ""
                        }
                        if (!insideItem && parser.name.equals("link", ignoreCase=true)) {
                            // Channel link, value unused
                            parser.getAttributeValue(null, "href")
                        }
                        if (insideItem && parser.name.equals("link", ignoreCase=true)) {
                            // Atom links carry the URL in href; an RSS link has no href, so its
                            // text is taken at the end tag instead.
                            val href = parser.getAttributeValue(null, "href")
                            if (href != null) currentLink = href
                        }
                    }
                    XmlPullParser.TEXT -> {
                        accumulator += parser.text ?: ""
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name.equals("title", ignoreCase=true) && insideItem) {
                            currentTitle = accumulator.trim()
                        } else if (parser.name.equals("title", ignoreCase=true) && sourceName.isEmpty()) {
                            sourceName = accumulator.trim()
                        } else if (parser.name.equals("link", ignoreCase=true) && insideItem && currentLink.isEmpty()) {
                            currentLink = accumulator.trim()
                        } else if ((parser.name.equals("item", ignoreCase=true) || parser.name.equals("entry", ignoreCase=true)) && insideItem) {
                            // Items without a title are dropped, but insideItem is still reset.
                            if (currentTitle.isNotEmpty()) {
                                // basic html entity/tag strip
                                var cleanTitle = currentTitle.replace("&amp;", "&").replace("&quot;", "\"").replace("&#39;", "'")
                                cleanTitle = cleanTitle.replace(Pattern.compile("<[^>]+>").toRegex(), "")
                                // For example, "<b>Rain</b>\n  warning" becomes "Rain warning".
                                cleanTitle = cleanTitle.replace(Pattern.compile("\\s+").toRegex(), " ").trim()

                                val src = if (sourceName.isEmpty()) "News" else sourceName
                                list.add(NewsItem(cleanTitle, currentLink, src))
                            }
                            insideItem = false
                        }
                    }
                }
                eventType = parser.next()
            }
            return list
        }
    }

    /**
     * The file name is the URL's hashCode in hex, so a hash of -1 gives news_-1.tsv, and URLs with
     * equal hashes share one file.
     */
    fun cacheFile(feedUrl: String) =
        File(service.cacheDir, "news_${feedUrl.hashCode().toString(16)}.tsv")

    /** Returns cached items immediately (possibly empty); refreshes in the background when stale. */
    fun loadNews(language: Language, feedUrl: String): List<NewsItem> {
        // A blank feedUrl falls back to a built-in feed chosen by language; the result is the key
        // for both maps and the disk file.
        val url = feedUrl.ifBlank { when (language) {
            Language.SI -> "https://sinhala.adaderana.lk/rss.php"
            Language.TA -> "https://tamil.adaderana.lk/rss.php"
            else -> "https://www.adaderana.lk/rss.php"
        } }
        var items = memoryCache[url]
        if (items == null) {
            val f = cacheFile(url)
            items = if (f.exists()) {
                try {
                    // Each line holds link, tab, source, tab, title; everything after the second
                    // tab is the title, and lines with fewer than two tabs are skipped.
                    f.bufferedReader(Charsets.UTF_8).use { reader ->
                        reader.lineSequence()
                            .mapNotNull { line ->
                                val tab1 = line.indexOf('\t')
                                if (tab1 < 0) return@mapNotNull null
                                val tab2 = line.indexOf('\t', tab1 + 1)
                                if (tab2 < 0) return@mapNotNull null
                                NewsItem(line.substring(tab2 + 1), line.substring(0, tab1), line.substring(tab1 + 1, tab2))
                            }
                            .toList()
                    }
                } catch (e: Exception) {
                    // A read error leaves nothing in memoryCache, so the file is read again on the
                    // next call.
                    null
                }
            } else null
            if (items != null) memoryCache[url] = items
            // A missing file or a failed read yields an empty list, which is not stored in
            // memoryCache.
            if (items == null) items = emptyList()
        }

        val now = System.currentTimeMillis()
        // Without an entry, this falls back to the file's modification time, or to 0 when there is
        // no file, which always counts as stale.
        val lastFetch = cacheTimes[url]
            ?: cacheFile(url).let { if (it.exists()) it.lastModified() else 0L }
        
        // 20 * 60 * 1000 = 1,200,000 ms, so a fetch 25 minutes ago triggers a refresh and one 10
        // minutes ago does not.
        if (now - lastFetch > 20 * 60 * 1000) {
            // Only the built-in fallback feed gets a non-empty label; custom URLs pass an empty
            // string.
            val lbl = if (feedUrl.isBlank()) "Ada Derana" else ""
            // Record the attempt time before queuing the refresh
            cacheTimes[url] = System.currentTimeMillis()
            // Because the stamp comes first, later calls within 20 minutes skip queuing while this
            // entry stands, even if this task has not run yet.
            executor.execute(FeedFetch(this, url, lbl, 1))
        }
        // These are the items from before any refresh; a queued fetch does not change what this
        // call returns.
        return items
    }
}
