package unnamed;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/** The page an emoticon mall screen loads: its url (a template with [uin], [sid]... fields), whether it is a local copy and whether it needs the client key. */
public class PageUrlInfo
{
	public String url = "";
	public boolean isLocal;
	public boolean needKey;
	final EmojiMallBaseActivity activity;

	public PageUrlInfo(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}
}
