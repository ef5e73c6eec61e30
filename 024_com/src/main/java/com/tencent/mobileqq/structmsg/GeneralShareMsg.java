/*
 * Represents a general structured share message, with serviceId 1 by default or the request type
 * taken from a Bundle. It converts the message between Bundle or XML construction, Android views,
 * an Externalizable binary stream and compressed XML bytes. Two static helpers do not touch an
 * instance: doReport sends a click statistic for any share message, and jumpPlugin parses a plugin
 * descriptor, installs the plugin and starts its activity. toBinary drives writeExternal, whose
 * field order readExternal must mirror, and toXmlBytes and readFromXml agree on an item holding
 * picture, title and summary children. Its stream layout has no audioUrl field, so it differs from
 * AudioShareMsg's layout even though both carry version 1.
 */
package com.tencent.mobileqq.structmsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pluginsdk.PluginUtils;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.statistics.PluginStatisticsCollector;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlMsgSerializer;
import unnamed.GeneralShareHelper;

public class GeneralShareMsg extends com.tencent.mobileqq.structmsg.AbsShareMsg
{
  /**
   * Same value as the version int that writeExternal writes after serviceId and that readExternal
   * requires.
   */
  private static final int VERSION = 1;

  /**
   * A bare instance starts with serviceId 1 and action "web".
   */
  public GeneralShareMsg()
  {
    initHelper();
    this.serviceId = 1;
    this.action = "web";
  }

  public GeneralShareMsg(Bundle bundle)
  {
    super(bundle);
    initHelper();
    // serviceId ends equal to req_type: a Bundle with req_type 2 gives 2, and a Bundle without it
    // falls back to 1.
    int reqType = bundle.getInt("req_type", 1);
    if (reqType != 1)
      this.serviceId = reqType;
    else
      this.serviceId = 1;
    // action defaults to "web" only when the superclass left it null, so a value taken from the
    // Bundle is kept.
    if (this.action == null)
      this.action = "web";
  }

  /**
   * Unlike the other constructors, this one leaves serviceId and action as the superclass set
   * them.
   */
  public GeneralShareMsg(Element element)
  {
    super(element);
    initHelper();
  }

  /**
   * Reports a click event with the message's uin, its appId and serviceId as strings, and its
   * action. It then logs the message at level 2 without checking the log level.
   */
  public static void doReport(QQAppInterface app, com.tencent.mobileqq.structmsg.AbsShareMsg shareMsg)
  {
    StatisticCollector.getInstance(BaseApplication.getContext()).reportEvent(app, shareMsg.uin, "Structured_msg", "Clk_smsg", 0, 1, null, String.valueOf(shareMsg.appId), String.valueOf(shareMsg.serviceId), shareMsg.action, null);
    QLog.d("StructMsg", 2, "doReport msg:" + shareMsg);
  }

  private void initHelper()
  {
    this.helper = new GeneralShareHelper(this);
  }

  /**
   * Parses pluginInfo of the form plugin/class?data, installs the plugin and, on success, starts
   * the named activity with the data in the plugin_data extra. For example, "p/a.B?k=v" gives
   * plugin "p", class "a.B" and data "k=v".
   */
  public static void jumpPlugin(String account, Context context, String pluginInfo)
  {
    String className = null;
    String pluginName;
    String pluginData;
    // format: "<plugin>/<class>?<data>"
    if (pluginInfo.indexOf("?") > 0)
    {
      String[] queryParts = pluginInfo.split("\\?");
      if (queryParts.length == 2)
      {
        pluginName = queryParts[0];
        pluginData = queryParts[1];
      }
      else
      {
        pluginData = null;
        pluginName = null;
      }
    }
    else
    {
      pluginData = null;
      pluginName = pluginInfo;
    }
    if (pluginName == null)
    {
      QLog.d("StructMsg", 1, "pluginName is null");
    }
    else
    {
      // Without exactly one '/' the class stays null: "p" or "p/a/b" keep the whole string as the
      // plugin name, and no activity is started later.
      String[] nameParts = pluginName.split("/");
      if (nameParts.length == 2)
      {
        pluginName = nameParts[0];
        className = nameParts[1];
      }
    }
    // The extras carry the account, mark the launch as coming from a third app, and pass
    // PluginStatisticsCollector's class name under clsUploader.
    Intent intent = new Intent();
    intent.putExtra("account", account);
    intent.putExtra("load_from_third_app", true);
    intent.putExtra("param_plugin_gesturelock", true);
    intent.putExtra("clsUploader", "com.tencent.mobileqq.statistics.PluginStatisticsCollector");
    // A null result means the install succeeded; any other value is an error string, passed to the
    // failure upload below.
    String installError = PluginUtils.installPlugin(context, pluginName, "62003");
    if (installError == null)
    {
      if (className == null)
      {
        QLog.d("StructMsg", 1, "className is null");
        return;
      }
      intent.setClassName(context, className);
      Bundle extras = new Bundle();
      if (pluginData != null)
        extras.putString("plugin_data", pluginData);
      intent.putExtras(extras);
      context.startActivity(intent);
    }
    else
    {
      // The failure upload gets the plugin name cut before its first '.', so "p.apk" is reported
      // as "p"; a name without a '.', or an empty one, is passed unchanged.
      PluginStatisticsCollector.uploadInstallationFailure(context, account, !TextUtils.isEmpty(pluginName) && pluginName.indexOf(".") >= 0 ? pluginName.substring(0, pluginName.indexOf(".")) : pluginName, installError);
    }
  }

  @Override
  public View getPictureView(Context context, View view)
  {
    if (view == null)
      view = LayoutInflater.from(context).inflate(2130903768, null);
    ImageView coverView = (ImageView)view.findViewById(2131299070);
    TextView titleView = (TextView)view.findViewById(2131299071);
    TextView summaryView = (TextView)view.findViewById(2131299072);
    titleView.setText(this.itemTitle);
    summaryView.setText(this.itemSummary);
    // The line limits trade off between title and summary. With both present, each gets 2 lines;
    // an empty title is hidden and the summary gets 4; an empty summary with a title lets the
    // title use 3.
    if (!TextUtils.isEmpty(this.itemTitle))
    {
      summaryView.setMaxLines(2);
      titleView.setVisibility(View.VISIBLE);
    }
    else
    {
      titleView.setVisibility(View.GONE);
      summaryView.setMaxLines(4);
    }
    titleView.setMaxLines(TextUtils.isEmpty(this.itemSummary) ? 3 : 2);
    Drawable defaultCover = context.getResources().getDrawable(2130840591);
    // Clears any background a reused view carries, such as the cover that AudioShareMsg sets as
    // background on the same layout, because this class draws the cover as the image instead.
    coverView.setBackgroundDrawable(null);
    if (TextUtils.isEmpty(this.cover))
    {
      coverView.setImageDrawable(defaultCover);
    }
    else
    {
      String coverUrl = this.cover;
      // a cover without an http(s) scheme is a local file path
      coverView.setImageDrawable(URLDrawable.getDrawable(!coverUrl.startsWith("http://") && !coverUrl.startsWith("https://")
          ? Uri.fromFile(new File(coverUrl)).toString() : coverUrl, defaultCover, defaultCover));
    }
    // The root view carries this message as a tag under the key equal to its own id, so code
    // holding the view can reach the message.
    view.setId(2131296272);
    view.setTag(2131296272, this);
    return view;
  }

  /**
   * Returns null instead of a view when urlDrawableThumbUrl is empty, even if a view was passed
   * in. Otherwise the row shows that text and the andClause icon, and clicks go to clickListener.
   */
  @Override
  public View getSourceView(Context context, View view)
  {
    if (view == null)
      view = LayoutInflater.from(context).inflate(2130903770, null);
    TextView sourceNameView = (TextView)view.findViewById(2131299074);
    ImageView sourceIconView = (ImageView)view.findViewById(2131299073);
    if (!TextUtils.isEmpty(this.urlDrawableThumbUrl))
    {
      sourceNameView.setText(this.urlDrawableThumbUrl);
      if (!TextUtils.isEmpty(this.andClause))
      {
        sourceIconView.setImageDrawable(URLDrawable.getDrawable(this.andClause));
        sourceIconView.setVisibility(View.VISIBLE);
      }
      else
      {
        sourceIconView.setVisibility(View.GONE);
      }
      view.setTag(this);
      view.setOnClickListener(this.clickListener);
    }
    else
    {
      view = null;
    }
    return view;
  }

  @Override
  public void readExternal(ObjectInput in)
    throws IOException
  {
    // The first int must be the version 1 written after serviceId; serviceId itself is not read
    // here, and any other version leaves all fields untouched. The order matches this class's
    // writeExternal, which has no audioUrl between cover and itemTitle.
    if (in.readInt() == 1)
    {
      this.templateId = in.readInt();
      this.action = in.readUTF();
      this.actionData = in.readUTF();
      this.a_actionData = in.readUTF();
      this.i_actionData = in.readUTF();
      this.url = in.readUTF();
      this.brief = in.readUTF();
      this.layout = in.readInt();
      this.cover = in.readUTF();
      this.itemTitle = in.readUTF();
      this.itemSummary = in.readUTF();
      this.appId = in.readLong();
      this.andClause = in.readUTF();
      this.urlDrawableThumbUrl = in.readUTF();
      this.urlDrawable = in.readUTF();
      this.resultPending = in.readUTF();
      this.forwardText = in.readUTF();
      this.thumbPath = in.readUTF();
      this.troopUin = in.readUTF();
      this.forwardFlag = in.readInt();
    }
  }

  /**
   * Children of the item node are read by position: 0 must be the picture element with a cover
   * attribute, 1 the title and 2 the summary, as toXmlBytes writes them. A missing attribute makes
   * getNamedItem return null, and the next call then throws.
   */
  @Override
  protected void readFromXml(Node node)
  {
    this.layout = Integer.parseInt(node.getAttributes().getNamedItem("layout").getNodeValue());
    NodeList childNodes = node.getChildNodes();
    Node pictureNode = childNodes.item(0);
    this.cover = pictureNode.getAttributes().getNamedItem("cover").getNodeValue();
    this.itemTitle = EmoWindow.encodeMsgChars(StructMsgFactory.getTextContent(childNodes.item(1)));
    this.itemSummary = EmoWindow.encodeMsgChars(StructMsgFactory.getTextContent(childNodes.item(2)));
  }

  /**
   * Runs writeExternal into an in-memory ObjectOutputStream. An IOException, such as from a string
   * too long for writeUTF, is logged and the method returns null.
   */
  @Override
  public byte[] toBinary()
  {
    byte[] bytes;
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
      writeExternal(objectStream);
      objectStream.flush();
      objectStream.close();
      bytes = byteStream.toByteArray();
    }
    catch (IOException e)
    {
      if (QLog.isColorLevel())
        QLog.d("StructMsg", 2, e.getMessage());
      bytes = null;
    }
    return bytes;
  }

  /**
   * Builds the msg XML with an item of picture, title and summary plus a source element,
   * compresses it, and returns null on any serializer exception. Several attributes here are
   * written only when non-empty, so readers of this XML must tolerate their absence.
   */
  @Override
  public byte[] toXmlBytes()
  {
    String xmlStr = null;
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    XmlMsgSerializer serializer = new XmlMsgSerializer(this, Xml.newSerializer());
    try
    {
      serializer.setOutput(byteStream, "UTF-8");
      serializer.startDocument("UTF-8", true);
      serializer.startTag(null, "msg");
      serializer.attribute(null, "serviceID", String.valueOf(this.serviceId));
      serializer.attribute(null, "templateID", String.valueOf(this.templateId));
      serializer.attribute(null, "action", this.action == null ? "" : this.action);
      serializer.attribute(null, "actionData", this.actionData == null ? "" : this.actionData);
      // a_actionData and i_actionData are left out when null or empty, whereas action, actionData,
      // brief and url are always written, with "" in place of null.
      if (!TextUtils.isEmpty(this.a_actionData))
        serializer.attribute(null, "a_actionData", this.a_actionData == null ? "" : this.a_actionData);
      if (!TextUtils.isEmpty(this.i_actionData))
        serializer.attribute(null, "i_actionData", this.i_actionData == null ? "" : this.i_actionData);
      serializer.attribute(null, "brief", this.brief == null ? "" : this.brief);
      // fwflag is written only when forwardFlag is 1; any other value leaves it out.
      if (this.forwardFlag == 1)
        serializer.attribute(null, "fwflag", String.valueOf(this.forwardFlag));
      serializer.attribute(null, "url", this.url == null ? "" : this.url);
      serializer.startTag(null, "item");
      serializer.attribute(null, "layout", String.valueOf(this.layout));
      serializer.startTag(null, "picture");
      serializer.attribute(null, "cover", this.cover == null ? "" : this.cover);
      serializer.endTag(null, "picture");
      serializer.startTag(null, "title");
      serializer.text(this.itemTitle == null ? "" : this.itemTitle);
      serializer.endTag(null, "title");
      serializer.startTag(null, "summary");
      serializer.text(this.itemSummary == null ? "" : this.itemSummary);
      serializer.endTag(null, "summary");
      serializer.endTag(null, "item");
      // Source attributes come from differently named fields: name from urlDrawableThumbUrl, icon
      // from andClause, url from urlDrawable, action from resultPending, actionData from
      // forwardText, a_actionData from thumbPath and i_actionData from troopUin. url, a_actionData
      // and i_actionData are skipped when empty.
      serializer.startTag(null, "source");
      serializer.attribute(null, "name", this.urlDrawableThumbUrl == null ? "" : this.urlDrawableThumbUrl);
      serializer.attribute(null, "icon", this.andClause == null ? "" : this.andClause);
      if (!TextUtils.isEmpty(this.urlDrawable))
        serializer.attribute(null, "url", this.urlDrawable == null ? "" : this.urlDrawable);
      serializer.attribute(null, "action", this.resultPending == null ? "" : this.resultPending);
      serializer.attribute(null, "actionData", this.forwardText == null ? "" : this.forwardText);
      if (!TextUtils.isEmpty(this.thumbPath))
        serializer.attribute(null, "a_actionData", this.thumbPath == null ? "" : this.thumbPath);
      if (!TextUtils.isEmpty(this.troopUin))
        serializer.attribute(null, "i_actionData", this.troopUin == null ? "" : this.troopUin);
      serializer.attribute(null, "appid", String.valueOf(this.appId));
      serializer.endTag(null, "source");
      serializer.endTag(null, "msg");
      serializer.endDocument();
      serializer.flush();
    }
    catch (IllegalArgumentException e)
    {
      if (QLog.isColorLevel())
        QLog.d("structMsg", 2, e.getMessage(), e);
      return null;
    }
    catch (IllegalStateException e)
    {
      if (QLog.isColorLevel())
        QLog.d("structMsg", 2, e.getMessage(), e);
      return null;
    }
    catch (IOException e)
    {
      if (QLog.isColorLevel())
        QLog.d("structMsg", 2, e.getMessage(), e);
      return null;
    }
    // The XML string exists only for develop-level logging and does not change the output.
    if (QLog.isDevelopLevel())
    {
      try
      {
        xmlStr = byteStream.toString("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        if (QLog.isColorLevel())
          QLog.d("structMsg", 2, e.getMessage(), e);
      }
      QLog.d("structMsg", 4, "getXmlBytes xmlStr:" + xmlStr);
    }
    byte[] compressedBytes = StructMsgFactory.compress(byteStream.toByteArray());
    int length = compressedBytes.length;
    // one leading header byte followed by the compressed XML
    byte[] resultBytes = new byte[length + 1];
    // With 120 compressed bytes the result holds 121: byte 0 is 1, and bytes 1 to 120 are the
    // compressed XML.
    resultBytes[0] = 1;
    System.arraycopy(compressedBytes, 0, resultBytes, 1, length);
    return resultBytes;
  }

  /**
   * Writes serviceId, then version 1, then the fields in readExternal's order. Null strings become
   * "", and title and summary pass through EmoWindow.encodeMsgChars, so reading back gives "" and
   * the encoded text.
   */
  @Override
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    out.writeInt(this.serviceId);
    out.writeInt(1);
    out.writeInt(this.templateId);
    out.writeUTF(this.action == null ? "" : this.action);
    out.writeUTF(this.actionData == null ? "" : this.actionData);
    out.writeUTF(this.a_actionData == null ? "" : this.a_actionData);
    out.writeUTF(this.i_actionData == null ? "" : this.i_actionData);
    out.writeUTF(this.url == null ? "" : this.url);
    out.writeUTF(this.brief == null ? "" : this.brief);
    out.writeInt(this.layout);
    out.writeUTF(this.cover == null ? "" : this.cover);
    out.writeUTF(this.itemTitle == null ? "" : EmoWindow.encodeMsgChars(this.itemTitle));
    out.writeUTF(this.itemSummary == null ? "" : EmoWindow.encodeMsgChars(this.itemSummary));
    out.writeLong(this.appId);
    out.writeUTF(this.andClause == null ? "" : this.andClause);
    out.writeUTF(this.urlDrawableThumbUrl == null ? "" : this.urlDrawableThumbUrl);
    out.writeUTF(this.urlDrawable == null ? "" : this.urlDrawable);
    out.writeUTF(this.resultPending == null ? "" : this.resultPending);
    out.writeUTF(this.forwardText == null ? "" : this.forwardText);
    out.writeUTF(this.thumbPath == null ? "" : this.thumbPath);
    out.writeUTF(this.troopUin == null ? "" : this.troopUin);
    out.writeInt(this.forwardFlag);
  }
}
