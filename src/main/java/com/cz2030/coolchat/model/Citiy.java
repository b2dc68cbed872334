/*
 * A city node; AreaUtil gives it an empty regions list when the area file lists no districts for
 * it.
 */
package com.cz2030.coolchat.model;

import java.util.List;

/**
 * 城市及其下属的区县
 */
public class Citiy extends BaseArea {
	private List<Region> regions;

	public List<Region> getRegions() {
		return regions;
	}

	public void setRegions(List<Region> regions) {
		this.regions = regions;
	}
}
