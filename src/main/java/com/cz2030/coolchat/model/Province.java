/*
 * Area that carries its list of Citiy entries, set and returned as given.
 */
package com.cz2030.coolchat.model;

import java.util.List;

public class Province extends BaseArea {
	private List<Citiy> citiys;

	public List<Citiy> getCitiys() {
		return citiys;
	}

	public void setCitiys(List<Citiy> citiys) {
		this.citiys = citiys;
	}

}
