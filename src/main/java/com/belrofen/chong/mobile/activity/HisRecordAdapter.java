package com.belrofen.chong.mobile.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrofen.chong.mobile.bo.PhoneContact;

import java.util.List;

/** The suggestion rows under the number input: recent numbers, or phone-book matches. */
public class HisRecordAdapter extends BaseAdapter {
    public Context context;
    public Handler handler;
    public List recentContacts;
    public List phoneBook;
    public List displayList;
    public int mode;

    public HisRecordAdapter(Context context, Handler handler, List recentContacts, List phoneBook, List displayList) {
        this.context = context;
        this.handler = handler;
        this.recentContacts = recentContacts;
        this.phoneBook = phoneBook;
        this.displayList = displayList;
    }

    public void setDisplayList(List displayList, int mode) {
        this.displayList = displayList;
        this.mode = mode;
    }

    public void setRecentContacts(List recentContacts) {
        this.recentContacts = recentContacts;
    }

    public void setPhoneBook(List phoneBook) {
        this.phoneBook = phoneBook;
    }

    public int getCount() {
        return displayList == null ? 0 : displayList.size();
    }

    public Object getItem(int position) {
        return displayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PhoneContact contact = (PhoneContact) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(contact.phoneNum);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(contact.name);
        return convertView;
    }
}
