/*
 * Posted by RecommendContactFriendListObserver after a successful auto-sent friend add; running it
 * reloads the owning activity's contacts through loadContacts.
 */
package unnamed;

class RecommendContactAddFriendRunnable implements Runnable {

    final RecommendContactFriendListObserver outer;

    RecommendContactAddFriendRunnable(RecommendContactFriendListObserver recommendcontactfriendlistobserver) {
        outer = recommendcontactfriendlistobserver;
    }

    @Override
    public void run() {
        outer.activity.loadContacts();
    }

}
