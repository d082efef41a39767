/*
 * Two static lookups on the image cache table by URL, each returning the single matching
 * ImageCacheModel or null. Both methods run the same query: an empty URL, a missing row or any
 * caught exception gives null.
 */
package com.mm.michat.db;

import com.mm.michat.common.model.ImageCacheModel;
import com.mm.michat.common.model.ImageCacheModel_Table;
import com.mm.michat.utils.StringUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

public class ImageCacheDB {
	// 获取图片缓存
	public static ImageCacheModel getImageCache(String imageUrl){
		try {
			if(StringUtil.isEmpty(imageUrl)){
				return null;
			}
			return  new Select()
					        .from(ImageCacheModel.class)
					        .where(ImageCacheModel_Table.url.eq(imageUrl))
                            .querySingle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// 按地址查询图片缓存
	public static ImageCacheModel saveImageCache(String imageUrl){
		try {
			if(StringUtil.isEmpty(imageUrl)){
				return null;
			}
			// Runs the same single-row url lookup as getImageCache and returns its result; no row
			// is written here.
			return  new Select()
					        .from(ImageCacheModel.class)
					        .where(ImageCacheModel_Table.url.eq(imageUrl))
                            .querySingle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
