/*
 * Turns touches on a 3 x 3 grid into an ordered list of dots. onTouchEvent starts a new pattern on
 * a finger down, then each touch point goes through hit, which finds the dot under it, and add,
 * which appends that dot and any dot jumped over. The pattern list and the drawn grid are kept in
 * step and shared by touch handling and onDraw. The listener hears of each added dot and gets the
 * whole pattern on a finger up.
 */
package com.tencent.mobileqq.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 grid of dots the gesture password is drawn on: a finger joins dots into a pattern,
 * which the listener gets when the finger lifts. The pattern stays drawn (red in Wrong mode)
 * until clearPattern.
 */
public class LockPatternView extends View
{
	/** One dot of the grid. */
	public static class Cell
	{
		final int row;
		final int column;

		Cell(int row, int column)
		{
			this.row = row;
			this.column = column;
		}

		public int getRow()
		{
			return this.row;
		}

		public int getColumn()
		{
			return this.column;
		}

		@Override
		public String toString()
		{
			return "(row=" + this.row + ",clmn=" + this.column + ")";
		}
	}

	public enum DisplayMode
	{
		Correct, Animate, Wrong
	}

	public interface OnPatternListener
	{
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Built once in the constructor, so hit and add always hand out these same Cell objects, and
	 * the pattern holds them.
	 */
	private final Cell[][] cells = new Cell[3][3];
	/**
	 * True exactly for the cells in pattern; add checks it so a dot joins the pattern at most
	 * once, and clearPattern resets both together.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inProgress;
	/**
	 * -1 means no touch seen yet; onDraw draws no line to the finger until a touch has set these.
	 */
	private float lastX = -1;
	private float lastY = -1;

	public LockPatternView(Context context)
	{
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				this.cells[i][j] = new Cell(i, j);
			}
		}
		this.pathPaint.setStyle(Paint.Style.STROKE);
		this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener)
	{
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode)
	{
		this.displayMode = mode;
		invalidate();
	}

	public void clearPattern()
	{
		this.pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				this.drawn[i][j] = false;
			}
		}
		this.displayMode = DisplayMode.Correct;
		invalidate();
	}

	private float cellSize()
	{
		// The smaller inner side split in three keeps the grid square at the top-left of the
		// padding: with no padding and a 300 x 360 view each cell is 100, and centres fall at 50,
		// 150 and 250.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column)
	{
		return getPaddingLeft() + cellSize() * (column + 0.5f);
	}

	private float centerY(int row)
	{
		return getPaddingTop() + cellSize() * (row + 0.5f);
	}

	/** The dot under (x, y), within a third of a cell from its centre; null if none. */
	private Cell hit(float x, float y)
	{
		float size = cellSize();
		// Before layout the size is 0, and the divisions below would give no usable column or row.
		if (size <= 0) {
			return null;
		}
		int column = (int) ((x - getPaddingLeft()) / size);
		int row = (int) ((y - getPaddingTop()) / size);
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return null;
		}
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		// A touch counts only within a third of a cell from the centre: with cells of 100, a touch
		// at (80, 50) is 30 from the centre (50, 50) and hits, while one at (90, 50) misses.
		if (dx * dx + dy * dy > (size / 3f) * (size / 3f)) {
			return null;
		}
		return this.cells[row][column];
	}

	private void add(Cell cell)
	{
		if (cell == null || this.drawn[cell.row][cell.column]) {
			return;
		}
		// a dot jumped over in a straight line is taken too
		if (!this.pattern.isEmpty()) {
			Cell last = this.pattern.get(this.pattern.size() - 1);
			int dr = cell.row - last.row;
			int dc = cell.column - last.column;
			// A middle dot exists only when both steps are 0 or 2; last and cell always differ
			// here, since cell is not yet drawn. From (0,0) to (2,2) the middle is (1,1); from
			// (0,0) to (0,1) there is none.
			if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
				Cell middle = this.cells[last.row + dr / 2][last.column + dc / 2];
				if (!this.drawn[middle.row][middle.column]) {
					this.drawn[middle.row][middle.column] = true;
					this.pattern.add(middle);
				}
			}
		}
		this.drawn[cell.row][cell.column] = true;
		this.pattern.add(cell);
		if (this.listener != null) {
			// A copy, so a list the listener keeps does not change as more dots are added.
			this.listener.onPatternCellAdded(new ArrayList<Cell>(this.pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Also sets the mode back to Correct, so a red Wrong pattern goes away as soon as a
			// new one starts.
			clearPattern();
			if (this.listener != null) {
				this.listener.onPatternCleared();
			}
			this.inProgress = true;
			if (this.listener != null) {
				this.listener.onPatternStart();
			}
			add(hit(x, y));
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.inProgress) {
				add(hit(x, y));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (this.inProgress) {
				this.inProgress = false;
				// A finger lifted without touching any dot reports nothing.
				if (!this.pattern.isEmpty() && this.listener != null) {
					this.listener.onPatternDetected(new ArrayList<Cell>(this.pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.inProgress = false;
			clearPattern();
			if (this.listener != null) {
				this.listener.onPatternCleared();
			}
			break;
		default:
			break;
		}
		// Kept for every action; after a finger up inProgress is false, so onDraw no longer draws
		// the line to the finger.
		this.lastX = x;
		this.lastY = y;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float size = cellSize();
		int color = this.displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x12, 0xb7, 0xf5);
		this.pathPaint.setColor(color);
		// Line width and dot radius (size / 8) follow the cell size, so the grid scales with the
		// view.
		this.pathPaint.setStrokeWidth(size / 12f);
		for (int i = 1; i < this.pattern.size(); i++) {
			Cell a = this.pattern.get(i - 1);
			Cell b = this.pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), this.pathPaint);
		}
		if (this.inProgress && !this.pattern.isEmpty() && this.lastX >= 0) {
			Cell last = this.pattern.get(this.pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), this.lastX, this.lastY, this.pathPaint);
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				this.dotPaint.setColor(this.drawn[i][j] ? color : Color.LTGRAY);
				canvas.drawCircle(centerX(j), centerY(i), size / 8f, this.dotPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// a square: the smaller of the two sides
		int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
		// When one measured side is 0, using the larger side keeps the view from collapsing to
		// nothing.
		if (side == 0) {
			side = Math.max(getMeasuredWidth(), getMeasuredHeight());
		}
		setMeasuredDimension(side, side);
	}
}
