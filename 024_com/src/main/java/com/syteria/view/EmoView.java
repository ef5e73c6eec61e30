/*
 * Builds an emoticon board: the constructor inflates emo_board and keeps its QqViewFlipper, whose
 * children are vertical groups, each holding a Workspace of pages at index 0 and a row of dot
 * indicators at index 1. addPageView appends a page to a group and creates the group when the
 * index is past the end. removePageView and setEmoPos keep Workspace screens and dots aligned by
 * index, and the getters read back through the same child positions. Every method that casts
 * flipper children depends on that two-child layout, so changing the group structure means
 * changing all of them.
 */
package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QqViewFlipper;
import com.tencent.mobileqq.widget.Workspace;

import unnamed.EmoScreenChangeListener;

public class EmoView extends LinearLayout {
	/**
	 * Only resetCurrentPage writes this and only getCurrentPage reads it, and no method in this
	 * class sets it to anything but 0.
	 */
	private int currentPage = 0;
	private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Display scale that turns the 13 and 4 dp paddings and margins into pixels; the int casts
	 * truncate, so at density 1.5 the padding of 13 becomes 19.
	 */
	private float density;

	public EmoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Create a real subview and add it.
		View v = inflater.inflate(R.layout.emo_board, null);
		addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, WRAP_CONTENT));
		// flipper can only be found after inflation; every method but setLastPageIndex uses it
		// without a null check.
		flipper = (QqViewFlipper) v.findViewById(R.id.emoFlipper);
		setOrientation(LinearLayout.VERTICAL);
	}

	public EmoView(Context context) {
		this(context, null);
		density = context.getResources().getDisplayMetrics().density;
	}

	private QqViewFlipper flipper;

	// add a emoWindow
	private void addPageView(View page, int emoCount) {
		LinearLayout group = null;
		Workspace emoLayout = null;
		LinearLayout indicators = null;
		boolean newAppended = false;
		// emoCount is used as the group index. At or past the child count a new group is appended
		// at the end, not at that index; for example, with 2 groups both emoCount 2 and emoCount 5
		// create the third group. Otherwise the existing group at that index receives the page.
		if (emoCount >= flipper.getChildCount()) {
			group = new LinearLayout(getContext());
			group.setOrientation(LinearLayout.VERTICAL);
			group.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, WRAP_CONTENT));
			indicators = new LinearLayout(getContext());
			emoLayout = new Workspace(getContext(), null);
			// The listener is built with this view and the indicators row of the same group.
			emoLayout.setOnScreenChangeListener(new EmoScreenChangeListener(this, indicators));
			emoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					WRAP_CONTENT));
			group.addView(emoLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
					WRAP_CONTENT));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, WRAP_CONTENT);
			indicators.setPadding(0, (int) (13 * density), 0,
					(int) (13 * density));
			indicators.setGravity(Gravity.CENTER);
			indicators.setLayoutParams(params);
			// Adding the Workspace first and the indicators second fixes their child indexes at 0
			// and 1, which every lookup below casts by.
			group.addView(indicators);

			flipper.addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, WRAP_CONTENT));
			newAppended = true;
		} else {
			group = (LinearLayout) flipper.getChildAt(emoCount);
			emoLayout = (Workspace) group.getChildAt(0);
			indicators = (LinearLayout) group.getChildAt(1);
			newAppended = false;
		}
		emoLayout.addView(page);

		ImageView indicator = new ImageView(getContext());
		LayoutParams params = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
		indicator.setLayoutParams(params);
		indicator.setImageResource(R.drawable.dot_off);
		// Only the first dot of a newly created group starts lit; dots added to an existing group
		// start off.
		if (newAppended)
			indicator.setImageResource(R.drawable.dot_on);
		indicators.addView(indicator);
		// The row is INVISIBLE, still taking its space, while it holds one dot, so a single-page
		// group shows no indicator.
		indicators.setVisibility(indicators.getChildCount() > 1 ? View.VISIBLE
				: View.INVISIBLE);

	}

	/**
	 * Removes the screen and the dot at the same emoIndex so the two stay aligned, then steps back
	 * one screen; at emoIndex 0 no screen is set.
	 */
	private void removePageView(int pageNum, int emoIndex) {
		LinearLayout group = (LinearLayout) flipper.getChildAt(pageNum);
		Workspace workspace = (Workspace) group.getChildAt(0);
		workspace.removeViewAt(emoIndex);
		LinearLayout indicators = (LinearLayout) group.getChildAt(1);
		indicators.removeViewAt(emoIndex);
		indicators.setVisibility(indicators.getChildCount() > 1 ? View.VISIBLE
				: View.INVISIBLE);
		if (emoIndex > 0)
			workspace.setCurrentScreen(emoIndex - 1);
	}

	/**
	 * Builds a dot the same way as the tail of addPageView, but applies visibility to group
	 * itself, so group is expected to be the indicators row.
	 */
	private void addIndicator(LinearLayout group, boolean newAdd) {
		ImageView indicator = new ImageView(getContext());
		LayoutParams params = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
		indicator.setLayoutParams(params);
		indicator.setImageResource(R.drawable.dot_off);
		if (newAdd)
			indicator.setImageResource(R.drawable.dot_on);
		group.addView(indicator);

		group.setVisibility(group.getChildCount() > 1 ? View.VISIBLE
				: View.INVISIBLE);
	}

	/**
	 * Takes the group the flipper is showing and returns the Workspace child at that Workspace's
	 * current screen.
	 */
	private View getCurrentEmoView() {
		LinearLayout group = (LinearLayout) flipper.getCurrentView();
		Workspace emoLayout = (Workspace) group.getChildAt(0);

		return emoLayout.getChildAt(emoLayout.getCurrentScreen());
	}

	private int getCurrentPage() {
		return currentPage;
	}

	private int resetCurrentPage() {
		currentPage = 0;
		return currentPage;
	}

	private int getPageCount() {
		return flipper.getChildCount();
	}

	/**
	 * An out-of-range pageNum yields a null group from getChildAt, and the next call then throws.
	 */
	private int getEmoCount(int pageNum) {
		LinearLayout group = (LinearLayout) flipper.getChildAt(pageNum);
		Workspace emoLayout = (Workspace) group.getChildAt(0);
		return emoLayout.getChildCount();
	}

	private View getEmoView(int pageNum, int pos) {
		LinearLayout group = (LinearLayout) flipper.getChildAt(pageNum);
		Workspace emoLayout = (Workspace) group.getChildAt(0);
		return emoLayout.getChildAt(pos);
	}

	/**
	 * Does nothing on an empty flipper. Otherwise it switches the Workspace to position and
	 * relights the dots, first all off and then the one at position on, so position must index an
	 * existing dot.
	 */
	public void setEmoPos(int pageNum, int position) {
		if (flipper.getChildCount() != 0) {
			LinearLayout group = (LinearLayout) flipper.getChildAt(pageNum);
			Workspace emoLayout = (Workspace) group.getChildAt(0);
			emoLayout.setCurrentScreen(position);
			LinearLayout indicators = (LinearLayout) group.getChildAt(1);

			int count = indicators.getChildCount();
			for (int i = 0; i < count; ++i) {
				ImageView view = (ImageView) indicators.getChildAt(i);
				view.setImageResource(R.drawable.dot_off);
			}
			ImageView current = (ImageView) indicators.getChildAt(position);
			current.setImageResource(R.drawable.dot_on);
		}

	}

	/**
	 * Unlike the other accessors this guards against a missing flipper and null children, and it
	 * always targets the last group; for example, with 3 groups it sets the screen of group 2.
	 */
	private void setLastPageIndex(int index) {
		if (flipper == null || flipper.getChildCount() == 0) {
			return;
		}
		int pageNum = flipper.getChildCount() - 1;
		if (pageNum >= 0) {
			LinearLayout group = (LinearLayout) flipper.getChildAt(pageNum);
			if (group != null) {
				Workspace emoLayout = (Workspace) group.getChildAt(0);
				if (emoLayout != null) {
					emoLayout.setCurrentScreen(index);
				}
			}
		}
	}

	private FrameLayout getFlipper() {
		return flipper;
	}

}
