/*
 * Pairs a view with a string key and a uin, holding the view through a WeakReference so this
 * record never keeps it alive. The match methods compare key, uin or view identity, and rebindView
 * swaps in a new view. Once the view is collected, isValid turns false and getUgcView returns
 * null. The no-argument constructor leaves no view, so isValid is false from the start.
 */
package com.jalnovik.module.pet.service;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

public class PetUgcViewInfo implements Cloneable {
    private String key = "";
    private WeakReference<View> ugcView;
    private String uin = "";

    public PetUgcViewInfo() {

    }

    public PetUgcViewInfo(View theUgcView, String theKey, String ugcUin) {
        ugcView = new WeakReference<>(theUgcView);
        key = theKey;
        uin = ugcUin;
    }

    public boolean isValid() {
        return ugcView != null && ugcView.get() != null;
    }

    public View getUgcView() {
        return ugcView != null && ugcView.get() != null ? ugcView.get() : null;
    }

    public boolean matchKey(String others) {
        // A null or empty string on either side never matches, so two records with blank keys do
        // not count as matching.
        return !TextUtils.isEmpty(others) && !TextUtils.isEmpty(key) && key.equals(others);
    }

    public boolean matchUin(String others) {
        return !TextUtils.isEmpty(others) && !TextUtils.isEmpty(uin) && uin.equals(others);
    }

    public boolean isSameView(View others) {
        return ugcView != null && ugcView.get() != null && ugcView.get() == others;
    }

    public void rebindView(View othersView) {
        ugcView = new WeakReference<>(othersView);
    }

    @Override
    public Object clone() {
        Object retView = null;
        try {
            retView = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            retView = new PetUgcViewInfo();
        }
        return retView;
    }
}
