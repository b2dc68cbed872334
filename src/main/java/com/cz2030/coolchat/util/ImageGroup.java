package com.cz2030.coolchat.util;

import com.cz2030.coolchat.model.ImageItem;

import java.util.List;

public class ImageGroup{

	public    			String bucketName;  //分组的名称
    /**
     * count starts at 0 and is set separately from imageList, which may be null.
     */
    public 				int count=0;    //改组全部图片的数量
    public 				List<ImageItem> imageList;    //改组的全部图片列表
}
