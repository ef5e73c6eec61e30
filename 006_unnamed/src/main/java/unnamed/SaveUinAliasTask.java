/*
 * Runnable that stores one uin-to-alias pair through the observer's friend manager when run;
 * FriendsAccountObserver builds and starts it.
 */
package unnamed;

class SaveUinAliasTask
        implements Runnable {
    final String alias;
    final FriendsAccountObserver observer;
    final String uin;

    SaveUinAliasTask(FriendsAccountObserver observer, String uin, String alias) {
        this.observer = observer;
        this.uin = uin;
        this.alias = alias;
    }

    public void run() {
        observer.manager.saveUinAlias(uin, alias);
    }
}
