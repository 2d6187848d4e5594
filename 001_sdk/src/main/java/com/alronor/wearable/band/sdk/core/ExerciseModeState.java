/*
 * Lists the exercise modes with their integer indexes and maps an index back to its mode.
 */
package com.alronor.wearable.band.sdk.core;

import java.util.HashMap;

/**
 * ExerciseMode 종류.
 */
public enum ExerciseModeState {

	/**
	 * 걷기.
	 */
	WALKING(0),
	
	/**
	 * 러닝
	 */
	RUNNING(1),
	
	/**
	 * 등산
	 */
	CLIMBING(2),
	
	/**
	 * 사이클링
	 */
	BICYCLE(3),
	
	/**
	 * 줄넘기
	 */
	JUMP_ROPE(4),
	
	/**
	 * 스쿼트
	 */
	SQUART(5),
	
	/**
	 * 런지
	 */
	LUNGE(6),
	
	/**
	 * 플랭크
	 */
	PLANK(7),
   
    /**
     * 타원운동
     */
    ELIPTICAL(8);
	
	
	private static final HashMap<Integer, ExerciseModeState>
		sModeMap = new HashMap<Integer, ExerciseModeState>(ExerciseModeState.values().length);
	
	static
	{
		for(ExerciseModeState type : ExerciseModeState.values())
		{
			sModeMap.put(type.idx, type);
		}
	}
	
	int idx;
	ExerciseModeState()
	{
		
	}
	
	ExerciseModeState(int idx)
	{
		this.idx = idx;
	}
	
	
	/**
	 * Looks up the map filled once at class load. byMode(3) gives BICYCLE, while an unknown index
	 * such as 9 gives null.
	 */
	public static ExerciseModeState byMode(int idx)
	{
		return sModeMap.get(idx);
	}
}
