/*
 * Keeps a map from uin to QlinkContact and reports membership changes to a QlinkLogicProcessor.
 * Callers write entries with put, add or sync, and read single fields through getters that fall
 * back to 0 or null when the uin is absent. add and delete notify the processor with a one-element
 * set. add also starts a Timer that runs ContactRefreshTask every 2 s; delete stops it once the
 * map is empty, and clear stops it too. removeExpired drops the entries whose isExpired reports
 * true and tells the processor which ones went.
 */
package com.tencent.qlink.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import unnamed.ContactRefreshTask;

public class QlinkContactMgr {
    /**
     * Keyed by Long uin with QlinkContact values; the map is a raw type, so every read casts.
     */
    private Map contacts;
    private QlinkLogicProcessor processor;
    /**
     * Null while no refresh task is scheduled; startTimer and stopTimer keep it that way.
     */
    private Timer timer;

    public QlinkContactMgr(QlinkLogicProcessor processor) {
        this.contacts = new HashMap();
        this.processor = processor;
    }

    public void clear() {
        this.contacts.clear();
        stopTimer();
    }

    /**
     * An existing entry is updated in place, so the contact object and its other state survive. A
     * new uin gets a contact whose last argument is 0, where add passes the current time.
     */
    public void put(long uin, int code, short state, String key, short subType) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            ((QlinkContact) this.contacts.get(Long.valueOf(uin))).update(code, state, key, subType);
            return;
        }
        this.contacts.put(Long.valueOf(uin), new QlinkContact(uin, code, state, key, subType, 0));
    }

    public void remove(long uin) {
        this.contacts.remove(Long.valueOf(uin));
    }

    public int size() {
        return this.contacts.size();
    }

    /**
     * Each getter checks containsKey first, so an absent uin yields null here or 0 from the
     * numeric getters, never a NullPointerException from the cast.
     */
    public String getNick(long uin) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            return ((QlinkContact) this.contacts.get(Long.valueOf(uin))).getNick();
        }
        return null;
    }

    public int getCode(long uin) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            return ((QlinkContact) this.contacts.get(Long.valueOf(uin))).getCode();
        }
        return 0;
    }

    public short getState(long uin) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            return ((QlinkContact) this.contacts.get(Long.valueOf(uin))).getState();
        }
        return (short) 0;
    }

    public String getKey(long uin) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            return ((QlinkContact) this.contacts.get(Long.valueOf(uin))).getKey();
        }
        return null;
    }

    public short getSubType(long uin) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            return ((QlinkContact) this.contacts.get(Long.valueOf(uin))).getSubType();
        }
        return (short) 0;
    }

    public String getSignature(long uin) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            return ((QlinkContact) this.contacts.get(Long.valueOf(uin))).getSignature(uin);
        }
        return null;
    }

    public boolean contains(long uin) {
        return this.contacts.containsKey(Long.valueOf(uin));
    }

    public void updateName(long uin, String name) {
        if (this.contacts.containsKey(Long.valueOf(uin))) {
            ((QlinkContact) this.contacts.get(Long.valueOf(uin))).updateName(uin, name);
        }
    }

    /**
     * Reconciles the map with netContacts. Ids only in the map are removed, and ids only in
     * netContacts are added with the name netContacts maps them to. The processor hears about each
     * non-empty batch. For example, map {1,2} and netContacts {2,3} remove 1 and add 3.
     */
    public void sync(Map netContacts) {
        // added is the live key-set view, so removing a matched id below also deletes that entry
        // from netContacts. What remains afterwards is exactly the new ids, and their values can
        // still be read further down.
        Set added = netContacts.keySet();
        Long[] ids = (Long[]) this.contacts.keySet().toArray(new Long[this.contacts.size()]);
        Set removed = new HashSet();
        Long[] idArray = ids;
        int count = idArray.length;
        // Each map id is looked for among the remaining new ids. The break right after remove
        // keeps the iterator from advancing after its set has changed.
        for (int index = 0; index < count; index++) {
            Long id = idArray[index];
            boolean found = false;
            Iterator addedIterator = added.iterator();
            while (true) {
                if (addedIterator.hasNext()) {
                    Long s = (Long) addedIterator.next();
                    if (id.equals(s)) {
                        found = true;
                        added.remove(s);
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!found) {
                removed.add(id);
            }
        }
        // Removals are applied and reported before additions.
        if (!removed.isEmpty()) {
            for (Long id2 : (Set<Long>) removed) {
                this.contacts.remove(id2);
            }
            this.processor.onContactsRemoved(removed);
        }
        if (!added.isEmpty()) {
            for (Long id3 : (Set<Long>) added) {
                this.contacts.put(id3, new QlinkContact(id3, (String) netContacts.get(id3)));
            }
            this.processor.onContactsAdded(added);
        }
    }

    /**
     * Replaces any existing entry outright and stamps it with the current time. It reports the uin
     * as added even if it was already present, and makes sure the refresh timer is running.
     */
    public void add(long uin, int code, short state, String key, short subType) {
        this.contacts.put(Long.valueOf(uin), new QlinkContact(uin, code, state, key, subType, System.currentTimeMillis()));
        Set changed = new HashSet(1);
        changed.add(Long.valueOf(uin));
        this.processor.onContactsAdded(changed);
        startTimer();
    }

    /**
     * The uin is reported as removed even when it was not in the map.
     */
    public void delete(long uin) {
        this.contacts.remove(Long.valueOf(uin));
        if (this.contacts.size() == 0) {
            stopTimer();
        }
        Set removed = new HashSet(1);
        removed.add(Long.valueOf(uin));
        this.processor.onContactsRemoved(removed);
    }

    /**
     * ContactRefreshTask runs first after 2000 ms and then every 2000 ms on the Timer's own
     * thread. A second call while a timer exists does nothing.
     */
    private void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new ContactRefreshTask(this), 2000L, 2000L);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled and startTimer builds a new
     * one.
     */
    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Expired uins are collected first and removed afterwards, because removing from the map while
     * iterating its values view would fail. The processor is called even when nothing expired,
     * with an empty set.
     */
    private void removeExpired() {
        long now = System.currentTimeMillis();
        Set expired = new HashSet();
        for (QlinkContact c : (Collection<QlinkContact>) this.contacts.values()) {
            if (c.isExpired(now)) {
                expired.add(Long.valueOf(c.getUin()));
            }
        }
        for (Long uin : (Set<Long>) expired) {
            this.contacts.remove(uin);
        }
        this.processor.onContactsRemoved(expired);
    }

    /**
     * Static entry point that lets code outside the class reach the private removeExpired.
     */
    public static void refreshExpired(QlinkContactMgr mgr) {
        mgr.removeExpired();
    }
}
