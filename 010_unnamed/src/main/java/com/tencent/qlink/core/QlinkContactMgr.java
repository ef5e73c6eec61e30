/*
 * Keeps an in-memory table of contacts keyed by uin and answers per-field lookups, returning null
 * or 0 for an unknown uin. Changes made by syncContacts, addContact, removeContactAndNotify and
 * the expiry pass are reported to the logic processor as sets of uins; updateContact,
 * removeContact and clear change the table silently. addContact stamps each entry with the current
 * time and starts a shared repeating timer, which runs until clear or removeContactAndNotify
 * empties the table. removeExpired is reachable from outside only through the static checkExpired.
 */
package com.tencent.qlink.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import unnamed.ContactExpiryTask;

/**
 * 管理联系人信息
 */
public class QlinkContactMgr {
    // uin和联系人的映射表
    private Map<Long, QlinkContact> contacts = new HashMap<Long, QlinkContact>();

    /**
     * Receives onUserCome and onUserGone with sets of uins from syncContacts, addContact,
     * removeContactAndNotify and removeExpired.
     */
    private QlinkLogicProcessor logicProcessor = null;

    /**
     * Null while no expiry checks run; startExpiryTimer creates it only when null, so repeated
     * addContact calls share one timer, and stopExpiryTimer cancels it and resets it to null so a
     * later add can start a new one.
     */
    private Timer timer = null;

    // 供超时检查任务调用
    public static void checkExpired(QlinkContactMgr mgr){
        // mgr must be non-null; this only forwards to the private removeExpired.
        mgr.removeExpired();
    }

    public QlinkContactMgr(QlinkLogicProcessor logicProcessor){
        this.logicProcessor = logicProcessor;
    }

    // 清空所有联系人信息
    public void clear(){
        // Entries are dropped without any onUserGone notification, unlike removeContactAndNotify.
        contacts.clear();

        // 停止超时计数器
        stopExpiryTimer();
    }

    // 添加联系人 or 更新联系人信息
    public void updateContact(long uin, int ip, short port, String nickname, short status){
        // A new entry gets 0 as its last constructor argument, whereas addContact passes the
        // current time; an existing entry keeps its object and only ip, port, nickname and status
        // change. No listener is notified in either case.
        if(!contacts.containsKey(uin)){
            QlinkContact contact = new QlinkContact(uin, ip, port, nickname, status, 0);
            contacts.put(uin, contact);
        }else{
            QlinkContact contact = contacts.get(uin);
            // update
            contact.update(ip, port, nickname, status);
        }
    }

    /**
     * 删除联系人
     *
     * @param uin
     */
    public void removeContact(long uin){
        // Silent removal: no notification, and the expiry timer keeps running even if the table
        // becomes empty.
        contacts.remove(uin);
    }

    /**
     * 联系人数量
     *
     * @return
     */
    public int getCount(){
        return contacts.size();
    }

    /**
     * 取联系人昵称
     *
     * @param uin
     * @return
     */
    public String getNickname(long uin){
        if(!contacts.containsKey(uin)){
            return null;
        }

        QlinkContact contact = contacts.get(uin);
        return contact.getNickname();
    }

    /**
     * 取联系人ip
     *
     * @param uin
     * @return
     */
    public int getIp(long uin){
        // An unknown uin yields 0, so a caller must use containsContact to tell it apart from a
        // stored ip of 0; getPort and getFlags behave the same way.
        if(!contacts.containsKey(uin)){
            return 0;
        }

        QlinkContact contact = contacts.get(uin);
        return contact.getIp();
    }

    /**
     * 取联系人port
     *
     * @param uin
     * @return
     */
    public short getPort(long uin){
        if(!contacts.containsKey(uin)){
            return 0;
        }

        QlinkContact contact = contacts.get(uin);
        return contact.getPort();
    }

    /**
     * 取联系人设备名称
     *
     * @param uin
     * @return
     */
    public String getDeviceName(long uin){
        if(!contacts.containsKey(uin)){
            return null;
        }

        QlinkContact contact = contacts.get(uin);
        return contact.getDeviceName();
    }

    /**
     * 取联系人标记
     *
     * @param uin
     * @return
     */
    public short getFlags(long uin){
        if(!contacts.containsKey(uin)){
            return 0;
        }

        QlinkContact contact = contacts.get(uin);
        return contact.getFlags();
    }

    /**
     * 取联系人显示昵称
     *
     * @param uin
     * @return
     */
    public String getDisplayName(long uin){
        if(!contacts.containsKey(uin)){
            return null;
        }

        QlinkContact contact = contacts.get(uin);
        // The uin is passed on to the contact's own getDisplayName.
        return contact.getDisplayName(uin);
    }

    /**
     * 是否含有联系人
     *
     * @param uin
     * @return
     */
    public boolean containsContact(long uin){
        return contacts.containsKey(uin);
    }

    /**
     * 设置联系人昵称
     *
     * @param uin
     * @param syncName
     */
    public void setNickname(long uin, String syncName){
        // An unknown uin is ignored rather than added.
        if(contacts.containsKey(uin)){
            QlinkContact hi = contacts.get(uin);
            hi.setNickname(uin, syncName);
        }
    }

    /**
     * 同步联系人
     *
     * @param syncContacts
     */
    public void syncContacts(Map<Long, String> syncContacts){
        // keySet is a view backed by the caller's map, so the remove on the inner loop deletes
        // entries from syncContacts itself; afterwards it holds only uins not already in contacts.
        Set<Long> dstContactSet = syncContacts.keySet();
        // Copied into an array so that contacts can be modified later without iterating its live
        // key set.
        Long[] srcSet = contacts.keySet().toArray(new Long[contacts.size()]);

        //update
        boolean found;
        Set<Long> modifies = new HashSet<Long>();
        // Example: contacts {1,2}, syncContacts {2,3}. Uin 1 is not found, so modifies becomes
        // {1}. Uin 2 is found and removed from dst, leaving {3}. Then 1 is removed with
        // onUserGone({1}), and 3 is added with onUserCome({3}).
        for (Long uin : srcSet) {
            found = false;
            Iterator<Long> iterator = dstContactSet.iterator();
            while (iterator.hasNext()) {
                Long newUin = iterator.next();
                if(uin.equals(newUin)){
                    found = true;
                    // The break right after the removal stops the iterator from being advanced
                    // over a changed set.
                    dstContactSet.remove(newUin);
                    break;
                }
            }
            if(!found){
                modifies.add(uin);
            }
        }

        //delete
        if(!modifies.isEmpty()){
            for (Long uin : modifies) {
                contacts.remove(uin);
            }
            logicProcessor.onUserGone(modifies);
        }

        //add
        if(!dstContactSet.isEmpty()){
            for(long addUin : dstContactSet){
                // Contacts created by a sync carry only uin and name.
                QlinkContact contact = new QlinkContact(addUin, syncContacts.get(addUin));
                contacts.put(addUin, contact);
            }
            logicProcessor.onUserCome(dstContactSet);
        }
    }

    /**
     * 添加联系人 by apList
     *
     * @param uin
     * @param ip
     * @param port
     * @param nickname
     * @param status
     */
    public void addContact(long uin, int ip, short port, String nickname, short status){
        // Replaces any existing entry for this uin with a fresh one stamped now, and onUserCome is
        // sent even when the uin was already present.
        QlinkContact contact = new QlinkContact(uin, ip, port, nickname, status, System.currentTimeMillis());
        contacts.put(uin, contact);

        // 添加联系人 通知
        Set<Long> modifies = new HashSet<Long>(1);
        modifies.add(uin);
        logicProcessor.onUserCome(modifies);

        // 启动超时定时器
        startExpiryTimer();
    }

    /**
     * 删除联系人 by apList
     *
     * @param uin
     */
    public void removeContactAndNotify(long uin){
        // onUserGone is sent even if the uin was not in the table.
        contacts.remove(uin);

        // 联系人数量为0时,停止超时计数器
        if(0 == contacts.size()){
            stopExpiryTimer();
        }

        // 删除联系人 通知
        Set<Long> modifies = new HashSet<Long>(1);
        modifies.add(uin);
        logicProcessor.onUserGone(modifies);
    }

    // 开始超时计数器
    private void startExpiryTimer(){
        if(null == timer){
            timer = new Timer();
            // The first run comes 2000 ms after scheduling and then every 2000 ms, on the Timer's
            // own thread.
            timer.schedule(new ContactExpiryTask(this), 2000, 2000);
        }
    }

    // 停止超时计数器
    private void stopExpiryTimer(){
        if(null != timer){
            // A cancelled Timer cannot be rescheduled, which is why the field is cleared for the
            // next start.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 处理超时用户
     */
    private void removeExpired(){
        // Expired uins are collected first and removed after the loop, because removing from
        // contacts during the for-each over values() would throw ConcurrentModificationException.
        long now = System.currentTimeMillis();
        Set<Long> modifies = new HashSet<Long>();
        for (QlinkContact contact : contacts.values()) {
            boolean isExpiry = contact.isExpired(now);
            if(isExpiry){
                modifies.add(contact.getUin());
            }
        }

        for (long aLong : modifies) {
            contacts.remove(aLong);
        }
        // Called on every pass, even when modifies is empty; the timer is not stopped here when
        // the table empties.
        logicProcessor.onUserGone(modifies);
    }

}
