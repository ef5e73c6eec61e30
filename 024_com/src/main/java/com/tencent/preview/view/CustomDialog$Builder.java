/*
 * Collects a message and a list of CustomDialog$CustomListData rows. create then inflates the
 * dialog layout, fills the message view only if a message was set, and binds the rows to a
 * ListView through CustomDialog$CustomDialogAdapter. The adapter receives the builder's own list
 * object, and the dialog is set to cancel on a touch outside it.
 */
package com.tencent.preview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomDialog$Builder
{
  CustomDialog$CustomDialogAdapter adapter;
  private Context context;
  private ArrayList items;
  private String message;

  private CustomDialog$Builder(Context paramContext)
  {
    this.context = paramContext;
    this.items = new ArrayList();
  }

  private CustomDialog$Builder addItems(ArrayList paramArrayList)
  {
    if (this.items == null)
      this.items = new ArrayList();
    this.items.addAll(paramArrayList);
    return this;
  }

  private CustomDialog create()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    CustomDialog localCustomDialog = new CustomDialog(this.context);
    View localView = localLayoutInflater.inflate(2130903392, null);
    int i = this.context.getResources().getDimensionPixelSize(2131361954);
    // Width comes from a dimension resource in pixels; height is WRAP_CONTENT (-2).
    localCustomDialog.addContentView(localView, new ViewGroup.LayoutParams(i, -2));
    if (this.message != null)
      ((TextView)localView.findViewById(2131625257)).setText(this.message);
    ListView localListView = (ListView)localView.findViewById(2131625258);
    if (this.items == null)
      this.items = new ArrayList();
    this.adapter = new CustomDialog$CustomDialogAdapter(this.context, this.items);
    localListView.setAdapter(this.adapter);
    localCustomDialog.setCanceledOnTouchOutside(true);
    return localCustomDialog;
  }

  private CustomDialog$Builder setMessage(int paramInt)
  {
    // The resource text is cast to String, so it must resolve to a plain string.
    this.message = ((String)this.context.getText(paramInt));
    return this;
  }

  private CustomDialog$Builder setMessage(String paramString)
  {
    this.message = paramString;
    return this;
  }
}
