/*
 * An action carrying a nickname; applying it calls the runner's updateNickName with the nickname
 * and then calls release.
 */
package unnamed;

class NickNameAction implements TaskAction {
   final String nickname;
   final NickNameCallback owner;

   NickNameAction(NickNameCallback owner, String nickname) {
      this.owner = owner;
      this.nickname = nickname;
   }

   public void apply(AppTaskRunner runner) {
      runner.updateNickName(this.nickname);
      runner.release();
   }
}
