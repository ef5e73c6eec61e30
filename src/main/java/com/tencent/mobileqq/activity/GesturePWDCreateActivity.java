package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.gesturelock.LockPatternView;
import com.tencent.qphone.base.util.MD5;

import java.util.List;

/**
 * Draws a new gesture password for the current account: the pattern is drawn twice, and once both
 * match it is stored (as the unlock screen checks it, the MD5 of its text), the lock is turned on
 * and the caller gets RESULT_OK.
 */
public class GesturePWDCreateActivity extends BaseActivity implements LockPatternView.OnPatternListener
{
	/** The fewest cells that a pattern joins. */
	public static final int MIN_CELLS = 4;

	public LockPatternView lockPatternView;
	public TextView tipView;
	/** The first drawing, while the second is awaited. */
	private String firstPattern;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.gesture_pwd_create);
		tipView = (TextView) findViewById(R.id.gesture_create_tip);
		lockPatternView = (LockPatternView) findViewById(R.id.gesture_create_pattern);
		lockPatternView.setOnPatternListener(this);
		tipView.setText(R.string.gesture_create_draw);
		return true;
	}

	public void onPatternDetected(List<LockPatternView.Cell> cells)
	{
		String pattern = GesturePWDUtils.patternToString(cells);
		lockPatternView.clearPattern();
		if (pattern.length() < MIN_CELLS) {
			tipView.setText(getString(R.string.gesture_create_too_short, MIN_CELLS));
		} else if (firstPattern == null) {
			firstPattern = pattern;
			tipView.setText(R.string.gesture_create_again);
		} else if (!firstPattern.equals(pattern)) {
			firstPattern = null;
			tipView.setText(R.string.gesture_create_mismatch);
		} else {
			String uin = app.getAccount();
			GesturePWDUtils.setGesturePWD(this, uin, MD5.toMD5(pattern));
			GesturePWDUtils.setGesturePWDState(this, uin, GesturePWDUtils.GESTURE_STATE_OPENED);
			setResult(RESULT_OK);
			finish();
		}
	}

	public void onPatternStart()
	{
	}

	public void onPatternCleared()
	{
	}

	public void onPatternCellAdded(List<LockPatternView.Cell> cells)
	{
	}
}
