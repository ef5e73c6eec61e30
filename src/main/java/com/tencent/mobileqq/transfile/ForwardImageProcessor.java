package com.tencent.mobileqq.transfile;

/**
 * The kind of the transfers that send a picture forwarded from another chat again (its file is
 * already on the device): transfer handlers and chat rows tell these apart from a plain picture
 * upload by this type.
 */
public abstract class ForwardImageProcessor extends BaseTransProcessor
{
	public ForwardImageProcessor(String uin, String filePath, TransFileController controller)
	{
		super(uin, filePath, true, controller);
	}
}
