/*
 * Builds a dialog with a title, a message, an optional list of items and up to two buttons, on a
 * layout the caller supplies. setContentView caches the child views and hides both buttons. It has
 * to run before any setter, because the setters use the cached fields. Setters return the dialog
 * for chaining. A button appears only once it gets a non-null listener, and it reports taps with
 * the which codes 10 and 0. setItems turns the dialog into a list where tapping a row reports its
 * index and dismisses the dialog.
 */
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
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

public class QQCustomSplitDialog extends Dialog///对应qq的两个button的对话框
{
     ImageView titleIcon;
     TextView titleView;                /// 标题
     LinearLayout contentContainer;
     TextView messageView;           ///消息窗口
     TextView firstButton;             ///第一个button
     TextView secondButton;          ///第二个button
     ImageView bottomIcon;
     ListView listView;
    public LayoutInflater inflater;
    /**
     * Null until setItems runs; setTitleText shows the title icon only while this is null.
     */
    public String items[];      /// 绑定到list上的数据
    public DialogInterface.OnClickListener itemClickListener;  ///对应的listener

    public QQCustomSplitDialog(Context context)
    {
        super(context);
    }

    protected QQCustomSplitDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public QQCustomSplitDialog(Context context, int theme)
    {
        super(context, theme);
    }
    
    
	/**
	 * Until this runs every view field is null; both buttons start hidden.
	 */
	public void setContentView(int ResId)
    {
       super.setContentView(ResId);   ///布局资源
       titleView = (TextView)findViewById(R.id.title);   ///获取标题
       messageView = (TextView)findViewById(R.id.message);   ///获取消息输入框
	   firstButton = (TextView)findViewById(R.id.first_btn);   ///获取第一个button
	   secondButton = (TextView)findViewById(R.id.second_btn);   ///获取第二个button
	   firstButton.setVisibility(View.GONE);
	   secondButton.setVisibility(View.GONE);
       titleIcon = (ImageView)findViewById(R.id.titleicon);
       contentContainer =(LinearLayout) findViewById(R.id.contentContainer);
       listView = (ListView)findViewById(R.id.item_list);
       bottomIcon = (ImageView)findViewById(R.id.bottomicon);
    }


    /**
     * Hides the message, both buttons, the title icon and the custom content, then shows the list
     * without row dividers. The listener is read at tap time, so with a null listener a tap only
     * dismisses.
     */
    public QQCustomSplitDialog setItems(String[] items, DialogInterface.OnClickListener listener)
    {
        this.items = items;
        messageView.setVisibility(View.GONE);       ///隐藏消息输入框
        firstButton.setVisibility(View.GONE);   ///隐藏第一个button
        secondButton.setVisibility(View.GONE);   ///隐藏第二个button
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
     * A missing array id is logged and leaves items null, which gives an empty list.
     */
    public QQCustomSplitDialog setItems(int arrayResId, DialogInterface.OnClickListener listener)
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
	 * Reads items on every call, so assigning a new array changes what later layout passes show;
	 * every row id is 0.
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
	
	    // Recycled rows are rebound each time with gravity, text and a listener that captures this
	    // position. The row layout's root must be a TextView, because it is cast directly.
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
	                    itemClickListener.onClick(QQCustomSplitDialog.this, position);
	                }
	                // The dialog closes after every row tap, with or without a listener.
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
	 * A null title hides both the title and its icon; a non-null title shows the icon only outside
	 * list mode.
	 */
	public QQCustomSplitDialog setTitleText(String title)///设置标题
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
	 * Unlike setTitleText, this always shows the title icon, including in list mode.
	 */
	public void setTitle(int titleId)///设置标题
	{
		titleView.setText(titleId);
		titleView.setVisibility(View.VISIBLE);
		titleIcon.setVisibility(View.VISIBLE);
	}
	
	public QQCustomSplitDialog setMessage(int id)
	{
		messageView.setText(id);   ///加载ID对应的字符串
		messageView.setVisibility(View.VISIBLE);
		return this;
	}
	
	public QQCustomSplitDialog setMessage(String msg)   ///设置消息内容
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
	 * An unknown id gives null, which fails instanceof, so unknown ids and views that are not
	 * TextViews are skipped.
	 */
	public QQCustomSplitDialog setTextById(String str, int id)
	{  
        if (findViewById(id) instanceof TextView) {
            TextView tv = (TextView)findViewById(id);
            if (tv != null) {
                tv.setText(str);
            }
        }
	    return this;
	}
 
	/**
	 * A null listener hides the button. Otherwise the label is set, and each tap calls the
	 * listener with the code 10 without dismissing the dialog.
	 */
	public QQCustomSplitDialog setFirstButton(String text, final DialogInterface.OnClickListener listener)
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
					listener.onClick(QQCustomSplitDialog.this, 10);
				}	
			});
		}
		return this;
	}

	/**
	 * Taps report the code 0 and do not dismiss the dialog; a null listener hides the button.
	 */
	public QQCustomSplitDialog setSecondButton(String text, final DialogInterface.OnClickListener listener)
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
					listener.onClick(QQCustomSplitDialog.this, 0);
				}
			});
		}
		return this;
	}
	
	/**
	 * Resource-id variant of the first button; taps report the code 10.
	 */
	public QQCustomSplitDialog setFirstButton(int titleId, final DialogInterface.OnClickListener listener)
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
					listener.onClick(QQCustomSplitDialog.this, 10);
				}
			});
		}
		return this;
	}

	/**
	 * Resource-id variant of the second button; taps report the code 0.
	 */
	public QQCustomSplitDialog setSecondButton(int titleId, final DialogInterface.OnClickListener listener)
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
					listener.onClick(QQCustomSplitDialog.this, 0);
				}
			});
		}
		return this;
	}
	
	/**
	 * Hides the message and appends the view with the container's default layout params; it does
	 * not show again a container that setItems hid.
	 */
	public QQCustomSplitDialog addContentView(View view)
    {
        messageView.setVisibility(View.GONE);
        contentContainer.addView(view);
        return this;
    }

    /**
     * Exceptions from Dialog.dismiss are swallowed so they never reach the caller.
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
