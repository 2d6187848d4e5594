/*
 * Serializable pair of heart rate and stress ints, both zero by default. UrbanInfoItem extends it.
 */
package com.alronor.wearable.pwb200.sdk.core.item;

import java.io.Serializable;

public class PPGItem implements Serializable
{
	/**
	 * Package-private, so classes in this package can write these fields without going through the
	 * setters.
	 */
	int hrm = 0;
	int stress = 0;
	
	public int getHrm() {
		return hrm;
	}
	public void setHrm(final int hrm) {
		this.hrm = hrm;
	}
	public int getStress() {
		return stress;
	}
	public void setStress(final int stress) {
		this.stress = stress;
	}
	
	
	
}
