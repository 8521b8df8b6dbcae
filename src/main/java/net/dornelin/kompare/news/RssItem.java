/*
 * Plain holder for one news item's title, link, description and date strings.
 */
package net.dornelin.kompare.news;

public class RssItem {
    public String title;
    public String link;
    public String description;
    public String date;
}
