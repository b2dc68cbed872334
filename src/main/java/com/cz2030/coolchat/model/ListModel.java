/*
 * Contract for serializable models that carry a list whose elements are BaseModel subtypes.
 */
package com.cz2030.coolchat.model;

import java.io.Serializable;
import java.util.List;

public interface ListModel<T extends BaseModel> extends Serializable{

	public List<T> getList();

	public void setList(List<T> mlist);
}
