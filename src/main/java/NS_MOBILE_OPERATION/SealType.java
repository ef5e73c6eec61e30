package NS_MOBILE_OPERATION;

/**
 * The kinds of sign-in seal: a still picture or a moving one.
 */
public final class SealType
{
	public static final SealType static_seal = new SealType(0, "static_seal");
	public static final SealType dynamic_seal = new SealType(1, "dynamic_seal");

	private final int value;
	private final String name;

	private SealType(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	public int value()
	{
		return this.value;
	}

	public String toString()
	{
		return this.name;
	}
}
