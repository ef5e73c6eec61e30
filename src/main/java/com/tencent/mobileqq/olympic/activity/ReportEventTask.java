package com.tencent.mobileqq.olympic.activity;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.statistics.ReportController;

/** Reports one event of the torch screen, with its source, city, city picture and torch type. */
public class ReportEventTask implements Runnable
{
	final OlympicMainActivity activity;
	final AppInterface app;
	final String actionName;
	final String source;
	final String city;
	final String cityId;
	final String actionType;

	public ReportEventTask(OlympicMainActivity activity, AppInterface app, String actionName, String source, String city, String cityId, String actionType)
	{
		this.activity = activity;
		this.app = app;
		this.actionName = actionName;
		this.source = source;
		this.city = city;
		this.cityId = cityId;
		this.actionType = actionType;
	}

	@Override
	public void run()
	{
		ReportController.reportClickEvent(app, "CliOper", "", "", actionName, actionName, 0, 0, source, city, cityId, actionType);
	}
}
