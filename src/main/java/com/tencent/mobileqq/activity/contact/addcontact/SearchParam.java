package com.tencent.mobileqq.activity.contact.addcontact;

/**
 * What a classified search looks for (ClassificationSearchActivity.launch): its type names the
 * kind (80000000 to 80000003), which picks the field's hint.
 */
public class SearchParam
{
	public int type;

	public SearchParam(int type)
	{
		this.type = type;
	}
}
