/*
 * Shows up to six contact tiles from an inflated layout and hands out numbered slot keys so
 * callers can later hide one contact. The constructor inflates the layout, finds the six views,
 * hides them all and builds contactSlots, which maps keys 1 to 6 to holders that carry a view and
 * a selected flag. showContact claims the lowest free key, fills and animates that view and stores
 * the contact as the view's tag. hideContact frees a key, and refreshContacts redraws every view
 * from its tag. The selected flags are the only record of which keys are taken, so each successful
 * show should be paired with a hide using the returned key.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.HashMap;

import unnamed.ContactItemHolder;

public class QlinkContactsRelativeLayout extends RelativeLayout  {

    /**
     * Key range matches the map built in initContactSlots; the loops below use the literals 1 and
     * 7 for the same bounds.
     */
    static final int MIN_KEY = 1;
    static final int MAX_KEY = 6;
    /**
     * Returned by showContact when all six slots are already selected.
     */
    public static final int INVALID_KEY = -1; //无效键值

    private static String LOG_TAG = "QlinkContactsRelativeLayout";

    RelativeLayout clickTarget = null;

    QlinkContactView contactView1;
    QlinkContactView contactView2;
    QlinkContactView contactView3;
    QlinkContactView contactView4;
    QlinkContactView contactView5;
    QlinkContactView contactView6;
    Context context;

    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //把布局文件中的控件定义添加到QlinkContactsRelativeLayout对象中，
        //第二个参数this表示这个布局文件的根是QlinkContactsRelativeLayout
        inflater.inflate(2130903648, this);
        this.context = context;

        // Inflation must come first, because these lookups search the children just attached to
        // this layout; an id absent from the layout would give null and the setVisibility calls
        // below would throw.
        contactView4 = (QlinkContactView) findViewById(R.id.device_contact_view4);
        contactView5 = (QlinkContactView) findViewById(R.id.device_contact_view5);
        contactView6 = (QlinkContactView) findViewById(R.id.device_contact_view6);


        contactView1 = (QlinkContactView) findViewById(R.id.device_contact_view1);
        contactView2 = (QlinkContactView) findViewById(R.id.device_contact_view2);
        contactView3 = (QlinkContactView) findViewById(R.id.device_contact_view3);


        // All tiles start hidden so only slots claimed through showContact ever appear.
        contactView1.setVisibility(View.INVISIBLE);
        contactView2.setVisibility(View.INVISIBLE);
        contactView3.setVisibility(View.INVISIBLE);
        contactView4.setVisibility(View.INVISIBLE);
        contactView5.setVisibility(View.INVISIBLE);
        contactView6.setVisibility(View.INVISIBLE);

        // Must run after the lookups, because each holder keeps the view reference it is given at
        // creation and would otherwise hold null.
        initContactSlots();
    }

    /**
     * Builds the map only when it is null, so the repeat calls from showContact and
     * refreshContacts keep the existing selected flags.
     */
    void initContactSlots() {
        if (this.contactSlots == null) {
            Log.i(LOG_TAG, Log.TAG, "UI_LOG: initCViewIfNo");
            // Raw map with autoboxed Integer keys; get(int) also boxes, so lookups by slot number
            // find these entries.
            this.contactSlots = new HashMap();
            contactSlots.put(1, new ContactItemHolder(this,false,contactView1));
            contactSlots.put(2, new ContactItemHolder(this,false,contactView2));
            contactSlots.put(3, new ContactItemHolder(this,false,contactView3));
            contactSlots.put(4, new ContactItemHolder(this,false,contactView4));
            contactSlots.put(5, new ContactItemHolder(this,false,contactView5));
            contactSlots.put(6, new ContactItemHolder(this,false,contactView6));
        }
    }

    public QlinkContactsRelativeLayout(Context context) {
        // Delegates with null attributes, which then reaches the three-argument constructor with
        // defStyle 0.
        this(context, null);
    }

    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Scans keys 1 to 6 in ascending order and takes the first holder whose selected flag is
     * false. Example: with keys 1 and 2 taken, it returns 3; if key 1 is hidden later, the next
     * call returns 1 again.
     */
    public int showContact(QlinkContactsRelativeLayout$ContactData contact) {
        ContactItemHolder selectSlot = null;
        int contactSlotId = 1;
        initContactSlots();
        // After the break, contactSlotId still equals the chosen key, which is why it can be
        // returned as the result.
        for (; contactSlotId < 7; contactSlotId++) {
            ContactItemHolder slot = (ContactItemHolder)this.contactSlots.get(contactSlotId);
            if (slot != null) {
                if (!slot.selected){
                    selectSlot = slot;
                    break;
                }
            }
        }

        if ( null !=  selectSlot) {
            // Marks the slot as taken before filling it, so the next call skips this key.
            selectSlot.selected = true;
            QlinkContactView contactView = selectSlot.contactView;
            contactView.setPortrait(contact.getPortrait());
            contactView.setNick(contact.getNick());
            // The tag keeps the contact data so refreshContacts and click listeners can read it
            // back from the view.
            contactView.setTag(contact);
            //显示默认动画
            Animation scaleAnim = AnimationUtils.loadAnimation(this.context, 2130968665);
            contactView.startAnimation(scaleAnim);
            // Made visible only after the data is set and the animation has started.
            contactView.setVisibility(View.VISIBLE);
            Log.i(LOG_TAG, Log.TAG, "UI_LOG: showContact key:" + contactSlotId + " uin:" + QlinkAppUtil.formatUin(contact.getUin()) + " nick:" + contact.getNick() + "hp:" +  contact.getPortrait());
            return contactSlotId;
        } else {
            Log.e(LOG_TAG, Log.TAG, "UI_LOG: showContact failed key:" + INVALID_KEY + " uin:" + QlinkAppUtil.formatUin(contact.getUin()) + " nick:" + contact.getNick()+ "hp:" +  contact.getPortrait());
            return INVALID_KEY;
        }
    }

    /**
     * Keys outside 1 to 6, INVALID_KEY included, find no holder and only log a warning. Hiding a
     * key that is already free just sets it invisible again.
     */
    public void hideContact(int key) {
        ContactItemHolder slot = (ContactItemHolder)this.contactSlots.get(key);
        if (slot != null) {
            Log.i(LOG_TAG, Log.TAG, "UI_LOG: hideContact. key:" + key);
            slot.selected = false;
            slot.contactView.setVisibility(View.INVISIBLE);
        } else {
            Log.w(LOG_TAG, Log.TAG, "UI_LOG: hideContact failed. key:" + key);
        }
    }
    /**
     * Reapplies portrait and nick from each view's tag for keys 1 to 6. Slots without a tag are
     * logged and left unchanged.
     */
    public void refreshContacts() {
        this.initContactSlots();
        Log.i(LOG_TAG, Log.TAG, "UI_LOG: refreshContact mapCViews:" + this.contactSlots.size());

        int contactSlotId = 1;
        while (contactSlotId < 7) {
            QlinkContactView contactView = null;

            ContactItemHolder slot = (ContactItemHolder)this.contactSlots.get(contactSlotId);
            if (slot != null) {
                contactView = slot.contactView;
            } else {
                Log.w(LOG_TAG, Log.TAG, "UI_LOG: refreshContact contactView=null. key:" + contactSlotId);
                // The increment at the end of the loop is skipped by continue, so it has to happen
                // here, or the loop would retry the same key forever.
                contactSlotId++;
                continue;
            }
            // hideContact never clears the tag, so a hidden slot is redrawn with its last contact
            // as well.
            QlinkContactsRelativeLayout$ContactData contact = (QlinkContactsRelativeLayout$ContactData)contactView.getTag();
            if (contact != null) {
                Log.i(LOG_TAG, Log.TAG, "UI_LOG: refreshContact key:" + contactSlotId + " uin:" + QlinkAppUtil.formatUin(contact.getUin()) + " nick:" + contact.getNick() + "hp:" +  contact.getPortrait());
                contactView.setPortrait(contact.getPortrait());
                contactView.setNick(contact.getNick());
            } else {
                Log.w(LOG_TAG, Log.TAG, "UI_LOG: refreshContact contact=null. key:" + contactSlotId);
            }
            contactSlotId++;
        }
    }

    /**
     * Clicks set on this container go to clickTarget when it is set, otherwise to this view.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (this.clickTarget == null) {
            super.setOnClickListener(listener);
            return;
        }
        this.clickTarget.setOnClickListener(listener);
    }

    /**
     * Every contact view gets the same listener; the clicked view's tag tells it which contact was
     * tapped.
     */
    public void setContactViewClickListener(OnClickListener listener) {
        int contactSlotId = 1;
        while (contactSlotId < 7)
        {
            ContactItemHolder slot = (ContactItemHolder)this.contactSlots.get(contactSlotId);
            if ((slot != null) && (slot.contactView != null)) {
                slot.contactView.setOnClickListener(listener);
            }
            contactSlotId++;
        }
    }

    /**
     * Keyed by slot numbers 1 to 6; null until initContactSlots runs in the constructor.
     */
    HashMap contactSlots = null;
}
