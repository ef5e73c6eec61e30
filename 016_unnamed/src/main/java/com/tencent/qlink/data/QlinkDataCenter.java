/*
 * Keeps the in-memory state of one app instance: three message tables (pending lists per account,
 * sent messages by id, received messages by id) and a DataCenterCache that holds the
 * desired-contact flag map, the contact map, the local sequence number and the session key. Each
 * table is a plain HashMap. Methods that change a message table lock on that table, and methods
 * that change contact data lock on contactStore, so a caller walking a map returned by a getter
 * should take the same lock. Each desired contact carries a bit set made of SERVER_FLAG and
 * NB_FLAG, and its entry is dropped once its bits reach zero; adds and removals can raise a
 * notification through the app interface's SDK notifier. The self contact and its extra info are
 * built on first request and then reused.
 */
package com.tencent.qlink.data;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DataCenterCache;

public class QlinkDataCenter {
    private final static String TAG = "QlinkDataCenter";
    /**
     * Supplies the SDK notifier, the NB manager and the current account.
     */
    private QlinkAppInterface appInterface = null;

    /**
     * Maps an account to the list of messages waiting for it; addUnReceivedMessage creates a list
     * the first time an account is seen, and clearUnReceivedMessages drops the whole entry.
     */
    private Map unReceivedMessages = null;
    /**
     * Outgoing messages keyed by msgId.
     */
    private Map sendMessages = null;
    /**
     * Incoming messages keyed by msgId.
     */
    private Map receivedMessages = null;
    /**
     * Shared store in which attributes maps an account to its desired-contact flags, extras maps
     * an account to its QlinkContact, version is the local sequence and payload is the session
     * key. Its monitor guards attributes and extras.
     */
    private DataCenterCache contactStore = null;

    private QlinkContact selfContact = null;
    private QlinkUsrExtraInfo selfExtraInfo = null;

    /**
     * Plain holders that are set and read only through their accessors; clearAll leaves them
     * untouched.
     */
    private short protocolVersion = 0;
    private short clientType = 0;

    private QlinkDataCenter$GlobalConfigFromSvr globalConfig = new QlinkDataCenter$GlobalConfigFromSvr();

    /**
     * Source bits for a desired contact, and an entry can hold both: 0x05 means server and NB,
     * 0x04 server only, 0x01 NB only.
     */
    private final static int SERVER_FLAG = 0x04;
    private final static int NB_FLAG = 0x01;

    /**
     * contactStore is built before the three message maps, so the DataCenterCache constructor
     * receives this object while those maps are still null.
     */
    public QlinkDataCenter(QlinkAppInterface appInterface){
        this.appInterface = appInterface;

        contactStore = new DataCenterCache(this);
        unReceivedMessages = new HashMap();
        sendMessages = new HashMap();
        receivedMessages = new HashMap();
    }

    /**
     * Replaces the local sequence with a fresh value from QlinkUtil.nextRandomId; getLocalSeq
     * reads it back.
     */
    public void refreshLocalSeq(){
        contactStore.version = QlinkUtil.nextRandomId();
    }

    /**
     * Resets messages, session key, sequence and contacts, but keeps the self contact, protocol
     * version, client type and global config. Passing both flags to clearDesiredContactList
     * empties the whole desired map, and passing false means no notification is sent.
     */
    public void clearAll(){
        sendMessages.clear();
        receivedMessages.clear();
        unReceivedMessages.clear();
        contactStore.payload = null;
        contactStore.version = 0;
        clearDesiredContactList(true, true, false);
        contactStore.extras.clear();
    }
    /*============================== un-received message ===============================*/
    public void addUnReceivedMessage(String account, QlinkMessage msg){
        if(account == null || msg == null){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addUnRecviceMessage param=null");
            return ;
        }

        // The lookup, the creation of a list and the append all happen under one lock, so two
        // first calls for the same account end up sharing one list.
        synchronized (unReceivedMessages){
            List messages = (List) unReceivedMessages.get(account);
            if(messages == null){
                messages = new ArrayList();
                unReceivedMessages.put(account, messages);
            }

            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "add unrecvice message of contact:" + account);
            messages.add(msg);
        }
    }

    /**
     * Returns the stored list itself, or null when the account has nothing pending.
     */
    public List getUnReceivedMessages(String account){
        return (List) unReceivedMessages.get(account);
    }

    public Map getUnReceivedMessageMap(){
        return unReceivedMessages;
    }

    /**
     * Scans one account's list in order and returns the first message whose msgId matches, or null
     * when the account is unknown or no id matches.
     */
    public QlinkMessage getUnReceivedMessage(String account, long messageId){
        QlinkMessage retMessage = null;
        List messages = (List) unReceivedMessages.get(account);
        if(messages != null && messages.size()>0){
            Iterator iter = messages.iterator();
            while(iter.hasNext()){
               QlinkMessage temp = (QlinkMessage) iter.next();
                if(temp.msgId == messageId){
                    retMessage = temp;
                    break;
                }
            }
        }
        return retMessage;
    }

    /**
     * Walks every account's list and returns the first message whose id matches, or null. Holding
     * the map lock keeps the walk from overlapping the adds and clears this class makes under the
     * same lock.
     */
    public QlinkMessage findUnReceivedMessage(long messageId){
        QlinkMessage retMessage = null;
        synchronized (unReceivedMessages){
            Iterator keyIter = unReceivedMessages.values().iterator();
            while(keyIter.hasNext()){
                // find in the messages of the key
                List messages = (List) keyIter.next();
                // ignore null message list
                if(messages == null || messages.size()<=0){
                    continue;
                }

                Iterator msgIter = messages.iterator();
                while(msgIter.hasNext()){
                    QlinkMessage temp = (QlinkMessage) msgIter.next();
                    if(temp.msgId == messageId){
                        return temp;
                    }
                }
            }
        }
        return retMessage;
    }

    public void clearUnReceivedMessages(String account){
        if(account == null){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "clearUnRecviceMessage param=null");
            return ;
        }

        // The list is emptied before its key is removed, so a caller still holding that list from
        // getUnReceivedMessages sees it empty. An unknown account is only logged.
        synchronized (unReceivedMessages){
            List msgs = (List) unReceivedMessages.get(account);
            if(msgs != null){
                msgs.clear();
                unReceivedMessages.remove(account);
            }

            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "clearUnRecviceMessage contact:"+account);
        }
    }
    /*
    ==================================== send msg ================================
     */
    public void addSendMessage(QlinkMessage msg) {
        if(msg == null){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addSendMessage param=null");
            return ;
        }

        // A duplicate id does not replace anything: the first message stored under an id stays,
        // and the later one is only logged as a warning.
        synchronized (sendMessages){
            QlinkMessage qlinkMessage = (QlinkMessage) sendMessages.get(msg.msgId);
            if(qlinkMessage == null){
                sendMessages.put(msg.msgId, msg);
                QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "["+msg.msgId+"] addSendMessage.");
            }else{
                QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "["+msg.msgId+"] addSendMessage.existed");
            }
        }
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map getSendMessageMap(){
        return sendMessages;
    }

    public QlinkMessage getSendMessage(long messageId){
        return (QlinkMessage) sendMessages.get(messageId);
    }

    /**
     * Returns the removed message, or null when the id was not stored.
     */
    public QlinkMessage removeSendMessage(long messageId){
        synchronized (sendMessages){
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "["+messageId+"] removeSendMessage.");
            return (QlinkMessage) sendMessages.remove(messageId);
        }
    }

    public void clearSendMessages(){
        synchronized (sendMessages){
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "clearSendMessages.");
            sendMessages.clear();
        }
    }

    /*
    ================================ receive msg ========================
     */
    public void addReceivedMessage(QlinkMessage msg) {
        if(msg == null){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addRecviceMessage param=null");
            return ;
        }

        synchronized (receivedMessages){
            // Follows the same first-wins rule as addSendMessage.
            QlinkMessage qlinkMessage = (QlinkMessage) receivedMessages.get(msg.msgId);
            if(qlinkMessage == null){
                receivedMessages.put(msg.msgId, msg);
                QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "["+msg.msgId+"] addRecviceMessage.");
            }else{
                QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "["+msg.msgId+"] addRecviceMessage.existed");
            }
        }
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map getReceivedMessageMap(){
        return receivedMessages;
    }

    public QlinkMessage getReceivedMessage(long messageId){
        return (QlinkMessage) receivedMessages.get(messageId);
    }

    /**
     * Returns the removed message, or null when the id was not stored.
     */
    public QlinkMessage removeReceivedMessage(long messageId){
        synchronized (receivedMessages){
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "["+messageId+"] removeRecviceMessage.");
            return (QlinkMessage) receivedMessages.remove(messageId);
        }
    }

    public void clearReceivedMessages(){
        synchronized (receivedMessages){
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "clearRecviceMessages");
            receivedMessages.clear();
        }
    }
    /*
    ================================ desired contacts ========================
     */
    public List getDesiredContactList(){
        // The account keys are copied into a new list while the lock is held, so the result stays
        // usable after the lock is released.
        List contacts = new ArrayList();
        Set set = null;
        synchronized (contactStore){
            set = contactStore.attributes.entrySet();

            for(Iterator i = set.iterator(); i.hasNext();){
                Map.Entry temp = (Map.Entry) i.next();
                contacts.add(temp.getKey());
            }
        }

        return contacts;
    }

    public List getServerDesiredContacts(){
        List contacts = new ArrayList();
        synchronized (contactStore){
            Set set = contactStore.attributes.entrySet();

            for(Iterator i = set.iterator(); i.hasNext();){
                Map.Entry temp = (Map.Entry) i.next();
                // Keeps accounts whose flags include SERVER_FLAG: 0x04 and 0x05 pass, 0x01 does
                // not.
                int flag = (Integer) temp.getValue();
                if(SERVER_FLAG == (flag&SERVER_FLAG)){
                    contacts.add(temp.getKey());
                }
            }
        }

        return contacts;
    }

    public List getNbDesiredContacts(){
        List contacts = new ArrayList();
        synchronized (contactStore){
            Set set = contactStore.attributes.entrySet();

            for(Iterator i = set.iterator(); i.hasNext();){
                Map.Entry temp = (Map.Entry) i.next();
                // Keeps accounts whose flags include NB_FLAG: 0x01 and 0x05 pass, 0x04 does not.
                int flag = (Integer) temp.getValue();
                if(NB_FLAG == (flag&NB_FLAG)){
                    contacts.add(temp.getKey());
                }
            }
        }

        return contacts;
    }

    /**
     * Strips the chosen source bits from every entry. With both flags set the map is emptied at
     * once, and that counts as a removal even when the map was already empty. Otherwise each value
     * is masked and any entry left at zero is deleted; with bFromServer alone, 0x05 becomes 0x01
     * and is kept, while 0x04 becomes 0 and is removed. A notification is sent only if something
     * was removed and bNeedNotify is true. Passing neither flag does nothing beyond the log line.
     */
    public void clearDesiredContactList(boolean bFromServer, boolean bFromNb, boolean bNeedNotify){
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "clearDesiredContactList... fromServer:"+bFromServer+" fromNb:"+bFromNb);

        boolean removeFlag = false;
        if(bFromServer || bFromNb){
            synchronized (contactStore) {
                if(bFromServer && bFromNb){
                    contactStore.attributes.clear();
                    removeFlag = true;
                }else{
                    Iterator i = contactStore.attributes.entrySet().iterator(); // Must be in synchronized block
                    while (i.hasNext()) {
                        Map.Entry entry = (Map.Entry)i.next();

                        String key = (String)entry.getKey();
                        int value = (Integer)entry.getValue();

                        if(bFromServer){
                            value &= ~SERVER_FLAG;
                        }

                        if(bFromNb){
                            value &= ~NB_FLAG;
                        }

                        if(value == 0){
                            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "clearDesiredContactList....contact:" + key);
                            // The entry is removed through the iterator rather than the map, so
                            // the walk in progress stays valid.
                            i.remove();
                            removeFlag = true;
                        }else{
                            // setValue writes the masked bits back into the entry in place.
                            entry.setValue(Integer.valueOf(value));
                        }
                    }
                }
            }
        }

        if(removeFlag && bNeedNotify){
            appInterface.getSdkNotifier().notifyEvent(1, new Object[]{Boolean.valueOf(true)});
        }
    }

    /**
     * Applies the same masking as clearDesiredContactList to a single account; an account missing
     * from the map is left alone and no notification is sent. With one flag, the masked value is
     * stored and the entry is then deleted if the value is zero: 0x04 with bFromServer goes to 0
     * and is removed, while 0x05 stays as 0x01.
     */
    public void removeFromDesiredContactList(String account, boolean bFromServer, boolean bFromNb, boolean bNeedNotify){
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "removeFromDesiredContactList....contact:" + account + " fromServer:"+bFromServer+" fromNb:"+bFromNb);

        boolean removeFlag = false;
        if(bFromServer || bFromNb){
            synchronized (contactStore){
                Integer flag = (Integer) contactStore.attributes.get(account);
                if(flag != null){
                    int temp = flag.intValue();
                    if(bFromServer && bFromNb){
                        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "removeFromDesiredContactList....contact:" + account);
                        contactStore.attributes.remove(account);
                        removeFlag = true;
                    }else{
                        if(bFromServer){
                            temp &= ~SERVER_FLAG;
                        }

                        if(bFromNb){
                            temp &= ~NB_FLAG;
                        }

                        flag = temp;
                        contactStore.attributes.put(account, flag);

                        if(temp == 0){
                            // remove from desiredContacts
                            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "removeFromDesiredContactList....contact:" + account);
                            contactStore.attributes.remove(account);

                            removeFlag = true;
                        }
                    }
                }
            }

            // The notification is sent after the contactStore lock is released.
            if(removeFlag && bNeedNotify){
                appInterface.getSdkNotifier().notifyEvent(1, new Object[]{Boolean.valueOf(true)});
            }
        }
    }

    public void addToDesiredContactList(String account, boolean bFromServer, boolean bFromNb, boolean bNeedNotify){
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addToDesiredContactList....contact:" + account + " fromServer:"+bFromServer+" fromNb:"+bFromNb);

        if(account == null){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addToDesiredContactList param=null");
            return ;
        }

        if(!bFromServer && !bFromNb){
            return ;
        }

        boolean insertFlag = false;
        // Builds the bits for a new entry: server alone gives 0x04, NB alone gives 0x01, and both
        // give 0x05.
        int flag = 0 | (bFromServer?SERVER_FLAG:0x00) | (bFromNb?NB_FLAG:0x00);

        // Only an account missing from the map is inserted, and only an insertion can lead to a
        // notification.
        synchronized (contactStore){
            Integer temp = (Integer) contactStore.attributes.get(account);
            if(temp != null){
                flag = temp;
            }else{
                QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addToDesiredContactList....contact:"+account);
                contactStore.attributes.put(account, flag);
                insertFlag = true;
            }
        }

        // The notification is sent after the lock is released, and only when a new entry was
        // inserted.
        if(insertFlag && bNeedNotify){
            appInterface.getSdkNotifier().notifyEvent(1, new Object[]{Boolean.valueOf(true)});
        }
    }

    public int addContact(QlinkContact contact) {
        // The result is 0 when the contact was stored, -1 when its account is already in the
        // contact map, and -2 when the contact or its account is null.
        int ret = -2;

        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addContact....");
        if(contact == null){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addContact param=null");
            return ret;
        }

        if(contact.getAccount() == null){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "addContact param err");
            return ret;
        }

        // The lookup and the put both happen under the contactStore lock.
        synchronized (contactStore) {
            QlinkContact temp = getContact(contact.getAccount());
            if(temp == null) {
                QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "add contact:" + contact.getAccount());
                contactStore.extras.put(contact.getAccount(), contact);
                ret = 0;
            }else{
                ret = -1;
            }
        }

        return ret;
    }

    public QlinkContact getContact(String account){
        return (QlinkContact)contactStore.extras.get(account);
    }

    /**
     * Returns the contact map itself, not a copy.
     */
    public Map getContactMap(){
        return contactStore.extras;
    }

    public void removeContact(String account) {
        // Does nothing when the account is not in the contact map.
        if (contactStore.extras.containsKey(account)) {
            synchronized (contactStore) {
                QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "removeContact...contact:" + account);
                contactStore.extras.remove(account);
            }
        }
    }

    public void clearContacts(){
        synchronized (contactStore){
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "clearContacts...:");
            contactStore.extras.clear();
        }
    }
    /**
     *  ===================== nb info =========================
     */

    public QlinkNbInfo getNbInfo(){
        // Takes the NB manager's local info and sets its account field to the app's current
        // account before returning it.
        QlinkNbInfo info = appInterface.getNbManager().getLocalNbInfo();
        info.account = appInterface.getAccount();
        return info;
    }

    /**
     * =============================== self =================================
     */
    public QlinkContact getSelfContact(){
        // Built once, from the account helper's current account. The profile is named by that
        // account's nickname, or by the account itself when there is no nickname, and the self
        // extra info is attached. Every later call returns this same object.
        if(selfContact == null){
            String currentLocalAccount = QlinkAppInterface.accountHelper.getCurrentAccount();
            selfContact = new QlinkContact(currentLocalAccount);

            // set profile
            String nickname = QlinkAppInterface.accountHelper.getNickname(currentLocalAccount);
            QlinkUsrProfile profile = null;
            if(nickname != null){
                profile = new QlinkUsrProfile(nickname, 0, 0, null, 0, null, null);
            }else{
                profile = new QlinkUsrProfile(currentLocalAccount, 0, 0, null, 0, null, null);
            }
            selfContact.setProfile(profile);

            // set extra info
            selfContact.setExtraInfo(getSelfExtraInfo());
        }
        return selfContact;
    }
    /*
    *  ======================= seq, session key,client type ===============
     */
    public int getLocalSeq(){
        // Read from the shared cache; clearAll sets it to 0 and refreshLocalSeq replaces it.
        return contactStore.version;
    }

    public void setLocalSeq(int seq){
        contactStore.version = seq;
    }

    public byte[] getSessionKey(){
        // Returns the stored array itself; it is null after clearAll.
        return contactStore.payload;
    }

    public void setSessionKey(byte[] key){
        // Stores the caller's array reference as it is.
        contactStore.payload = key;
    }

    public short getProtocolVersion(){
        return this.protocolVersion;
    }

    public void setProtocolVersion(short version){
        this.protocolVersion = version;
    }

    public short getClientType(){
        return this.clientType;
    }

    public void setClientType(short type){
        this.clientType = type;
    }
    /*
        ============================ global config ====================
     */
    public QlinkDataCenter$GlobalConfigFromSvr getGlobalConfig(){
        // Created together with the data center and never replaced, so every caller shares one
        // instance.
        return this.globalConfig;
    }

    public QlinkUsrExtraInfo getSelfExtraInfo(){
        // Created on first use with the ability from buildSelfAbility; getSelfContact attaches
        // this same object to the self contact.
        if(selfExtraInfo == null){
            // set extra info
            selfExtraInfo = new QlinkUsrExtraInfo();
            selfExtraInfo.setAbility(buildSelfAbility());
        }
        return selfExtraInfo;
    }

    /*
    ============================  私有方法 ======================================
     */
    private QlinkUsrAbility buildSelfAbility(){
        QlinkUsrAbility dummyAbility = new QlinkUsrAbility();

        // Every value here is fixed except hotspot ability, which is 1 when
        // QlinkNetworkUtil.isHotspotSupported reports support and 0 otherwise. Since
        // getSelfExtraInfo caches its result, this runs at most once per data center.
        QlinkUsrAbility ability = new QlinkUsrAbility();
        ability.setTerminalType(2);
        ability.setMainVersion(7);
        ability.setSubVersion(27);
        ability.setHotspotAbility(QlinkNetworkUtil.isHotspotSupported()?1:0);
        ability.setEncryptAbility(1);
        ability.setReceiveAbility(1);
        ability.setSendAbility(1);
        ability.setMultiFileAbility(0);
        ability.setResumeAbility(1);

        ability.setGroupAbility(0);
        ability.setQrAbility(1);
        ability.setPcAbility(0);

        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "configSelfAbility:" + ability.toString());
        return ability;
    }
}
