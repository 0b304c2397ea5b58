/* Stand-in for the SAX RSS reader library, which no registry serves: an item; content is content:encoded. */
package nl.matshofman.saxrssreader;

import java.util.Date;

public class RssItem {

	String title;
	String link;
	String description;
	String content;
	Date pubDate;
	String enclosure;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public Date getPubDate() {
		return pubDate;
	}

	public String getEnclosure() {
		return enclosure;
	}
}
