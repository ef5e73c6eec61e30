/*
 * Builds a dialog with a title, a message, an optional list of items and up to three buttons, on a
 * layout that the caller passes to setContentView. setContentView looks up each child view into
 * fields and hides all three buttons. It must run before any other setter, because the setters
 * dereference those fields. Setters return the dialog so calls can chain. Each button setter that
 * gets a listener shows its button and then recomputes the two dividers and the button backgrounds
 * from which buttons are visible. setItems switches to list mode, where tapping a row reports its
 * index and dismisses the dialog.
 */
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.service.message.EmoWindow;

public class QQCustomDialogThreeBtns extends Dialog///三个button的对话框
{
     ImageView titleIcon;
     TextView titleView;                /// 标题
     LinearLayout contentContainer;
     TextView messageView;           ///消息窗口
     TextView messageIcon;
     TextView firstButton;             ///第一个button
     TextView secondButton;          ///第二个button
     TextView thirdButton;            ///第三个button
     View topDivider;
     View bottomDivider;
    ImageView bottomIcon;
     ListView listView;
    public LayoutInflater inflater;
    /**
     * Null until setItems runs; setTitleText shows the title icon only while this is still null.
     */
    public String items[];      /// 绑定到list上的数据
    public DialogInterface.OnClickListener itemClickListener;  ///对应的listener

    public QQCustomDialogThreeBtns(Context context)
    {
        super(context);
    }

    protected QQCustomDialogThreeBtns(Context context, boolean cancelable, OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public QQCustomDialogThreeBtns(Context context, int theme)
    {
        super(context, theme);
    }
    
    
	/**
	 * Inflates the layout and caches its views; until this runs every view field is null. All
	 * three buttons start hidden, so only a button that is later given a non-null listener
	 * appears.
	 */
	public void setContentView(int ResId)
    {
       super.setContentView(ResId);   ///布局资源
       titleView = (TextView)findViewById(R.id.title);   ///获取标题
       messageView = (TextView)findViewById(R.id.message);   ///获取消息输入框
       messageIcon = (TextView)findViewById(R.id.message_icon);
	   firstButton = (TextView)findViewById(R.id.first_btn);   ///获取第一个button
	   // The ids are crossed: secondButton takes the view with id third_btn, and thirdButton takes
	   // the one with id second_btn.
	   secondButton = (TextView)findViewById(R.id.third_btn);   ///获取第二个button
	   thirdButton = (TextView)findViewById(R.id.second_btn);
	   firstButton.setVisibility(View.GONE);
	   secondButton.setVisibility(View.GONE);
	   thirdButton.setVisibility(View.GONE);
       titleIcon = (ImageView)findViewById(R.id.titleicon);
       contentContainer =(LinearLayout) findViewById(R.id.contentContainer);
       listView = (ListView)findViewById(R.id.item_list);
       bottomIcon = (ImageView)findViewById(R.id.bottomicon);
       topDivider = findViewById(R.id.top_divider);
       bottomDivider = findViewById(R.id.bottom_divider);
    }


    /**
     * Puts the dialog in list mode: the message, buttons, title icon and custom content are
     * hidden, and the list shows one row per string through the adapter below, with no row
     * dividers. The listener is read when a row is tapped, not now, so a null listener just means
     * a tap only dismisses.
     */
    public QQCustomDialogThreeBtns setItems(String[] items, DialogInterface.OnClickListener listener)
    {
        this.items = items;
        messageView.setVisibility(View.GONE);       ///隐藏消息输入框
        firstButton.setVisibility(View.GONE);   ///隐藏第一个button
        secondButton.setVisibility(View.GONE);   ///隐藏第二个button
        thirdButton.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        itemClickListener = listener;

        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        bottomIcon.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A missing array id is only logged, so items stays null and the list shows zero rows.
     */
    public QQCustomDialogThreeBtns setItems(int arrayResId, DialogInterface.OnClickListener listener)
    {
        String items[] = null;
        try
        {
            items = getContext().getResources().getStringArray(arrayResId);
        }
        catch (Resources.NotFoundException e)
        {
             e.printStackTrace();
        }
        return setItems(items, listener);
    }

    /**
     * Reads the items field on every call, so assigning a new array changes what later layout
     * passes show; every row id is 0.
     */
    private BaseAdapter adapter = new BaseAdapter()
    {
        public int getCount()
        {
            return items == null ? 0 : items.length;
        }

        public Object getItem(int position)
        {
            return items == null ? null : items[position];
        }

        public long getItemId(int position)
        {
            return 0;
        }

        // Recycled rows are reused as they are, so gravity, text and the click listener are set
        // again each time to match the current position. The row layout's root must be a TextView,
        // because it is cast directly.
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if(convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.dialog_item, parent, false);
            }

            ((TextView)convertView).setGravity(passThrough(Gravity.CENTER));
            ((TextView)convertView).setText(items[position]);
            convertView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if(itemClickListener != null)
                    {
                        itemClickListener.onClick(QQCustomDialogThreeBtns.this, position);
                    }
                    // The dialog closes after every row tap, whether or not a listener is set.
                    dismiss();
                }
            });

            return convertView;
        }
    };

    /**
     * Returns its argument unchanged; rows get Gravity.CENTER through it.
     */
    public int passThrough(int i)
    {
        return i;
    }

	/**
	 * A null title hides both the title and its icon. A non-null title shows the icon only while
	 * no items array is set, and setItems hides the icon itself, so in list mode the icon stays
	 * hidden in either call order.
	 */
	public QQCustomDialogThreeBtns setTitleText(String title)///设置标题
	{
		if(title != null)
		{
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            if(items == null)
                titleIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			titleView.setVisibility(View.GONE);	
			titleIcon.setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * Unlike setTitleText, this always shows the title icon, even in list mode.
	 */
	public void setTitle(int titleId)///设置标题
	{
		titleView.setText(titleId);
		titleView.setVisibility(View.VISIBLE);
		titleIcon.setVisibility(View.VISIBLE);
	}
	
	public QQCustomDialogThreeBtns setMessage(int id)
	{
		messageView.setText(id);   ///加载ID对应的字符串
		messageView.setVisibility(View.VISIBLE);
		return this;
	}
	
	public QQCustomDialogThreeBtns setMessage(String msg)   ///设置消息内容
	{
		if(msg != null)
		{
			messageView.setText(msg);
			messageView.setVisibility(View.VISIBLE);
		}
		else
			messageView.setVisibility(View.GONE);
		return this;
	}
	
	/**
	 * When EmoWindow.getEmoText returns null, the raw string is shown instead; a null msg hides
	 * the message view.
	 */
	public QQCustomDialogThreeBtns setMessageWithEmoji(String msg, float size)
	{
		if(msg != null)
		{
			SpannableStringBuilder emoText = EmoWindow.getEmoText(msg, size, getContext(),messageView);
			if(emoText != null)
			{
				messageView.setText(emoText);			
			}
			else
			{
				messageView.setText(msg);
			}
			messageView.setVisibility(View.VISIBLE);
		}
		else
		{
			messageView.setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * 设置TextView的最大行数
	 */
	public QQCustomDialogThreeBtns setMessageMaxLines(int maxLines)
	{
		// Lines past maxLines are cut off with an ellipsis at the end; before setContentView the
		// view is null and the call does nothing.
		if(messageView != null)
		{
			messageView.setMaxLines(maxLines);
			messageView.setEllipsize(TextUtils.TruncateAt.END);
		}
		return this;
	}
	
	public QQCustomDialogThreeBtns setTextById(String str, int id)
	{
        // An unknown id makes findViewById return null, which fails instanceof, so unknown ids and
        // views that are not TextViews are skipped.
        if (findViewById(id) instanceof TextView) {
            TextView tv = (TextView)findViewById(id);
            if (tv != null) {
                tv.setText(str);
            }
        }
	    return this;
	}
 
	/**
	 * A null listener hides the button without recomputing dividers or backgrounds. A non-null
	 * listener shows the button and receives the which code 10 on each tap; the tap does not
	 * dismiss the dialog.
	 */
	public QQCustomDialogThreeBtns setFirstButton(String text, final DialogInterface.OnClickListener listener)
	{	if(listener == null)
		{
			firstButton.setVisibility(View.GONE);   ///隐藏第一个btn
		}
		else
		{
			firstButton.setText(text);
			firstButton.setVisibility(View.VISIBLE);
			firstButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {		
					listener.onClick(QQCustomDialogThreeBtns.this, 10);
				}	
			});
			updateDividers();
		}
		return this;
	}

	/**
	 * Taps on this button reach the listener with the code 0 and do not dismiss the dialog.
	 */
	public QQCustomDialogThreeBtns setSecondButton(String text, final DialogInterface.OnClickListener listener)
	{
		if(listener == null)
		{
			secondButton.setVisibility(View.GONE);   ///隐藏第二个btn
		}
		else
		{
			secondButton.setText(text);
			secondButton.setVisibility(View.VISIBLE);
			secondButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(QQCustomDialogThreeBtns.this, 0);
				}
			});
			updateDividers();
		}
		return this;
	}
	
	/**
	 * Taps on this button reach the listener with the code 1 and do not dismiss the dialog.
	 */
	public QQCustomDialogThreeBtns setThirdButton(String text, final DialogInterface.OnClickListener listener)
	{
		if(listener == null)
		{
			thirdButton.setVisibility(View.GONE);   ///隐藏第三个btn
		}
		else
		{
			thirdButton.setText(text);
			thirdButton.setVisibility(View.VISIBLE);
			thirdButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(QQCustomDialogThreeBtns.this, 1);
				}
			});
			updateDividers();
		}
		return this;
	}

	/**
	 * Same as the String version, but the label comes from a string resource id; taps report the
	 * code 10.
	 */
	public QQCustomDialogThreeBtns setFirstButton(int titleId, final DialogInterface.OnClickListener listener)
	{	if(listener == null)
		{
			firstButton.setVisibility(View.GONE);   ///隐藏第一个btn
		}
		else
		{
			firstButton.setText(titleId);
			firstButton.setVisibility(View.VISIBLE);
			firstButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(QQCustomDialogThreeBtns.this, 10);
				}
			});
			updateDividers();
		}
		return this;
	}

	/**
	 * Resource-id variant; taps report the code 0.
	 */
	public QQCustomDialogThreeBtns setSecondButton(int titleId, final DialogInterface.OnClickListener listener)
	{
		if(listener == null)
		{
			secondButton.setVisibility(View.GONE);   ///隐藏第二个btn
		}
		else
		{
			secondButton.setText(titleId);
			secondButton.setVisibility(View.VISIBLE);
			secondButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(QQCustomDialogThreeBtns.this, 0);
				}
			});
			updateDividers();
		}
		return this;
	}
	
	/**
	 * Resource-id variant; taps report the code 1.
	 */
	public QQCustomDialogThreeBtns setThirdButton(int titleId, final DialogInterface.OnClickListener listener)
	{
		if(listener == null)
		{
			thirdButton.setVisibility(View.GONE);   ///隐藏第三个btn
		}
		else
		{
			thirdButton.setText(titleId);
			thirdButton.setVisibility(View.VISIBLE);
			thirdButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(QQCustomDialogThreeBtns.this, 1);
				}
			});
			updateDividers();
		}
		return this;
	}
	
	/**
	 * Hides the message and appends the view to contentContainer at full width and its own height.
	 * It does not make the container visible, so after setItems has hidden the container, the
	 * added view is not shown.
	 */
	public QQCustomDialogThreeBtns addContentView(View view)
    {
        messageView.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentContainer.addView(view, params);    
        return this;
    }
	
	/**
	 * Puts the drawable on the left of messageIcon with all padding removed. setCompoundDrawables
	 * draws with the drawable's current bounds, so those bounds must already be set. A null
	 * drawable hides the view.
	 */
	public QQCustomDialogThreeBtns setMessageIcon(Drawable drawable)
	{
		messageIcon.setPadding(0, 0, 0, 0);
		messageIcon.setCompoundDrawablePadding(0);
		messageIcon.setCompoundDrawables(drawable, null, null, null);
		if(drawable != null)
			messageIcon.setVisibility(View.VISIBLE);
		else
			messageIcon.setVisibility(View.GONE);
		return this;
	}
    
    /**
     * Sets the two dividers from which buttons are visible. All three shows both. First with
     * second, or first with third, shows only the top one. Second with third shows only the bottom
     * one. A single button or none hides both. For example, first and third visible with second
     * gone gives top VISIBLE and bottom GONE.
     */
    private void updateDividers()   ///更新分割条
    {
    	if(firstButton.getVisibility() == View.VISIBLE && thirdButton.getVisibility() == View.VISIBLE && secondButton.getVisibility() == View.VISIBLE)
    	{
    		topDivider.setVisibility(View.VISIBLE);
    		bottomDivider.setVisibility(View.VISIBLE);
    	}
    	else if(firstButton.getVisibility() == View.VISIBLE && secondButton.getVisibility() == View.VISIBLE)
    	{
    		topDivider.setVisibility(View.VISIBLE);
    		bottomDivider.setVisibility(View.GONE);
    	}
    	else if(firstButton.getVisibility() == View.VISIBLE && thirdButton.getVisibility() == View.VISIBLE)
    	{
    		topDivider.setVisibility(View.VISIBLE);
    		bottomDivider.setVisibility(View.GONE);
    	}
    	else if(secondButton.getVisibility() == View.VISIBLE && thirdButton.getVisibility() == View.VISIBLE)
    	{
    		topDivider.setVisibility(View.GONE);
    		bottomDivider.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		topDivider.setVisibility(View.GONE);
    		bottomDivider.setVisibility(View.GONE);
    	}
    	// Backgrounds are recomputed after each divider update so the lowest visible button keeps
    	// the bottom style.
    	updateButtonBackgrounds();
    }
    
    /**
     * Finds the lowest visible button by checking third, then second, then first. It resets all
     * three to the middle background and gives that button the bottom background; with first and
     * second visible, second gets the bottom style. If no button is visible, nothing changes.
     */
    private void updateButtonBackgrounds()   ///更新按钮背景
    {
    	TextView bottomMostButton = null;
    	if(thirdButton.getVisibility() == View.VISIBLE)///三个button
    	{
    		bottomMostButton = thirdButton;
    	}
    	else if(secondButton.getVisibility() == View.VISIBLE)///两个button
    	{
    		bottomMostButton = secondButton;
    	}
    	else if(firstButton.getVisibility() == View.VISIBLE)///一个button
    	{
    		bottomMostButton = firstButton;
    	}
    	if(bottomMostButton != null)
    	{
	    	firstButton.setBackgroundResource(R.drawable.dialog_btn_middle_selector);
	    	secondButton.setBackgroundResource(R.drawable.dialog_btn_middle_selector);
	    	thirdButton.setBackgroundResource(R.drawable.dialog_btn_middle_selector);
	    	bottomMostButton.setBackgroundResource(R.drawable.dialog_btn_bottom_selector);
    	}
    }
    
    /**
     * Gives the bottom background to one visible button, chosen by index 0, 1 or 2 for first,
     * second or third, and the middle background to the others. These indexes differ from the
     * click codes 10, 0 and 1. An index outside 0 to 2, or a hidden button, leaves every
     * background as it was.
     */
    public void highlightButton(int btn){  ///高亮button
    	TextView bottomMostButton = null;
    	if(btn == 0)
    	{
	    	if(firstButton.getVisibility() == View.VISIBLE)
	    	{
	    		bottomMostButton = firstButton;
	    	}
    	}else if(btn == 1){
    		if(secondButton.getVisibility() == View.VISIBLE)
	    	{
	    		bottomMostButton = secondButton;
	    	}
    	}
    	else if(btn == 2){
    		if(thirdButton.getVisibility() == View.VISIBLE)
	    	{
	    		bottomMostButton = thirdButton;
	    	}
    	}
    	if(bottomMostButton != null)
    	{
	    	firstButton.setBackgroundResource(R.drawable.dialog_btn_middle_selector);
	    	secondButton.setBackgroundResource(R.drawable.dialog_btn_middle_selector);
	    	thirdButton.setBackgroundResource(R.drawable.dialog_btn_middle_selector);
	    	bottomMostButton.setBackgroundResource(R.drawable.dialog_btn_bottom_selector);
    	}
    }
    
    /**
     * Any exception from Dialog.dismiss is caught and dropped, so a failing dismiss never reaches
     * the caller.
     */
    public void dismiss()
    {
    	try{
    		super.dismiss();
    	}
    	catch(Exception e){
    		
    	}
    	
    }
}
