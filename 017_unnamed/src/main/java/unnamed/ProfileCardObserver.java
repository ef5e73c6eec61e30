/*
 * Receives card callbacks and copies the profile fields of a matching card into a
 * DetailProfileActivity, first into its fields and then through its setters. Each callback acts
 * only when the card's uin equals the uin of the activity info object for that request: cardInfo2
 * for downloads, cardInfo for init and signature results, and fullInfo for full info. Init
 * completion also requires the int tag to equal the activity's hash code, and it then asks the
 * activity's cardHandler for birthday info. The set-user-info callback acts only on failure,
 * restoring values from the returned card and showing a toast.
 */
package unnamed;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.service.profile.ProfileUtil;
import com.tencent.qphone.base.util.QLog;

public class ProfileCardObserver extends CardObserver
{
  final DetailProfileActivity activity;

  public ProfileCardObserver(DetailProfileActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Each field is stored on the activity before its setter is called with that stored value, so
   * the fields and the setter arguments agree. Birthday is narrowed from long to int, and gender
   * from short to byte.
   */
  protected void onCardDownload(boolean paramBoolean, Card paramCard)
  {
    if ((paramBoolean) && (paramCard != null) && (this.activity.cardInfo2.getUin().equals(paramCard.uin)))
    {
      this.activity.faceId = paramCard.nFaceID;
      this.activity.nick = paramCard.strNick;
      this.activity.birthday = (int)paramCard.lBirthday;
      this.activity.sex = ((byte)paramCard.shGender);
      this.activity.signature = paramCard.strSign;
      this.activity.setFaceId(this.activity.faceId);
      this.activity.setNick(this.activity.nick);
      this.activity.setSex(this.activity.sex);
      this.activity.setBirthday(this.activity.birthday);
      this.activity.setSignature(this.activity.signature);
      this.activity.setTags(ProfileUtil.parseTags(paramCard.getTagInfoArray()));
      QLog.d("ProfileService.SetUserInfoReq", "onCardDownload isSuccess = " + paramBoolean + ", id = " + paramCard.getId() + ", nick = " + paramCard.strNick + ", gender = " + paramCard.shGender + ", birthday = " + paramCard.lBirthday + ", sig = " + paramCard.strSign + ", label = " + ProfileUtil.parseTags(paramCard.getTagInfoArray()));
    }
  }

  /**
   * The int argument must equal this activity's hashCode, which drops completions meant for other
   * requesters. Unlike a download, this path also requests birthday info for the same uin, passing
   * null as the second argument.
   */
  protected void onCardInitComplete(boolean paramBoolean1, Card paramCard, boolean paramBoolean2, int paramInt)
  {
    if ((paramInt == this.activity.hashCode()) && (paramBoolean1) && (paramCard != null) && (this.activity.cardInfo.getUin().equals(paramCard.uin)))
    {
      this.activity.faceId = paramCard.nFaceID;
      this.activity.signature = paramCard.strSign;
      this.activity.nick = paramCard.strNick;
      this.activity.birthday = (int)paramCard.lBirthday;
      this.activity.sex = ((byte)paramCard.shGender);
      this.activity.setFaceId(this.activity.faceId);
      this.activity.setNick(this.activity.nick);
      this.activity.setSex(this.activity.sex);
      this.activity.setBirthday(this.activity.birthday);
      this.activity.setSignature(this.activity.signature);
      this.activity.setTags(ProfileUtil.parseTags(paramCard.getTagInfoArray()));
      QLog.d("ProfileService.SetUserInfoReq", "需要去拉取出生日期信息");
      this.activity.cardHandler.requestBirthdayInfo(paramCard.uin, null);
      QLog.d("ProfileService.SetUserInfoReq", "onCardInitComplete isSuccess = " + paramBoolean1 + ", id = " + paramCard.getId() + ", nick = " + paramCard.strNick + ", gender = " + paramCard.shGender + ", birthday = " + paramCard.lBirthday + ", sig = " + paramCard.strSign + ", label = " + ProfileUtil.parseTags(paramCard.getTagInfoArray()));
    }
  }

  /**
   * Updates the same fields as a download except the face id, which this callback leaves as it
   * was.
   */
  protected void onGotFullInfo(boolean paramBoolean, String paramString, Card paramCard)
  {
    if ((paramBoolean) && (paramCard != null) && (this.activity.fullInfo.getUin().equals(paramCard.uin)))
    {
      this.activity.signature = paramCard.strSign;
      this.activity.nick = paramCard.strNick;
      this.activity.birthday = (int)paramCard.lBirthday;
      this.activity.sex = ((byte)paramCard.shGender);
      this.activity.setNick(this.activity.nick);
      this.activity.setSex(this.activity.sex);
      this.activity.setBirthday(this.activity.birthday);
      this.activity.setSignature(this.activity.signature);
      this.activity.setTags(ProfileUtil.parseTags(paramCard.getTagInfoArray()));
      QLog.d("ProfileService.SetUserInfoReq", "onGotFullInfo isSuccess = " + paramBoolean + ", id = " + paramCard.getId() + ", nick = " + paramCard.strNick + ", gender = " + paramCard.shGender + ", birthday = " + paramCard.lBirthday + ", sig = " + paramCard.strSign + ", label = " + ProfileUtil.parseTags(paramCard.getTagInfoArray()));
    }
  }

  /**
   * equals is called on the passed uin, so that argument must not be null. Loading is set to true
   * on both success and failure. Only a failure re-applies the stored face id and shows a toast.
   */
  protected void onSetSelfSignatureResult(boolean paramBoolean, String paramString)
  {
    if (paramString.equals(this.activity.cardInfo.getUin()))
    {
      this.activity.setLoading(true);
      if (!paramBoolean)
      {
        this.activity.setFaceId(this.activity.faceId);
        this.activity.showToast(2131494365);
      }
    }
  }

  /**
   * Success is ignored and no uin is compared here. On failure a toast is shown. If a card came
   * back, nick, birthday and sex are restored from it, while signature and tags keep their current
   * values.
   */
  protected void onSetUserInfo(boolean paramBoolean, Card paramCard)
  {
    if (!paramBoolean)
    {
      this.activity.showToast(2131494967);
      if (paramCard != null)
      {
        this.activity.nick = paramCard.strNick;
        this.activity.birthday = (int)paramCard.lBirthday;
        this.activity.sex = ((byte)paramCard.shGender);
        this.activity.setNick(this.activity.nick);
        this.activity.setSex(this.activity.sex);
        this.activity.setBirthday(this.activity.birthday);
        QLog.d("ProfileService.SetUserInfoReq", "onSetUserInfo isSuccess = " + paramBoolean + ", id = " + paramCard.getId() + ", nick = " + paramCard.strNick + ", gender = " + paramCard.shGender + ", birthday = " + paramCard.lBirthday + ", sig = " + paramCard.strSign + ", label = " + ProfileUtil.parseTags(paramCard.getTagInfoArray()));
      }
    }
  }
}
