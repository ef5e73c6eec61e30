package com.tencent.mobileqq.activity.contact;

import android.app.Dialog;
import android.content.Context;

import com.tencent.mobileqq.app.QQAppInterface;

public class SearchResultDialog extends Dialog
{
	public SearchResultDialog(Context context, QQAppInterface app, int from)
	{
		super(context);
	}
}
