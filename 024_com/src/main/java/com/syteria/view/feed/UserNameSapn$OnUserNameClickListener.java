/*
 * Declares a single no-argument callback for a tap on a user name.
 */
package com.syteria.view.feed;

public abstract interface UserNameSapn$OnUserNameClickListener {
    public abstract void onUserNameClick();
}
