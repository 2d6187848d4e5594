/*
 * Lists band models, each with a numeric level; code compares levels to choose protocol variants,
 * and PWB_600T (610) counts as PWB_600 or later.
 */
package com.alronor.wearable.band.sdk.core;

import java.util.HashMap;

public enum BandUUID {
	PWB_100(100, "PWB_100"),
	PWB_200(200, "PWB_200"),
	PWB_250(250, "PWB_250"),
	PWB_400(400, "PWB_400"),
	PWB_500(500, "PWB_500"),
	PWB_600(600, "PWB_600"),
	PWB_600T(610, "PWB_600T"),	
	;
	
	private final int level;
	private final String uuid;
	
	private static final HashMap<String, Integer> mUuidMap = new HashMap<String, Integer>(values().length);
	static {
		for (BandUUID type : BandUUID.values()) {
			mUuidMap.put(type.uuid, type.level);
		}
	}
	
	private BandUUID(int level, String uuid) {
		this.level = level;
		this.uuid = uuid;
	}
	
	public static int byLevel(String uuid) {
		// An unknown name has no entry, so unboxing the null result throws NullPointerException.
		return mUuidMap.get(uuid);
	}
	
	public int level() {
		return level;
	}
}
