/*
 * Friend entry carrying two spelling strings that the search filter matches against.
 */
package com.syteria.activities;

import com.syteria.business.datamodel.Friend;

public class QZoneSelectFriendActivity$FriendPy extends Friend {
  String fullSpell = "";
  String initials = "";

  QZoneSelectFriendActivity$FriendPy() {}
}
