/*
 * Turns QQCustomDialog into a single-choice list. setSingleChoiceItems hides the superclass's list
 * icon and custom view container, shows its list with the adapter below, and stores the items, the
 * listener and the preselected index. A row tap stores the new index, reports it to the listener
 * and then closes the dialog.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.mobileqq.R;

public class QQCustomSingleChoiceDialog extends QQCustomDialog
{
	public QQCustomSingleChoiceDialog(Context context)
	{
		super(context);
	}

	protected QQCustomSingleChoiceDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	public QQCustomSingleChoiceDialog(Context context, int theme)
	{
		super(context, theme);
	}
	public CharSequence items[];
	public DialogInterface.OnClickListener onClickListener;
	/**
	 * Index of the row drawn with the check mark; a value outside the range of items checks no
	 * row.
	 */
	public int selectedIndex;
	public QQCustomSingleChoiceDialog setSingleChoiceItems(CharSequence items[], int index, DialogInterface.OnClickListener listener)
	{
		listIcon.setVisibility(View.GONE);
		customViewContainer.setVisibility(View.GONE);

		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// Rows are separated by a 1-pixel line of one fixed opaque color.
		listView.setDivider(new ColorDrawable(0xffc2c8cd));
		listView.setDividerHeight(1);
		
		this.items = items;
		this.onClickListener = listener;
		this.selectedIndex = index;
		return this;
	}
	
	/**
	 * When menu is non-null, it takes the place of this dialog, both as the interface passed to
	 * the listener and as the one dismissed. The listener always fires before the dismiss.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id)
		{
			selectedIndex = itemIndex;
			if(QQCustomSingleChoiceDialog.this.onClickListener != null)
            {
                if(menu != null)
					onClickListener.onClick(menu, itemIndex);
                else
				    onClickListener.onClick(QQCustomSingleChoiceDialog.this, itemIndex);
            }
			listView.invalidate();
            if (menu != null)
                menu.dismiss();
            else
			    QQCustomSingleChoiceDialog.this.dismiss();
		}
	};
	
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

		// Recycled rows may still carry an old check mark, so both branches set the drawable and
		// the checked state.
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.dialog_item_single_choice, parent, false);
			}
			CheckedTextView tview = ((CheckedTextView)convertView.findViewById(R.id.text_view));
			tview.setText(items[position]);
			if(selectedIndex == position)
			{
				tview.setCheckMarkDrawable(tview.getContext().getResources().getDrawable(R.drawable.middle_item_selected));
				tview.setChecked(true);
			}
			else
			{
				tview.setCheckMarkDrawable(null);
				tview.setChecked(false);
			}
			return convertView;
		}
	
	};
	
	/**
	 * Never assigned in this class; while it is null, the dialog reports itself to the listener
	 * and dismisses itself.
	 */
	DialogInterface menu;

}
