/*
 * Plain holder for a user's numeric id and name, with public fields and a package-private
 * constructor.
 */
package unnamed;

public class UserIdentity {
    public long userId;
    public String userName;
    
    UserIdentity()
    {
    }
}
