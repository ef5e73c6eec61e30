/*
 * Feeds a troop's file list into an expandable list, grouping the files under one of three
 * policies: by day, by file type or by uploader. setFilter picks the policy, shows the file
 * manager's cached list and asks the manager for a fresh one. Results come back through the
 * observer callbacks, which call showGroups to rebuild the groups and restore each group's
 * remembered expanded or collapsed state. Row holders are kept in itemsByKey by entry id so that a
 * status change can rebind just that row, and the scrolling flag holds back thumbnail and URL work
 * until scrolling stops.
 */
package com.tencent.mobileqq.troop.data;

import android.view.LayoutInflater;

import com.tencent.mobileqq.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;
import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity$HeadViewEnum;
import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity$PolicyType;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.troop.widget.ExpandableListViewSlideGestureSupporter$OnExpandableListViewSlideListener;
import com.tencent.mobileqq.troop.widget.TroopFileExpandableListView;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.SlideListenerAdapter;

/**
 * Acts as the list's adapter, its scroll listener and an observer of the troop file manager, so
 * one instance sees data, scroll and file events for one troop.
 */
public class TroopFileExpandableListAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener, TroopFileObserver {
   public static String TAG = "TroopFileExpandableListAdapter";
   public long troopUin;
   public TroopFileBroswerActivity activity;
   public TroopFileItem$ActionListener actionListener;
   public QQAppInterface app;
   public TroopFileItem$ClickListener clickListener;
   public LayoutInflater inflater;
   public TroopFileItem$UploaderNameClickListener uploaderClickListener;
   public TroopFileExpandableListView treeView;
   public TroopFileManager fileManager;
   /**
    * Current groups in display order, each a TroopFileGroup; group and child positions from the
    * list view index straight into this list.
    */
   public List groups = new ArrayList();
   /**
    * Maps a group position to 1 (expanded) or 0 (collapsed) for the day filter; positions with no
    * entry are shown expanded.
    */
   private HashMap timeExpandState = new HashMap();
   /**
    * Set back to false each time the groups are rebuilt or changed and the list is notified.
    */
   public boolean dataStale;
   public TroopFileItem$DeleteListener deleteListener;
   public TroopFileTransferManager transferManager;
   private int lastGroupSize = 0;
   public int lastCount;
   public TroopFileGroupPolicy groupPolicy;
   /**
    * Together with scanIndex, reset to 0 at the end of every day-filter rebuild and whenever the
    * filter changes.
    */
   public int scanOffset = 0;
   public int scanIndex = 0;
   /**
    * Set by loadFiles when the filter differs from the current one; the next rebuild clears that
    * filter's expand memory and resets this flag.
    */
   public boolean filterChanged = false;
   /**
    * Static, so it is shared by every adapter in the process: once it is true, a day-filter
    * rebuild no longer jumps the selection to group 0.
    */
   public static boolean needToShowTab = false;
   private HashMap typeExpandState = new HashMap();
   private HashMap uploaderExpandState = new HashMap();
   /**
    * True while the list is not idle; it is passed to bindView so rows can tell they are being
    * bound during a scroll.
    */
   public boolean scrolling = false;
   /**
    * Maps an entry id to the row holder last bound to it. Because row views are recycled, one
    * holder can sit under several ids, so users of this map check the holder's current entry
    * before rebinding.
    */
   public Map itemsByKey = new HashMap();
   /**
    * Starts as FILTER_NONE, for which setFilter returns without loading anything.
    */
   public TroopFileBroswerActivity$PolicyType filterType = TroopFileBroswerActivity$PolicyType.FILTER_NONE;
   public int pendingCount;

   /**
    * Looks up the per-troop file and transfer managers and creates one set of row listeners that
    * every row of this adapter shares.
    */
   public TroopFileExpandableListAdapter(long troopUin, TroopFileBroswerActivity activity, QQAppInterface app, TroopFileExpandableListView treeView) {
      this.troopUin = troopUin;
      this.activity = activity;
      this.app = app;
      this.treeView = treeView;
      this.inflater = LayoutInflater.from(this.activity);
      this.fileManager = TroopFileManager.getMgrByTroopUin(this.app, this.troopUin);
      this.transferManager = TroopFileTransferManager.getMgrByTroopUin(this.app, this.troopUin);
      this.deleteListener = new TroopFileItem$DeleteListener(troopUin, app, activity);
      this.actionListener = new TroopFileItem$ActionListener(troopUin, app, activity);
      this.clickListener = new TroopFileItem$ClickListener(troopUin, app, activity);
      this.uploaderClickListener = new TroopFileItem$UploaderNameClickListener(troopUin, app, activity);
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      // Out-of-range positions give null rather than throwing, and getChildView then returns no
      // view.
      if(groupPosition < 0 || groupPosition >= this.groups.size()) {
         return null;
      }

      if(childPosition >= 0 && childPosition < ((TroopFileGroup)this.groups.get(groupPosition)).getEntryCount()) {
         return ((TroopFileGroup)this.groups.get(groupPosition)).getEntry(childPosition);
      }

      return null;
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      // The child id is just its position inside the group, so it is not tied to a particular
      // file.
      return (long)childPosition;
   }

   // Rebinds the file item kept in the view's tag.
   private void refreshItemView(View view) {
      if(view != null) {
         TroopFileItem item = TroopFileItem.getTroopFileItemByTag(view);
         if(item != null) {
            item.bindView(this.troopUin, this.activity, this.app, this.filterType, this.scrolling);
         }
      }
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      View childView = null;
      QLog.e(TAG, 4, "getChildView");
      TroopFileEntry entry = (TroopFileEntry)this.getChild(groupPosition, childPosition);
      if(entry != null) {
         TroopFileExpandableListAdapter$TroopFileItemExpandableItem item = null;
         boolean reused;
         if(convertView == null) {
            reused = false;
         } else {
            Object tag = convertView.getTag();
            // A recycled holder is moved to the new positions before it is rebound.
            if(tag instanceof TroopFileExpandableListAdapter$TroopFileItemExpandableItem) {
               item = (TroopFileExpandableListAdapter$TroopFileItemExpandableItem)tag;
               item.groupPosition = groupPosition;
               item.childPosition = childPosition;
            }

            reused = true;
         }

         // With no view to recycle, a new row and holder are made and the holder is stored as the
         // view's tag, so later recycling can find it.
         if(!reused) {
            View itemView = this.inflater.inflate(R.layout.qb_troop_file_list_item, parent, false);
            item = new TroopFileExpandableListAdapter$TroopFileItemExpandableItem(this, itemView, this.deleteListener, this.actionListener, this.clickListener, this.uploaderClickListener, groupPosition, childPosition);
            itemView.setTag(item);
            convertView = itemView;
         }

         // Registers the holder under this entry's id so that onFileStatusChanged and
         // refreshVisibleItems can reach the row without a lookup through the list view.
         this.itemsByKey.put(entry.entryId, item);
         if(item != null) {
            ((TroopFileItem)item).entry = entry;
            item.bindView(this.troopUin, this.activity, this.app, this.filterType, this.scrolling);
         }

         childView = convertView;
      }

      return childView;
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      int count;
      // Negative positions and positions past the end both count as having no children.
      if(groupPosition >= 0) {
         if(groupPosition >= this.groups.size()) {
            return 0;
         }

         count = ((TroopFileGroup)this.groups.get(groupPosition)).getEntryCount();
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public Object getGroup(int groupPosition) {
      Object group;
      if(groupPosition >= 0 && groupPosition < this.groups.size()) {
         group = this.groups.get(groupPosition);
      } else {
         group = null;
      }

      return group;
   }

   @Override
   public int getGroupCount() {
      return this.groups.size();
   }

   @Override
   public long getGroupId(int groupPosition) {
      return (long)groupPosition;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      View groupView;
      if(convertView == null) {
         groupView = this.inflater.inflate(R.layout.qb_troop_file_list_group, (ViewGroup)null);
      } else {
         groupView = convertView;
      }

      TextView titleView = (TextView)groupView.findViewById(R.id.troop_file_group_title);
      // Positions past the last group get an empty title instead of an index error.
      if(groupPosition >= -1) {
         if(groupPosition >= this.groups.size()) {
            titleView.setText("");
         } else {
            StringBuilder builder = (new StringBuilder()).append("");
            String title = ((TroopFileGroup)this.groups.get(groupPosition)).title;
            titleView.setText(builder.append(title).toString());
         }
      } else {
         titleView.setText("");
      }

      return groupView;
   }

   @Override
   public boolean hasStableIds() {
      return true;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   /**
    * Rebuilds the groups from the given files with the current policy and then sets which groups
    * are open. uploaderId other than 0 scrolls to that uploader's group instead of restoring the
    * saved states. When keepLoading is true, the loading indicator is left as it is.
    */
   private void showGroups(Collection files, boolean byTime, int uploaderId, boolean keepLoading) {
      if(!keepLoading) {
         this.setHeaderLoading(false);
      }

      // A null collection leaves the current groups and views untouched.
      if(files != null) {
         this.itemsByKey.clear();
         this.groups.clear();
         // The holder map is cleared along with the groups because the rows will be rebound to the
         // new entries.
         List generated = TroopFileGroupPolicy.generate(this.fileManager, files, this.groupPolicy, null);
         this.groups.addAll(generated);
         this.dataStale = false;
         this.notifyDataSetChanged();
         TroopFileBroswerActivity browserActivity = this.activity;
         TroopFileBroswerActivity$HeadViewEnum headView = TroopFileBroswerActivity$HeadViewEnum.TAB_VIEW;
         browserActivity.setHeadView(headView);
         // Jumping to an uploader's group replaces both the day-filter view-more handling and the
         // restoring of expand states.
         if(uploaderId != 0) {
            this.scrollToGroup(uploaderId);
         } else {
            int index;
            if(byTime) {
               // The view-more row is offered only while the manager reports that the day list has
               // more pages.
               if(this.fileManager.isTimeListEnd()) {
                  this.activity.viewMoreLayout.setVisibility(View.GONE);
               } else {
                  this.activity.viewMoreLayout.setText(R.string.troop_file_view_more);
                  this.activity.viewMoreLayout.reset();
                  this.activity.viewMoreLayout.setVisibility(View.VISIBLE);
               }

               // A filter change drops the saved day states, so every group opens expanded.
               if(this.filterChanged) {
                  this.scanIndex = 0;
                  this.scanOffset = 0;
                  this.timeExpandState.clear();
                  this.filterChanged = false;
               }

               for(index = 0; index < this.groups.size(); ++index) {
                  // The group just before scanIndex is expanded only when its entry count differs
                  // from lastGroupSize; otherwise its current state stays. When scanIndex is 0,
                  // scanIndex - 1 is -1, so no group takes this branch.
                  if(index == this.scanIndex - 1) {
                     if(index >= 0 && index < this.groups.size() && this.lastGroupSize != ((TroopFileGroup)this.groups.get(index)).getEntryCount()) {
                        this.treeView.expandGroup(index);
                     }
                  } else {
                     // States are stored by position, not by group, so after a rebuild a saved
                     // state applies to whichever group now sits at that index.
                     if(!this.timeExpandState.containsKey(index)) {
                        this.treeView.expandGroup(index);
                     } else if(((Integer)this.timeExpandState.get(index)).intValue() == 0) {
                        this.treeView.collapseGroup(index);
                     } else {
                        this.treeView.expandGroup(index);
                     }

                     // The size of the last group is noted for the scanIndex comparison on a later
                     // rebuild.
                     if(index == this.groups.size() - 1) {
                        this.lastGroupSize = ((TroopFileGroup)this.groups.get(index)).getEntryCount();
                     }
                  }
               }

               this.scanOffset = 0;
               this.scanIndex = 0;
               // Only the first rebuild in the process that has groups selects group 0;
               // needToShowTab then stays true.
               if(!needToShowTab && this.groups.size() != 0) {
                  this.treeView.setSelectedGroup(0);
                  needToShowTab = true;
               }
            } else {
               this.activity.viewMoreLayout.setVisibility(View.GONE);
               HashMap expandState;
               // The type filter and the uploader filter each keep their own memory; any other
               // filter reaching this branch uses the uploader map.
               if(this.filterType == TroopFileBroswerActivity$PolicyType.FILTER_TYPE) {
                  expandState = this.typeExpandState;
               } else {
                  expandState = this.uploaderExpandState;
               }

               // As with the day filter, a filter change clears that filter's saved states before
               // they are applied.
               if(this.filterChanged) {
                  expandState.clear();
                  this.filterChanged = false;
               }

               for(index = 0; index < this.groups.size(); ++index) {
                  if(!expandState.containsKey(index)) {
                     this.treeView.expandGroup(index);
                  } else if(((Integer)expandState.get(index)).intValue() == 0) {
                     this.treeView.collapseGroup(index);
                  } else {
                     this.treeView.expandGroup(index);
                  }
               }
            }
         }
      }

   }

   @Override
   public void onFileChanged(TroopFileInfo info) {}

   @Override
   public void onFileListLoaded(Collection files) {
      // Only the type and uploader filters use the full file list, so the event is ignored under
      // the day filter.
      if(this.filterType == TroopFileBroswerActivity$PolicyType.FILTER_TYPE || this.filterType == TroopFileBroswerActivity$PolicyType.FILTER_UPLOADUIN) {
         this.setHeaderLoading(false);
         // A null list means the load failed: the header shows state 1, an error toast appears,
         // and the failed view replaces the list only when nothing is shown yet.
         if(files == null) {
            this.activity.setHeaderState(1);
            FMToastUtil.toastError(R.string.troop_file_list_failed);
            if(this.groups.isEmpty()) {
               this.activity.setHeadView(TroopFileBroswerActivity$HeadViewEnum.LOADING_FAILED);
            }
         } else {
            this.activity.setHeaderState(0);
            // An empty result shows the no-file view but leaves any groups already built in place.
            if(files.size() == 0) {
               this.activity.setHeadView(TroopFileBroswerActivity$HeadViewEnum.NOFILE_VIEW);
            } else {
               this.showGroups(files, false, 0, false);
            }
         }
      }

   }

   // Remembers the expanded (1) or collapsed (0) state of a group for the current filter.
   private void setExpandState(int groupPosition, int state) {
      HashMap expandState;
      switch(this.filterType) {
      case FILTER_TIME:
         expandState = this.timeExpandState;
         break;
      case FILTER_TYPE:
         expandState = this.typeExpandState;
         break;
      case FILTER_UPLOADUIN:
         expandState = this.uploaderExpandState;
         break;
      default:
         expandState = this.timeExpandState;
      }

      // The position key is overwritten either way, so each position holds one state, the most
      // recent.
      if(expandState.containsKey(groupPosition)) {
         expandState.remove(groupPosition);
         expandState.put(groupPosition, state);
      } else {
         expandState.put(groupPosition, state);
      }
   }

   @Override
   public void onFileRemoved(TroopFileInfo info) {
      boolean changed = false;
      Iterator iterator = this.groups.iterator();

      // The loop ends after the first group that held the file, so the file is removed from one
      // group at most; a group left empty is dropped from the list.
      while(true) {
         if(iterator.hasNext()) {
            TroopFileGroup group = (TroopFileGroup)iterator.next();
            if(group.removeEntry(info.fileId) == null) {
               continue;
            }

            if(group.getEntryCount() == 0) {
               this.groups.remove(group);
            }

            changed = true;
         }

         // The holder mapping is dropped even if no group held the file, and removing it alone
         // counts as a change.
         if(this.itemsByKey.remove(info.fileId) != null) {
            changed = true;
         }

         // Once the last group is gone, setFilter reloads under the current filter so the header
         // can show loading, retry or failure instead of a blank list.
         if(this.groups.size() == 0) {
            this.setFilter(this.filterType, 0, 0);
         } else if(changed) {
            this.dataStale = false;
            this.notifyDataSetChanged();
         }

         return;
      }
   }

   @Override
   public void onFileStatusChanged(TroopFileInfo info) {
      QLog.e(TAG, 4, "onUpdate");
      // UPLOADED refreshes the uploading count and then falls through into the default handling;
      // the other upload states only refresh the count.
      switch(info.status) {
      case DELETED: {
         this.activity.refreshUploadingCount();
         // Only the first group holding the file loses it; an emptied group stays and the holder
         // mapping is kept, unlike in onFileRemoved.
         Iterator iterator = this.groups.iterator();

         boolean found = false;
         while(iterator.hasNext()) {
            if(((TroopFileGroup)iterator.next()).removeEntry(info.fileId) != null) {
               found = true;
               break;
            }
         }

         if(found) {
            this.dataStale = false;
            this.notifyDataSetChanged();
         }
         break;
      }
      case SCANNING:
      case UPLOADING:
      case UPLOAD_SUSPEND:
      case UPLOAD_INTERRUPT:
         this.activity.refreshUploadingCount();
         break;
      case UPLOADED:
         this.activity.refreshUploadingCount();
      default: {
         TroopFileItem item = null;
         // A newly uploaded file rebuilds the whole list from the manager's cache, because its
         // group may not exist yet.
         if(info.isNewFile && info.status == TroopFileInfo$StatusEnum.UPLOADED) {
            // The type and uploader filters read the full list; the day filter and FILTER_NONE
            // read the day list, and needToShowTab is set so the rebuild does not reselect group
            // 0.
            if(this.filterType != TroopFileBroswerActivity$PolicyType.FILTER_TIME && this.filterType != TroopFileBroswerActivity$PolicyType.FILTER_NONE) {
               this.showGroups(this.fileManager.getFileList(), false, 0, true);
            } else {
               Collection files = this.fileManager.getTimeFileList();
               needToShowTab = true;
               this.showGroups(files, true, 0, true);
            }

            this.dataStale = false;
            return;
         }

         // Only rows bound at least once have a holder; a file whose row was never shown is
         // skipped until it is bound.
         if(this.itemsByKey.get(info.fileId) != null) {
            item = (TroopFileItem)this.itemsByKey.get(info.fileId);
         }

         if(item == null) {
            return;
         }

         // The holder may have been recycled for another entry since it was registered, so it is
         // rebound only if it still shows this file.
         if(item.entry.entryId.equals(info.fileId)) {
            item.bindView(this.troopUin, this.activity, this.app, this.filterType, this.scrolling);
         }
         break;
      }
      }

   }

   /**
    * Expand and collapse events from the list are stored so that the next rebuild under the same
    * filter restores them.
    */
   @Override
   public void onGroupCollapsed(int groupPosition) {
      super.onGroupCollapsed(groupPosition);
      this.setExpandState(groupPosition, 0);
   }

   @Override
   public void onGroupExpanded(int groupPosition) {
      super.onGroupExpanded(groupPosition);
      this.setExpandState(groupPosition, 1);
   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // State 0 is idle: rows bound while scrolling are caught up by refreshing the thumbnails and
      // URLs of the rows now on screen.
      if(scrollState == 0) {
         this.scrolling = false;
         QLog.e(TAG, 4, "onScrollStateChanged\u9225\u65ba\ufffdSCROLL_STATE_IDLE");
         this.refreshVisibleItems();
      } else {
         this.scrolling = true;
      }

   }

   @Override
   public void onTimeFileListLoaded(Collection files, boolean fromStart) {
      // Day-list pages are handled only under the day filter; under other filters they are
      // ignored.
      if(this.filterType == TroopFileBroswerActivity$PolicyType.FILTER_TIME) {
         this.setHeaderLoading(false);
         if(files == null) {
            this.activity.setHeaderState(1);
            FMToastUtil.toastError(R.string.troop_file_list_failed);
            if(!this.fileManager.isTimeListEnd()) {
               this.activity.viewMoreLayout.setText(R.string.troop_file_view_more);
               this.activity.viewMoreLayout.reset();
               this.activity.viewMoreLayout.setVisibility(View.VISIBLE);
            }

            if(this.groups.isEmpty()) {
               this.activity.setHeadView(TroopFileBroswerActivity$HeadViewEnum.LOADING_FAILED);
            }
         } else {
            this.activity.setHeaderState(0);
            // An empty page counts as having no files only when it is the first page; a later
            // empty page still goes through showGroups.
            if(files.size() == 0 && fromStart) {
               this.activity.setHeadView(TroopFileBroswerActivity$HeadViewEnum.NOFILE_VIEW);
            } else {
               this.showGroups(files, true, 0, false);
            }
         }
      }

   }

   private void scrollToGroup(int uploaderId) {
      // A probe TroopFileInfo carrying only the uploader id is passed to the uploader policy to
      // get the key of that uploader's group.
      TroopFileInfo info = new TroopFileInfo();
      info.uploaderId = uploaderId;
      TroopFileGroupPolicyUploader policy = new TroopFileGroupPolicyUploader(this.app, this.troopUin);
      TroopFileGroupInfo groupInfo = policy.getGroupInfo(info);

      // Groups before the match are collapsed, the match is scrolled to the top and opened, and
      // groups after it are left alone; with no match, every group ends up collapsed.
      for(int index = 0; index < this.groups.size(); ++index) {
         Object groupKey = ((TroopFileGroup)this.groups.get(index)).key;
         Object targetKey = groupInfo.key;
         if(groupKey.equals(targetKey)) {
            this.treeView.setSelectionFromTop(index, 0);
            this.treeView.openGroup(index, true);
            break;
         }

         this.treeView.collapseGroup(index);
      }

      this.activity.viewMoreLayout.setVisibility(View.GONE);
   }

   public void setFilter(TroopFileBroswerActivity$PolicyType filterType, int requestIndex, int uploaderId) {
      // Stays true unless the manager turns down the refresh request; it is only used when the
      // network is up.
      boolean requested = true;
      this.filterType = filterType;
      boolean networkAvailable = NetworkUtil.isNetworkAvailable(this.activity);
      Collection files = null;
      boolean loading;
      boolean byTime;
      // Each case swaps in a new grouping policy, reads the matching cached list and, when online,
      // asks for the list from requestIndex; loading follows whether that request was taken.
      switch(filterType) {
      case FILTER_UPLOADUIN:
         this.groupPolicy = new TroopFileGroupPolicyUploader(this.app, this.troopUin);
         files = this.fileManager.getFileList();
         loading = false;
         byTime = false;
         if(networkAvailable) {
            if(!this.fileManager.requestFileList(requestIndex)) {
               requested = false;
            }

            loading = requested;
         }
         break;
      case FILTER_TYPE:
         this.groupPolicy = new TroopFileGroupPolicyFileType(this.activity);
         files = this.fileManager.getFileList();
         loading = false;
         byTime = false;
         if(networkAvailable) {
            if(!this.fileManager.requestFileList(requestIndex)) {
               requested = false;
            }

            loading = requested;
         }
         break;
      case FILTER_TIME:
         this.groupPolicy = new TroopFileGroupPolicyDay(this.activity);
         files = this.fileManager.getTimeFileList();
         loading = false;
         byTime = true;
         if(networkAvailable) {
            if(!this.fileManager.requestTimeFileList(requestIndex)) {
               requested = false;
            }

            loading = requested;
         }
         break;
      // The filter field has already been set at this point, yet nothing is loaded and the header
      // is not changed.
      default:
         return;
      }

      this.setHeaderLoading(loading);
      // Cached files are shown at once with keepLoading true, so the indicator set just above
      // stays on until the requested list arrives.
      if(!files.isEmpty()) {
         this.activity.setHeadView(TroopFileBroswerActivity$HeadViewEnum.LOADING_DATA_VIEW);
         this.showGroups(files, byTime, uploaderId, true);
      } else if(networkAvailable) {
         TroopFileBroswerActivity browserActivity = this.activity;
         TroopFileBroswerActivity$HeadViewEnum headView;
         if(loading) {
            headView = TroopFileBroswerActivity$HeadViewEnum.LOADING_DATA_VIEW;
         } else {
            headView = TroopFileBroswerActivity$HeadViewEnum.TRY_TO_REFRESH_VIEW;
         }

         browserActivity.setHeadView(headView);
      } else {
         this.activity.setHeadView(TroopFileBroswerActivity$HeadViewEnum.LOADING_FAILED);
         TroopFileUtils.showNetworkUnable(this.app, this.troopUin);
      }
   }

   /**
    * Shows the files under another filter (or the same one again); the expand memory of a filter
    * starts anew when the filter changes.
    */
   public void loadFiles(TroopFileBroswerActivity$PolicyType filterType, int refreshFrequency, int uploaderId) {
      this.filterChanged = this.filterType != filterType;
      this.setFilter(filterType, 0, uploaderId);
   }

   private void setHeaderLoading(boolean loading) {
      this.activity.setLoadingIndicator(loading);
   }

   public ExpandableListViewSlideGestureSupporter$OnExpandableListViewSlideListener createSlideListener() {
      return new SlideListenerAdapter(this);
   }

   public void refreshVisibleItems() {
      int first = this.treeView.getFirstVisibleIndex();
      int last = this.treeView.getLastVisibleIndex();
      // Walks every visible flat position from first to last inclusive, translating each into a
      // group and child through the packed position.
      if(first <= last) {
         int position = first;

         while(true) {
            long packedPosition = this.treeView.getPackedPosition(position);
            // Only child rows (packed type 1) are refreshed; group headers are skipped, and so are
            // positions whose group or child is out of range.
            if(ExpandableListView.getPackedPositionType(packedPosition) == 1) {
               int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
               int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
               if(groupPosition >= 0 && groupPosition < this.groups.size()) {
                  TroopFileGroup group = (TroopFileGroup)this.groups.get(groupPosition);
                  if(group != null && childPosition >= 0 && childPosition < group.getEntryCount()) {
                     TroopFileEntry entry = group.getEntry(childPosition);
                     if(entry != null) {
                        TroopFileInfo info = entry.getInfo();
                        if(info != null) {
                           // The holder is looked up by the file id of the entry at that position,
                           // so a row that was never bound is skipped.
                           TroopFileItem item = (TroopFileItem)this.itemsByKey.get(info.fileId);
                           if(item != null) {
                              item.updateThumbnail();
                              item.requestFileUrl(this.troopUin, this.app);
                           }
                        }
                     }
                  }
               }
            }

            // The loop ends after the last visible position has been handled.
            if(position == last) {
               break;
            }

            ++position;
         }
      }

   }
}
