/*
 * Wraps one followed member as a search result. It gives every result the same group label and an
 * empty subtitle, and highlights the nickname with the last keyword passed to matches. The uin is
 * reported as a string.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectmember.search;

import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.struct.FollowingMember;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.util.SearchUtils;

public class FollowingSearchResultModel
  implements ISearchResultModel
{
  /**
   * Null until matches is first called; getHighlightedName and getKeyword return whatever was
   * stored last.
   */
  private String keyword;
  private FollowingMember member;
  
  public FollowingSearchResultModel(FollowingMember member)
  {
    this.member = member;
  }
  
  @Override
  public void bindView(View view) {}
  
  @Override
  public CharSequence getExtra()
  {
    return null;
  }
  
  @Override
  public CharSequence getGroupName()
  {
    return "关注的人";
  }
  
  @Override
  public CharSequence getHighlightedName()
  {
    // Uses the nickname and the stored keyword, so the highlight reflects the most recent search.
    return SearchUtils.highlight(this.member.getNickName(), this.keyword, 6, true);
  }
  
  @Override
  public CharSequence getSubtitle()
  {
    return "";
  }
  
  @Override
  public String getUin()
  {
    // Converts the member's uin to a string, which the presenter checks against its excluded set.
    return this.member.getUin().toString();
  }
  
  @Override
  public int getMatchDegree()
  {
    // Every result reports the same degree, so nothing here ranks one match above another.
    return 0;
  }
  
  @Override
  public String getKeyword()
  {
    return this.keyword;
  }
  
  @Override
  public boolean isSelected()
  {
    return false;
  }
  
  // stores the keyword for highlighting and checks the member's name against it
  public boolean matches(String keyword)
  {
    this.keyword = keyword;
    // The substring test is case-sensitive, and an empty keyword matches every member. A null
    // keyword throws from String.contains.
    return this.member.getNickName().contains(keyword);
  }
  
  @Override
  public void setPosition(int position, int count) {}
  
  @Override
  public int getIconType()
  {
    return 0;
  }
  
  @Override
  public int getSearchType()
  {
    return 0;
  }
  
  public FollowingMember getMember()
  {
    return this.member;
  }
}
