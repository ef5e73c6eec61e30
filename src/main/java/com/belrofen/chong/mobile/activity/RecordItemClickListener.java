package com.belrofen.chong.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belrofen.chong.mobile.bo.PhoneContact;

/** A picked suggestion fills the number and name, and closes the list. */
public class RecordItemClickListener implements AdapterView.OnItemClickListener {
    public QChongMainActivity activity;

    public RecordItemClickListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhoneContact contact = (PhoneContact) activity.recordAdapter.getItem(position);
        if (contact.blank) {
            return;
        }
        activity.phoneNumEdit.setText(contact.phoneNum);
        activity.userNameText.setText(contact.name);
        activity.displayContacts.clear();
        activity.recordAdapter.notifyDataSetChanged();
    }
}
