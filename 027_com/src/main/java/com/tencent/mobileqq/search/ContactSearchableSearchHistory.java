/*
 * Presents a stored SearchHistory entry as a searchable contact. The name, uin and keyword are
 * read straight from the record, and the avatar type is chosen from the entry's type. match is
 * empty, so this class never computes a score of its own.
 */
package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.SearchHistory;
import com.tencent.mobileqq.util.FaceDrawable;

public class ContactSearchableSearchHistory
  extends IContactSearchable
{
  private QQAppInterface app;
  private SearchHistory history;
  
  public ContactSearchableSearchHistory(QQAppInterface app, SearchHistory history)
  {
    this.app = app;
    this.history = history;
  }
  
  @Override
  public Drawable getAvatar()
  {
    int faceType;
    // Maps the entry type to a face type: 1 becomes 4, 3000 becomes 101, and anything else becomes
    // 1.
    switch (this.history.type)
    {
    case 1:
      faceType = 4;
      break;
    case 3000:
      faceType = 101;
      break;
    default:
      faceType = 1;
      break;
    }
    return FaceDrawable.getFaceDrawable(this.app, faceType, this.history.uin);
  }
  
  @Override
  public Drawable getBadge()
  {
    return null;
  }
  
  @Override
  public String getDisplayName()
  {
    return this.history.displayName;
  }
  
  public SearchHistory getHistory()
  {
    return this.history;
  }
  
  @Override
  public Object getItem()
  {
    return getHistory();
  }
  
  @Override
  public String getKeyword()
  {
    // The keyword comes from the record's extralInfo field rather than from a constructor
    // argument.
    return this.history.extralInfo;
  }
  
  @Override
  public String getSubtitle()
  {
    return null;
  }
  
  @Override
  public int getType()
  {
    return 0;
  }
  
  @Override
  public String getUin()
  {
    return this.history.uin;
  }
  
  @Override
  public void match(String query) {}
}
