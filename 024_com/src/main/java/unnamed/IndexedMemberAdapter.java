/*
 * Presents the activity's member list as one flat, letter-indexed list in which each section is a
 * header row followed by its members. rebuildSections groups activity.members by the first letter
 * of their sort key, orders the groups A to Z and then "#", and records each header's flat
 * position in sectionOffsets, with the matching titles in sectionTitles. getCount, getItem,
 * getView and the header methods map a position back to its section by binary search over those
 * offsets. notifyDataSetChanged rebuilds this state before the base adapter is told, so it must be
 * called after the member list changes.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ViewHolder;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter$FaceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class IndexedMemberAdapter extends CharDividedFacePreloadBaseAdapter
{
	  /**
	   * Flat position of each section's header row, in ascending order and parallel to
	   * sectionTitles; the sorted order is what lets Arrays.binarySearch find sections.
	   */
	  private int[] sectionOffsets;
	  private String[] sectionTitles;
	  /**
	   * Maps a section title to the list of member entries under it; after rebuildSections its
	   * iteration order matches sectionTitles.
	   */
	  private LinkedHashMap sectionMap;
	  final DiscussionMemberActivity activity;

	  public IndexedMemberAdapter(DiscussionMemberActivity activity)
	  {
		super(activity, activity.app, activity.memberListView);
	    this.sectionMap = new LinkedHashMap();
	    this.sectionOffsets = new int[0];
	    this.sectionTitles = new String[0];
	    this.activity = activity;
	    rebuildSections();
	  }

	  @Override
	  public int getCount()
	  {
		int i = 0;
	    // With sections present, the total is the last header's position plus its header row plus
	    // its members; for example, A with 2 members and B with 3 gives offsets [0, 3] and 3 + 1 +
	    // 3 = 7 rows.
	    if (this.sectionOffsets.length == 0)
	      i = 0;
	    else
	      i = this.sectionOffsets[(-1 + this.sectionOffsets.length)] + 1 + ((List)this.sectionMap.get(this.sectionTitles[(-1 + this.sectionTitles.length)])).size();
	    return i;
	  }

	  @Override
	  public Object getItem(int position)
	  {
	    Object item = null;
	    int i = Arrays.binarySearch(this.sectionOffsets, position);
	    // A hit means the position is a header row, which has no member item.
	    if (i >= 0)
	      item = null;
	    else {
	      // index of the section whose header lies before this position
	      int j = -(i + 1) - 1;
	      // Example: with offsets [0, 3], position 5 makes the search return -3, so j is 1 and the
	      // index is 5 - 3 - 1 = 1, the second member of B.
	      item = (DiscussionMemberEntry)((List)this.sectionMap.get(this.sectionTitles[j])).get(position - this.sectionOffsets[j] - 1);
	    }
	    return item;
	  }

	  @Override
	  public long getItemId(int position)
	  {
	    return 0L;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent)
	  {
	    View itemView = null;
	    int i = Arrays.binarySearch(this.sectionOffsets, position);
	    // New rows are inflated with a holder that caches all four child views, and recycled rows
	    // reuse the holder from their tag, because the same layout serves both header rows and
	    // member rows.
	    if (convertView == null)
	    {
	      itemView = this.activity.getLayoutInflater().inflate(R.layout.discussion_member_list_item, parent, false);
	      TroopMemberListActivity$ViewHolder newHolder = new TroopMemberListActivity$ViewHolder();
	      itemView.setTag(newHolder);
	      newHolder.contentLayout = ((RelativeLayout)itemView.findViewById(R.id.discussion_member_item_content));
	      newHolder.sectionText = ((TextView)itemView.findViewById(R.id.discussion_member_item_section));
	      newHolder.avatarView = ((ImageView)itemView.findViewById(R.id.discussion_member_item_face));
	      newHolder.nameText = ((TextView)itemView.findViewById(R.id.discussion_member_item_name));
	    }
	    else {
	      itemView = convertView;
	    }
	    TroopMemberListActivity$ViewHolder holder = (TroopMemberListActivity$ViewHolder)itemView.getTag();
	    // A negative search result marks a member row; it is converted to the enclosing section
	    // index as in getItem, and then the content is shown and the section label hidden.
	    if (i < 0)
	    {
	      i = -(i + 1) - 1;
	      DiscussionMemberEntry entry = (DiscussionMemberEntry)((List)this.sectionMap.get(this.sectionTitles[i])).get(position - this.sectionOffsets[i] - 1);
	      holder.contentLayout.setVisibility(View.VISIBLE);
	      holder.sectionText.setVisibility(View.GONE);
	      holder.avatarView.setImageBitmap(getFace(entry.uin));
	      holder.nameText.setText(entry.displayName);
	      holder.uin = entry.uin;
	      return itemView;
	    }
	    // Otherwise i is the exact section index, and the row shows only the section title.
	    holder.contentLayout.setVisibility(View.GONE);
	    holder.sectionText.setVisibility(View.VISIBLE);
	    holder.sectionText.setText(String.valueOf(this.sectionTitles[i]));
	    return itemView;
	  }

	  /**
	   * Supplies the face key for a position; header rows give a FaceInfo whose uin is left unset.
	   */
	  protected Object getItemAt(int position)
	  {
	    DiscussionMemberEntry entry = (DiscussionMemberEntry)getItem(position);
	    CharDividedFacePreloadBaseAdapter$FaceInfo faceInfo = new CharDividedFacePreloadBaseAdapter$FaceInfo(this);
	    if (entry != null)
	      faceInfo.uin = entry.uin;
	    return faceInfo;
	  }

	  @Override
	  public int getHeaderLayoutId()
	  {
	    return R.layout.list_view_character_divider;
	  }

	  @Override
	  public boolean isHeaderPosition(int position)
	  {
	    return Arrays.binarySearch(this.sectionOffsets, position) >= 0;
	  }

	  @Override
	  public void bindHeaderView(View view, int position)
	  {
	    // Any position, header or member, resolves to the title of the section it falls in.
	    int i = Arrays.binarySearch(this.sectionOffsets, position);
	    if (i < 0)
	      i = -(i + 1) - 1;
	    ((TextView)view).setText(this.sectionTitles[i]);
	  }

	  /**
	   * Returns the flat position of the header whose title equals the argument, or -1 when no
	   * section has that title, found by a linear scan over the titles.
	   */
	  public int getSectionPosition(String title)
	  {
	    int i = -1;
	    if (this.sectionTitles != null)
	    {
	      int j = 0;
	      while ((j < this.sectionTitles.length) && (!this.sectionTitles[j].equals(title)))
	        j++;
	      if (j >= this.sectionTitles.length)
	        j = -1;

	      if (j >= 0)
	        i = this.sectionOffsets[j];
	    }
	    return i;
	  }

	  @Override
	  public void notifyDataSetChanged()
	  {
	    // Sections are rebuilt first so that the counts and positions the base adapter reads
	    // afterwards reflect the current members.
	    rebuildSections();
	    super.notifyDataSetChanged();
	  }

	  private void rebuildSections()
	  {
	    this.sectionMap.clear();
	    // group the members by the upper-cased first letter of their sort key, anything else under "#"
	    for (DiscussionMemberEntry entry : (List<DiscussionMemberEntry>) this.activity.members)
	    {
	      String firstLetter;
	      if ((entry.sortKey != null) && (entry.sortKey.length() != 0))
	        firstLetter = entry.sortKey.substring(0, 1);
	      else
	        firstLetter = "#";
	      // Only ASCII letters get their own section; an empty or null sort key, digits and other
	      // characters all fall under "#".
	      char c = firstLetter.charAt(0);
	      String title;
	      if ((('A' <= c) && (c <= 'Z')) || (('a' <= c) && (c <= 'z')))
	        title = firstLetter.toUpperCase();
	      else
	        title = "#";
	      // Within each section, members keep their order from activity.members.
	      if (this.sectionMap.get(title) == null)
	        this.sectionMap.put(title, new ArrayList());
	      ((List)this.sectionMap.get(title)).add(entry);
	    }
	    // order the sections A to Z, followed by "#"
	    LinkedHashMap unordered = this.sectionMap;
	    // Refilling a fresh LinkedHashMap fixes the iteration order from which sectionTitles and
	    // sectionOffsets are derived; letters with no members get no section.
	    this.sectionMap = new LinkedHashMap();
	    for (char c1 = 'A'; c1 <= 'Z'; c1 = (char)(c1 + '\001'))
	      if (unordered.get(String.valueOf(c1)) != null)
	        this.sectionMap.put(String.valueOf(c1), unordered.get(String.valueOf(c1)));
	    if (unordered.get("#") != null) {
	    	this.sectionMap.put("#", unordered.get("#"));
	    }

	    unordered.clear();
	    
	    // Both arrays are sized to the number of non-empty sections; with none, they stay empty
	    // and getCount returns 0.
	    this.sectionOffsets = new int[this.sectionMap.keySet().size()];
	    this.sectionTitles = new String[this.sectionOffsets.length];
	    Iterator keyIterator = this.sectionMap.keySet().iterator();
	    
	    if (this.sectionOffsets.length == 0)
	      return;
	    // keyIterator advances once per step starting from the first section, so offset i adds the
	    // size of section i - 1; the new array starts zero-filled, so the += acts as an
	    // assignment.
	    this.sectionOffsets[0] = 0;
	    // every section takes one header row plus one row per member
	    for (int i = 1; i < this.sectionOffsets.length; i++)
	      this.sectionOffsets[i] += this.sectionOffsets[(i - 1)] + 1 + ((List)this.sectionMap.get(keyIterator.next())).size();
	    // Titles are filled in the same key order, keeping sectionTitles[k] matched to
	    // sectionOffsets[k].
	    Iterator titleIterator = this.sectionMap.keySet().iterator();
	    for (int j = 0; titleIterator.hasNext(); j++)
	      this.sectionTitles[j] = ((String)titleIterator.next());
	  }
}
