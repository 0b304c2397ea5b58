/*
 * Defines a version 1 schema with two entities and has greenDAO write their classes into the
 * folder args[0]: feed items with five text columns and an integer add time, and image sources
 * with a URL and an integer cached column.
 */
import de.greenrobot.daogenerator.*;

import java.io.File;

/** Generates the greenDAO classes into the folder args[0]. */
public class LwpDaoGenerator {

	public static void main(String[] args) throws Exception {
		Schema schema = new Schema(1, "com.cyvemex.riodejaneirolivewallpaper");
		Entity rssitem = schema.addEntity("Rssitem");
		rssitem.addIdProperty();
		for (String name : new String[] {"link", "title", "content", "text", "pubdate"}) {
			rssitem.addStringProperty(name);
		}
		rssitem.addIntProperty("dateadded");
		Entity imagesource = schema.addEntity("Imagesource");
		imagesource.addIdProperty();
		imagesource.addStringProperty("url");
		imagesource.addIntProperty("cached");
		// The output folder is created first, and args[0] must be given.
		new File(args[0]).mkdirs();
		new DaoGenerator().generateAll(schema, args[0]);
	}
}
