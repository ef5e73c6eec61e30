// Stands in for the messaging platform's shared constants (part of its SDK, not of this build).
package mqq.app;

/** Keys of the property store and the reasons an account is logged out. */
public interface Constants {
	enum PropertiesKey {
		nickName, uinDisplayName
	}

	enum LogoutReason {
		user, kicked, expired, forceLogout
	}
}
