/*
 * Drives a looping seven-slot frame animation for a QlinkCommonAnim by means of timed messages.
 * Message 5 starts the loop by sending 10. Message 10 queues twelve frame messages (11–22) and
 * then re-posts itself. Each frame passes seven sets, chosen from an idle set and six level sets,
 * to applyAnimSets. Message 6 purges pending frames, and message 7 clears the animations at once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qlink.widget.QlinkCommonAnim;

public class CommonAnimHandler extends Handler {
	
	/**
	 * The animation whose handler, sets and animDone flag every case reads; messages 5 and 10 post
	 * through anim.animHandler rather than through this handler directly.
	 */
	final QlinkCommonAnim anim;
	
	public CommonAnimHandler(QlinkCommonAnim commonAnim) {
		anim = commonAnim;
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 5–7 and 10–22 reach the default branch and do nothing.
        switch (msg.what) {
        case 5 : {
            anim.animHandler.sendEmptyMessage(10);
            break;
        }
        case 7 : {
            QlinkCommonAnim.clearAnimations(anim);
            break;
        }
        case 6 : {
            // Removes message 10 as well as frames 11–22 from this handler's queue, because a
            // surviving 10 would queue a fresh cycle.
            this.removeMessages(11);
            this.removeMessages(12);
            this.removeMessages(13);
            this.removeMessages(14);
            this.removeMessages(15);
            this.removeMessages(16);
            this.removeMessages(17);
            this.removeMessages(18);
            this.removeMessages(19);
            this.removeMessages(20);
            this.removeMessages(21);
            this.removeMessages(22);
            this.removeMessages(10);
            // Animations are cleared here only when animDone is set; otherwise the views keep the
            // sets from the last frame applied.
            if (anim.animDone) {
                QlinkCommonAnim.clearAnimations(anim);
            }
            break;
        }
        case 10 : {
            // one full cycle: frames 11..22 every 150 ms, then restart
            anim.animHandler.sendEmptyMessageDelayed(11, 150);
            anim.animHandler.sendEmptyMessageDelayed(12, 300);
            anim.animHandler.sendEmptyMessageDelayed(13, 450);
            anim.animHandler.sendEmptyMessageDelayed(14, 600);
            anim.animHandler.sendEmptyMessageDelayed(15, 750);
            anim.animHandler.sendEmptyMessageDelayed(16, 900);
            anim.animHandler.sendEmptyMessageDelayed(17, 1050);
            anim.animHandler.sendEmptyMessageDelayed(18, 1200);
            anim.animHandler.sendEmptyMessageDelayed(19, 1350);
            anim.animHandler.sendEmptyMessageDelayed(20, 1500);
            anim.animHandler.sendEmptyMessageDelayed(21, 1650);
            anim.animHandler.sendEmptyMessageDelayed(22, 1800);
            // Frame 22 and the restart share the 1800 ms delay. Handler delivers messages with
            // equal times in the order they were queued, so 22 runs first, and the next 11 lands
            // 150 ms later, giving an 1800 ms period.
            anim.animHandler.sendEmptyMessageDelayed(10, 1800);
            break;
        }
        case 11 : {
            // Slots read idle, 3, 2, 1, 4, 5, 6: the level pattern 3-2-1-4-5-6 fills the last six
            // of the seven slots.
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getAnimLevel3(anim), QlinkCommonAnim.getAnimLevel2(anim), QlinkCommonAnim.getAnimLevel1(anim),
                    QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel5(anim), QlinkCommonAnim.getAnimLevel6(anim));
            break;
        }
        case 12 : {
            // The same pattern moves one slot right: two idle slots, then 3, 2, 1, 4, 5, with
            // level 6 pushed off the end.
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getAnimLevel3(anim), QlinkCommonAnim.getAnimLevel2(anim),
                    QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel5(anim));
            break;
        }
        case 13 : {
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getAnimLevel3(anim),
                    QlinkCommonAnim.getAnimLevel2(anim), QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel4(anim));
            break;
        }
        case 14 : {
            // The order flips here to idle, idle, idle, 6, 5, 4, 1, so the reversed pattern
            // 6-5-4-1-2-3 starts entering from the right.
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getAnimLevel6(anim),
                    QlinkCommonAnim.getAnimLevel5(anim), QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel1(anim));
            break;
        }
        case 15 : {
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getAnimLevel6(anim), QlinkCommonAnim.getAnimLevel5(anim),
                    QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel2(anim));
            break;
        }
        case 16 : {
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getAnimLevel6(anim), QlinkCommonAnim.getAnimLevel5(anim), QlinkCommonAnim.getAnimLevel4(anim),
                    QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel2(anim), QlinkCommonAnim.getAnimLevel3(anim));
            break;
        }
        case 17 : {
            // The reversed pattern fills slots two to seven in frame 16 and slots one to six here,
            // with idle now at the end.
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getAnimLevel6(anim), QlinkCommonAnim.getAnimLevel5(anim), QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel1(anim),
                    QlinkCommonAnim.getAnimLevel2(anim), QlinkCommonAnim.getAnimLevel3(anim), QlinkCommonAnim.getIdleAnim(anim));
            break;
        }
        case 18 : {
            // Frames 18 and 19 drop the leading 6 and then 5, so that by frame 19 only 4, 1, 2, 3
            // remain, in the first four slots.
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getAnimLevel5(anim), QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel2(anim),
                    QlinkCommonAnim.getAnimLevel3(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim));
            break;
        }
        case 19 : {
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel2(anim), QlinkCommonAnim.getAnimLevel3(anim),
                    QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim));
            break;
        }
        case 20 : {
            // Frames 20–22 rebuild 3-2-1-4-5-6 from the left: 1, 4, 5, 6 here, then 2 and 3 put in
            // front, so frame 22 is frame 11 shifted one slot left.
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel5(anim), QlinkCommonAnim.getAnimLevel6(anim),
                    QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim));
            break;
        }
        case 21 : {
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getAnimLevel2(anim), QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel4(anim), QlinkCommonAnim.getAnimLevel5(anim),
                    QlinkCommonAnim.getAnimLevel6(anim), QlinkCommonAnim.getIdleAnim(anim), QlinkCommonAnim.getIdleAnim(anim));
            break;
        }
        case 22 : {
            QlinkCommonAnim.applyAnimSets(anim, QlinkCommonAnim.getAnimLevel3(anim), QlinkCommonAnim.getAnimLevel2(anim), QlinkCommonAnim.getAnimLevel1(anim), QlinkCommonAnim.getAnimLevel4(anim),
                    QlinkCommonAnim.getAnimLevel5(anim), QlinkCommonAnim.getAnimLevel6(anim), QlinkCommonAnim.getIdleAnim(anim));
            break;
        }
        	default : {
        		break;
        	}
        }
    }
}
