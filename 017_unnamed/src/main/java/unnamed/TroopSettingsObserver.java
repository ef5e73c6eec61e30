/*
 * Receives friend-list and group callbacks for one ChatOptionActivity and writes each result into
 * that activity's fields and views. Many handlers check the activity's chatType, a matching uin,
 * or both, and drop events for other chats. Results either update shared state such as troopInfo,
 * memberList entries or discussionName directly, or go to the activity's handler. Message 0 is
 * sent only when none is pending, and UI updates and delayed dialog dismissals are posted as
 * runnables. The observer keeps no state besides the activity reference.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TroopSettingsObserver extends FriendListObserver {
   /**
    * The activity whose fields and views every callback reads and writes; assigned once in the
    * constructor.
    */
   final ChatOptionActivity activity;

   public TroopSettingsObserver(ChatOptionActivity activity) {
      this.activity = activity;
   }

   /**
    * Renames the matching member entry after a successful remark change, then asks the handler to
    * refresh. For chatType 0 only the first memberList entry is checked, and an empty remark is
    * replaced by the friend's name from FriendManager. For chatType 3000 the whole list is scanned
    * and the comment is stored as given, even if empty. Failures change nothing.
    */
   protected void onSetComment(boolean isSuccess, String uin, String comment, byte source) {
      if(isSuccess) {
         if(this.activity.chatType == 0) {
            if(this.activity.memberList != null && this.activity.memberList.size() > 0) {
               HashMap member = (HashMap)this.activity.memberList.get(0);
               String memberUin = (String)member.get("memberUin");
               if(memberUin != null && memberUin.equals(uin)) {
                  String name = comment;
                  if(TextUtils.isEmpty(comment)) {
                     // No remark left: fall back to the friend's own name
                     FriendManager friendManager = (FriendManager)ChatOptionActivity._access$1500(this.activity).getManager("FRIEND_MANAGER");
                     if(friendManager != null) {
                        name = friendManager.getFriendName(memberUin);
                     }
                  }

                  member.put("memberName", name);
                  ChatOptionActivity._access$1600(this.activity).setText(name);
                  // The hasMessages check keeps at most one message 0 queued, so several comment
                  // callbacks in quick succession lead to a single refresh.
                  if(!this.activity.handler.hasMessages(0)) {
                     this.activity.handler.sendEmptyMessage(0);
                  }
               }
            }
         } else if(this.activity.chatType == 3000) {
            Iterator iterator = this.activity.memberList.iterator();

            HashMap member;
            String memberUin;
            // Advances until an entry's memberUin equals uin, where compareTo returning 0 means
            // equal. If the list runs out, the method returns without sending a message. Example:
            // entries with memberUin null, "A", "B" and uin "B" skip the first two and stop at the
            // third.
            do {
               if(!iterator.hasNext()) {
                  return;
               }

               member = (HashMap)iterator.next();
               memberUin = (String)member.get("memberUin");
            } while(memberUin == null || memberUin.compareTo(uin) != 0);

            // Only the first matching entry is renamed; any later entry with the same uin keeps
            // its old name.
            member.put("memberName", comment);
            if(!this.activity.handler.hasMessages(0)) {
               this.activity.handler.sendEmptyMessage(0);
            }
         }
      }

   }

   protected void onSetGenralSettings(boolean isSuccess, ArrayList<String> uins) {
   }

   /**
    * Only failure is handled here: the progress display is dismissed and a tip is shown. Success
    * leaves the UI unchanged.
    */
   protected void onSetGenralSettingsTroopFilter(boolean isSuccess, Map<String, Integer> filters) {
      if(!isSuccess) {
         this.activity.dismissProgress();
         this.activity.showTip(2130838225, this.activity.getString(2131494325));
      }

   }

   protected void onUpdateTroopHead(boolean isSuccess, String troopUin) {
      // The comparison ignores case; a null troopUin argument or a different group is ignored.
      if(isSuccess && troopUin != null && troopUin.equalsIgnoreCase(this.activity.troopUin)) {
         Drawable face = ChatOptionActivity._access$1700(this.activity).getTroopFaceDrawable(this.activity.troopUin);
         this.activity.headView.setImageDrawable(face);
      }

   }

   protected void onGetGenralSettings(boolean isSuccess, int type, boolean flag) {
      // Settings are applied only while the loading dialog is still showing and the activity is
      // not finishing. A reply that arrives after the dialog has closed is therefore dropped.
      if(isSuccess && ChatOptionActivity._access$1800(this.activity) != null && this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing() && !this.activity.isFinishing()) {
         this.activity.applySettings(ChatOptionActivity._access$1800(this.activity));
      }

   }

   protected void onGetMutilTroopInfoResult(boolean isSuccess, ArrayList<TroopInfo> troopInfos) {
      // Uses the first TroopInfo whose troopuin matches the activity's group, ignoring case. That
      // info is stored and an update is requested with its dwTimeStamp. The memo and member count
      // are then posted to the handler, and the remaining entries are not examined.
      if(isSuccess && 1 == this.activity.chatType && this.activity.troopUin != null && troopInfos != null) {
         for(int i = 0; i < troopInfos.size(); ++i) {
            TroopInfo info = troopInfos.get(i);
            if(info != null && info.troopuin != null && info.troopuin.equalsIgnoreCase(this.activity.troopUin)) {
               this.activity.troopInfo = info;
               this.activity.troopManager.requestTroopUpdate(this.activity.troopUin, (byte)1, info.dwTimeStamp, 0);
               String memo = info.troopmemo;
               int memberCount = info.wMemberNum;
               this.activity.handler.post(new UpdateTroopHeaderRunnable(this, memo, memberCount));
               break;
            }
         }
      }

   }

   protected void onModifyTroopInfo(boolean isSuccess, TroopInfo info) {
      // This check runs before isSuccess is tested, so both the success toast and the failure
      // toast appear only for the activity's own group. On success troopInfo is replaced first,
      // and the title and memo are then read back from it.
      if(info != null && this.activity.troopUin.equals(info.troopuin)) {
         if(isSuccess) {
            QQToast.makeText(this.activity, this.activity.getString(2131493669), 0).show(this.activity.getTitleBarHeight());
            this.activity.troopInfo = info;
            this.activity.titleView.setText(this.activity.troopInfo.troopname);
            this.activity.memoView.setText(this.activity.troopInfo.troopmemo);
         } else {
            QQToast.makeText(this.activity, this.activity.getString(2131493670), 0).show(this.activity.getTitleBarHeight());
         }
      }

   }

   protected void onModifyTroopInfoResult(boolean isSuccess, ArrayList<TroopMemberCardInfo> cardInfos) {
      // Success with a null list returns early. Failure shows a tip only for chatType 1, and every
      // other chat type does nothing.
      if(isSuccess && 1 == this.activity.chatType) {
         if(cardInfos == null) {
            return;
         }

         for(int i = 0; i < cardInfos.size(); ++i) {
            TroopMemberCardInfo info = cardInfos.get(i);
            // Looks for the current account's own card. The first match is posted and the method
            // returns, so cards of other members are never used.
            if(info != null && info.memberuin != null && info.memberuin.equalsIgnoreCase(ChatOptionActivity._access$1900(this.activity).getCurrentAccountUin())) {
               this.activity.handler.post(new UpdateMemberToastRunnable(this, info));
               return;
            }
         }
      } else if(!isSuccess && 1 == this.activity.chatType) {
         this.activity.showTip(2130838225, this.activity.getString(2131493774));
      }

   }

   protected void onGetTroopMemberCardInfoResult(boolean isSuccess, ArrayList<TroopMemberCardInfo> cardInfos) {
      if(isSuccess && 1 == this.activity.chatType && cardInfos != null) {
         for(int i = 0; i < cardInfos.size(); ++i) {
            TroopMemberCardInfo info = cardInfos.get(i);
            // Same search for the current account's card as in onModifyTroopInfoResult; break ends
            // the loop after the first match is posted.
            if(info != null && info.memberuin != null && info.memberuin.equalsIgnoreCase(ChatOptionActivity._access$2000(this.activity).getCurrentAccountUin())) {
               this.activity.handler.post(new UpdateMemberCardNameRunnable(this, info));
               break;
            }
         }
      }

   }

   protected void onTroopManagerFailed(int operation) {
      // Operations 2 and 9 share this failure path. finish() is called only when no dialog was
      // showing.
      if(operation == 2 || operation == 9) {
         // When a dialog is showing, it is turned into an error tip and a runnable closes it 1500
         // ms later. The isFinishing check keeps this from reaching a dialog on a screen that is
         // closing.
         if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.progressDialog.setMessage(this.activity.getString(2131494973));
            this.activity.progressDialog.setTipIcon(2130838225);
            this.activity.progressDialog.setProgressVisible(false);
            this.activity.handler.postDelayed(new DismissDialogOnErrorRunnable(this), 1500L);
         } else {
            this.activity.finish();
         }
      }

   }

   protected void onTroopManagerSuccess(int operation, byte result, String troopUin) {
      // Operations 2 and 9 follow the same pattern. Result 0 shows the success message and icon,
      // and any other result shows the error message and icon. Each is closed by a runnable posted
      // 1500 ms later. If no dialog is showing, nothing happens, unlike onTroopManagerFailed,
      // which then finishes the activity.
      if(operation == 2) {
         if(result == 0) {
            if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
               this.activity.progressDialog.setMessage(this.activity.getString(2131494972));
               this.activity.progressDialog.setTipIcon(2130838235);
               this.activity.progressDialog.setProgressVisible(false);
               this.activity.handler.postDelayed(new DismissAndFinishRunnable(this), 1500L);
            }
         } else if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.progressDialog.setMessage(this.activity.getString(2131494973));
            this.activity.progressDialog.setTipIcon(2130838225);
            this.activity.progressDialog.setProgressVisible(false);
            this.activity.handler.postDelayed(new DismissDialogRunnable(this), 1500L);
         }
      } else if(operation == 3) {
         if(result == 0) {
            // Operation 3 with result 0 reads the group again from FriendManager and shows its
            // member count with a fixed suffix; for example, wMemberNum 42 gives "42人".
            TroopInfo info = ((FriendManager)ChatOptionActivity._access$2100(this.activity).getManager("FRIEND_MANAGER")).findTroopInfo(this.activity.troopUin);
            if(info != null && this.activity.memberCountView != null) {
               this.activity.memberCountView.setText(String.valueOf(info.wMemberNum) + "人");
            }
         }
      } else if(operation == 9) {
         if(result == 0) {
            if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
               this.activity.progressDialog.setMessage(this.activity.getString(2131494972));
               this.activity.progressDialog.setTipIcon(2130838235);
               this.activity.progressDialog.setProgressVisible(false);
               this.activity.handler.postDelayed(new DismissAndFinishOnFailRunnable(this), 1500L);
            }
         } else if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.progressDialog.setMessage(this.activity.getString(2131494973));
            this.activity.progressDialog.setTipIcon(2130838225);
            this.activity.progressDialog.setProgressVisible(false);
            this.activity.handler.postDelayed(new DismissDialogOnFailRunnable2(this), 1500L);
         }
      }

   }

   protected void onTroopSearch(boolean isSuccess, byte type, TroopInfo info, boolean flag) {
      // For chatType 2 the match is made against info.troopcode rather than troopuin.
      if(isSuccess && 2 == this.activity.chatType && info.troopcode.equals(this.activity.troopUin)) {
         String name;
         // A null name falls back to the activity's troopUin, while an empty name is kept as it
         // is.
         if(info.troopname == null) {
            name = this.activity.troopUin;
         } else {
            name = info.troopname;
         }

         this.activity.discussionName = name;
         this.activity.titleView.setText(this.activity.discussionName);
         // A null or empty memo shows a fixed string resource instead.
         if(info.fingertroopmemo != null && !info.fingertroopmemo.equals("")) {
            this.activity.descView.setText(info.fingertroopmemo);
         } else {
            this.activity.descView.setText(this.activity.getString(2131493479));
         }

         this.activity.groupOption = info.cGroupOption;
      }

   }

   protected void onGetTroopInfoResult(boolean isSuccess, String troopUin) {
      // The info is looked up again in FriendManager rather than taken from the callback.
      // updateViews runs before refreshTroopInfo receives the new value.
      if(this.activity.troopUin.equals(troopUin) && isSuccess && 1 == this.activity.chatType) {
         FriendManager friendManager = (FriendManager)ChatOptionActivity._access$2200(this.activity).getManager("FRIEND_MANAGER");
         this.activity.troopInfo = friendManager.findTroopInfo(this.activity.troopUin);
         this.activity.updateViews();
         this.activity.refreshTroopInfo(this.activity.troopInfo);
      }

   }

   protected void onUpdateCustomHead(boolean isSuccess, String uin) {
      // Covers every chat type except 1, 2 and 3000, and the three-argument overload below handles
      // 3000. Each member row is searched for the head view whose tag equals uin, and only the
      // first match gets a new face drawable.
      if(isSuccess && 1 != this.activity.chatType && 2 != this.activity.chatType && 3000 != this.activity.chatType) {
         for(int i = 0; i < this.activity.memberContainer.getChildCount(); ++i) {
            View child = this.activity.memberContainer.getChildAt(i);
            ImageView headView = (ImageView)child.findViewById(2131296347);
            // Rows whose tag is null are skipped, and the cast expects any tag to be a String.
            String tag = (String)headView.getTag();
            if(tag != null && tag.equals(uin)) {
               Drawable face = ChatOptionActivity._access$2300(this.activity).getFaceDrawable(0, uin, false, true);
               headView.setBackgroundDrawable(face);
               break;
            }
         }
      }

   }

   protected void onUpdateCustomHead(boolean isSuccess, String uin, String groupUin) {
      // Same row search as the overload above, but the face drawable is requested with the
      // activity's troopUin as an extra argument.
      if(isSuccess && 3000 == this.activity.chatType) {
         for(int i = 0; i < this.activity.memberContainer.getChildCount(); ++i) {
            View child = this.activity.memberContainer.getChildAt(i);
            ImageView headView = (ImageView)child.findViewById(2131296347);
            String tag = (String)headView.getTag();
            if(tag != null && tag.equals(uin)) {
               headView.setBackgroundDrawable(ChatOptionActivity._access$2400(this.activity).getDiscussionMemberFaceDrawable(0, uin, false, true, this.activity.troopUin));
               break;
            }
         }
      }

   }
}
