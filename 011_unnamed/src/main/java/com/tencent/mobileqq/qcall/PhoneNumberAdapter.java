/*
 * Adapts a list of PhoneContact entries for a list view, showing at most 20 rows, each with a
 * phone-type label and the number. getView inflates a row only when no recycled view is given and
 * keeps a PhoneNumberViewHolder in its tag. It then rebinds that row to the position each time.
 */
package com.tencent.mobileqq.qcall;

import android.content.Context;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.data.PhoneContact;

import java.util.List;

import unnamed.PhoneNumberViewHolder;

public class PhoneNumberAdapter
  extends BaseAdapter
{
  private Context context;
  private List contacts;
  
  public PhoneNumberAdapter(Context paramContext, List paramList)
  {
    this.context = paramContext;
    this.contacts = paramList;
  }
  
  private View createItemView(int paramInt, ViewGroup paramViewGroup)
  {
    // With a null parent, the layout attributes on the row's root are not turned into layout
    // parameters.
    View localView = LayoutInflater.from(this.context).inflate(2130903793, null);
    PhoneNumberViewHolder localPhoneNumberViewHolder = new PhoneNumberViewHolder(null);
    localPhoneNumberViewHolder.typeText = ((TextView)localView.findViewById(2131299604));
    localPhoneNumberViewHolder.numberText = ((TextView)localView.findViewById(2131299605));
    localView.setTag(localPhoneNumberViewHolder);
    return localView;
  }
  
  private void bindItemView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    PhoneNumberViewHolder localHolder = (PhoneNumberViewHolder)paramView.getTag();
    PhoneContact localContact = (PhoneContact)this.contacts.get(paramInt);
    int type = localContact.type;
    // Custom phone types carry their own label
    String label = type == 0 ? localContact.label : null;
    // The label passed is null unless the type is 0, which is the custom type in ContactsContract.
    // For the other types, getTypeLabel returns the platform's name for the type.
    String typeLabel = (String)ContactsContract.CommonDataKinds.Phone.getTypeLabel(this.context.getResources(), type, label);
    localHolder.typeText.setText(typeLabel);
    localHolder.numberText.setText(localContact.mobileNo);
  }
  
  @Override
  public int getCount()
  {
    int j = this.contacts.size();
    int i = j;
    // Caps the rows at 20, so a list of 35 contacts shows only positions 0 to 19.
    if (j > 20) {
      i = 20;
    }
    return i;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    // Every position gives null here and id 0 from getItemId, so no item object or distinct id is
    // exposed.
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (paramView == null) {
      localView = createItemView(paramInt, paramViewGroup);
    }
    bindItemView(paramInt, localView, paramViewGroup);
    return localView;
  }
}
