/*
 * Saves a contact card for the activity's mobile number on a background thread. It looks the card
 * up by mobile number and creates one if none exists. It then copies the activity's contact info
 * into it and saves it. After the save it refreshes the feed and hands the card to the activity's
 * handler in a message with what = 4. The entity manager is closed in a finally block whether the
 * save succeeds or throws.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.data.ContactCard;
import com.tencent.mobileqq.persistence.EntityManager;

public class ContactCardSaveThread
  extends Thread
{
  public ContactCardSaveThread(FriendProfileCardActivity paramFriendProfileCardActivity, String paramString)
  {
    super(paramString);
    activity = paramFriendProfileCardActivity;
  }

  final FriendProfileCardActivity activity;

  public void run()
  {
    boolean addContactCard = false;
    EntityManager em = null;
    try
    {
      // If creating the manager throws IllegalStateException, em stays null and the null check
      // below skips all work. The finally block still runs but has nothing to close.
      em = activity.app.getEntityManagerFactory().createEntityManager();
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
    }
    try
    {
    String requestedMobileNo = activity.getMobileNo();
    // A null or empty mobile number also skips the save, the feed refresh and the message.
    if ((em != null) && (requestedMobileNo != null) && (requestedMobileNo.length() > 0))
    {
      // The mobile number serves as the lookup key, so each number maps to at most one stored
      // card.
      ContactCard contactCard = (ContactCard)em.find(ContactCard.class, requestedMobileNo);
      if (contactCard == null)
      {
        addContactCard = true;
        contactCard = new ContactCard();
        contactCard.mobileNo = requestedMobileNo;
      }
      ProfileActivity.CardContactInfo contactInfo = activity.getContactInfo();
      if (contactInfo != null)
      {
        // Missing contact info leaves the three contact fields as they were found, or unset on a
        // new card.
        contactCard.nationCode = contactInfo.nationCode;
        contactCard.mobileCode = contactInfo.mobileCode;
        contactCard.strContactName = contactInfo.contactName;
      }
      // A stored nickname is kept; the profile's nickname fills it only when it is null or empty.
      if ((contactCard.nickName == null) || (contactCard.nickName.length() == 0)) {
        contactCard.nickName = activity.profileData.nickName;
      }
      if (addContactCard) {
        em.save(contactCard);
      } else {
        em.save(contactCard);
      }
      activity.refreshFeed(0L, null, null);
      Message msg = Message.obtain();
      msg.what = 4;
      msg.obj = contactCard;
      msg.arg1 = 0;
      // Sending through the handler delivers the card to the handler's own thread, not to this
      // one.
      activity.handler.sendMessage(msg);
    }
    }
    finally
    {
      if (em != null) {
        em.close();
      }
    }
  }
}
