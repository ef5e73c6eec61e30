/*
 * Posted on activity.handler by LoadTroopDataRunnable, it writes the name found there into
 * nameView; a null name is passed through unchanged.
 */
package unnamed;

class SetMemberNameRunnable implements Runnable {
   final LoadTroopDataRunnable outer;
   final String name;
   SetMemberNameRunnable(LoadTroopDataRunnable runnable, String name) {
      this.outer = runnable;
      this.name = name;
   }

   public void run() {
      this.outer.activity.nameView.setText(this.name);
   }
}
