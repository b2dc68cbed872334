/*
 * Wraps a list of HouseInfo for ListModel; getList returns the live list, which starts as an empty
 * ArrayList.
 */
package com.cz2030.coolchat.model;

import java.util.ArrayList;
import java.util.List;

public class HouseList extends BaseModel implements ListModel<HouseInfo>{

	private List<HouseInfo> list = new ArrayList<HouseInfo>();

	@Override
	public List<HouseInfo> getList() {
		return list;
	}

	@Override
	public void setList(List<HouseInfo> list) {
		this.list = list;
	}

}
