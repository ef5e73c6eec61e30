/*
 * Holds one reply of fourteen tagged fields and moves it to and from a JCE byte stream: readFrom
 * fills the fields from tags 0 to 13, and writeTo emits them under the same tags. The static
 * cache_ objects are shared by all instances and serve only as type templates handed to the stream
 * reader, so it can build the right struct and list element types; writeTo never writes them.
 * Object and list fields that are null are left out of the output, while the seven numeric fields
 * are written on every call.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;
import EVBEBEX.SpecialMsg;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetCommentListRsp extends JceStruct
{
  static CommonInfo cache_commonInfo = new CommonInfo();
  /**
   * Each template list gets one blank element in the static block, so the reader knows which
   * element type to build for that tag.
   */
  static ArrayList<SpecialMsg> cache_vctCommentList = new ArrayList<SpecialMsg>();
  /**
   * Left null here and created in the static block, which runs during class initialisation, so
   * they exist before any instance can call readFrom.
   */
  static ArrayList<UserInfo> cache_vctUserList;
  static AppStateInfo cache_stAppStateInfo;
  static ArrayList<RewardUserInfo> cache_vctRewardList;
  static ArrayList<SpecialMsg> cache_vctHrlList;
  static RecomInfo cache_stuRecomInfo;
  /**
   * Null by default, so a freshly built object writes none of tags 0, 1, 5, 10, 11, 12 and 13
   * until they are set.
   */
  public CommonInfo commonInfo = null;
  public ArrayList<SpecialMsg> vctCommentList = null;
  public long likeTotalCnt = 0L;
  public long userTotalCnt = 0L;
  public long praiseTotalCnt = 0L;
  public ArrayList<UserInfo> vctUserList = null;
  public int nextRequestTime = 0;
  public long olineCnt = 0L;
  public int intervalTime = 0;
  public int isNoUpdateUserList = 0;
  public AppStateInfo stAppStateInfo = null;
  public ArrayList<RewardUserInfo> vctRewardList = null;
  public ArrayList<SpecialMsg> vctHrlList = null;
  public RecomInfo stuRecomInfo = null;

  public GetCommentListRsp()
  {
  }

  /**
   * Stores each argument as given, without copying the lists; a null argument only causes its tag
   * to be skipped on write.
   */
  public GetCommentListRsp(CommonInfo commonInfo, ArrayList<SpecialMsg> vctCommentList, long likeTotalCnt, long userTotalCnt, long praiseTotalCnt, ArrayList<UserInfo> vctUserList, int nextRequestTime, long olineCnt, int intervalTime, int isNoUpdateUserList, AppStateInfo stAppStateInfo, ArrayList<RewardUserInfo> vctRewardList, ArrayList<SpecialMsg> vctHrlList, RecomInfo stuRecomInfo)
  {
    this.commonInfo = commonInfo;
    this.vctCommentList = vctCommentList;
    this.likeTotalCnt = likeTotalCnt;
    this.userTotalCnt = userTotalCnt;
    this.praiseTotalCnt = praiseTotalCnt;
    this.vctUserList = vctUserList;
    this.nextRequestTime = nextRequestTime;
    this.olineCnt = olineCnt;
    this.intervalTime = intervalTime;
    this.isNoUpdateUserList = isNoUpdateUserList;
    this.stAppStateInfo = stAppStateInfo;
    this.vctRewardList = vctRewardList;
    this.vctHrlList = vctHrlList;
    this.stuRecomInfo = stuRecomInfo;
  }

  /**
   * Every tag is read as optional. Each numeric field passes its current value as the default, so
   * a missing tag leaves it unchanged: on a fresh object, an absent tag 6 leaves nextRequestTime
   * at 0.
   */
  public void readFrom(JceInputStream is)
  {
    this.commonInfo = ((CommonInfo)is.read(cache_commonInfo, 0, false));
    this.vctCommentList = ((ArrayList)is.read(cache_vctCommentList, 1, false));
    this.likeTotalCnt = is.read(this.likeTotalCnt, 2, false);
    this.userTotalCnt = is.read(this.userTotalCnt, 3, false);
    this.praiseTotalCnt = is.read(this.praiseTotalCnt, 4, false);
    this.vctUserList = ((ArrayList)is.read(cache_vctUserList, 5, false));
    this.nextRequestTime = is.read(this.nextRequestTime, 6, false);
    this.olineCnt = is.read(this.olineCnt, 7, false);
    this.intervalTime = is.read(this.intervalTime, 8, false);
    this.isNoUpdateUserList = is.read(this.isNoUpdateUserList, 9, false);
    this.stAppStateInfo = ((AppStateInfo)is.read(cache_stAppStateInfo, 10, false));
    this.vctRewardList = ((ArrayList)is.read(cache_vctRewardList, 11, false));
    this.vctHrlList = ((ArrayList)is.read(cache_vctHrlList, 12, false));
    this.stuRecomInfo = ((RecomInfo)is.read(cache_stuRecomInfo, 13, false));
  }

  /**
   * The tag numbers here must match readFrom one for one; renumbering either side breaks exchange
   * with data written by the other.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.commonInfo != null)
      os.write(this.commonInfo, 0);
    if (this.vctCommentList != null)
      os.write(this.vctCommentList, 1);
    os.write(this.likeTotalCnt, 2);
    os.write(this.userTotalCnt, 3);
    os.write(this.praiseTotalCnt, 4);
    if (this.vctUserList != null)
      os.write(this.vctUserList, 5);
    os.write(this.nextRequestTime, 6);
    os.write(this.olineCnt, 7);
    os.write(this.intervalTime, 8);
    os.write(this.isNoUpdateUserList, 9);
    if (this.stAppStateInfo != null)
      os.write(this.stAppStateInfo, 10);
    if (this.vctRewardList != null)
      os.write(this.vctRewardList, 11);
    if (this.vctHrlList != null)
      os.write(this.vctHrlList, 12);
    if (this.stuRecomInfo != null)
      os.write(this.stuRecomInfo, 13);
  }

  /**
   * Adds one placeholder element to each template list and builds the remaining template structs;
   * it runs once, when the class is first initialised.
   */
  static
  {
    cache_vctCommentList.add(new SpecialMsg());
    cache_vctUserList = new ArrayList<UserInfo>();
    cache_vctUserList.add(new UserInfo());
    cache_stAppStateInfo = new AppStateInfo();
    cache_vctRewardList = new ArrayList<RewardUserInfo>();
    cache_vctRewardList.add(new RewardUserInfo());
    cache_vctHrlList = new ArrayList<SpecialMsg>();
    cache_vctHrlList.add(new SpecialMsg());
    cache_stuRecomInfo = new RecomInfo();
  }
}
