/*
 * A title bar inflated from wifi_sendactivity_title_view. It switches between header states by
 * toggling normalLayout, tipText, sendingLayout and actionButton. initViews finds the child views,
 * attaches click listeners to the back area, the action button and the sending layout, and ends
 * with resetState, so a new bar starts with all those parts hidden. Most state methods also close
 * the popup through dismissPopup. The static accessors let other classes read the private sending
 * layout, list, popup and listener, and replace the list and popup.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.component.iconfont.SingleIconFontView;

import unnamed.WifiTitleLeftClickListener;
import unnamed.WifiTitleRightClickListener;
import unnamed.WifiTransferPopupClickListener;

public class WifiTransferTitleView extends RelativeLayout
{
	private Context context;
	private TextView backText;
	private SingleIconFontView backIcon;
	private View backView;
	private TextView tipText;
	private TextView titleText;
	private LinearLayout normalLayout;
	private LinearLayout sendingLayout;
	private ListView listView;
	private Button actionButton;
	private WifiTransferTitleView$IWifiTransferTitleViewListener listener;
	private View dividerView;
	private PopupWindow popupWindow;
	public TextView rightButton;
	private RelativeLayout titleBar;
	private TextView extraText;

	public static LinearLayout getSendingLayout(WifiTransferTitleView view)
	{
		return view.sendingLayout;
	}

	public static ListView getListView(WifiTransferTitleView view)
	{
		return view.listView;
	}

	/**
	 * Returns its argument so an assignment can be used inside an expression.
	 */
	public static ListView setListView(WifiTransferTitleView view, ListView listView)
	{
		view.listView = listView;
		return listView;
	}

	public static PopupWindow getPopupWindow(WifiTransferTitleView view)
	{
		return view.popupWindow;
	}

	public static PopupWindow setPopupWindow(WifiTransferTitleView view, PopupWindow popupWindow)
	{
		view.popupWindow = popupWindow;
		return popupWindow;
	}

	public static WifiTransferTitleView$IWifiTransferTitleViewListener getListener(WifiTransferTitleView view)
	{
		return view.listener;
	}

	public WifiTransferTitleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews(context);
	}
	
	public WifiTransferTitleView(Context context)
	{
		super(context);
		this.context = context;
		initViews(context);
	}
	
	private void initViews(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.wifi_sendactivity_title_view, this, true);
		titleText = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back_layout);
		backText = (TextView) findViewById(R.id.back_back);
		backIcon = (SingleIconFontView)findViewById(R.id.back_back_font);
		
		normalLayout = (LinearLayout) findViewById(R.id.normal_layout);
		
		tipText = (TextView) findViewById(R.id.download_num_tip);
		actionButton = (Button) findViewById(R.id.rightbtn);
		sendingLayout = (LinearLayout) findViewById(R.id.sending_layout);
		extraText = (TextView)findViewById(R.id.download_extra_text);
		titleBar = (RelativeLayout)findViewById(R.id.titlebar);
		dividerView = findViewById(R.id.divider_line);
		rightButton = (TextView)findViewById(R.id.right_edit);
		
		backView.setOnClickListener(new WifiTitleLeftClickListener(this));
		actionButton.setOnClickListener(new WifiTitleRightClickListener(this));
		sendingLayout.setOnClickListener(new WifiTransferPopupClickListener(this));
		resetState();
	}
	
	public void setTitle(String title)
	{
		
		// Also forces the title visible, undoing an earlier setTitleVisable(View.GONE).
		if (titleText != null)
		{
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		}
	}
	
	public void setBackBtnText(String text)
	{
		if (backText != null)
		{
			backText.setText(text);
		}
	}
	
	/**
	 * Shows the icon form of the back button and hides its text form.
	 */
	public void setBackFontShow(){
		if(backIcon!= null)
			backIcon.setVisibility(View.VISIBLE);
		if(backText != null)
			backText.setVisibility(View.GONE);
	}
	
	public void setBackFontColor(int color){
		if(backIcon != null){
			backIcon.setTextColor(color);
		}
	}
	
	public void setTitleVisable(int visible)
	{
		titleText.setVisibility(visible);
	}
	
	public void resetState()
	{
		normalLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		sendingLayout.setVisibility(View.GONE);
		dismissPopup();
		actionButton.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the normal layout with the connecting tip; the sending layout, popup and action button
	 * are hidden.
	 */
	public void showConnectingState()
	{
		normalLayout.setVisibility(View.VISIBLE);
		tipText.setVisibility(View.VISIBLE);
		sendingLayout.setVisibility(View.GONE);
		dismissPopup();
		actionButton.setVisibility(View.GONE);
		tipText.setText(getContext().getString(R.string.connecting));
	}
	
	/**
	 * Unlike the other state methods, this leaves any open popup alone and does not change the tip
	 * text.
	 */
	public void showTransferState()
	{
		normalLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		sendingLayout.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.GONE);
	}

	private void showSendFileState()
	{
		this.normalLayout.setVisibility(View.VISIBLE);
		this.tipText.setVisibility(View.VISIBLE);
		this.sendingLayout.setVisibility(View.GONE);

		dismissPopup();

		this.actionButton.setVisibility(View.GONE);
		this.tipText.setText(getContext().getString(R.string.entertosendfile));
	}
	
	public void setListener(WifiTransferTitleView$IWifiTransferTitleViewListener listener)
	{
		this.listener = listener;
	}
	
	public void onEmptyHook()
	{
	}
	
	/**
	 * The popup reference is dropped only when it was showing, so a popup that is not showing is
	 * kept. The list reference is cleared either way.
	 */
	public void dismissPopup(){
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			popupWindow = null;
		}
		listView = null;
	}

  /**
   * true shows the send-file tip state and false shows the transfer state.
   */
  public void setSendFileState(boolean send)
  {
    if (send)
    {
      showSendFileState();
      return;
    }

      showTransferState();
  }
  public void setBackImageColor(int color){
	  backText.setTextColor(color);
  }
  
  public void setTitleTextColor(int color){
	  titleText.setTextColor(color);
  }
  
  public void setTitleBgColor(int color){
	  if(titleBar != null){
		  titleBar.setBackgroundColor(color);
	  }
  }
  
  /**
   * The if/else runs only when titleBar and its background exist. mutate() gives this bar its own
   * drawable state, so other users of the same resource keep their alpha; on older versions the
   * alpha is set on the background as returned.
   */
  public void setTitleTransparent(){
	  if(titleBar != null && titleBar.getBackground() != null)
	  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		  titleBar.getBackground().mutate().setAlpha(0);
	  else
		  titleBar.getBackground().setAlpha(0);
  }
  public void setRightBtnText(String text){
	  if(rightButton != null){
		  rightButton.setText(text);
	  }
  }
}
