/*
 * Displays local channels grouped into sections so the user can pick one, and marks the selected
 * channel with a check icon. setChannels copies the incoming channels and computes spellings of
 * their names. buildSections then groups them into a hot section, letter sections A to Z and a '#'
 * section. It also rewrites the channels list in that section order, so adapter positions follow
 * the sections. sectionMap and sectionTitles are rebuilt together, and getSectionPosition turns a
 * section title into the position of its first row.
 */
package com.tencent.qqreadinjoy.channel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqreadinjoy.R;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ChannelViewHolder;

public class ChangeLocalChannelAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private List<LocalChannel> channels = new ArrayList();
  /**
   * Starts at -1 unless the constructor sets it; getView compares it with each channel's id to
   * decide which row gets the check icon.
   */
  private int selectedChannelId = -1;
  /**
   * Keys are section titles in display order; buildSections rebuilds this map and sets
   * sectionTitles to the same keys in the same order.
   */
  public LinkedHashMap<String, List<LocalChannel>> sectionMap = new LinkedHashMap();
  public String[] sectionTitles = new String[0];
  private Resources resources;

  public ChangeLocalChannelAdapter(Context context, int selectedChannelId)
  {
    this.selectedChannelId = selectedChannelId;
    this.inflater = LayoutInflater.from(context);
    this.resources = context.getResources();
  }

  /**
   * Only stores the id; nothing here notifies the adapter's observers, so rows show the new
   * selection only after the list is redrawn.
   */
  public void setSelectedChannelId(int id)
  {
    selectedChannelId = id;
  }

  private int getSectionCount(String str) {
    List localList = (List)sectionMap.get(str);
    if (localList.size() > 0) {
      return localList.size();
    }
    return 0;
  }

  /**
   * Adds up the sizes of the sections before the matching title, giving the flat position of that
   * title's first channel. With titles 热, A and B of sizes 2, 3 and 4, asking for B returns 5. An
   * unknown title returns -1.
   */
  public int getSectionPosition(String str) {
    if (sectionTitles != null) {
      int j = 0;
      for (String str2 : sectionTitles) {
        String str3 = str2;
        if (str3.equals(str)) {
          return j;
        }
        j += getSectionCount(str3);
      }
    }
    return -1;
  }

  /**
   * A null or empty list returns early and leaves the current channels and sections unchanged.
   */
  public void setChannels(List<LocalChannel> list) {
    if ((list == null) || (list.isEmpty())) {
      return;
    }
    channels.clear();
    for (LocalChannel local : list) {
      LocalChannel newChannel = copyWithSpell(local);
      channels.add(newChannel);
    }
    buildSections();
  }

  /**
   * Builds a new channel instead of changing the caller's, then stores two spellings of its name
   * from ChnToSpell with modes 2 and 1; buildSections reads only the first.
   */
  private LocalChannel copyWithSpell(LocalChannel channel)
  {
    LocalChannel newChannel = new LocalChannel(channel.id, channel.name, channel.hotFlag);
    newChannel.setSpell(ChnToSpell.toSpell(channel.name, 2));
    newChannel.setSecondarySpell(ChnToSpell.toSpell(channel.name, 1));
    return newChannel;
  }

  private void buildSections() {
    sectionMap.clear();
    if (channels == null) {
      return;
    }
    for (LocalChannel channel : channels) {
      String pinyin = null;
      // A hot flag of 1 puts the channel in the hot section whatever its name; an empty spell
      // falls back to '#'.
      if (channel.hotFlag == 1)
        pinyin = "热";
      else {
        pinyin = TextUtils.isEmpty(channel.spell) ? "#" : channel.spell.substring(0, 1);
      }

      char firstChar = pinyin.charAt(0);
      String sectionKey = null;
      if (firstChar == '热') {
        sectionKey = "热";
      } else {
        // Only ASCII letters get their own section, upper-cased so 'b' and 'B' share one. A spell
        // beginning with 'b' goes under 'B', and one beginning with a digit goes under '#'.
        if (('A' <= firstChar) && (firstChar <= 'Z') || ('a' <= firstChar) && (firstChar <= 'z')) {
          sectionKey = pinyin.toUpperCase();
        }
        else {
          sectionKey = "#";
        }
      }
      if (sectionMap.get(sectionKey) == null) {
        sectionMap.put(sectionKey, new ArrayList());
      }
      ((List)sectionMap.get(sectionKey)).add(channel);
    }

    // Reorder sections: hot first, then A-Z, then "#"
    LinkedHashMap<String, List<LocalChannel>> oldsectionMap = sectionMap;
    sectionMap = new LinkedHashMap();

    List<LocalChannel> list = (List)oldsectionMap.get("热");

    if (list != null) {
      sectionMap.put("热", list);
    }

    for (char ch = 'A'; ch <= 'Z'; ch = (char)(ch + '\001')) {
      list = (List)oldsectionMap.get(String.valueOf(ch));
      if (list != null) {
        sectionMap.put(String.valueOf(ch), list);
      }

    }

    list = (List)oldsectionMap.get("#");
    if (list != null) {
      sectionMap.put("#", list);
    }

    oldsectionMap.clear();

    sectionTitles = new String[sectionMap.keySet().size()];

    int i = 0;

    Iterator<String> it = sectionMap.keySet().iterator();
    // channels is emptied and refilled section by section, so position i in getItem and getView
    // lines up with sectionTitles and getSectionPosition.
    channels.clear();
    while (it.hasNext()) {
      String key = (String)it.next();
      List<LocalChannel> list1 = sectionMap.get(key);
      for (LocalChannel channel : list1) {
        channels.add(channel);
      }
      sectionTitles[i] = key;
      i++;
    }
  }

  @Override
  public int getCount()
  {
    return channels.size();
  }

  @Override
  public Object getItem(int position)
  {
    return channels.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ChannelViewHolder holder = null;
    // A new row is inflated once and keeps its TextView in a holder tag, so recycled rows skip
    // findViewById.
    if (convertView == null) {
      View view = this.inflater.inflate( R.layout.readinjoy_change_local_channel_item, null);
      holder = new ChannelViewHolder(null);
      holder.textView = ((TextView)view.findViewById(R.id.change_local_channel_text));
      view.setTag(holder);
      convertView = view;
    } else {
      holder = (ChannelViewHolder)convertView.getTag();
    }
    LocalChannel channel = (LocalChannel)channels.get(position);
    holder.textView.setText(channel.name);
    if (this.selectedChannelId == channel.id) {
      Drawable drawable = this.resources.getDrawable( R.drawable.boss_unipay_ic_select);
      // setCompoundDrawables draws with the drawable's bounds, so they are set to its intrinsic
      // size first.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      holder.textView.setCompoundDrawables(null, null, drawable, null);
    } else {
      // Clears the icon explicitly because a recycled row may still carry it from a selected
      // channel.
      holder.textView.setCompoundDrawables(null, null, null, null);
    }
    return convertView;
  }
}
