/*
 * Handles taps on the video chat views by view id. The switch button triggers a switch and closes
 * the popup. The two video surfaces toggle the extra controls unless the view is locked. The local
 * view container flips between maximized and minimized and rearranges the views for the local
 * video and size flags. Unknown ids are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.av.activity.VideoChatActivity;

public class ViewClickListener2 implements View.OnClickListener {

    final VideoChatActivity activity;

    public ViewClickListener2(VideoChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case 2131297839:
                activity.onSwitchClicked();
                activity.dismissPopup();
                return;
            case 2131297855:
            case 2131297856:
                // When viewLocked is set, taps on the video surfaces do nothing.
                if(!activity.viewLocked){
                    if (VideoChatActivity._access$800(activity)) {
                        activity.dismissPopup();
                    }
                    activity.updateControls();
                    if(activity.extraUi != null){
                        activity.extraUi.toggleControls();
                    }
                    return;
                }
                return;
            case 2131297861:
                if(VideoChatActivity._access$800(activity)){
                    activity.dismissPopup();
                }
                // The flag is flipped first, and the branch below acts on the new value.
                activity.localViewMaximized = !activity.localViewMaximized;
                if(!activity.localViewMaximized){
                    // Minimizing passes the icon then the animation to _access$900, the reverse of
                    // the maximizing call.
                    VideoChatActivity._access$900(activity, activity.speakerOnIcon, activity.fadeAnimation);
                    if(activity.localVideoEnabled){
                        // With local video on but the view not large, minimizing changes no views
                        // apart from the _access$900 call.
                        if(activity.localViewLarge){
                            VideoChatActivity._access$400(activity, false);
                            activity.setLocalVideoVisible(true);
                            VideoChatActivity._access$200(activity, true);
                        }
                    }else{
                        // With local video off, both large and small cases end by calling
                        // _access$300(false) and _access$400(true); only the large case also calls
                        // _access$200(true).
                        if(activity.localViewLarge){
                            VideoChatActivity._access$300(activity, false);
                            VideoChatActivity._access$200(activity, true);
                            VideoChatActivity._access$400(activity, true);
                        }else{
                            activity.setLocalVideoVisible(false);
                            VideoChatActivity._access$300(activity, false);
                            VideoChatActivity._access$400(activity, true);
                        }
                    }

                    activity.chatController.reportEvent("Video_LocalView_MAX");
                } else {
                    VideoChatActivity._access$900(activity, activity.fadeAnimation, activity.speakerOnIcon);
                    // When maximizing, large views get _access$100(true) and _access$200(false),
                    // small views _access$100(false) and local video shown. _access$300 then gets
                    // the opposite of localVideoEnabled.
                    if(activity.localVideoEnabled){
                        if(activity.localViewLarge){
                            activity.setLocalVideoVisible(false);
                            VideoChatActivity._access$100(activity, true);
                            VideoChatActivity._access$200(activity, false);
                        }else{
                            VideoChatActivity._access$100(activity, false);
                            activity.setLocalVideoVisible(true);
                        }
                        VideoChatActivity._access$300(activity, false);
                    }else{
                        if(activity.localViewLarge){
                            VideoChatActivity._access$100(activity, true);
                            VideoChatActivity._access$200(activity, false);
                        }else{
                            VideoChatActivity._access$100(activity, false);
                            activity.setLocalVideoVisible(true);
                        }
                        VideoChatActivity._access$300(activity, true);
                    }


                    activity.chatController.reportEvent("Video_LocalView_MIN");
                }
                // Views are refreshed and controls updated after either branch so the screen
                // matches the new flag.
                activity.refreshViews();
                activity.updateControls();
                return;
            default:
                return;
        }
    }

}
