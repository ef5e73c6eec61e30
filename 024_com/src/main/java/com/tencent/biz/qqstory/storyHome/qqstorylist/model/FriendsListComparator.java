package com.tencent.biz.qqstory.storyHome.qqstorylist.model;

import android.text.TextUtils;

import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.Comparator;

public class FriendsListComparator
  implements Comparator
{
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    // Both arguments must be StoryItem, otherwise a ClassCastException is thrown.
    return compareItems((StoryItem)paramObject1, (StoryItem)paramObject2);
  }
  
  // Special-care friends come first; the rest are ordered by the spelling of remark, nickname or uid.
  public int compareItems(StoryItem paramStoryItem1, StoryItem paramStoryItem2)
  {
    int i = 0;
    if (paramStoryItem1.user.specialCare == paramStoryItem2.user.specialCare)
    {
      // The uid is used only when both remark and nickname are null or empty.
      String str1 = String.valueOf(paramStoryItem1.user.uid);
      if (!TextUtils.isEmpty(paramStoryItem1.user.remark)) {
        str1 = paramStoryItem1.user.remark;
      } else if (!TextUtils.isEmpty(paramStoryItem1.user.nickName)) {
        str1 = paramStoryItem1.user.nickName;
      }
      String str2 = String.valueOf(paramStoryItem2.user.uid);
      if (!TextUtils.isEmpty(paramStoryItem2.user.remark)) {
        str2 = paramStoryItem2.user.remark;
      } else if (!TextUtils.isEmpty(paramStoryItem2.user.nickName)) {
        str2 = paramStoryItem2.user.nickName;
      }
      // Names are spelled out and upper-cased first, so Chinese names sort by their spelling.
      char[] arrayOfChar1 = ChnToSpell.toSpell(str1, 1).toUpperCase().toCharArray();
      char[] arrayOfChar2 = ChnToSpell.toSpell(str2, 1).toUpperCase().toCharArray();
      // The shared prefix is compared first; if it matches, the shorter spelling sorts first, so "AB" comes before "ABC".
      for (int j = 0; (j < arrayOfChar1.length) && (j < arrayOfChar2.length); j++)
      {
        int k = compareChars(arrayOfChar1[j], arrayOfChar2[j]);
        if (k != 0) {
          return k;
        }
      }
      return arrayOfChar1.length - arrayOfChar2.length;
    }
    // A special-care item1 returns -1 and sorts before item2.
    i = paramStoryItem1.user.specialCare ? -1 : 1;
    return i;
  }
  
  // Characters outside A-Z are treated as '[', which sorts right after 'Z'.
  private static int compareChars(char paramChar1, char paramChar2)
  {
    if ((paramChar1 < 'A') || (paramChar1 > 'Z')) {
      paramChar1 = '[';
    }
    if ((paramChar2 < 'A') || (paramChar2 > 'Z')) {
      paramChar2 = '[';
    }
    if (paramChar1 > paramChar2) {
      return 1;
    }
    if (paramChar1 < paramChar2) {
      return -1;
    }
    return 0;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    return false;
  }
}
