package com.cz2030.coolchat.model;

import java.io.Serializable;

/**
 * 所有的Model类的基类
 */
public class BaseModel implements Serializable {
	
}
