/*
 * Shows the frame's friends as a list split into letter sections, with a header row before each.
 * rebuild turns frame.friends into Friend entries in frame.friendList, each with a display name
 * and a spelling used as its sort key, and then regroups them. buildSections fills sectionMap and
 * the parallel arrays sectionKeys and sectionPositions. getCount, getItem, getView, bindHeaderView
 * and isHeaderPosition map a row position to a section by binary search over sectionPositions.
 * Member rows send taps to the frame, and their checkboxes follow the activity's selection.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.FriendListInnerFrame;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter$FaceInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class FriendListAdapter
  extends CharDividedFacePreloadBaseAdapter
{
  /**
   * Supplies the activity, app, list view, the source friends and the friendList that sections are
   * built from.
   */
  final FriendListInnerFrame frame;
  /**
   * Maps a section letter to its friends in display order, A to Z then "#"; both arrays follow
   * this order.
   */
  private LinkedHashMap<String, List<SelectMemberActivity.Friend>> sectionMap = new LinkedHashMap();
  /**
   * Header row positions in ascending order; sections of 2, 1 and 4 friends give [0, 3, 5].
   */
  private int[] sectionPositions;
  /**
   * Section letter stored at the same index as its header position.
   */
  private String[] sectionKeys;
  
  public FriendListAdapter(FriendListInnerFrame frame)
  {
    super(frame.activity, frame.app, frame.listView);
    this.frame = frame;
    this.sectionKeys = new String[0];
    this.sectionPositions = new int[0];
    buildSections();
  }
  
  /**
   * Lists the frame's friends again: each as a member with its name and the spelling that it sorts
   * by.
   */
  public void rebuild()
  {
    // friendList is cleared first so a repeated rebuild does not add each friend again.
    this.frame.friendList.clear();
    for (Friends f : this.frame.friends)
    {
      SelectMemberActivity.Friend friend = new SelectMemberActivity.Friend();
      friend.uin = f.uin;
      friend.faceId = f.faceid;
      friend.displayName = ContactUtils.getFriendName(f);
      // The first character of this sort key decides the friend's section in buildSections.
      friend.sortKey = ChnToSpell.MakeSpellCode(friend.displayName, 1);
      this.frame.friendList.add(friend);
    }
    buildSections();
    notifyDataSetChanged();
  }
  
  /**
   * Groups friendList by the first character of sortKey, putting null, empty or non-letter keys
   * under "#" and upper-casing letters, then orders the sections and records each header's row.
   */
  private void buildSections()
  {
    this.sectionMap.clear();
    Iterator iterator = this.frame.friendList.iterator();
    while (iterator.hasNext())
    {
      SelectMemberActivity.Friend friend = (SelectMemberActivity.Friend)iterator.next();
      String key;
      if ((friend.sortKey == null) || (friend.sortKey.length() == 0)) {
        key = "#";
      } else {
        key = friend.sortKey.substring(0, 1);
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
    // LinkedHashMap keeps insertion order, so copying keys 'A' (65) to 'Z' (90) and then "#" into
    // a new map sets the display order; only those keys are carried over.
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
    unsortedMap.clear();
    this.sectionPositions = new int[this.sectionMap.keySet().size()];
    this.sectionKeys = new String[this.sectionPositions.length];
    Iterator<String> keyIterator = this.sectionMap.keySet().iterator();
    // With no friends both arrays stay empty and getCount returns 0.
    if (this.sectionPositions.length == 0) {
      return;
    }
    // Each header follows the previous header, its row and that section's friends: sizes 2 and 1
    // give 0, 3 and 5.
    this.sectionPositions[0] = 0;
    i = 1;
    while (i < this.sectionPositions.length)
    {
      // every section takes one header row plus its members
      this.sectionPositions[i] += this.sectionPositions[(i - 1)] + ((List)this.sectionMap.get(keyIterator.next())).size() + 1;
      i += 1;
    }
    // Filling sectionKeys from a new iterator in map order keeps it aligned with sectionPositions.
    keyIterator = this.sectionMap.keySet().iterator();
    i = 0;
    while (keyIterator.hasNext())
    {
      this.sectionKeys[i] = ((String)keyIterator.next());
      i += 1;
    }
  }
  
  /**
   * The checkbox shows whether the activity has selected this uin and is enabled only for
   * selectable friends.
   */
  private void bindFriend(SelectMemberActivity.Friend friend, FriendViewHolder holder)
  {
    if (this.frame.activity.isSelected(friend.uin)) {
      holder.checkBox.setChecked(true);
    } else {
      holder.checkBox.setChecked(false);
    }
    holder.faceView.setImageBitmap(getFaceBitmap(friend.uin, friend.faceType));
    holder.nameView.setText(friend.displayName);
    holder.uin = friend.uin;
    holder.faceType = friend.faceType;
    if (friend.selectable)
    {
      holder.checkBox.setEnabled(true);
      return;
    }
    holder.checkBox.setEnabled(false);
  }
  
  /**
   * A linear scan for the section letter returns its header row, or -1 when the letter has no
   * section; with [0, 3, 5], "B" gives 3.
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
   * A member row maps to the header before it: row 4 with [0, 3, 5] gets -3 from the search, then
   * section index 1.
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
   * Rows are the last header position, plus its header row, plus the last section's size: 5 + 1 +
   * 4 = 10.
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
   * A header row gives a null item, leaving the FaceInfo at its defaults.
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
   * Row 4 with [0, 3, 5] falls in section 1 at offset 4 - 3 - 1 = 0; headers and offsets outside
   * the section's list return null.
   */
  public Object getItem(int position)
  {
    int i = Arrays.binarySearch(this.sectionPositions, position);
    Object result;
    if (i >= 0)
    {
      result = null;
    }
    else
    {
      i = -(i + 1) - 1;
      List members = (List)this.sectionMap.get(this.sectionKeys[i]);
      int j = position - this.sectionPositions[i] - 1;
      result = null;
      if ((j >= 0) && (j < members.size())) {
        result = members.get(j);
      }
    }
    return result;
  }
  
  /**
   * All rows share id 0.
   */
  public long getItemId(int position)
  {
    return 0L;
  }
  
  /**
   * A header view has no holder tag and a member view does, so a recycled view is reused only when
   * it matches the row's type; otherwise the matching layout is inflated.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FriendViewHolder holder;
    if (convertView == null) {
      holder = null;
    } else {
      holder = (FriendViewHolder)convertView.getTag();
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
        holder = new FriendViewHolder(this.frame);
        convertView.setTag(holder);
        // a tap on the row picks its friend (the frame's onClick)
        convertView.setOnClickListener(this.frame);
        holder.checkBox = (CheckBox)convertView.findViewById(R.id.select_member_item_check);
        holder.faceView = (ImageView)convertView.findViewById(R.id.conversation_item_icon);
        holder.nameView = (TextView)convertView.findViewById(R.id.select_member_item_name);
      }
    }
    // Header rows cast the view to TextView, relying on the header layout's root being one.
    if (i < 0) {
      bindFriend((SelectMemberActivity.Friend)((List)this.sectionMap.get(this.sectionKeys[(-(i + 1) - 1)])).get(position - this.sectionPositions[(-(i + 1) - 1)] - 1), holder);
    } else {
      ((TextView)convertView).setText(String.valueOf(this.sectionKeys[i]));
    }
    return convertView;
  }
  
  /**
   * True only when the position is exactly a header position.
   */
  public boolean isHeaderPosition(int position)
  {
    boolean isHeader;
    if (Arrays.binarySearch(this.sectionPositions, position) >= 0) {
      isHeader = true;
    } else {
      isHeader = false;
    }
    return isHeader;
  }
}
