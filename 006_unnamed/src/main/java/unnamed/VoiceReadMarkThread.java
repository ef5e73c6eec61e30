/*
 * Marks a profile card's voice intro as read from a worker thread. It sets the flag on the stored
 * Card, closes the entity manager, and then reports the read for the card's uin and secKey to the
 * view's listener.
 */
package unnamed;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.widget.VoiceIntroView;
import com.tencent.qphone.base.util.QLog;

public class VoiceReadMarkThread
  extends Thread
{
  final VoiceIntroView view;
  
  public VoiceReadMarkThread(VoiceIntroView paramVoiceIntroView)
  {
    this.view = paramVoiceIntroView;
  }
  
  public void run()
  {
    Object localObject = this.view.handler.getEntityManagerFactory().createEntityManager();
    Card localCard = (Card)((EntityManager)localObject).find(Card.class, this.view.voiceIcon.uin);
    boolean bool;
    // With no stored card, nothing is written, but the listener is still told below.
    if (localCard != null)
    {
      localCard.bRead = 1;
      bool = ((EntityManager)localObject).update(localCard);
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.VoiceIntro", 2, "设置已读，更新数据库结果： bRet = " + bool);
      }
    }
    ((EntityManager)localObject).close();
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.VoiceIntro", 2, "设置已读 uin = " + this.view.voiceIcon.uin);
    }
    this.view.listener.markVoiceRead(this.view.handler.getCurrentAccountUin(), this.view.voiceIcon.uin, this.view.voiceIcon.secKey);
  }
}
