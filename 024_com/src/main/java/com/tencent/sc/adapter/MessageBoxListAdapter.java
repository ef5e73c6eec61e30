package com.tencent.sc.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.sc.R;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.app.ScSettingUtil;
import com.tencent.sc.data.MessageRecord;
import com.tencent.sc.utils.EmoWindow;
import com.tencent.sc.utils.SysMsgDecoder;

import java.util.Date;


/**
 * Recent-conversation list. The cursor supplies only type and uin; all shown content comes from
 * the cached MessageRecord for that uin.
 */
public class MessageBoxListAdapter extends ResourceCursorAdapter
{
  private static int qq_msg_limit;
  private float density;
  private Context context;
  private View.OnClickListener avatarClickListener = new AvatarClickListener2(this);
  private TextView messageView = null;
  private TextView timeView = null;
  private Drawable photoIcon;
  private Drawable videoIcon;
  private Drawable mapIcon;

  public MessageBoxListAdapter(Context context, Cursor c)
  {
    super(context, R.layout.qq_message_item, c);
    this.context = context;
    this.density = context.getResources().getDisplayMetrics().density;
    this.photoIcon = context.getResources().getDrawable(R.drawable.qq_photo_icon);
    this.videoIcon = context.getResources().getDrawable(R.drawable.list_video_icon);
    this.mapIcon = context.getResources().getDrawable(R.drawable.qq_map_icon);
  }

  public void bindView(View view, Context context, Cursor cursor)
  {
    // Top padding is 5dp on the first row and 3dp on the others. Only the last row gets 5dp bottom
    // padding, and a single row counts as first. At density 1.5, 3dp becomes 4 px after
    // truncation.
    if (cursor.getPosition() == 0) {
      view.setPadding(0, (int)(5.0F * this.density), 0, 0);
    }
    else {
      if (cursor.getPosition() == cursor.getCount() - 1) {
        view.setPadding(0, (int)(3.0F * this.density), 0, (int)(5.0F * this.density));
      }
      else {
        view.setPadding(0, (int)(3.0F * this.density), 0, 0);
      }
    }
    MessageRecord oc = new MessageRecord();
    oc.readFrom(cursor);

    int type = oc.type;
    String uin = oc.uin;

    ImageView avatar = (ImageView)view.findViewById(R.id.avatar);
    TextView title = (TextView)view.findViewById(16908308);
    this.messageView = ((TextView)view.findViewById(16908309));
    TextView unread = (TextView)view.findViewById(R.id.msg_count);
    this.timeView = ((TextView)view.findViewById(R.id.msg_time));

    avatar.setOnClickListener(this.avatarClickListener);

    // Nothing below is bound when recentMsgCache has no entry for uin.
    MessageRecord mrd = ScCacheMgr.recentMsgCache.get(uin);
    if (mrd != null) {
      unread.setVisibility(View.GONE);
      if (type == 0)
      {
        if (!TextUtils.isEmpty(mrd.nickName))
          title.setText(mrd.nickName);
        else if (!TextUtils.isEmpty(mrd.uin)) {
          title.setText(mrd.uin);
        }
        // Head id is faceId/3+1, so faceId 0 gives 1 and faceId 5 gives 2. A non-numeric uin
        // throws NumberFormatException here.
        Bitmap btp = ResProvider.getHeadById(mrd.faceId / 3 + 1, true, Long.parseLong(mrd.uin), false);
        if ((ScSettingUtil.isReadHead()) && (btp != null)) {
          // The corner radius is one eighth of the width, so 64 px gives 8.
          int cornor = btp.getWidth() / 8;
          btp = ImageUtil.round(btp, cornor, -1);
          avatar.setBackgroundDrawable(new BitmapDrawable(btp));
        }
        else {
          btp = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_63);
          int cornor = btp.getWidth() / 8;
          btp = ImageUtil.round(btp, cornor, -1);
          avatar.setBackgroundDrawable(new BitmapDrawable(btp));
        }
      }

      if (mrd != null) {
        String msg = mrd.lastMsg;
        // For uin "10000", the raw lastMsg is kept if decoding returns null or throws. The checks
        // below can still overwrite the text set here.
        if (uin.equals("10000")) {
          try {
            SysMsgDecoder dc = SysMsgDecoder.decode(mrd.lastMsg, mrd.lastMsgSender, mrd.msgType);
            if (dc != null)
              msg = dc.message;
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          this.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          this.messageView.setText(msg);
        }
        if (msg.length() > 1 && msg.charAt(0) == 22) {
          String[] content = null;
          content = msg.split("\026")[1].split("\\|");
          int typs = 0;
          if (content.length < 3)
            typs = 1;
          else
            typs = Integer.valueOf(content[2]).intValue();
          if (typs == 1) {
            this.messageView.setCompoundDrawablesWithIntrinsicBounds(this.photoIcon, null, null, null);
            this.messageView.setText("");
          }
          else if (typs == 2) {
            this.messageView.setCompoundDrawablesWithIntrinsicBounds(this.videoIcon, null, null, null);
            this.messageView.setText("");
          }
          else {
            String textMsg = content[0];
            this.messageView.setCompoundDrawablesWithIntrinsicBounds(this.photoIcon, null, null, null);
            this.messageView.setText(textMsg);
          }
        }
        else if (msg.length() > 1 && msg.charAt(0) == '\025') {
          this.messageView.setCompoundDrawablesWithIntrinsicBounds(this.photoIcon, null, null, null);
          this.messageView.setText("");
        }
        else if (msg.indexOf("http://maps.google.com/maps?q=") != -1) {
          String[] MapString = QQMessageFacade.parseFromGoogleMapUrl(msg);
          this.messageView.setCompoundDrawablesWithIntrinsicBounds(this.mapIcon, null, null, null);
          if ((MapString == null) || (TextUtils.isEmpty(MapString[2])))
            this.messageView.setText(msg);
          else {
            this.messageView.setText(MapString[2]);
          }

        }
        else
        {
          String symbolMsg = EmoWindow.EmoCode2Symbol(msg);

          // Emoji size scales with density: at density 2 it is 1.5.
          SpannableString sb = EmoWindow.toShownEmoSpanMsg(this.context, 3.0F * this.density / 4.0F, symbolMsg.trim(), qq_msg_limit, this.messageView);

          if (mrd.msgType != 4) {
            this.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // show only the text before the first tab
            String tempMsg = sb.toString();
            int tint = 0;
            for (; tint < tempMsg.length(); tint++) {
              if (tempMsg.charAt(tint) == '\t') {
                tempMsg = (String)tempMsg.subSequence(0, tint);
                break;
              }
            }
            this.messageView.setText(tempMsg);
          }
          else if (msg.contains(context.getResources().getString(R.string.pic_type))) {
            this.messageView.setCompoundDrawablesWithIntrinsicBounds(this.photoIcon, null, null, null);
            this.messageView.setText("");
          }
          else if (msg.contains(context.getResources().getString(R.string.video_type))) {
            this.messageView.setCompoundDrawablesWithIntrinsicBounds(this.videoIcon, null, null, null);
            this.messageView.setText("");
          }
        }
        // The badge was hidden above and is shown again only for a non-zero count.
        int c = mrd.unreadNum;
        if (c == 0) {
          unread.setVisibility(View.GONE);
        }
        else {
          unread.setText(c + "");
          unread.setVisibility(View.VISIBLE);
        }
        // msgTime is in seconds; the long multiply avoids int overflow. Today's messages show time
        // only, older ones date only.
        long ms = mrd.msgTime * 1000L;
        Date d = new Date(ms);
        String tv;
        if (DateUtils.isToday(ms))
          tv = DateFormat.getTimeFormat(context).format(d);
        else {
          tv = DateFormat.getDateFormat(context).format(d);
        }
        this.timeView.setText(tv);
      }

      this.messageView.setVisibility(View.VISIBLE);
    }
  }
}
