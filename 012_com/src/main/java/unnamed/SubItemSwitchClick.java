/*
 * Toggles select-all for the sub-item screen's current type and then reports slot event "01" with
 * 200. Each type has its own adapter, but the rule is the same for all of them: if everything is
 * selected, it clears, and otherwise it selects everything.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SubItemSwitchClick implements View.OnClickListener {
   final SubItemActivity activity;

   public SubItemSwitchClick(SubItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPucHwxTy3IFpI9G8gVxcd9TBEPzspP3MV/a/oVRRgfj1NWTXVRbfZEM3UAV4FqTYb/LlI5e11AxG1pN3prMXAwNPjq8Fw5HEDMJ7aeNLFhJGQ==");
      // Types 16, 32, 128, 2048 and 4096 each go to a different adapter. Any other type changes no
      // selection but still reaches the report below.
      switch(SubItemActivity.getType(this.activity)) {
      case 16:
         // For example, if isAllSelected is true, selectApks stays false and every APK is
         // unchecked. If it is false, they are all checked.
         boolean apkAllSelected = SubItemActivity.isAllSelected(this.activity);
         boolean selectApks = false;
         if(!apkAllSelected) {
            selectApks = true;
         }

         SubItemActivity.getApkAdapter(this.activity).setAllChecked(selectApks);
         break;
      case 32:
         boolean albumAllSelected = SubItemActivity.isAllSelected(this.activity);
         boolean selectImages = false;
         if(!albumAllSelected) {
            selectImages = true;
         }

         // The album adapter uses selectAll and the settings adapter uses selectAllSettings; the
         // others use setAllChecked, with the same boolean meaning.
         SubItemActivity.getAlbumAdapter(this.activity).selectAll(selectImages);
         break;
      case 128:
         boolean musicAllSelected = SubItemActivity.isAllSelected(this.activity);
         boolean selectMusic = false;
         if(!musicAllSelected) {
            selectMusic = true;
         }

         SubItemActivity.getMusicAdapter(this.activity).setAllChecked(selectMusic);
         break;
      case 2048:
         boolean videoAllSelected = SubItemActivity.isAllSelected(this.activity);
         boolean selectVideos = false;
         if(!videoAllSelected) {
            selectVideos = true;
         }

         SubItemActivity.getVideoAdapter(this.activity).setAllChecked(selectVideos);
         break;
      case 4096:
         boolean settingsAllSelected = SubItemActivity.isAllSelected(this.activity);
         boolean selectSettings = false;
         if(!settingsAllSelected) {
            selectSettings = true;
         }

         SubItemActivity.getSettingsAdapter(this.activity).selectAllSettings(selectSettings);
      }

      // Runs after every click, whatever the type, including types that changed nothing.
      SubItemActivity.reportSlotEvent(this.activity, "01", 200, "");
   }
}
