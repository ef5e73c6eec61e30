package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory copy of the RecentUser table: the friends (type 0), troops (1), discussions (3000) and
 * other sessions the account talked with lately, one entry per uin and type. It is read once from
 * the database on first use; saves and deletes change the copy at once and are queued through
 * ProxyManager for the writer thread (3 insert, 4 update, 5 delete).
 */
public class RecentUserProxy extends BaseProxy {
    private static final int ACTION_PERSIST = 3;
    private static final int ACTION_UPDATE = 4;
    private static final int ACTION_REMOVE = 5;

    private List<RecentUser> recentUsers;

    public RecentUserProxy(QQAppInterface app, ProxyManager proxyManager) {
        super(app, proxyManager);
    }

    /** Loads the table once; later calls keep the copy in memory. */
    @Override
    protected synchronized void init() {
        if (this.recentUsers != null) {
            return;
        }
        List<RecentUser> loaded = new ArrayList<RecentUser>();
        EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
        try {
            List list = em.query(RecentUser.class);
            if (list != null) {
                for (Object o : list) {
                    if (o instanceof RecentUser) {
                        loaded.add((RecentUser) o);
                    }
                }
            }
        } finally {
            em.close();
        }
        this.recentUsers = loaded;
    }

    /** Loads the recent entries from the database into memory, unless they are there already. */
    public void loadRecentData() {
        init();
    }

    @Override
    protected synchronized void release() {
        this.recentUsers = null;
    }

    /** All recent entries, the latest message first; a copy the caller may keep. */
    public synchronized List<RecentUser> getRecentUserList() {
        init();
        List<RecentUser> list = new ArrayList<RecentUser>(this.recentUsers);
        Collections.sort(list, new Comparator<RecentUser>() {
            @Override
            public int compare(RecentUser a, RecentUser b) {
                long ta = Math.max(a.lastmsgtime, a.showUpTime);
                long tb = Math.max(b.lastmsgtime, b.showUpTime);
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return list;
    }

    /** The entry of a uin and type, or null when the account has none. */
    public synchronized RecentUser findRecentUser(String uin, int type) {
        init();
        if (uin == null) {
            return null;
        }
        for (RecentUser user : this.recentUsers) {
            if (user.type == type && uin.equals(user.uin)) {
                return user;
            }
        }
        return null;
    }

    public RecentUser findRecentUserByUin(String uin, int type) {
        return findRecentUser(uin, type);
    }

    /**
     * The entry of a uin and type; when there is none, a new one (not stored until saved, its status
     * Entity.NEW) so callers always get an object.
     */
    public synchronized RecentUser getRecentUser(String uin, int type) {
        RecentUser user = findRecentUser(uin, type);
        if (user == null) {
            user = new RecentUser();
            user.uin = uin;
            user.type = type;
        }
        return user;
    }

    /** Keeps the entry in the list and queues its write: an insert for a new one, else an update. */
    public synchronized void saveRecentUser(RecentUser user) {
        if (user == null || user.uin == null) {
            return;
        }
        init();
        RecentUser known = findRecentUser(user.uin, user.type);
        if (known != null && known != user) {
            this.recentUsers.remove(known);
        }
        if (!this.recentUsers.contains(user)) {
            this.recentUsers.add(user);
        }
        int action = (user.getStatus() == RecentUser.NEW && known != user) ? ACTION_PERSIST : ACTION_UPDATE;
        this.proxyManager.addRecord(user.uin, user.type, user.getTableName(), user, action, null);
    }

    /** Drops the conversation uin of this type from the recent list, if it stands there. */
    public synchronized void remove(String uin, int type) {
        deleteRecentUser(findRecentUser(uin, type));
    }

    /** Drops the entry from the list and queues the delete of its row. */
    public synchronized void deleteRecentUser(RecentUser user) {
        if (user == null) {
            return;
        }
        init();
        Iterator<RecentUser> it = this.recentUsers.iterator();
        while (it.hasNext()) {
            RecentUser r = it.next();
            if (r == user || (r.type == user.type && r.uin != null && r.uin.equals(user.uin))) {
                it.remove();
            }
        }
        this.proxyManager.addRecord(user.uin, user.type, user.getTableName(), user, ACTION_REMOVE, null);
    }
}
