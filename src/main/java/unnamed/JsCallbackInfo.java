package unnamed;

/** A call of the mall page waiting for the camera plug-in's result: the material it was for and the page's callback. */
public class JsCallbackInfo
{
	public int materialId;
	public String callbackId;

	public JsCallbackInfo(int materialId, String callbackId)
	{
		this.materialId = materialId;
		this.callbackId = callbackId;
	}
}
