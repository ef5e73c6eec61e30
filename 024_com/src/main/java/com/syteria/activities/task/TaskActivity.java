/*
 * Base for activities that carry out a multi-step task by launching child activities for results.
 * onCreate reads the launching intent first, then either restores saved task state or, on a fresh
 * start, calls startTask. Child results are split by result code into onTaskOk and onTaskCancel,
 * with the request code passed on as the action id. The lifecycle overrides are final, so
 * subclasses hook in only through these callbacks. Static helpers launch a task with
 * FLAG_ACTIVITY_CLEAR_TOP and optional extras.
 */
package com.syteria.activities.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class TaskActivity extends SchedulableActivity{
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// This runs on both paths, so values restored below win over values read from the intent.
		readIntent(getIntent());
		// startTask is skipped after recreation, so the first step is not launched a second time.
		if(savedInstanceState!=null){
			onRestoreTaskState(savedInstanceState);
		}else{
			startTask();
		}
	}

	@Override
	protected final void onStart() {
		super.onStart();
	}

	@Override
	protected final void onResume() {
		super.onResume();
	}

	@Override
	protected final void onPause() {
		super.onPause();
	}

	@Override
	protected final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Subclass state goes into the same bundle, after the framework's own state.
		onSaveTaskState(outState);
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	
	protected abstract void startTask();
	protected abstract void readIntent(Intent intent);
	protected void onSaveTaskState(Bundle outState){
		//generate a savedTaskState
	}
	protected void onRestoreTaskState(Bundle savedInstance){
		//restore to prev saved state
	}
		
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent intent){
		// Any other result code, such as a custom user code, is ignored.
		switch(resultCode){
			case Activity.RESULT_OK:
				onTaskOk(requestCode,intent);
				break;
			case Activity.RESULT_CANCELED:
				onTaskCancel(requestCode,intent);
				break;
			default:
				break;	
		}
	}
	
	protected final void startTaskActivity(Class destActivity, int actionId,Intent params){
		Intent startAction=new Intent(this,destActivity);
		// If the destination is already in the task's stack, the activities above it are cleared
		// and it is brought forward instead of stacking a second copy.
		startAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(params!=null)
			startAction.putExtras(params);
		startActivityForResult(startAction, actionId);
	}
	private void startTaskIntent(Intent startAction,int actionId){
		if(startAction!=null){
			startAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(startAction, actionId);
		}
	}
	protected abstract void onTaskOk(int actionId,Intent data);
	protected abstract void onTaskCancel(int actionId,Intent data);
	
	
	public static void start(Context scope,Class activity){
		start(scope,activity,null);
	}
	public static void start(Context scope,Class activity,Intent extra){
		// Uses a plain start, so no result comes back to the caller; the overloads below use
		// startActivityForResult.
		Intent startTask = new Intent(scope,activity);
		startTask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(extra!=null) startTask.putExtras(extra);
		scope.startActivity(startTask);
	}
	public static void startForResult(Activity scope,Class activity,int requestCode){
		startForResult(scope, activity,null, requestCode);
	}
	public static void startForResult(Activity scope,Class activity,Intent extra,int requestCode){
		Intent startTask = new Intent(scope,activity);
		startTask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(extra!=null) startTask.putExtras(extra);
		scope.startActivityForResult(startTask,requestCode);
	}
}
