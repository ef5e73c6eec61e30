/*
 * Base activity for the plugin's screens. On creation it fills the shared runtime field, first
 * from the manager singleton and otherwise from the app runtime, but only when that runtime is a
 * CyreVelRuntime. Subclasses can then read the field.
 */
package com.cyrevel.activity;

import android.os.Bundle;

import com.cyrevel.application.CyreVelManager;
import com.cyrevel.application.CyreVelRuntime;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.qphone.base.util.QLog;

import cooperation.plugin.PluginBaseActivity;

public class CyreVelBaseActivity extends PluginBaseActivity {
	protected TopGestureLayout topGestureLayout;
	/**
	 * Stays null if neither lookup in onCreate yields a runtime, so readers must handle null.
	 */
	public CyreVelRuntime runtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJGl3m9DxSbCltmWo1Mi6PdyEQk5BXbxWRJHs4/3isreU=");
		super.onCreate(savedInstanceState);
		runtime = CyreVelManager.getInstance().getRuntime();
		if (runtime == null) {
			if (QLog.isColorLevel()) {
				QLog.d("CyreVel", 2, "startActivity runtime is null, create");
			}
			// The instanceof check skips the cast when the app runtime is of another type, leaving
			// runtime null instead of throwing.
			if (getAppRuntime() instanceof CyreVelRuntime) {
				runtime = (CyreVelRuntime) getAppRuntime();
			}
		}
	}

	public boolean IIsWrapContent() {
		PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJGl3m9DxSbCnY1c1rqA8oMoGcXrRqQFVSr5TQGeIbcDw=");
		return false;
	}

	protected String getModuleId() {
		PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJGl3m9DxSbCnAm+NODZVMLxzqGzs7T2k6ndWnWz4MK7I=");
		return "cyrevel_plugin.apk";
	}
}
