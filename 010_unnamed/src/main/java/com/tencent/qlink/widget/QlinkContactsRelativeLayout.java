/*
 * Lays out five contact cells and two hint lines, and keeps each cell's state in a list of
 * ContactEntry slots holding whether it is filled, the contact's uin and its view. A lone contact
 * sits in slot 0; when a second arrives the first moves to slot 1 and later ones take slots 2, 3
 * and 4, and after a removal relayoutContacts moves the rest back into that pattern. showContact
 * and removeContact change the slots and pick the visible hint; setContacts, addContact and the
 * key methods build on them, and the ContactData kept as each view's tag is what moves and
 * refreshes read back.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContactSlot;

public class QlinkContactsRelativeLayout extends RelativeLayout {
    private static String TAG = "QlinkContactsRelativeLayout";
    private Context context;

    // contact views
    private RelativeLayout containerLayout;

    private QlinkContactView firstContact;
    private QlinkContactView secondContact;
    private QlinkContactView thirdContact;
    private QlinkContactView fourthContact;
    private QlinkContactView fifthContact;

    private TextView overflowHint;
    private TextView emptyHint;

    /**
     * One entry per cell in slot order; the list index is the slot number that showContact and
     * relayoutContacts use.
     */
    private List<ContactEntry> slots = new ArrayList<ContactEntry>();

    public QlinkContactsRelativeLayout(Context context) {
        this(context, null);
    }

    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.qlink_contacts_view, this);
        this.context = context;

        // initialize views
        containerLayout = (RelativeLayout) findViewById(R.id.container_layout);

        firstContact = (QlinkContactView) findViewById(R.id.first_contact);
        secondContact = (QlinkContactView) findViewById(R.id.second_contact);
        thirdContact = (QlinkContactView) findViewById(R.id.third_contact);
        fourthContact = (QlinkContactView) findViewById(R.id.fourth_contact);
        fifthContact = (QlinkContactView) findViewById(R.id.fifth_contact);

        overflowHint = (TextView) findViewById(R.id.overflow_tip);
        emptyHint = (TextView) findViewById(R.id.tip);

        // Cells and hints start hidden with INVISIBLE, so the layout keeps their places before any
        // contact is shown.
        firstContact.setVisibility(View.INVISIBLE);
        secondContact.setVisibility(View.INVISIBLE);
        thirdContact.setVisibility(View.INVISIBLE);
        fourthContact.setVisibility(View.INVISIBLE);
        fifthContact.setVisibility(View.INVISIBLE);

        emptyHint.setVisibility(View.INVISIBLE);
        overflowHint.setVisibility(View.INVISIBLE);

        // manage status management of the view
        slots.add(new ContactEntry(this, false, 0l, firstContact));
        slots.add(new ContactEntry(this, false, 0l, secondContact));
        slots.add(new ContactEntry(this, false, 0l, thirdContact));
        slots.add(new ContactEntry(this, false, 0l, fourthContact));
        slots.add(new ContactEntry(this, false, 0l, fifthContact));
    }

    public void showContact(ContactData contact) {
        // A uin of 0 is ignored; unfilled entries also start with id 0, and only filled ones are
        // compared below.
        long peerUin = Long.valueOf(contact.getUin());

        if (0 == peerUin) {
            return;
        }

        boolean duplicated = false;
        int slotSize = 0;

        // Counts the filled slots and notes whether this uin is already among them; a duplicate
        // changes nothing, not even the hints.
        for (ContactEntry slot : slots) {
            if (slot.selected) {
                if (peerUin == slot.contactId) {
                    duplicated = true;
                }

                ++slotSize;
            }
        }

        if (!duplicated) {
            // The count picks the next slot: with one shown, the first moves from slot 0 to slot 1
            // and the new one goes to slot 2. With four or more shown no case matches, so no cell
            // is filled and only the hints below are set.
            switch (slotSize) {
                case 0:
                    fillSlot(slots.get(0), contact);
                    break;
                case 1:
                    moveContact(slots.get(0), slots.get(1));
                    fillSlot(slots.get(2), contact);
                    break;
                case 2:
                    fillSlot(slots.get(3), contact);
                    break;
                case 3:
                    fillSlot(slots.get(4), contact);
                    break;
            }

            // The hints follow the count with this contact added: four or more shows the overflow
            // hint, fewer shows the other one.
            if ((slotSize + 1) > 3) {
                overflowHint.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.INVISIBLE);
            } else {
                emptyHint.setVisibility(View.VISIBLE);
                overflowHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 将contact填入slot中，刷新view
     */
    private void fillSlot(ContactEntry slot, ContactData contact) {
        if (null == slot || null == contact) {
            return;
        }

        // 填充slot
        slot.selected = true;
        slot.contactId = contact.getUin();

        // 刷新视图
        QlinkContactView view = slot.view;
        view.setPortrait(contact.getPortraitUrl());
        view.setNick(contact.getNick());
        // The tag holds the contact so moveContact and refreshContacts can read it back from the
        // view; clearSlot leaves it in place.
        view.setTag(contact);

        // animation when item added
        Animation addAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_in_from_bottom);
        view.startAnimation(addAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The phones shown become those of the list: each one shown is removed, then each of the list
     * is shown.
     */
    public void setContacts(List<ContactData> contacts) {
        // The shown uins are collected first because each removeContact clears and moves slots,
        // which would change what a loop over the slots sees.
        List<Long> shown = new ArrayList<Long>();
        for (ContactEntry slot : slots) {
            if (slot.selected) {
                shown.add(slot.contactId);
            }
        }
        for (Long peerUin : shown) {
            removeContact(peerUin);
        }
        for (ContactData contact : contacts) {
            showContact(contact);
        }
    }

    // The discover screen shows its phones by key: the key that addContact gives names the phone
    // shown until removeKey takes it away.
    private final Map<Integer, Long> keys = new HashMap<Integer, Long>();
    private int lastKey;

    /**
     * Returns a new key above 0 when this call made the contact shown, and 0 when it was already
     * shown, its uin is 0 or no slot took it; keys count up from 1, so 0 is never a key.
     */
    public int addContact(ContactData contact) {
        long peerUin = contact.getUin();
        boolean wasShown = isContactShown(peerUin);
        showContact(contact);
        if (wasShown || !isContactShown(peerUin)) {
            return 0;
        }
        keys.put(++lastKey, peerUin);
        return lastKey;
    }

    private boolean isContactShown(long peerUin) {
        for (ContactEntry slot : slots) {
            if (slot.selected && slot.contactId == peerUin) {
                return true;
            }
        }
        return false;
    }

    public void removeKey(int key) {
        // An unknown or already removed key gives null from the map and does nothing.
        Long peerUin = keys.remove(key);
        if (peerUin != null) {
            removeContact(peerUin);
        }
    }

    /** Only the phones of these keys stay shown. */
    public void updateKeys(List<Integer> kept) {
        // Iterates over a copy of the key set because removeKey takes entries out of the map
        // during the loop.
        for (Integer key : new ArrayList<Integer>(keys.keySet())) {
            if (!kept.contains(key)) {
                removeKey(key);
            }
        }
    }

    /**
     * contactSize ends as the number of filled slots left once the match is cleared, e.g. four
     * shown with one removed gives 3 and the plain hint. A uin that is not shown leaves slots and
     * hints untouched.
     */
    public void removeContact(long peerUin) {
        boolean removed = false;
        int contactSize = 0;

        for (ContactEntry slot : slots) {
            if (slot.selected) {
                ++contactSize;

                if (slot.contactId == peerUin) {
                    --contactSize;

                    clearSlot(slot);
                    removed = true;
                }
            }
        }

        if (removed) {
            // The hints use the count taken before the relayout; moving contacts between slots
            // does not change it.
            relayoutContacts();

            if (contactSize > 3) {
                overflowHint.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.INVISIBLE);
            } else if (contactSize > 0) {
                emptyHint.setVisibility(View.VISIBLE);
                overflowHint.setVisibility(View.INVISIBLE);
            } else {
                emptyHint.setVisibility(View.INVISIBLE);
                overflowHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only the flag and visibility change: contactId and the view's tag stay, which moveContact
     * relies on.
     */
    private void clearSlot(ContactEntry slot) {
        if (null == slot) {
            return;
        }

        slot.selected = false;
        slot.view.setVisibility(View.INVISIBLE);
    }

    /**
     * 将fromSlot中的contact移到toSlot中，并刷新视图
     */
    private void moveContact(ContactEntry fromSlot, ContactEntry toSlot) {
        // remove the slot in fromSlot
        clearSlot(fromSlot);

        // The tag is read after clearSlot because clearing does not touch it; fillSlot then plays
        // the slide-up animation on the target cell.
        ContactData contact = (ContactData) fromSlot.view.getTag();
        fillSlot(toSlot, contact);
    }

    /**
     * 重新排列剩余联系人：只剩一个时移到第一个槽位，否则填满第1到第count个槽位
     */
    private void relayoutContacts() {
        List<ContactSlot> filledSlots = new ArrayList<ContactSlot>();

        for (int i = 0; i < slots.size(); i++) {
            final ContactEntry slot = slots.get(i);

            if (slot.selected) {
                ContactSlot p = new ContactSlot(this);

                p.position = i;
                p.item = slot;

                filledSlots.add(p);
            }
        }

        int contactCount = filledSlots.size();
        // A single contact goes back to slot 0, where showContact places a lone contact.
        if (1 == contactCount) {
            if (!slots.get(0).selected) {
                moveContact(filledSlots.get(0).item, slots.get(0));
            }
        } else {
            // 除本来就填充过的槽位之外，其它槽位都填充一遍
            for (int i = 1; i <= contactCount; i++) {
                ContactEntry slot = slots.get(i);

                if (!slot.selected) {
                    ContactEntry filledSlot = findSlotOutsideRange(filledSlots, 1, contactCount);

                    if (null != filledSlot) {
                        moveContact(filledSlot, slot);
                    }
                }
            }
        }
    }

    /**
     * 找出 [start, end] 之外的存放了有效联系人的槽位
     */
    private ContactEntry findSlotOutsideRange(List<ContactSlot> filledSlots, int start, int end) {
        // Returns the first entry, in slot order, whose slot number is below start or above end,
        // or null if every one lies inside.
        for (ContactSlot slotPos : filledSlots) {
            if (slotPos.position < start || slotPos.position > end) {
                return slotPos.item;
            }
        }

        return null;
    }

    /**
     * Reapplies portrait and nick from each view's tag, including hidden cells whose tag is left
     * from an earlier contact.
     */
    public void refreshContacts() {
        for (ContactEntry slot : slots) {
            QlinkContactView view = slot.view;
            ContactData contact = (ContactData) view.getTag();

            if (null != contact) {
                view.setPortrait(contact.getPortraitUrl());
                view.setNick(contact.getNick());
            }
        }
    }

    private boolean marginsApplied;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Runs only on the first focus change; the flag is set even if the widths read are 0.
        if (!marginsApplied) {
            // 计算联系人之间的水平间距
            marginsApplied = true;

            int h = getWidth();
            int w = firstContact.getWidth();

            // h is this layout's width and w one cell's width: a 720 wide layout with 160 wide
            // cells gives 720 / 4 - 80 = 100. If that is not positive, (h - 2w) / 4 is tried, and
            // 30 is the last resort, e.g. when both widths are still 0.
            int horizontalSpacing = h / 4 - w / 2;

            if (horizontalSpacing <= 0) {
                horizontalSpacing = (h - 2 * w) / 4;
            }
            if (horizontalSpacing <= 0) {
                horizontalSpacing = 30;
            }

            // Only the second cell's left margin and the third cell's right margin take the
            // spacing.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) secondContact.getLayoutParams();
            params.leftMargin = horizontalSpacing;
            secondContact.setLayoutParams(params);
            secondContact.invalidate();

            params = (RelativeLayout.LayoutParams) thirdContact.getLayoutParams();
            params.rightMargin = horizontalSpacing;
            thirdContact.setLayoutParams(params);
            thirdContact.invalidate();
        }
    }

    /**
     * Every cell gets the same listener; the clicked view's tag holds the ContactData it last
     * showed, or null if it never showed one.
     */
    public void setContactViewClickListener(OnClickListener listener) {
        for (ContactEntry slot : slots) {
            if (null != slot && null != slot.view) {
                slot.view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Both hints get the same text; which one is visible is set by showContact and removeContact.
     */
    public void setTips(String tips) {
        overflowHint.setText(tips);
        emptyHint.setText(tips);
    }

    /** A contact shown in a slot: its uin, nick and head image path (kept as the view's tag). */
    public static class ContactData {
        private long uin;
        private String nick;
        private String headPath;

        public long getUin() {
            return uin;
        }

        public void setUin(long uin) {
            this.uin = uin;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setHeadPath(String headPath) {
            this.headPath = headPath;
        }

        /** The head image to show: the local head path. */
        public String getPortraitUrl() {
            return headPath;
        }
    }
}
