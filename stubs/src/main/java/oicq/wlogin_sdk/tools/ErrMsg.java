// Stands in for the sign-in SDK (not part of this build): the error that comes with a sign-in answer.
package oicq.wlogin_sdk.tools;

/** The error of a sign-in answer: a type and a message for the user. */
public class ErrMsg {
	private int type;
	private String message;

	public ErrMsg() {
		this(0, "");
	}

	public ErrMsg(int type, String message) {
		this.type = type;
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
