package unnamed;

import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;

/** HtmlCheckUpdate's thread that finds the local copy of a page (updateDataHtml answers through its handler). */
public class TransToLocalThread extends Thread
{
	@Override
	public void run()
	{
		HtmlCheckUpdate.updateDataHtml();
	}
}
