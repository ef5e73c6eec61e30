/*
 * Long-press listener for the card list. It opens a new action sheet with the activity as its
 * button listener, then records the pressed row in mOnClickIndex, which the activity's OnClick
 * later uses to pick the card out of mBankList.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gardatec.android.qqplugin.control.ActionSheet;

class BankCardManageActivity$2
    implements AdapterView.OnItemLongClickListener
{

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.mActionSheetDialog = ActionSheet.create(activity.mContext);
        activity.mActionSheetDialog.setOnButtonClickListener(activity);
        activity.mActionSheetDialog.show();
        activity.mOnClickIndex = position;
        return false;
    }

    final BankCardManageActivity activity;

    BankCardManageActivity$2(BankCardManageActivity activity)
    {
        this.activity = activity;
    }
}
