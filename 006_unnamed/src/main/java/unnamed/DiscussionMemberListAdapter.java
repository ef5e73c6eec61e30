/*
 * Shows a discussion's members as a list split into letter sections, each opened by a header row.
 * buildSections groups frame.members into sectionMap and fills two parallel arrays: sectionKeys
 * holds each section's letter and sectionPositions holds its header's row index. getCount,
 * getItem, getView, bindHeaderView and isHeaderPosition turn a row position into a section by
 * binary search over sectionPositions. Checkbox state and enablement come from the frame's
 * activity on each bind, and reloadData must follow any change to frame.members so row positions
 * match the lists again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.DiscussionMemberListInnerFrame;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter$FaceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DiscussionMemberListAdapter
  extends CharDividedFacePreloadBaseAdapter
{
  /**
   * Supplies the activity, app, list view and member list; members are read only when sections are
   * built.
   */
  final DiscussionMemberListInnerFrame frame;
  /**
   * Set on the first bind seen in select-all mode, so the activity's result list and submit button
   * are refreshed just once; nothing in this class sets it back to false.
   */
  private boolean autoSelectStarted = false;
  /**
   * Row index of each section's header in ascending order, so Arrays.binarySearch can locate a
   * row; sections A of 3, B of 2 and # of 1 give [0, 4, 7].
   */
  private int[] sectionPositions;
  /**
   * Section letter stored at the same index as its header position in sectionPositions.
   */
  private String[] sectionKeys;
  /**
   * Maps a section letter to its members in display order (A to Z, then "#"); both arrays are
   * filled by iterating it.
   */
  private LinkedHashMap<String, List<SelectMemberActivity.Friend>> sectionMap = new LinkedHashMap();
  
  public DiscussionMemberListAdapter(DiscussionMemberListInnerFrame frame)
  {
    super(frame.activity, frame.app, frame.memberListView);
    this.frame = frame;
    this.sectionPositions = new int[0];
    this.sectionKeys = new String[0];
    buildSections();
  }
  
  /**
   * Groups frame.members by the first letter of nameSpellCode, orders sections A to Z then "#", and
   * records each header's row position.
   */
  private void buildSections()
  {
    this.sectionMap.clear();
    Iterator iterator = this.frame.members.iterator();
    while (iterator.hasNext())
    {
      SelectMemberActivity.Friend friend = (SelectMemberActivity.Friend)iterator.next();
      String key;
      // A null or empty nameSpellCode, or a first character that is not a letter, goes under "#".
      // Letters are upper-cased so "a" and "A" share a section.
      if ((friend.nameSpellCode == null) || (friend.nameSpellCode.length() == 0)) {
        key = "#";
      } else {
        key = friend.nameSpellCode.substring(0, 1);
      }
      if (key.length() == 1)
      {
        if (!Character.isLetter(key.charAt(0))) {
          key = "#";
        } else if (Character.isLetter(key.charAt(0))) {
          key = key.toUpperCase();
        }
      }
      if (this.sectionMap.get(key) == null) {
        this.sectionMap.put(key, new ArrayList());
      }
      ((List)this.sectionMap.get(key)).add(friend);
    }
    // Rebuilds the map in display order: LinkedHashMap keeps insertion order, so keys are copied
    // in sequence from 'A' (65) to 'Z' (90) and then "#"; only those keys are carried over.
    LinkedHashMap<String, List<SelectMemberActivity.Friend>> unsortedMap = this.sectionMap;
    this.sectionMap = new LinkedHashMap();
    int i = 65;
    while (i <= 90)
    {
      if (unsortedMap.get(String.valueOf((char)i)) != null) {
        this.sectionMap.put(String.valueOf((char)i), unsortedMap.get(String.valueOf((char)i)));
      }
      i += 1;
    }
    if (unsortedMap.get("#") != null) {
      this.sectionMap.put("#", unsortedMap.get("#"));
    }
    // Clearing the old map leaves the member lists intact, since the new map still holds them.
    unsortedMap.clear();
    this.sectionPositions = new int[this.sectionMap.keySet().size()];
    this.sectionKeys = new String[this.sectionPositions.length];
    Iterator<String> keyIterator = this.sectionMap.keySet().iterator();
    // With no members both arrays stay empty and getCount returns 0.
    if (this.sectionPositions.length == 0) {
      return;
    }
    this.sectionPositions[0] = 0;
    // keyIterator runs one section behind i, so header i comes after header i-1, that header's row
    // and the previous section's members: sizes 3 and 2 give 0, 4, 7.
    i = 1;
    while (i < this.sectionPositions.length)
    {
      // every section takes one header row plus its members
      this.sectionPositions[i] += this.sectionPositions[(i - 1)] + ((List)this.sectionMap.get(keyIterator.next())).size() + 1;
      i += 1;
    }
    // A fresh iterator fills sectionKeys in the same order, keeping both arrays aligned by index.
    keyIterator = this.sectionMap.keySet().iterator();
    i = 0;
    while (keyIterator.hasNext())
    {
      this.sectionKeys[i] = ((String)keyIterator.next());
      i += 1;
    }
  }
  
  /** Groups the frame's members again and shows them. */
  public void reloadData()
  {
    // Sections are rebuilt before notifyDataSetChanged, so the list's new queries see the new
    // positions.
    buildSections();
    notifyDataSetChanged();
  }
  
  /**
   * Fills a member row; the checkbox mirrors the activity's selection and is disabled only for an
   * unselectable member outside select-all mode.
   */
  private void bindFriend(SelectMemberActivity.Friend friend, DiscussionMemberViewHolder holder)
  {
    if (this.frame.activity.isSelected(friend.uin)) {
      holder.checkBox.setChecked(true);
    } else {
      holder.checkBox.setChecked(false);
    }
    holder.faceView.setImageBitmap(getFaceBitmap(friend.uin, friend.faceType));
    holder.nameView.setText(friend.name);
    holder.uin = friend.uin;
    holder.faceType = friend.faceType;
    if ((!friend.selectable) && (!this.frame.activity.selectAllMode)) {
      holder.checkBox.setEnabled(false);
    } else {
      holder.checkBox.setEnabled(true);
    }
    // In select-all mode the first bound row triggers one refresh of the result list and submit
    // button.
    if ((this.frame.activity.selectAllMode) && (!this.autoSelectStarted))
    {
      this.autoSelectStarted = true;
      this.frame.activity.refreshResultList();
      this.frame.activity.refreshSubmitButton(true);
    }
  }
  
  /**
   * Finds the header row for a section letter by a linear scan of sectionKeys and returns -1 when
   * the letter has no section; with [0, 4, 7], "B" gives 4.
   */
  public int getPositionForSection(String section)
  {
    String[] keys = this.sectionKeys;
    if (keys != null)
    {
      int notFound = -1;
      int i = 0;
      int index;
      for (;;)
      {
        index = notFound;
        if (i >= keys.length) {
          break;
        }
        if (keys[i].equals(section))
        {
          index = i;
          break;
        }
        i += 1;
      }
      if (index >= 0) {
        return this.sectionPositions[index];
      }
    }
    return -1;
  }
  
  /**
   * Labels the header for any row: an exact match is that header, otherwise the insertion point
   * minus one is the section the row lies in, so row 5 gets -3 from the search, then index 1, and
   * shows "B".
   */
  public void bindHeaderView(View view, int position)
  {
    int i = Arrays.binarySearch(this.sectionPositions, position);
    if (i < 0) {
      i = -(i + 1) - 1;
    }
    ((TextView)view).setText(this.sectionKeys[i]);
  }
  
  public int getHeaderLayoutId()
  {
    return R.layout.select_member_section_header;
  }
  
  /**
   * Total rows are the last header's position, one row for that header and the last section's
   * members: 7 + 1 + 1 = 9 in the example.
   */
  public int getCount()
  {
    if (this.sectionPositions.length == 0) {
      return 0;
    }
    int[] positions = this.sectionPositions;
    int i = positions[(positions.length - 1)];
    String lastKey = this.sectionKeys[(this.sectionKeys.length - 1)];
    return ((List)this.sectionMap.get(lastKey)).size() + i + 1;
  }
  
  /**
   * Gives the face preloader the uin and face type for a row; header rows have no item, so the
   * FaceInfo keeps its defaults.
   */
  protected Object getFaceInfo(int position)
  {
    SelectMemberActivity.Friend item = (SelectMemberActivity.Friend)getItem(position);
    CharDividedFacePreloadBaseAdapter$FaceInfo faceInfo = new CharDividedFacePreloadBaseAdapter$FaceInfo(this);
    if (item != null)
    {
      faceInfo.uin = item.uin;
      faceInfo.faceType = item.faceType;
    }
    return faceInfo;
  }
  
  /**
   * Header rows return null; member row 5 with [0, 4, 7] gets -3 from the search, section index 1
   * and list index 5 - 4 - 1 = 0.
   */
  public Object getItem(int position)
  {
    int i = Arrays.binarySearch(this.sectionPositions, position);
    if (i >= 0) {
      return null;
    }
    i = -(i + 1) - 1;
    return ((List)this.sectionMap.get(this.sectionKeys[i])).get(position - this.sectionPositions[i] - 1);
  }
  
  /**
   * Every row reports id 0.
   */
  public long getItemId(int position)
  {
    return 0L;
  }
  
  /**
   * A header view carries no holder tag and a member view does, so a recycled view is reused only
   * when it matches the row's type; otherwise the right layout is inflated.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    DiscussionMemberViewHolder holder;
    if (convertView == null) {
      holder = null;
    } else {
      holder = (DiscussionMemberViewHolder)convertView.getTag();
    }
    int i = Arrays.binarySearch(this.sectionPositions, position);
    if ((convertView == null) || ((holder == null) && (i < 0)) || ((holder != null) && (i >= 0)))
    {
      int layoutId;
      if (i < 0) {
        layoutId = R.layout.select_member_item;
      } else {
        layoutId = R.layout.select_member_section_header;
      }
      convertView = this.frame.activity.getLayoutInflater().inflate(layoutId, parent, false);
      if (i < 0)
      {
        holder = new DiscussionMemberViewHolder(this.frame);
        convertView.setTag(holder);
        holder.checkBox = (CheckBox)convertView.findViewById(R.id.select_member_item_check);
        holder.faceView = (ImageView)convertView.findViewById(R.id.conversation_item_icon);
        holder.nameView = (TextView)convertView.findViewById(R.id.select_member_item_name);
      }
    }
    // Member rows use the same section and offset arithmetic as getItem; header rows cast the view
    // to TextView, relying on the header layout's root being one.
    if (i < 0)
    {
      List<SelectMemberActivity.Friend> members = this.sectionMap.get(this.sectionKeys[(-(i + 1) - 1)]);
      bindFriend(members.get(position - this.sectionPositions[(-(i + 1) - 1)] - 1), holder);
    }
    else
    {
      ((TextView)convertView).setText(String.valueOf(this.sectionKeys[i]));
    }
    return convertView;
  }
  
  /**
   * A row is a header exactly when its position appears in sectionPositions.
   */
  public boolean isHeaderPosition(int position)
  {
    return Arrays.binarySearch(this.sectionPositions, position) >= 0;
  }
}
