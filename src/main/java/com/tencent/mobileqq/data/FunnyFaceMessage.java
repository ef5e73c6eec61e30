package com.tencent.mobileqq.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A funny face message of a troop chat: which face it is (faceId), whether its animation is still
 * to be played, and the state of its game (a bomb that bursts, or a turntable that picks one of
 * the members). Stored in the message's data as a serialized object.
 */
public class FunnyFaceMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int faceId;
	public boolean playAnimation;
	public Bomb bomb;
	public Turntable turntable;

	public FunnyFaceMessage()
	{
	}

	/** A copy of message (its game state is shared). */
	public FunnyFaceMessage(FunnyFaceMessage message)
	{
		this.faceId = message.faceId;
		this.playAnimation = message.playAnimation;
		this.bomb = message.bomb;
		this.turntable = message.turntable;
	}

	/** The bytes stored as the message's data. */
	public byte[] getBytes() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(this);
		out.close();
		return bytes.toByteArray();
	}

	/** The bomb: whether it has burst. */
	public static class Bomb implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public boolean isBurst;
	}

	/** The turntable: the members on it, the one it stopped at and that member's name. */
	public static class Turntable implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public ArrayList<Long> uinList = new ArrayList<Long>();
		public long hitUin;
		public String hitNickName;
	}
}
