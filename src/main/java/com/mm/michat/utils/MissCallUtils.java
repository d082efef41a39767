/*
 * Collapses a list of missed-call records in place into one record per user, carrying that user's
 * missed-call count, and orders the result newest first.
 */
package com.mm.michat.utils;

import com.mm.michat.chat.model.MissCallRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissCallUtils {
 public static void getNewMissCallList(List<MissCallRecordBean> missCallRecordBeen){
        if(missCallRecordBeen==null) return;
        // 统计每个用户的未接来电次数
        Map<String,Integer> map=new HashMap<>();
        // Counts come from the full list before any removal; for example, records [A, B, A] give
        // A=2, B=1.
        for(MissCallRecordBean recordBean:missCallRecordBeen){
            Integer counts=map.get(recordBean.getUserId());
            String userId= recordBean.getUserId();
            map.put(userId,counts==null?1:counts+1);
        }

        // 同一用户只保留最后一条记录
        for(int i=0;i<missCallRecordBeen.size();i++){
            String temp_id=missCallRecordBeen.get(i).getUserId();
            // For each index, the list is scanned backwards for a later record of the same user.
            // If one exists, the current record is removed and i steps back, so the element that
            // shifted into its slot is checked next. Example: [A@t1, B@t2, A@t3] drops A@t1 and
            // keeps B@t2 and A@t3, which is the last record by list position, not by time.
            for(int j=missCallRecordBeen.size()-1;j>i;j--){
                if(missCallRecordBeen.get(j).getUserId().equals(temp_id)){
                    missCallRecordBeen.remove(i);
                    i--;
                    break;
                }
            }
        }

        // New beans are built with only userId, callType, time and the count as num. They then
        // replace the list contents, so the caller's own list object is updated.
        List<MissCallRecordBean> temp=new ArrayList<>();
        for (int i=0;i<missCallRecordBeen.size();i++){
            MissCallRecordBean missCallRecordBean=new MissCallRecordBean();
            missCallRecordBean.setUserId(missCallRecordBeen.get(i).getUserId());
            missCallRecordBean.setCallType(missCallRecordBeen.get(i).getCallType());
            missCallRecordBean.setTime(missCallRecordBeen.get(i).getTime());
            missCallRecordBean.setNum(map.get(missCallRecordBeen.get(i).getUserId()));
            temp.add(missCallRecordBean);
        }
        missCallRecordBeen.clear();
        missCallRecordBeen.addAll(temp);

     // The comparator returns 1 when the first record is older, which puts larger times first; for
     // example, t3 sorts before t2.
     Collections.sort(missCallRecordBeen, new Comparator<MissCallRecordBean>() {
         @Override
         public int compare(MissCallRecordBean missCallRecordBean, MissCallRecordBean t1) {
             if(missCallRecordBean.getTime() < t1.getTime()){
                 return 1;
             }else if(missCallRecordBean.getTime() == t1.getTime()){
                 return 0;
             }else{
                 return -1;
             }
         }
     });
    }
}
