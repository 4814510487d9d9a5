/*
 * Holds one headline's title, link and source label, all set once in the constructor.
 */
package app.news;

/** One headline of a feed. */
public final class NewsItem {
    public final String title;
    public final String link;
    public final String source;

    public NewsItem(String title, String link, String source) {
        this.title = title;
        this.link = link;
        this.source = source;
    }
}
