/*
 * An action that, when applied, calls update and then release on the given AppSessionHelper.
 */
package unnamed;

class AvTaskAction implements AppSessionAction {
   final AvTask owner;

   AvTaskAction(AvTask owner) {
      this.owner = owner;
   }

   public void apply(AppSessionHelper helper) {
      helper.update();
      helper.release();
   }
}
