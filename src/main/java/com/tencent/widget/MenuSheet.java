package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;

import unnamed.MenuSheetDismissListener;
import unnamed.MenuSheetEnterAnimator;
import unnamed.MenuSheetExitAnimator;
import unnamed.MenuSheetItemClickListener;

/**
 * A dialog that slides a menu view up from the bottom of the screen. The content is the caller's
 * view (setMenuContent); it slides in when shown and slides out before the window closes.
 * The content's children with ids are its items, kept by view id with a flag (second value 1)
 * telling whether the item takes part in single choice.
 */
public class MenuSheet extends Dialog
{
	/** Told when the sheet is dismissed. */
	public interface OnDismissListener
	{
		void onDismiss();
	}

	/** Told when an item view of the sheet is clicked, with the item's view id. */
	public interface OnItemClickListener
	{
		void onItemClick(View view, int id);
	}

	private Context context;
	private LinearLayout rootView;
	private View contentView;
	private TranslateAnimation animation;
	private Handler handler = new Handler(Looper.getMainLooper());
	private OnDismissListener dismissListener;
	private OnItemClickListener itemClickListener;
	private SparseArray<Pair<View, Integer>> itemViews = new SparseArray<Pair<View, Integer>>();
	private boolean singleChoice;
	private int selectedId = -1;
	private int animationDuration = 300;
	private boolean dismissing;

	protected MenuSheet(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setDimAmount(0.5F);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setGravity(Gravity.BOTTOM);
		// A tap on the area above the menu closes the sheet (and tells the dismiss listener) when
		// touch-outside cancel is on.
		rootView.setOnClickListener(new MenuSheetDismissListener(this));
		super.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static MenuSheet create(Context context)
	{
		return new MenuSheet(context);
	}

	/**
	 * Puts the caller's view in the sheet, replacing any earlier content. Each child of the content
	 * that has an id is an item: a tap on it goes to MenuSheetItemClickListener; an item holding a
	 * check mark (menu_sheet_item_check) takes part in single choice.
	 */
	public void setMenuContent(View view, LinearLayout.LayoutParams params)
	{
		rootView.removeAllViews();
		contentView = view;
		if (params != null)
		{
			rootView.addView(view, params);
		} else
		{
			rootView.addView(view);
		}
		itemViews.clear();
		selectedId = -1;
		singleChoice = false;
		if (view instanceof ViewGroup)
		{
			MenuSheetItemClickListener listener = new MenuSheetItemClickListener(this);
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				View item = group.getChildAt(i);
				if (item.getId() == View.NO_ID)
				{
					continue;
				}
				boolean choice = item.findViewById(R.id.menu_sheet_item_check) != null;
				singleChoice |= choice;
				itemViews.put(item.getId(), new Pair<View, Integer>(item, choice ? 1 : 0));
				item.setOnClickListener(listener);
			}
		}
	}

	public void setOnDismissListener(OnDismissListener listener)
	{
		dismissListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		itemClickListener = listener;
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel)
	{
		super.setCanceledOnTouchOutside(cancel);
		rootView.setClickable(cancel);
	}

	/** Kept for the sheet's slide length in ms; values of 0 or less are ignored. */
	public void setAnimationDuration(int duration)
	{
		if (duration > 0)
		{
			animationDuration = duration;
		}
	}

	@Override
	public void show()
	{
		super.show();
		dismissing = false;
		if (contentView != null)
		{
			// Posted so that the content is laid out and has its height when the slide starts.
			handler.postDelayed(new MenuSheetEnterAnimator(this), 0L);
		}
	}

	/** Slides the content out, then closes the window. */
	@Override
	public void dismiss()
	{
		if (dismissing)
		{
			return;
		}
		dismissing = true;
		if (contentView == null || !isShowing())
		{
			dismissAfterExit(this);
			return;
		}
		handler.postDelayed(new MenuSheetExitAnimator(this), 0L);
	}

	/** Closes the window once the exit slide is over. */
	public static void dismissAfterExit(MenuSheet sheet)
	{
		try
		{
			sheet.superDismiss();
		} catch (Exception e)
		{
			// The window may already be gone with its activity.
		}
	}

	private void superDismiss()
	{
		super.dismiss();
	}

	public static OnDismissListener getDismissListener(MenuSheet sheet)
	{
		return sheet.dismissListener;
	}

	public static OnItemClickListener getItemClickListener(MenuSheet sheet)
	{
		return sheet.itemClickListener;
	}

	public static TranslateAnimation getAnimation(MenuSheet sheet)
	{
		return sheet.animation;
	}

	public static TranslateAnimation setAnimation(MenuSheet sheet, TranslateAnimation animation)
	{
		sheet.animation = animation;
		return animation;
	}

	public static View getContentView(MenuSheet sheet)
	{
		return sheet.contentView;
	}

	public static Context getContext(MenuSheet sheet)
	{
		return sheet.context;
	}

	public static boolean isSingleChoice(MenuSheet sheet)
	{
		return sheet.singleChoice;
	}

	public static SparseArray<Pair<View, Integer>> getItemViews(MenuSheet sheet)
	{
		return sheet.itemViews;
	}

	public static int getSelectedId(MenuSheet sheet)
	{
		return sheet.selectedId;
	}

	public static int setSelectedId(MenuSheet sheet, int id)
	{
		sheet.selectedId = id;
		return id;
	}
}
