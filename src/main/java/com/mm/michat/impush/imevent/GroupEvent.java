/*
 * Keeps one shared object that receives the Tencent IM SDK's group callbacks and passes
 * group-level changes on to java.util.Observable observers. Creating the object turns off group
 * info storage, registers it with TIMManager as both the group assistant listener and the group
 * event listener, and initialises default group settings. Group add, delete and update callbacks
 * are wrapped in a NotifyCmd and sent to every registered observer. Member join, quit and update
 * callbacks and tips events are only logged. Observers register through addObserver on the object
 * returned by getInstance.
 */
package com.mm.michat.impush.imevent;

import com.mm.framework.klog.KLog;
import com.tencent.TIMGroupAssistantListener;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSettings;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMManager;

import java.util.List;
import java.util.Observable;

public class GroupEvent extends Observable implements TIMGroupAssistantListener, TIMGroupEventListener {

    /**
     * Kind of change carried by a NotifyCmd; observers switch on it to know how to read the
     * payload.
     */
    public enum NotifyType {
        REFRESH,
        ADD,
        DEL,
        UPDATE,
    }


    /**
     * Message handed to observers. data is the TIMGroupCacheInfo for ADD and UPDATE, and the group
     * id String for DEL.
     */
    public class NotifyCmd{

        public final NotifyType type;
        public final Object    data;

        NotifyCmd(NotifyType t, Object o){
            type = t;
            data = o;
        }
    }

    private final String TAG = "MessageFillterUtils";

    /**
     * Private, so the only object comes from getInstance; building it hooks this object into
     * TIMManager's group callbacks.
     */
    private GroupEvent() {
        TIMManager.getInstance().enableGroupInfoStorage(false);
        TIMManager.getInstance().setGroupAssistantListener(this);
        TIMManager.getInstance().setGroupEventListener(this);

        TIMGroupSettings settings = new TIMGroupSettings();
        TIMManager.getInstance().initGroupSettings(settings);
    }

    private static GroupEvent instance = null;
    /**
     * Builds the object lazily; the null check is repeated inside the lock so a thread that waited
     * on the lock does not build a second one.
     */
    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null)
                    instance = new GroupEvent();
            }
        }
        return instance;
    }

    @Override
    public void onMemberJoin(String groupId, List<TIMGroupMemberInfo> memberInfos) {
        KLog.d(TAG, "groupid= " + groupId);
        // Only the first member of the list is logged; a null or empty list logs just the group
        // id.
        if (memberInfos != null && memberInfos.size() > 0)
            KLog.d(TAG, "user= " + memberInfos.get(0).getUser());
    }

    @Override
    public void onMemberQuit(String groupId, List<String> members) {
        KLog.d(TAG, "groupid= " + groupId);
        if (members != null && members.size() > 0)
            KLog.d(TAG, "user= " + members.get(0));
    }

    @Override
    public void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> memberInfos) {
        KLog.d(TAG, "groupid= " + groupId);
        if (memberInfos != null && memberInfos.size() > 0)
            KLog.d(TAG, "user= " + memberInfos.get(0).getUser());
    }

    @Override
    public void onGroupAdd(TIMGroupCacheInfo cacheInfo) {
        KLog.d(TAG, "getGroupId= " + cacheInfo.getGroupInfo().getGroupId());
        // setChanged must come first, because Observable.notifyObservers does nothing unless the
        // changed flag is set.
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.ADD, cacheInfo));
    }

    @Override
    public void onGroupDelete(String groupId) {
        KLog.d(TAG, "getGroupId= " + groupId);
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.DEL, groupId));
    }

    @Override
    public void onGroupUpdate(TIMGroupCacheInfo info) {
        KLog.d(TAG, "getGroupId= " + info.getGroupInfo().getGroupId());
        setChanged();
        notifyObservers(new NotifyCmd(NotifyType.UPDATE, info));
    }

    /**
     * Tips events are logged only and never reach observers.
     */
    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem tipsElem) {
        KLog.i(TAG, "onGroupTipsEvent, type: " + tipsElem.getTipsType());
        KLog.d(TAG, "onGroupTipsEvent" + tipsElem.getGroupId());
    }

}
