/*
 * Reuses Common_Sleep_Packet and adds nothing but a getMsgType override that returns 24.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.common.Common_Sleep_Packet;

public class Urban_Sleep_Info extends Common_Sleep_Packet {

    public Urban_Sleep_Info(byte[] packet) {
        super(packet);
    }
    
    public Urban_Sleep_Info() {
    	super();
    }

    @Override
    public byte getMsgType() {
    	return 24;
    }
    
    
    
}
