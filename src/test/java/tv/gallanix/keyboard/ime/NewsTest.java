/*
 * Tests the news ticker, headline panel, parser and cache against a local HttpServer on a free
 * port. The server counts requests in hits and answers 404 while down is set. Preferences choose
 * the feed URL and whether news is on before the service starts. Background fetches are awaited by
 * polling while draining the main looper. The tests cover the ticker filling and scrolling, no
 * refetch on restart, the panel typing a tapped link, silence with news off, RSS and Atom title
 * cleaning, and the repository's cache, its survival of a failing feed, and refetching when stale.
 */
package tv.gallanix.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.news.FeedFetch;
import app.keyboard.ui.BarMode;
import app.keyboard.ui.Language;
import app.keyboard.ui.ScrollingTextView;
import app.news.NewsItem;
import app.news.NewsRepository;

/** J16: the headlines ticker and panel against a feed served from 127.0.0.1 (GUIDE decision 9). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {
    /**
     * Builds 15 items: one whose title mixes an entity, CDATA markup and a newline, one with an
     * empty title, and Story 2 to Story 14. Only 12 come back, as parserRules and the ticker's
     * last headline Story 12 show: the untitled item is dropped and the list stops at twelve.
     */
    static String rss() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><rss><channel><title>Local Feed</title><link>http://x/</link>");
        b.append("<item><title>Tea &amp; <![CDATA[<b>rain</b>]]>\n  today</title><link>http://x/1</link></item>");
        b.append("<item><title></title><link>http://x/untitled</link></item>");
        for (int i = 2; i <= 14; i++) b.append("<item><title>Story " + i + "</title><link>http://x/" + i + "</link></item>");
        return b.append("</channel></rss>").toString();
    }

    /**
     * The html-typed title holds escaped tags and a doubly escaped quote, and the parser turns it
     * into Moon "landing". The second entry's link has rel="alternate".
     */
    static final String ATOM = "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom Feed</title>"
            + "<entry><title type=\"html\">&lt;i&gt;Moon&lt;/i&gt; &amp;quot;landing&amp;quot;</title><link href=\"http://a/1\"/></entry>"
            + "<entry><title>Sun</title><link rel=\"alternate\" href=\"http://a/2\"/></entry></feed>";

    HttpServer server;
    final AtomicInteger hits = new AtomicInteger();
    volatile boolean down;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the OS choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rss", ex -> {
            hits.incrementAndGet();
            byte[] body = rss().getBytes(StandardCharsets.UTF_8);
            // When down, a 404 with length -1 sends no body.
            ex.sendResponseHeaders(down ? 404 : 200, down ? -1 : body.length);
            if (!down) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rss";
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // results posted from the fetch thread are delivered. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the system does when the keyboard shows: gives the IME window a token and shows its input area. */
    static void showWindow(GallanixInputMethodService svc) throws Exception {
        // setToken is found on the window's runtime class and invoked with a fresh Binder so the
        // window can show. The root's parent is then made visible before the ticker's scrolling is
        // checked.
        Method setToken = svc.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(svc.getWindow(), new Binder());
        svc.getWindow().show();
        ((View) svc.root.getParent()).setVisibility(View.VISIBLE);
        Harness.layout(svc);
    }

    static void prefs(String url, boolean on) {
        RuntimeEnvironment.getApplication().getSharedPreferences("gallanix_keyboard", 0).edit()
                .putString("news_feed_url", url).putBoolean("news_enabled", on).commit();
    }

    @Test
    public void tickerPanelAndLink() throws Exception {
        prefs(url(), true);
        EditText edit = Harness.editor();
        GallanixInputMethodService svc = Harness.start(edit);
        await(() -> svc.bar.ticker.getText().endsWith("Story 12"));
        assertEquals(BarMode.TICKER, svc.bar.getMode());
        showWindow(svc);
        ScrollingTextView ticker = svc.bar.ticker;
        // At 3000 dp/s, 500 ms would move 1500 dp, more than one text width plus gap as the next
        // line checks. The offset still stays below that sum, so it wraps around instead of
        // growing.
        ticker.setSpeedDpPerSecond(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ticker.scrolling && ticker.scrollOffset > 0);
        assertTrue(1500 * ticker.density > ticker.textWidth + ScrollingTextView.gapOf(ticker));
        assertTrue(ticker.scrollOffset < ticker.textWidth + ScrollingTextView.gapOf(ticker));
        assertTrue(svc.bar.ticker.getText().startsWith("Tea & rain today"));
        // Restarting the input view reuses the loaded headlines: after the pause, the server has
        // still been hit only once.
        svc.onStartInputView(svc.getCurrentInputEditorInfo(), false);
        Thread.sleep(100);
        assertEquals(1, hits.get());

        svc.bar.ticker.performClick();
        // The panel's first child holds 13 rows: row 0 closes the panel, as the later click shows,
        // and the 12 headlines follow. Each headline row has its title first and its source
        // second.
        ViewGroup rows = (ViewGroup) ((ViewGroup) svc.panel).getChildAt(0);
        assertEquals(13, rows.getChildCount());
        ViewGroup first = (ViewGroup) rows.getChildAt(1);
        assertEquals("Tea & rain today", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("Local Feed", ((TextView) first.getChildAt(1)).getText().toString());
        // Tapping a headline closes the panel and commits its link into the editor.
        first.performClick();
        assertNull(svc.panel);
        assertEquals("http://x/1", edit.getText().toString());

        svc.bar.ticker.performClick();
        ((ViewGroup) ((ViewGroup) svc.panel).getChildAt(0)).getChildAt(0).performClick();
        assertNull(svc.panel);
        assertEquals(svc.keyboardView, svc.content.getChildAt(0));
    }

    @Test
    public void newsOffNoTickerNoRequest() throws Exception {
        prefs(url(), false);
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        // The sleep and the idle give any background fetch time to start; with news off, hits must
        // stay 0.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, hits.get());
        assertTrue(svc.bar.getMode() != BarMode.TICKER);
    }

    @Test
    public void parserRules() throws Exception {
        List<NewsItem> items = NewsRepository.parseRss(new ByteArrayInputStream(rss().getBytes(StandardCharsets.UTF_8)), "");
        assertEquals(12, items.size());
        assertEquals("Tea & rain today", items.get(0).title);
        assertEquals("Story 2", items.get(1).title);
        assertEquals("http://x/2", items.get(1).link);
        List<NewsItem> atom = NewsRepository.parseRss(new ByteArrayInputStream(ATOM.getBytes(StandardCharsets.UTF_8)), "");
        assertEquals(2, atom.size());
        assertEquals("Moon \"landing\"", atom.get(0).title);
        assertEquals("http://a/2", atom.get(1).link);
        assertEquals("Atom Feed", atom.get(1).source);
    }

    @Test
    public void cacheRules() throws Exception {
        prefs(url(), false);
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        NewsRepository repo = new NewsRepository(svc);
        // On an empty cache the first load returns nothing and queues a fetch on the repository's
        // executor. The test waits on an empty task submitted after it, and the next load is then
        // answered from the cache without a second request.
        assertTrue(repo.loadNews(Language.EN, url()).isEmpty());
        repo.getExecutor().submit(() -> { }).get();
        repo.loadNews(Language.EN, url());
        assertEquals(1, hits.get());

        down = true;
        // With the server answering 404, running a FeedFetch directly reaches the server but
        // leaves the 12 cached items in place.
        new FeedFetch(repo, url(), "", 1).run();
        assertEquals(2, hits.get());
        assertEquals(12, repo.loadNews(Language.EN, url()).size());

        // A new repository on the same service still returns the 12 items with link, source and
        // title, so the cache outlives the instance, and no request follows within 100 ms.
        List<NewsItem> cached = new NewsRepository(svc).loadNews(Language.EN, url());
        assertEquals(12, cached.size());
        assertEquals("http://x/1", cached.get(0).link);
        assertEquals("Local Feed", cached.get(0).source);
        assertEquals("Tea & rain today", cached.get(0).title);
        Thread.sleep(100);
        assertEquals(2, hits.get());

        // Backdating the entry's cache time by 21 minutes makes it stale, so the next load
        // triggers a third request.
        repo.getCacheTimes().put(url(), System.currentTimeMillis() - 21 * 60 * 1000);
        repo.loadNews(Language.EN, url());
        await(() -> hits.get() == 3);
    }
}
