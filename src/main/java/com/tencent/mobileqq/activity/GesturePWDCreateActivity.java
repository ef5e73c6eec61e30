package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.gesturelock.LockPatternView;
import com.tencent.qphone.base.util.MD5;

import java.util.List;

import unnamed.GesturePatternAdapter;

/**
 * Draws a new gesture password for the current account: the pattern is drawn twice, and once both
 * match it is stored (as the unlock screen checks it, the MD5 of its text), the lock is turned on
 * and the caller gets RESULT_OK. The small grid above shows the first drawing while the second
 * is awaited (GesturePatternAdapter).
 */
public class GesturePWDCreateActivity extends BaseActivity implements LockPatternView.OnPatternListener
{
	/** The fewest cells that a pattern joins. */
	public static final int MIN_CELLS = 4;

	public LockPatternView lockPatternView;
	public TextView tipView;
	public GridView patternGrid;
	/** The grid's nine cells: a positive value marks a cell of the first drawing (its place in it, from 1). */
	public int[] cellStates = new int[9];
	private GesturePatternAdapter patternAdapter;
	/** The first drawing, while the second is awaited. */
	private String firstPattern;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		tipView = (TextView) findViewById(R.id.gesture_create_tip);
		lockPatternView = (LockPatternView) findViewById(R.id.gesture_create_pattern);
		lockPatternView.setOnPatternListener(this);
		patternGrid = (GridView) findViewById(R.id.gesture_create_grid);
		patternAdapter = new GesturePatternAdapter(this, this);
		patternGrid.setAdapter(patternAdapter);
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
			showFirstPattern();
			tipView.setText(R.string.gesture_create_again);
		} else if (!firstPattern.equals(pattern)) {
			firstPattern = null;
			showFirstPattern();
			tipView.setText(R.string.gesture_create_mismatch);
		} else {
			String uin = app.getAccount();
			GesturePWDUtils.setGesturePWD(this, uin, MD5.toMD5(pattern));
			GesturePWDUtils.setGesturePWDState(this, uin, GesturePWDUtils.GESTURE_STATE_OPENED);
			setResult(RESULT_OK);
			finish();
		}
	}

	/** Marks the first drawing's cells in the grid; none while there is no first drawing. */
	private void showFirstPattern()
	{
		cellStates = new int[9];
		if (firstPattern != null) {
			for (int i = 0; i < firstPattern.length(); i++) {
				cellStates[firstPattern.charAt(i) - '0'] = i + 1;
			}
		}
		patternAdapter.notifyDataSetChanged();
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
