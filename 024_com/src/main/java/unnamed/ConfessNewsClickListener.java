/*
 * Click handler for the confession-news card background. It opens either the group confession page
 * or the personal confession profile, depending on the chat type of the message stored in the
 * view's tag.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.confess.ConfessNewsBgView;
import com.tencent.mobileqq.data.MessageForConfessNews;

class ConfessNewsClickListener
  implements View.OnClickListener
{
  final ConfessNewsItemBuilder owner;
  
  ConfessNewsClickListener(ConfessNewsItemBuilder paramBuilder)
  {
    this.owner = paramBuilder;
  }
  
  public void onClick(View paramView)
  {
    // The builder tags the background view with the record itself, so this cast succeeds for
    // confession-news rows.
    if ((paramView instanceof ConfessNewsBgView))
    {
      Object tag = paramView.getTag();
      if ((tag instanceof MessageForConfessNews))
      {
        MessageForConfessNews news = (MessageForConfessNews)tag;
        // An istroop value of 1 selects the group path, which uses the builder's context and the
        // group uin. Any other value opens the profile page with the confessor's sex.
        if (news.istroop == 1)
        {
          TroopConfessLauncher.openTroopConfess(this.owner.qqai, this.owner.context, 2, news.strGroupUin, news.nTopicId, news.strConfessorUin, news.strRecUin);
          return;
        }
        ConfessProfileLauncher.openConfessProfile(this.owner.qqai, paramView.getContext(), news.nTopicId, news.strConfessorUin, news.nConfessorSex, news.strRecUin);
      }
    }
  }
}
