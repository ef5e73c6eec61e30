package com.tencent.mobileqq.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.Set;

/**
 * Parses a jump url ("mqqapi://server/action?key=value&..." or a web address) into the
 * JumpAction that opens what it names.
 */
public class JumpParser {
	public static JumpAction parse(QQAppInterface app, Context context, String url) {
		return parser(app, context, url);
	}

	public static JumpAction parser(Context context, String url) {
		return parser(null, context, url);
	}

	/** The action of a url; never null (an empty url gives an action that does nothing). */
	public static JumpAction parser(QQAppInterface app, Context context, String url) {
		JumpAction action = new JumpAction(app, context);
		action.source = url;
		if (url == null || url.length() == 0)
			return action;
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
			action.serverName = "web";
			return action;
		}
		action.serverName = uri.getHost();
		String path = uri.getPath();
		if (path != null && path.startsWith("/"))
			path = path.substring(1);
		action.actionName = path;
		if (uri.isHierarchical()) {
			Set<String> keys = uri.getQueryParameterNames();
			for (String key : keys)
				action.addParam(key, uri.getQueryParameter(key));
		}
		return action;
	}
}
