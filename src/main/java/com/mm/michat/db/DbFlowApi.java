/*
 * Static helpers that run DBFlow queries against the local SQLite tables for image cache entries,
 * search history and per-user input state. Each method builds its query inline and returns a row,
 * a list or a value, so no state is shared between calls. Every method except clearSearchHistory
 * catches any exception, prints it and falls back to null or 0.
 */
package com.mm.michat.db;

import com.mm.michat.common.model.ImageCacheModel;
import com.mm.michat.common.model.ImageCacheModel_Table;
import com.mm.michat.common.model.ModelUserInputState;
import com.mm.michat.common.model.ModelUserInputState_Table;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.entity.SearchLabelBean_Table;
import com.mm.michat.utils.StringUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class DbFlowApi {
	// 获取图片缓存
	public static ImageCacheModel getImageCache(String imageUrl){
		  try {
			if(StringUtil.isEmpty(imageUrl)){
				return null;
			}
			// querySingle returns the first matching row or null, so a URL with no cached entry
			// and a failed query both give null.
			return  new Select()
					        .from(ImageCacheModel.class)
					        .where(ImageCacheModel_Table.url.eq(imageUrl))
                            .querySingle();
		      } catch (Exception e) {
			    e.printStackTrace();
		      }
		return null;
	}
	
	// 查询搜索记录
	public static List<SearchLabelBean> getSearchHistorySize(){
		try {
			// Returns at most eight rows, newest first, because orderBy with false sorts time in
			// descending order; on failure it returns null, not an empty list.
			return SQLite.select().from(SearchLabelBean.class).limit(8).orderBy(SearchLabelBean_Table.time, false).queryList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// 获取录入状态
	public static int getInputStateByUserid(String userId){
		try {
			if(StringUtil.isEmpty(userId)){
				return 0;
			}
			ModelUserInputState modelUserInputState =  new Select()
					        .from(ModelUserInputState.class)
					        .where(ModelUserInputState_Table.userid.eq(userId))
		                    .querySingle();
			// A missing row, an empty userId and a thrown exception all return 0, so callers
			// cannot tell "no state stored" apart from a stored state of 0.
			if(modelUserInputState==null){
				return 0;
			}
			return modelUserInputState.state;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	// 设置录入状态
	public static void setInputStateByUserid(String userId,int state){
		try {
			if(StringUtil.isEmpty(userId)){
				return ;
			}
			// Builds a fresh model holding only userid and state and persists it with save(); an
			// empty userId writes nothing.
			ModelUserInputState modelUserInputState = new ModelUserInputState();
			modelUserInputState.userid = userId;
			modelUserInputState.state = state;
			modelUserInputState.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//  数据清除
	public static void clearSearchHistory(){
		// Has no try/catch, unlike the other methods, so a database error propagates to the
		// caller.
		SQLite.delete(SearchLabelBean. class).execute() ;
	}
	

}
