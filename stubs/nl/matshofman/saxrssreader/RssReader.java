/* Stand-in for the SAX RSS reader library, which no registry serves: reads RSS 2.0. */
package nl.matshofman.saxrssreader;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssReader extends DefaultHandler {

	private final RssFeed feed = new RssFeed();
	private final StringBuilder text = new StringBuilder();
	private RssItem item;

	public static RssFeed read(URL url) throws Exception {
		RssReader reader = new RssReader();
		SAXParserFactory.newInstance().newSAXParser().parse(url.toString(), reader);
		return reader.feed;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if (qName.equals("item")) {
			item = new RssItem();
		} else if (item != null && qName.equals("enclosure")) {
			item.enclosure = attributes.getValue("url");
		}
	}

	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (item == null) {
			return;
		}
		String value = text.toString().trim();
		switch (qName) {
			case "title": item.title = value; break;
			case "link": item.link = value; break;
			case "description": item.description = value; break;
			case "content:encoded": item.content = value; break;
			case "pubDate":
				try {
					item.pubDate = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).parse(value);
				} catch (ParseException e) {
					throw new SAXException(e);
				}
				break;
			case "item": feed.rssItems.add(item); item = null;
		}
	}
}
