/*
 * Friend record with two extra spelling strings for its nickname; both start empty and are filled
 * when the friend list is built for search.
 */
package com.syteria.activities;

import com.syteria.business.datamodel.Friend;

public class QZoneSelectFriendActivity$FriendPy extends Friend
{
    public String fullSpell = "";
    public String initialSpell = "";
}
