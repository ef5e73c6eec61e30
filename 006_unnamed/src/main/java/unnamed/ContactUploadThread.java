/*
 * Uploads phone contacts off the calling thread, then posts message 3 so the handler rebuilds the
 * list on its own thread.
 */
package unnamed;

class ContactUploadThread extends Thread{

    final ContactListBindObserver observer;

    ContactUploadThread(ContactListBindObserver observer, String thread_name){
        super(thread_name);
        this.observer = observer;
    }

    public void run()
    {
        observer.listView.contactManager.uploadPhoneContacts();
        observer.listView.handler.sendEmptyMessage(3);
    }
}
