package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical layout whose children (from the layout file) are the screen's content, followed by a
 * panel area at the bottom. The panel shown is one of: 0 none, 1 the soft keyboard of the bound
 * input, or a caller's panel (2 and up) that the callback creates on first use. A caller's panel
 * takes the height of the keyboard (panelHeight), measured when the keyboard shrinks this view.
 */
public class XPanelContainer extends LinearLayout
{
	/**
	 * Makes the view of a panel on first use and is told when the shown panel changes. Panel 0 is
	 * none, 1 the soft keyboard, higher numbers the caller's panels.
	 */
	public interface PanelCallback
	{
		View onCreatePanel(int panelId);

		void onPanelChanged(int oldPanelId, int newPanelId);
	}

	public static final int PANEL_NONE = 0;
	public static final int PANEL_INPUT = 1;

	/** Height of the soft keyboard, which the caller's panels take; 0 until first measured. */
	public static int panelHeight;

	private PanelCallback callback;
	private EditText input;
	private FrameLayout panelArea;
	private SparseArray<View> panels = new SparseArray<View>();
	private int currentPanel = PANEL_NONE;
	private int maxHeight;

	public XPanelContainer(Context context)
	{
		super(context);
		init();
	}

	public XPanelContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		setOrientation(VERTICAL);
		if (panelHeight == 0)
		{
			panelHeight = (int) (250 * getResources().getDisplayMetrics().density);
		}
	}

	/** Binds the input and, when asked, opens its keyboard at once. */
	public void init(EditText input, boolean showKeyboard)
	{
		bindInput(input);
		if (showKeyboard)
		{
			showPanel(PANEL_INPUT);
		}
	}

	/** A touch on the input brings up the keyboard panel. */
	public void bindInput(EditText input)
	{
		this.input = input;
		if (input == null)
		{
			return;
		}
		input.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP && currentPanel != PANEL_INPUT)
				{
					showPanel(PANEL_INPUT);
				}
				return false;
			}
		});
	}

	public void bindInputView(EditText input)
	{
		bindInput(input);
	}

	public void setOnPanelChangeListener(PanelCallback callback)
	{
		this.callback = callback;
	}

	public int getCurrentPanel()
	{
		return currentPanel;
	}

	/**
	 * Shows the given panel. The keyboard is hidden for any other panel than 1; a caller's panel
	 * the callback gives no view for shows nothing but still becomes current.
	 */
	public void showPanel(int panelId)
	{
		if (panelId == currentPanel)
		{
			return;
		}
		int old = currentPanel;
		currentPanel = panelId;
		if (panelId == PANEL_INPUT)
		{
			hideCustomPanels();
			if (input != null)
			{
				input.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.showSoftInput(input, 0);
				}
			}
		} else
		{
			hideKeyboard();
			hideCustomPanels();
			if (panelId != PANEL_NONE)
			{
				View panel = panels.get(panelId);
				if (panel == null && callback != null)
				{
					panel = callback.onCreatePanel(panelId);
					if (panel != null)
					{
						panels.put(panelId, panel);
						getPanelArea().addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					}
				}
				if (panel != null)
				{
					panel.setVisibility(VISIBLE);
					getPanelArea().getLayoutParams().height = panelHeight;
					getPanelArea().setVisibility(VISIBLE);
				}
			}
		}
		requestLayout();
		if (callback != null)
		{
			callback.onPanelChanged(old, panelId);
		}
	}

	public void switchToPanel(int panelId)
	{
		showPanel(panelId);
	}

	/** Closes the keyboard and any panel. */
	public void hidePanels()
	{
		showPanel(PANEL_NONE);
	}

	/** Drops the created panels and the callback. */
	public void destroy()
	{
		hideKeyboard();
		if (panelArea != null)
		{
			panelArea.removeAllViews();
		}
		panels.clear();
		currentPanel = PANEL_NONE;
		callback = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The view shrinks by the keyboard's height when the keyboard comes up.
		if (h > maxHeight)
		{
			maxHeight = h;
		} else if (currentPanel == PANEL_INPUT && maxHeight - h > maxHeight / 5)
		{
			panelHeight = maxHeight - h;
		}
	}

	private FrameLayout getPanelArea()
	{
		if (panelArea == null)
		{
			panelArea = new FrameLayout(getContext());
			panelArea.setVisibility(GONE);
			addView(panelArea, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
		}
		return panelArea;
	}

	private void hideCustomPanels()
	{
		if (panelArea == null)
		{
			return;
		}
		for (int i = 0; i < panels.size(); i++)
		{
			panels.valueAt(i).setVisibility(GONE);
		}
		panelArea.setVisibility(GONE);
	}

	private void hideKeyboard()
	{
		if (input == null)
		{
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}
}
