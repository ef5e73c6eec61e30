package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A drop-down menu of options shown at a given place on the screen. Each option is a map with its
 * icon ("imgId"), its text ("optionStr") and its command ("commandId"); a tap hands the option's
 * position to onItemClickListener (the list's item there is the option's map) and closes the menu.
 */
public class CustomAlertDialog extends Dialog
{
	public AdapterView.OnItemClickListener onItemClickListener;
	public DialogInterface.OnDismissListener onDismissListener;
	public final ListView listView;
	final List<Map<String, Object>> options;

	public CustomAlertDialog(Context context, int x, int y, int width, float density, List options)
	{
		super(context);
		this.options = options;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.listView = new ListView(context);
		this.listView.setBackgroundColor(0xFF3A3F45);
		this.listView.setDivider(new ColorDrawable(0xFF55595E));
		this.listView.setDividerHeight(Math.max(1, (int)density));
		this.listView.setAdapter(new SimpleAdapter(context, this.options, android.R.layout.activity_list_item,
				new String[] { "imgId", "optionStr" }, new int[] { android.R.id.icon, android.R.id.text1 }));
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id)
			{
				dismiss();
				if (onItemClickListener != null)
					onItemClickListener.onItemClick(parent, view, position, id);
			}
		});
		setContentView(this.listView);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.x = x;
			lp.y = y;
			lp.width = width;
			window.setAttributes(lp);
		}
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (onDismissListener != null)
					onDismissListener.onDismiss(dialog);
			}
		});
	}
}
