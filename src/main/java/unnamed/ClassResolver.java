package unnamed;

/**
 * Finds a class of this app by its name. The plug-in apps' classes are built into this app, so a
 * plug-in screen's class is loaded by name from the app's own class loader.
 */
public class ClassResolver {
	public static Class resolve(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("no class " + className, e);
		}
	}
}
