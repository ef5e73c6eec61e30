package com.tencent.mobileqq.structmsg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.service.QQPlayerService;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlMsgSerializer;
import unnamed.AudioShareHelper;

public class AudioShareMsg extends com.tencent.mobileqq.structmsg.AbsShareMsg
{
  private static final int VERSION = 1;

  public AudioShareMsg()
  {
    initHelper();
    this.serviceId = 2;
  }

  public AudioShareMsg(Bundle paramBundle)
  {
    super(paramBundle);
    initHelper();
    this.audioUrl = paramBundle.getString("audio_url");
    this.serviceId = 2;
    this.action = "web";
  }

  public AudioShareMsg(Element paramElement)
  {
    super(paramElement);
    initHelper();
    this.serviceId = 2;
  }

  private void initHelper()
  {
    this.helper = new AudioShareHelper(this);
  }

  public static AudioShareMsg getTestObj()
  {
    AudioShareMsg localAudioShareMsg = new AudioShareMsg();
    localAudioShareMsg.serviceId = 2;
    localAudioShareMsg.cover = "http://img.example/music/photo/album_cover.jpg";
    localAudioShareMsg.itemTitle = ("QQ音乐-" + System.currentTimeMillis() + "—Capozio");
    localAudioShareMsg.url = "http://link.example/page";
    localAudioShareMsg.itemSummary = "专辑名：Serenity 歌手名：Capozio";
    localAudioShareMsg.urlDrawableThumbUrl = "QQ音乐";
    localAudioShareMsg.brief = String.format("%s 的分享", new Object[] { localAudioShareMsg.urlDrawableThumbUrl });
    localAudioShareMsg.action = "web";
    localAudioShareMsg.actionData = "music.example";
    localAudioShareMsg.a_actionData = "com.tencent.qqmusic";
    localAudioShareMsg.resultPending = "app";
    localAudioShareMsg.templateId = 1;
    localAudioShareMsg.andClause = "http://icons.example/icon1.png";
    localAudioShareMsg.audioUrl = "http://link.example/audio";
    return localAudioShareMsg;
  }

  @Override
  public View getPictureView(Context paramContext, View paramView)
  {
    if (paramView == null)
      paramView = LayoutInflater.from(paramContext).inflate(2130903768, null);
    ImageView localImageView = (ImageView)paramView.findViewById(2131299070);
    TextView localTextView1 = (TextView)paramView.findViewById(2131299071);
    TextView localTextView2 = (TextView)paramView.findViewById(2131299072);
    localTextView1.setText(this.itemTitle);
    localTextView2.setText(this.itemSummary);
    if (!TextUtils.isEmpty(this.itemTitle))
    {
      localTextView2.setMaxLines(2);
      localTextView1.setVisibility(View.VISIBLE);
    }
    else
    {
      localTextView1.setVisibility(View.GONE);
      localTextView2.setMaxLines(4);
    }
    localTextView1.setMaxLines(TextUtils.isEmpty(this.itemSummary) ? 3 : 2);
    localImageView.setVisibility(View.VISIBLE);
    // the play/pause icon reflects whether this message is currently being played
    if (QQPlayerService.isPlayingMsg(this.title, this.uin))
      localImageView.setImageResource(2130839675);
    else
      localImageView.setImageResource(2130839674);
    if (!TextUtils.isEmpty(this.cover))
    {
      Drawable localDrawable2 = paramContext.getResources().getDrawable(2130840590);
      localImageView.setBackgroundDrawable(URLDrawable.getDrawable(this.cover, localDrawable2, localDrawable2));
    }
    localImageView.setTag(this);
    paramView.setId(2131296272);
    paramView.setTag(2131296272, this);
    return paramView;
  }

  @Override
  public View getSourceView(Context paramContext, View paramView)
  {
    if (paramView == null)
      paramView = LayoutInflater.from(paramContext).inflate(2130903770, null);
    TextView localTextView = (TextView)paramView.findViewById(2131299074);
    ImageView localImageView = (ImageView)paramView.findViewById(2131299073);
    if (!TextUtils.isEmpty(this.urlDrawableThumbUrl))
    {
      localTextView.setText(this.urlDrawableThumbUrl);
      if (!TextUtils.isEmpty(this.andClause))
      {
        localImageView.setImageDrawable(URLDrawable.getDrawable(this.andClause));
        localImageView.setVisibility(View.VISIBLE);
      }
      else
      {
        localImageView.setVisibility(View.GONE);
      }
      paramView.setTag(this);
      paramView.setOnClickListener(this.clickListener);
    }
    else
    {
      paramView = null;
    }
    return paramView;
  }

  @Override
  public void readExternal(ObjectInput paramObjectInput)
    throws IOException
  {
    if (paramObjectInput.readInt() == 1)
    {
      this.templateId = paramObjectInput.readInt();
      this.action = paramObjectInput.readUTF();
      this.actionData = paramObjectInput.readUTF();
      this.a_actionData = paramObjectInput.readUTF();
      this.i_actionData = paramObjectInput.readUTF();
      this.url = paramObjectInput.readUTF();
      this.brief = paramObjectInput.readUTF();
      this.layout = paramObjectInput.readInt();
      this.cover = paramObjectInput.readUTF();
      this.audioUrl = paramObjectInput.readUTF();
      this.itemTitle = paramObjectInput.readUTF();
      this.itemSummary = paramObjectInput.readUTF();
      this.appId = paramObjectInput.readLong();
      this.andClause = paramObjectInput.readUTF();
      this.urlDrawableThumbUrl = paramObjectInput.readUTF();
      this.urlDrawable = paramObjectInput.readUTF();
      this.resultPending = paramObjectInput.readUTF();
      this.forwardText = paramObjectInput.readUTF();
      this.thumbPath = paramObjectInput.readUTF();
      this.troopUin = paramObjectInput.readUTF();
      this.forwardFlag = paramObjectInput.readInt();
    }
  }

  @Override
  protected void readFromXml(Node paramNode)
  {
    this.layout = Integer.parseInt(paramNode.getAttributes().getNamedItem("layout").getNodeValue());
    NodeList localNodeList = paramNode.getChildNodes();
    NamedNodeMap localNamedNodeMap = localNodeList.item(0).getAttributes();
    this.cover = localNamedNodeMap.getNamedItem("cover").getNodeValue();
    this.audioUrl = localNamedNodeMap.getNamedItem("src").getNodeValue();
    this.itemTitle = EmoWindow.encodeMsgChars(StructMsgFactory.getTextContent(localNodeList.item(1)));
    this.itemSummary = EmoWindow.encodeMsgChars(StructMsgFactory.getTextContent(localNodeList.item(2)));
  }

  @Override
  public byte[] toBinary()
  {
    byte[] arrayOfByte;
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
      writeExternal(localObjectOutputStream);
      localObjectOutputStream.flush();
      localObjectOutputStream.close();
      arrayOfByte = localByteArrayOutputStream.toByteArray();
    }
    catch (IOException localIOException)
    {
      if (QLog.isColorLevel())
        QLog.d("StructMsg", 2, localIOException.getMessage(), localIOException);
      arrayOfByte = null;
    }
    return arrayOfByte;
  }

  @Override
  public byte[] toXmlBytes()
  {
    String xmlStr = null;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    XmlMsgSerializer localXmlMsgSerializer = new XmlMsgSerializer(this, Xml.newSerializer());
    try
    {
      localXmlMsgSerializer.setOutput(localByteArrayOutputStream, "UTF-8");
      localXmlMsgSerializer.startDocument("UTF-8", true);
      localXmlMsgSerializer.startTag(null, "msg");
      localXmlMsgSerializer.attribute(null, "serviceID", String.valueOf(this.serviceId));
      localXmlMsgSerializer.attribute(null, "templateID", String.valueOf(this.templateId));
      localXmlMsgSerializer.attribute(null, "action", this.action == null ? "" : this.action);
      localXmlMsgSerializer.attribute(null, "actionData", this.actionData == null ? "" : this.actionData);
      localXmlMsgSerializer.attribute(null, "a_actionData", this.a_actionData == null ? "" : this.a_actionData);
      localXmlMsgSerializer.attribute(null, "i_actionData", this.i_actionData == null ? "" : this.i_actionData);
      localXmlMsgSerializer.attribute(null, "brief", this.brief == null ? "" : this.brief);
      if (this.forwardFlag == 1)
        localXmlMsgSerializer.attribute(null, "fwflag", String.valueOf(this.forwardFlag));
      localXmlMsgSerializer.attribute(null, "url", this.url == null ? "" : this.url);
      localXmlMsgSerializer.startTag(null, "item");
      localXmlMsgSerializer.attribute(null, "layout", String.valueOf(this.layout));
      localXmlMsgSerializer.startTag(null, "audio");
      localXmlMsgSerializer.attribute(null, "cover", this.cover == null ? "" : this.cover);
      localXmlMsgSerializer.attribute(null, "src", this.audioUrl == null ? "" : this.audioUrl);
      localXmlMsgSerializer.endTag(null, "audio");
      localXmlMsgSerializer.startTag(null, "title");
      localXmlMsgSerializer.text(this.itemTitle == null ? "" : this.itemTitle);
      localXmlMsgSerializer.endTag(null, "title");
      localXmlMsgSerializer.startTag(null, "summary");
      localXmlMsgSerializer.text(this.itemSummary == null ? "" : this.itemSummary);
      localXmlMsgSerializer.endTag(null, "summary");
      localXmlMsgSerializer.endTag(null, "item");
      localXmlMsgSerializer.startTag(null, "source");
      localXmlMsgSerializer.attribute(null, "name", this.urlDrawableThumbUrl == null ? "" : this.urlDrawableThumbUrl);
      localXmlMsgSerializer.attribute(null, "icon", this.andClause == null ? "" : this.andClause);
      localXmlMsgSerializer.attribute(null, "url", this.urlDrawable == null ? "" : this.urlDrawable);
      localXmlMsgSerializer.attribute(null, "action", this.resultPending == null ? "" : this.resultPending);
      localXmlMsgSerializer.attribute(null, "actionData", this.forwardText == null ? "" : this.forwardText);
      localXmlMsgSerializer.attribute(null, "a_actionData", this.thumbPath == null ? "" : this.thumbPath);
      localXmlMsgSerializer.attribute(null, "i_actionData", this.troopUin == null ? "" : this.troopUin);
      localXmlMsgSerializer.attribute(null, "appid", String.valueOf(this.appId));
      localXmlMsgSerializer.endTag(null, "source");
      localXmlMsgSerializer.endTag(null, "msg");
      localXmlMsgSerializer.endDocument();
      localXmlMsgSerializer.flush();
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      if (QLog.isColorLevel())
        QLog.d("structMsg", 2, localIllegalArgumentException.getMessage(), localIllegalArgumentException);
      return null;
    }
    catch (IllegalStateException localIllegalStateException)
    {
      if (QLog.isColorLevel())
        QLog.d("structMsg", 2, localIllegalStateException.getMessage(), localIllegalStateException);
      return null;
    }
    catch (IOException localIOException)
    {
      if (QLog.isColorLevel())
        QLog.d("structMsg", 2, localIOException.getMessage(), localIOException);
      return null;
    }
    if (QLog.isDevelopLevel())
    {
      try
      {
        xmlStr = localByteArrayOutputStream.toString("UTF-8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        if (QLog.isColorLevel())
          QLog.d("structMsg", 2, localUnsupportedEncodingException.getMessage(), localUnsupportedEncodingException);
      }
      QLog.d("structMsg", 4, "getXmlBytes xmlStr:" + xmlStr);
    }
    byte[] compressedBytes = StructMsgFactory.compress(localByteArrayOutputStream.toByteArray());
    int length = compressedBytes.length;
    // one leading header byte followed by the compressed XML
    byte[] resultBytes = new byte[length + 1];
    resultBytes[0] = 1;
    System.arraycopy(compressedBytes, 0, resultBytes, 1, length);
    return resultBytes;
  }

  @Override
  public void writeExternal(ObjectOutput paramObjectOutput)
    throws IOException
  {
    paramObjectOutput.writeInt(this.serviceId);
    paramObjectOutput.writeInt(1);
    paramObjectOutput.writeInt(this.templateId);
    paramObjectOutput.writeUTF(this.action == null ? "" : this.action);
    paramObjectOutput.writeUTF(this.actionData == null ? "" : this.actionData);
    paramObjectOutput.writeUTF(this.a_actionData == null ? "" : this.a_actionData);
    paramObjectOutput.writeUTF(this.i_actionData == null ? "" : this.i_actionData);
    paramObjectOutput.writeUTF(this.url == null ? "" : this.url);
    paramObjectOutput.writeUTF(this.brief == null ? "" : this.brief);
    paramObjectOutput.writeInt(this.layout);
    paramObjectOutput.writeUTF(this.cover == null ? "" : this.cover);
    paramObjectOutput.writeUTF(this.audioUrl == null ? "" : this.audioUrl);
    paramObjectOutput.writeUTF(this.itemTitle == null ? "" : EmoWindow.encodeMsgChars(this.itemTitle));
    paramObjectOutput.writeUTF(this.itemSummary == null ? "" : EmoWindow.encodeMsgChars(this.itemSummary));
    paramObjectOutput.writeLong(this.appId);
    paramObjectOutput.writeUTF(this.andClause == null ? "" : this.andClause);
    paramObjectOutput.writeUTF(this.urlDrawableThumbUrl == null ? "" : this.urlDrawableThumbUrl);
    paramObjectOutput.writeUTF(this.urlDrawable == null ? "" : this.urlDrawable);
    paramObjectOutput.writeUTF(this.resultPending == null ? "" : this.resultPending);
    paramObjectOutput.writeUTF(this.forwardText == null ? "" : this.forwardText);
    paramObjectOutput.writeUTF(this.thumbPath == null ? "" : this.thumbPath);
    paramObjectOutput.writeUTF(this.troopUin == null ? "" : this.troopUin);
    paramObjectOutput.writeInt(this.forwardFlag);
  }
}
