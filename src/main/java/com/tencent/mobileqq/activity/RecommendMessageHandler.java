package com.tencent.mobileqq.activity;

import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.R;

import java.util.ArrayList;

import mqq.os.MqqHandler;

/**
 * The recommendation tab's messages: a list that came (0 top, 1 recommended, 2 Tencent's, 3 web
 * sites) replaces the shown one and its rows are built again; a failure ends the refresh and
 * says so; the top apps (6) are kept.
 */
public class RecommendMessageHandler extends MqqHandler
{
	final TabMoreActivity activity;

	public RecommendMessageHandler(TabMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		TabMoreActivity a = this.activity;
		switch (msg.what)
		{
		case TabMoreActivity.REFLASH_TOP_SOFTWARE:
			replace(a.topCmsList, msg.obj);
			a.featuredLayout = null;
			break;
		case TabMoreActivity.REFLASH_TX_SOFTWARE:
			replace(a.recommendCmsList, msg.obj);
			a.otherLayout = null;
			break;
		case TabMoreActivity.REFLASH_RECOMEND_SOFTWARE:
			replace(a.tencentCmsList, msg.obj);
			break;
		case TabMoreActivity.REFLASH_WEB_SITE:
			replace(a.webSiteCmsList, msg.obj);
			break;
		case TabMoreActivity.SOFTWARE_COMPLETE:
			replace(a.extraList, msg.obj);
			a.softwareLoaded = true;
			break;
		case TabMoreActivity.LOCFILE_COMPLETE:
			a.recommendLoaded = true;
			break;
		case TabMoreActivity.SEVER_ERROR:
			a.expandableListView.resetHeader();
			Toast.makeText(a, R.string.http_network_error, Toast.LENGTH_SHORT).show();
			return;
		case TabMoreActivity.LISTREFRESH:
			a.expandableListView.resetHeader();
			return;
		default:
			return;
		}
		a.loadingFlag = false;
		a.expandableListView.resetHeader();
		a.listAdapter.notifyDataSetChanged();
		for (int i = 0; i < a.listAdapter.getGroupCount(); i++)
			a.expandableListView.expandGroup(i);
	}

	private static void replace(ArrayList list, Object items)
	{
		if (items instanceof ArrayList)
		{
			list.clear();
			list.addAll((ArrayList) items);
		}
	}
}
