package unnamed;

/**
 * Shader handle.
 */
public abstract class ShaderHandle 
{
	/**
	 * The handle of the variable
	 */
	public int location = -1;
		
	/**
	 * This is the name looked up in the shader. location stays -1 until locate runs or the lookup
	 * fails.
	 */
	protected final String varName;
	
	/**
	 * Constructor of ShaderHandle.
	 * @param varName the name of the variable
	 */
	public ShaderHandle(String varName) 
	{
		this.varName = varName;
	}
	
	/**
	 * Get the location of the variable
	 * @param programId the id of the program
	 */
	public abstract void locate(int programId);		
}
