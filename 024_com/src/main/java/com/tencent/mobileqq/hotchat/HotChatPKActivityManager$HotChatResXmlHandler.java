/*
 * Parses a hot chat PK activity's resource-structure XML into a HotChatResConfig using SAX
 * callbacks. startElement opens a fresh object for activity, pk and teamitem elements, creates the
 * icon sets for voteanimation, and treats every other element as a text leaf. characters collects
 * the leaf text. endElement stores that text into the open activity, pk or team, and on closing a
 * container files it into its parent: teams into the pk's two slots, pks into the activity's map
 * by pkid, and activities into resConfig by topicid. The current objects live in fields between
 * callbacks, so one instance serves one document.
 */
package com.tencent.mobileqq.hotchat;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class HotChatPKActivityManager$HotChatResXmlHandler
  extends DefaultHandler
{
  private static final String TAG_ACTIVITY = "activity";
  private static final String TAG_TOPIC_ID = "topicid";
  private static final String TAG_MAX_HEART = "maxheart";
  private static final String TAG_CD_TIME = "cdtime";
  private static final String TAG_SPECIAL_RATE = "specialrate";
  private static final String TAG_LAST_TIME = "lasttime";
  private static final String TAG_VOTE_ANIMATION = "voteanimation";
  private static final String TAG_NICON = "nicon";
  private static final String TAG_SICON = "sicon";
  private static final String TAG_PK = "pk";
  private static final String TAG_PK_ID = "pkid";
  private static final String TAG_PK_NAME = "pkname";
  private static final String TAG_TEAM = "team";
  private static final String TAG_TEAM_ITEM = "teamitem";
  private static final String TAG_TEAM_ID = "teamid";
  private static final String TAG_TEAM_NAME = "teamname";
  private static final String TAG_TEAM_ICON = "teamicon";
  private static final String TAG_PK_BG_IMG = "pkbgimg";
  private static final String TAG_PK_AIO_ICON = "pkaioicon";
  /**
   * Holds the text of the current leaf element; it is cleared at each leaf start so text from an
   * earlier leaf does not carry over.
   */
  private StringBuffer textBuffer = new StringBuffer();
  /**
   * True between a leaf element's start and the next endElement; container starts do not set it,
   * so whitespace between containers is not collected.
   */
  private boolean inText = false;
  /**
   * Result of the parse, read by the caller once parse returns; activities land in its
   * pkActivityConfigs map keyed by topic id.
   */
  public HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig resConfig = new HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig();
  /**
   * The activity, pk and team being filled; each is replaced by a fresh object when its start tag
   * arrives, so fields of one never leak into the next.
   */
  private HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig currentActivity = new HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig();
  private HotChatPKActivityManager$HotChatResXmlHandler$PkConfig currentPk = new HotChatPKActivityManager$HotChatResXmlHandler$PkConfig();
  private HotChatPKActivityManager$HotChatResXmlHandler$Team currentTeam = new HotChatPKActivityManager$HotChatResXmlHandler$Team();
  
  public HotChatPKActivityManager$HotChatResXmlHandler()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * SAX may deliver one element's text in several chunks, so chunks are appended rather than
   * assigned.
   */
  @Override
  public void characters(char[] chars, int start, int length)
  {
    if (this.inText) {
      this.textBuffer.append(chars, start, length);
    }
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
  {
    // A failure such as Integer.parseInt on non-numeric text is caught below: inText is reset and
    // the field keeps its prior value, so one bad value does not stop the parse.
    try
    {
      // A leaf just ended: its buffered text goes into the field named by the tag, and tags not
      // listed here are ignored.
      if (this.inText)
      {
        if ("nicon".equals(localName))
        {
          this.currentActivity.nIcons.add(this.textBuffer.toString());
        }
        else if ("sicon".equals(localName))
        {
          this.currentActivity.sIcons.add(this.textBuffer.toString());
        }
        else if ("topicid".equals(localName))
        {
          this.currentActivity.topicId = this.textBuffer.toString();
        }
        else if ("maxheart".equals(localName))
        {
          // Numeric leaves must hold plain decimal integers, e.g. "300" gives 300, while "3.5" or
          // empty text throws and lands in the catch.
          this.currentActivity.maxheart = Integer.parseInt(this.textBuffer.toString());
        }
        else if ("cdtime".equals(localName))
        {
          this.currentActivity.cdtime = Integer.parseInt(this.textBuffer.toString());
        }
        else if ("lasttime".equals(localName))
        {
          this.currentActivity.lasttime = Integer.parseInt(this.textBuffer.toString());
        }
        else if ("pkid".equals(localName))
        {
          this.currentPk.pkid = this.textBuffer.toString();
        }
        else if ("pkname".equals(localName))
        {
          this.currentPk.pkname = this.textBuffer.toString();
        }
        else if ("teamid".equals(localName))
        {
          this.currentTeam.teamid = Integer.parseInt(this.textBuffer.toString());
        }
        else if ("teamname".equals(localName))
        {
          this.currentTeam.teamname = this.textBuffer.toString();
        }
        else if ("teamicon".equals(localName))
        {
          this.currentTeam.teamicon = this.textBuffer.toString();
        }
        else if ("specialrate".equals(localName))
        {
          this.currentActivity.specialrate = Integer.parseInt(this.textBuffer.toString());
        }
        else if ("pkbgimg".equals(localName))
        {
          this.currentPk.pkbgimg = this.textBuffer.toString();
        }
        else if ("pkaioicon".equals(localName))
        {
          this.currentPk.pkaioicon = this.textBuffer.toString();
        }
      }
      else if ("activity".equals(localName))
      {
        // Activities are keyed by topic id, so a later activity with the same topicid replaces the
        // earlier one.
        this.resConfig.pkActivityConfigs.put(this.currentActivity.topicId, this.currentActivity);
      }
      else if ("team".equals(localName))
      {
        // A closing team fills team1 first, then team2; the identity check stops the team already
        // placed by its teamitem end from filling both slots. Example: a single teamitem sets
        // team1 to itself, then the team end sees team1 == currentTeam and leaves team2 null.
        if (this.currentPk.team1 == null) {
          this.currentPk.team1 = this.currentTeam;
        } else if (this.currentPk.team2 == null && this.currentPk.team1 != this.currentTeam) {
          this.currentPk.team2 = this.currentTeam;
        }
      }
      else if ("pk".equals(localName))
      {
        // The pk is keyed by pkid in the most recently opened activity; a duplicate pkid
        // overwrites the earlier pk.
        this.currentActivity.pkConfigs.put(this.currentPk.pkid, this.currentPk);
      }
      else if ("teamitem".equals(localName))
      {
        // Each closing teamitem takes the first free slot, so a third teamitem in one pk is
        // dropped.
        if (this.currentPk.team1 == null) {
          this.currentPk.team1 = this.currentTeam;
        } else if (this.currentPk.team2 == null) {
          this.currentPk.team2 = this.currentTeam;
        }
      }
      // Reset after every end tag so the next container end is not mistaken for a leaf.
      this.inText = false;
    }
    catch (Exception e)
    {
      this.inText = false;
      if (QLog.isColorLevel()) {
        QLog.e("HotChatActivityManager", 2, "", e);
      }
    }
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    // Maps and sets are created lazily by the first container that needs them, then reused for
    // later siblings.
    if ("activity".equals(localName))
    {
      if (this.resConfig.pkActivityConfigs == null) {
        this.resConfig.pkActivityConfigs = new HashMap();
      }
      this.currentActivity = new HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig();
    }
    else if ("pk".equals(localName))
    {
      if (this.currentActivity.pkConfigs == null) {
        this.currentActivity.pkConfigs = new HashMap();
      }
      this.currentPk = new HotChatPKActivityManager$HotChatResXmlHandler$PkConfig();
    }
    else if ("voteanimation".equals(localName))
    {
      if (this.currentActivity.nIcons == null) {
        this.currentActivity.nIcons = new HashSet();
      }
      if (this.currentActivity.sIcons == null) {
        this.currentActivity.sIcons = new HashSet();
      }
    }
    else if ("teamitem".equals(localName))
    {
      this.currentTeam = new HotChatPKActivityManager$HotChatResXmlHandler$Team();
    }
    else
    {
      // Any element not handled above, including team, is treated as a leaf whose text is
      // collected.
      this.inText = true;
      this.textBuffer.delete(0, this.textBuffer.length());
    }
  }
}
