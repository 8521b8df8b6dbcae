package net.dornelin.kompare.news;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for an RSS feed: adds one RssItem to the given list for each item of the feed.
 * The channel's own title and link are no item.
 */
public class RssParser extends DefaultHandler {

    private final List<RssItem> list;
    private final StringBuilder text = new StringBuilder();
    private RssItem item = null;

    public RssParser(List<RssItem> list) {
        this.list = list;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Names are matched on qName as written, so a prefixed element such as dc:date is not
        // read.
        if ("item".equals(qName)) {
            item = new RssItem();
        }
        // Only text after the last start tag is kept, so text before a child element is lost.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // the parser may hand an element's text in several pieces
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (item == null) {
            return;
        }

        String value = text.toString().trim();
        if ("title".equals(qName)) {
            item.title = value;
        } else if ("link".equals(qName)) {
            item.link = value;
        } else if ("description".equals(qName)) {
            item.description = value;
        } else if ("pubDate".equals(qName)) {
            item.date = value;
        } else if ("item".equals(qName)) {
            // An item is added only at its end tag; one left open at the end of the feed never is.
            list.add(item);
            item = null;
        }
    }
}
