/*
 * Holds book fields (id, name, description and category) tied to the UserguideActivity passed to
 * its constructor.
 */
package com.tencent.mobileqq.activity;

public class UserguideActivity$GuideBook
{
  public String bookId;
  public String bookName;
  
  public UserguideActivity$GuideBook(UserguideActivity activity)
  {
    this.activity = activity;
  }
  
  String bookDesc;
  public String category;
  final UserguideActivity activity;
}
