package com.belrofen.chong.mobile.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/** Opens the contact picker; onActivityResult reads the picked contact. */
public class ContactsClickListener implements View.OnClickListener {
    public QChongMainActivity activity;

    public ContactsClickListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }
}
