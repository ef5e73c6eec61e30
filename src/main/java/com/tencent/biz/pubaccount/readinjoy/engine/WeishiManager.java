package com.tencent.biz.pubaccount.readinjoy.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.List;

import mqq.manager.Manager;

/**
 * The account's WeiShi push (manager 273): the articles a push named and its extra info, kept
 * until the recommend page has sent them with its refresh.
 */
public class WeishiManager implements Manager {
	private static final String PREFERENCES = "weishi_push";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** The article ids of the pending push, oldest first; empty when none is pending. */
	public List<Long> getPushArticleIds() {
		List<Long> ids = new ArrayList<Long>();
		String kept = preferences(BaseApplicationImpl.getContext()).getString("article_ids", "");
		for (String id : TextUtils.split(kept, ",")) {
			if (!TextUtils.isEmpty(id))
				ids.add(Long.valueOf(id));
		}
		return ids;
	}

	public String getPushExtInfo() {
		return preferences(BaseApplicationImpl.getContext()).getString("ext_info", null);
	}

	public void clearPushInfo(Context context) {
		preferences(context).edit().remove("article_ids").remove("ext_info").commit();
	}

	@Override
	public void onDestroy() {
	}
}
