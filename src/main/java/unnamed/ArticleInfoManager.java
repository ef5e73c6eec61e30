package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-in-joy articles held in memory for the search screen's entry (ClassificationSearchActivity),
 * with the mode they are read in: the channel type and the feeds type.
 */
public class ArticleInfoManager
{
	private static ArticleInfoManager instance;

	private final List articles = new ArrayList();
	private int channelType;
	private int feedsType;

	public static synchronized ArticleInfoManager getInstance()
	{
		if (instance == null) {
			instance = new ArticleInfoManager();
		}
		return instance;
	}

	public synchronized int getSize()
	{
		return this.articles.size();
	}

	/** Reads the articles of channelType in feedsType from now on; the ones held belong to the old mode. */
	public synchronized void setMode(int channelType, int feedsType)
	{
		if (this.channelType != channelType || this.feedsType != feedsType) {
			this.articles.clear();
		}
		this.channelType = channelType;
		this.feedsType = feedsType;
	}
}
