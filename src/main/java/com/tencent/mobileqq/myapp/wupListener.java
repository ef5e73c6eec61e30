package com.tencent.mobileqq.myapp;

import java.util.ArrayList;

/** Told UtilsWUP's answers: the top apps, or one recommendation list (null when the request failed). */
public interface wupListener
{
	void onSoftwaresResult(ArrayList softwares);

	void onCooperateCmsResult(ArrayList cmsList, int cmsType);
}
