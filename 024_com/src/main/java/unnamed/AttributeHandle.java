package unnamed;

import android.opengl.GLES20;

/**
 * Attribute handle.
 */
public class AttributeHandle extends ShaderHandle
{
	/**
	 * Constructor of AttributeHandle.
	 * 
	 * @param varName
	 *            the name of the variable
	 */
	public AttributeHandle(String varName)
	{
		super(varName);
	}

	/**
	 * @see ShaderHandle#locate(int)
	 */
	@Override
	public void locate(int programId) 
	{
		// GL returns -1 for a name that is not an active attribute. The error check runs after the
		// lookup.
		location = GLES20.glGetAttribLocation(programId, varName);
		GlErrorChecker.checkError();
	}

}
