package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.common.Common_Sleep_Packet;

/**
 * 사용되는 Struct은 Common_Sleep_Packet
 */
public class Urban_Sleep_Wakeup_Info extends Common_Sleep_Packet
{
	/**
	 * Reuses Common_Sleep_Packet's layout and only supplies message type 0x19 through getMsgType.
	 */
	static final byte ML = 13;

	public Urban_Sleep_Wakeup_Info(final byte[] packet)
	{
		super(packet);
	}

	/**
	 * All setup is left to the superclass's no-argument constructor.
	 */
	public Urban_Sleep_Wakeup_Info()
	{
	}

	@Override
	public byte getMsgType()
	{
		return (byte)0x19;
	}

}
