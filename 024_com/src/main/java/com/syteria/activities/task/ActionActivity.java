/*
 * Base activity whose back-cancel hook and cancelAndFinish both close it with RESULT_CANCELED and
 * no result data, returning true.
 */
package com.syteria.activities.task;

public abstract class ActionActivity extends SchedulableActivity{
	@Override
	protected boolean onBackCancel(){
		setResult(RESULT_CANCELED,null);
		finish();
		return true;
	}
	public final boolean cancelAndFinish(){
		setResult(RESULT_CANCELED,null);
		finish();
		return true;
	}
}
