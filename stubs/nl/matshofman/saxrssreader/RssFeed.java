/* Stand-in for the SAX RSS reader library, which no registry serves: a feed. */
package nl.matshofman.saxrssreader;

import java.util.ArrayList;

public class RssFeed {

	final ArrayList<RssItem> rssItems = new ArrayList<RssItem>();

	public ArrayList<RssItem> getRssItems() {
		return rssItems;
	}
}
