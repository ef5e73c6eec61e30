/*
 * Shows up to five contact tiles in fixed positions and keeps them arranged as contacts are added
 * and removed. Each tile is wrapped in a ContactSlot with an occupied flag and a contact id. The
 * tile's tag holds its ContactData, which moveSlot and refreshContacts read back. addContact picks
 * a slot from how many are in use; removeContact hides the matching slot, and rebalanceSlots then
 * shifts the remaining tiles into the leading positions. Both add and remove switch which of two
 * tip texts is visible. Margins for tiles B and C are computed once, from measured widths, on the
 * first window focus change.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ContactSlot;
import unnamed.SlotCandidate;

public class QlinkContactsRelativeLayout extends RelativeLayout {

    private static String logTag = "QlinkContactsRelativeLayout";

    private Context context;

    private RelativeLayout contactContainer;

    private QlinkContactView contactViewA;
    private QlinkContactView contactViewB;
    private QlinkContactView contactViewC;
    private QlinkContactView contactViewD;
    private QlinkContactView contactViewE;

    private TextView overflowTips;

    private TextView countTips;

    private boolean marginsSet;

    /**
     * Index order matters: a single contact sits at index 0, and two or more fill indices 1
     * upward.
     */
    private List contactSlots = new ArrayList();

    public QlinkContactsRelativeLayout(Context context) {
        this(context, null);
    }

    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.qlink_contacts_layout, this);
        this.context = context;

        contactContainer = (RelativeLayout) findViewById(R.id.contacts_container);
        contactViewA = (QlinkContactView) findViewById(R.id.contact_view_a);
        contactViewB = (QlinkContactView) findViewById(R.id.contact_view_b);
        contactViewC = (QlinkContactView) findViewById(R.id.contact_view_c);
        contactViewD = (QlinkContactView) findViewById(R.id.contact_view_d);
        contactViewE = (QlinkContactView) findViewById(R.id.contact_view_e);

        overflowTips = (TextView) findViewById(R.id.overflow_tips);
        countTips = (TextView) findViewById(R.id.count_tips);

        // Disable all contacts
        contactViewA.setVisibility(View.INVISIBLE);
        contactViewB.setVisibility(View.INVISIBLE);
        contactViewC.setVisibility(View.INVISIBLE);
        contactViewD.setVisibility(View.INVISIBLE);
        contactViewE.setVisibility(View.INVISIBLE);

        // Disable all tips
        countTips.setVisibility(View.INVISIBLE);
        overflowTips.setVisibility(View.INVISIBLE);

        // Every slot starts empty with id 0, and the id only counts while occupied is true.
        contactSlots.add(new ContactSlot(this, false, 0, contactViewA));
        contactSlots.add(new ContactSlot(this, false, 0, contactViewB));
        contactSlots.add(new ContactSlot(this, false, 0, contactViewC));
        contactSlots.add(new ContactSlot(this, false, 0, contactViewD));
        contactSlots.add(new ContactSlot(this, false, 0, contactViewE));
    }

    /**
     * Add person data for a contact into view.
     *
     * @param cd A Contact Data object
     */
    public void addContact(ContactData cd) {

        // An id of 0 is treated as no contact and ignored.
        long id = Long.valueOf(cd.getId());

        if (0 == id)
            return;

        int itemNum = 0;
        boolean found = false;

        // One pass counts occupied slots and checks for a duplicate id; a duplicate leaves all
        // views unchanged.
        for (Iterator it = contactSlots.iterator(); it.hasNext(); ) {
            ContactSlot cs = (ContactSlot) it.next();

            if (cs.occupied) {
                if (id == cs.contactId)
                    found = true;
                ++itemNum;
            }
        }

        if (found)
            return; // Already exist

        // One contact lives at index 0, and two or more fill 1, 2, 3, 4. Adding the second moves
        // the first from 0 to 1 and puts the new one at 2, so the layouts are {0}, {1,2}, {1,2,3},
        // {1,2,3,4}. With four or more already shown, the new contact gets no slot and only the
        // tips change.
        switch (itemNum) {
            case 0:
                // Fill in first slot
                fillSlot((ContactSlot) contactSlots.get(0), cd);
                break;
            case 1:
                // move first slot to second slot
                moveSlot((ContactSlot) contactSlots.get(0), (ContactSlot) contactSlots.get(1));
                // use third slot
                fillSlot((ContactSlot) contactSlots.get(2), cd);
                break;
            case 2:
                // Use fourth slot
                fillSlot((ContactSlot) contactSlots.get(3), cd);
                break;
            case 3:
                // Use fifth slot
                fillSlot((ContactSlot) contactSlots.get(4), cd);
                break;
            default:
                break;
        }

		/* Process overflow display */
        if ((itemNum+1) > 3) {
            overflowTips.setVisibility(View.VISIBLE);
            countTips.setVisibility(View.INVISIBLE);
        } else {
            countTips.setVisibility(View.VISIBLE);
            overflowTips.setVisibility(View.INVISIBLE);
        }

        return;
    }

    /**
     * Fill data to a slot
     * @param slot The ContactSlot data container with a preset view to be filled in
     * @param cd The ContactData object to be shown in this slot
     */
    private void fillSlot(ContactSlot slot, ContactData cd) {
        // A null slot or null data leaves everything unchanged.
        if (slot == null || cd == null)
            return;

        slot.occupied = true;
        slot.contactId = cd.getId();

        QlinkContactView contact = slot.view;
        contact.setPortrait(cd.getPortraitUrl());
        contact.setNick(cd.getNick());
        // moveSlot and refreshContacts get the contact's data back from this tag, so every filled
        // slot must have it.
        contact.setTag(cd);

        // The appear animation plays on every fill, including when moveSlot relocates an existing
        // contact.
        contact.startAnimation(AnimationUtils.loadAnimation(context, R.anim.qlink_contact_view_appear));
        contact.setVisibility(View.VISIBLE);
    }

    /**
     * Remove a contact and rebalance the view
     * @param contactId A unique long number to present this contact in the view
     */
    public void removeContact(long contactId) {

        int itemNum = 0;
        boolean notFound = true;
        // itemNum ends as the number of occupied slots other than the removed one, because a match
        // is counted and then uncounted. Every slot holding that id is hidden.
        for (Iterator it = contactSlots.iterator(); it.hasNext(); ) {
            ContactSlot cs = (ContactSlot) it.next();
            if (cs.occupied) {
                ++itemNum;
                if (cs.contactId == contactId) {
                    --itemNum;
                    hideSlot(cs);
                    notFound = false;
                }
            }
        }

        // An unknown id changes nothing, not even the tips.
        if (notFound) {
            return;
        }

        // Item removed, rebalance views
        rebalanceSlots();

        // adjust display of overflow and count tips
        if (itemNum > 3) {
            overflowTips.setVisibility(View.VISIBLE);
            countTips.setVisibility(View.INVISIBLE);
        } else if (itemNum > 0) {
            countTips.setVisibility(View.VISIBLE);
            overflowTips.setVisibility(View.INVISIBLE);
        } else {
            countTips.setVisibility(View.INVISIBLE);
            overflowTips.setVisibility(View.INVISIBLE);
        }
    }

    private void hideSlot(ContactSlot slot) {
        if (slot == null)
            return;

        // Only the flag and visibility change; the id and tag stay, so refreshContacts still
        // updates a hidden tile's portrait and nick.
        slot.occupied = false;
        QlinkContactView contact = slot.view;
        contact.setVisibility(View.INVISIBLE);
    }

    /**
     * The data comes from the source tile's tag, so the source must have been filled earlier.
     * Hiding first marks the source free before the target is marked occupied.
     */
    private void moveSlot(ContactSlot from, ContactSlot to) {
        // Hide 'from' slot
        hideSlot(from);

        // Fill data to 'to' slot
        fillSlot(to, (ContactData)from.view.getTag());
    }

    /**
     * Move the remaining contacts into the leading slots after one was removed
     */
    private void rebalanceSlots() {
        // Case one: removing index 1 from {1,2} leaves {2} with count 1, so the contact moves to
        // 0. Case two: removing 2 from {1,2,3,4} leaves {1,3,4} with count 3. The loop checks 1 to
        // 3 and finds 2 empty; findSlot(used, 1, 3) returns the tile at 4, which moves to 2,
        // giving {1,2,3}. With count 0 the loop does not run.
        List used = new ArrayList();

        // Prepare SlotCandidates
        for (int i = 0, len = contactSlots.size(); i < len; ++i) {
            ContactSlot cs = (ContactSlot) contactSlots.get(i);
            if (cs.occupied) {
                SlotCandidate sc = new SlotCandidate(this);
                sc.index = i;
                sc.slot = cs;
                used.add(sc);
            }
        }

        int count = used.size();

        // A lone contact belongs at index 0.
        if (1 == count) {
            // only at index 0
            if (!((ContactSlot)contactSlots.get(0)).occupied) {
                moveSlot(((SlotCandidate)used.get(0)).slot, (ContactSlot)contactSlots.get(0));
            }
        } else {
            // With count contacts the target positions are 1 to count, and each gap there receives
            // a contact from outside that range.
            for (int i = 1; i <= count; ++i) {
                ContactSlot cs = (ContactSlot) contactSlots.get(i);
                if (!cs.occupied) {
                    ContactSlot vacancy = findSlot(used, 1, count);
                    if (vacancy != null)
                        moveSlot(vacancy, cs);
                }
            }
        }

    }

    /**
     * Returns the first candidate whose recorded index lies outside fromIdx..toIdx inclusive, or
     * null when all are inside.
     */
    private ContactSlot findSlot(List used, int fromIdx, int toIdx) {
        for (Iterator it = used.iterator(); it.hasNext(); ) {
            SlotCandidate sc = (SlotCandidate) it.next();
            if (sc.index < fromIdx || sc.index > toIdx)
                return sc.slot;
        }
        return null;
    }

    /**
     * Update information on all contacts in this collection
     */
    public void refreshContacts() {
        // Goes through all slots, hidden ones included, and re-reads each tagged tile's portrait
        // URL and nick.
        for (Iterator it = contactSlots.iterator(); it.hasNext(); ) {
            ContactSlot cs = (ContactSlot) it.next();
            QlinkContactView contact = cs.view;
            ContactData data = (ContactData) contact.getTag();
            if (data != null) {
                contact.setPortrait(data.getPortraitUrl());
                contact.setNick(data.getNick());
            }
        }
    }

    /**
     * Calculate all margins after the widget has been inited
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Runs only once; by the first focus change the views are laid out, so getWidth returns
        // measured sizes.
        if (!marginsSet) {
            marginsSet = true;
            int totalWidth = getWidth();
            int pieceWidth = contactViewA.getWidth();

            // A 720 px layout with 160 px tiles gives 180 - 80 = 100. If the result is not
            // positive, the second formula is tried, then a fixed 30 px. With 720 and 400 both
            // formulas give -20, so 30 is used.
            int gap = (totalWidth / 4) - (pieceWidth/2);
            if (gap <= 0) {
                gap = ((totalWidth - 2*pieceWidth) / 4);
            }
            if (gap <= 0) {
                gap = 30;
            }

            // Set left margin of B and right margin of C
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contactViewB.getLayoutParams();
            lp.leftMargin = gap;
            contactViewB.setLayoutParams(lp);
            contactViewB.invalidate();

            lp = (RelativeLayout.LayoutParams) contactViewC.getLayoutParams();
            lp.rightMargin = gap;
            contactViewC.setLayoutParams(lp);
            contactViewC.invalidate();
        }
    }

    public void setContactViewClickListener(View.OnClickListener listener) {
        for (Iterator it = contactSlots.iterator(); it.hasNext(); ) {
            ContactSlot cs = (ContactSlot) it.next();
            // Null checks skip slots without a view. All tiles share the one listener, and each
            // tile's tag holds its ContactData.
            if (cs != null && cs.view != null)
                cs.view.setOnClickListener(listener);
        }
    }

    public void setTips(String tips) {
        // Both tips always carry the same text; only their visibility differs.
        overflowTips.setText(tips);
        countTips.setText(tips);
    }

}
