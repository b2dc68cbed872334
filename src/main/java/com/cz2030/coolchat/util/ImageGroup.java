package com.cz2030.coolchat.util;

import com.cz2030.coolchat.model.ImageItem;

import java.util.List;

public class ImageGroup{

	public    			String name;  //分组的名称
    /**
     * count starts at 0 and is set separately from images, which may be null.
     */
    public 				int count=0;    //改组全部图片的数量
    public 				List<ImageItem> images;    //改组的全部图片列表
}
