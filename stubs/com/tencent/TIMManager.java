// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM session and message store. Every user's copy of every conversation lives here, so a
 * message sent to a user who is not logged in is waiting for that user at the next login. All
 * callbacks and listeners run on the main thread.
 *
 * A second user in this JVM (the API server stand-in or a test) sends with
 * {@link #sendMessageAs} and reads with {@link #readMessagesAs}; a second device logs in with
 * {@link #loginAs}, which forces this device's session of the same user offline.
 */
public class TIMManager {
    /** The SDK was not initialised (callers re-init on it). */
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    /** No user is logged in (callers re-init and log in again on it). */
    static final int ERR_NOT_LOGGED_IN = 6014;
    /** Empty user id, signature, peer or message. */
    static final int ERR_INVALID_PARAMETERS = 6017;
    /** A media file is not on this device. */
    static final int ERR_FILE = 6022;

    private static final TIMManager INSTANCE = new TIMManager();
    private static Handler mainHandler;

    private final Object lock = new Object();
    /** owner -> conversation key -> that owner's copies, oldest first. */
    private final Map<String, Map<String, List<TIMMessage>>> store = new HashMap<>();
    private final Map<String, TIMMessageDraft> drafts = new HashMap<>();
    /** group id -> members. */
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private long nextSeq = 1;

    private volatile boolean initialized;
    private volatile String loginUser;
    private boolean readReceipt;
    private TIMMessageReceiptListener receiptListener;
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMOfflinePushToken offlinePushToken;
    private TIMGroupAssistantListener groupAssistantListener;
    private TIMGroupEventListener groupEventListener;
    private TIMGroupSettings groupSettings;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private boolean groupInfoStorage = true;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread. */
    static void post(Runnable r) {
        synchronized (TIMManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    public boolean init(Context context) {
        if (context != null) {
            QalService.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        initialized = true;
        return true;
    }

    public void disableAutoReport() {
    }

    public void disableRecentContact() {
    }

    public void setLogLevel(TIMLogLevel level) {
        logLevel = level;
    }

    /** Logs in; fails before init, without a user id or signature, or with a signature that is not good (TIMUserSig). */
    public void login(final String identifier, final String userSig, final TIMCallBack cb) {
        if (!initialized) {
            answer(cb, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (isEmpty(identifier) || isEmpty(userSig)) {
            answer(cb, ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        int bad = TIMUserSig.check(identifier, userSig);
        if (bad != 0) {
            answer(cb, bad, bad == TIMUserSig.ERR_EXPIRED ? "userSig expired" : "userSig invalid");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                loginUser = identifier;
                if (cb != null) {
                    cb.onSuccess();
                }
                if (connListener != null) {
                    connListener.onConnected();
                }
                deliverWaiting(identifier);
            }
        });
    }

    /** Logs out; fails when nobody is logged in. */
    public void logout(final TIMCallBack cb) {
        post(new Runnable() {
            @Override
            public void run() {
                if (loginUser == null) {
                    if (cb != null) {
                        cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    return;
                }
                loginUser = null;
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    /** The logged-in user id, or "" when nobody is logged in. */
    public String getLoginUser() {
        String user = loginUser;
        return user == null ? "" : user;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void enableReadReceipt() {
        readReceipt = true;
    }

    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /** Kept only: there is no push server here, so the listener is never called. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token) {
        offlinePushToken = token;
    }

    /** No background service runs in this stand-in. */
    public void stopQALService() {
    }

    public void enableGroupInfoStorage(boolean enable) {
        groupInfoStorage = enable;
    }

    public void setGroupAssistantListener(TIMGroupAssistantListener listener) {
        groupAssistantListener = listener;
    }

    public void setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
    }

    public void initGroupSettings(TIMGroupSettings settings) {
        groupSettings = settings;
    }

    /** Makes the logged-in user a member of groupId, so group messages reach it (used by the iLive stand-in). */
    public void joinGroup(String groupId) {
        String user = loginUser;
        if (user == null || isEmpty(groupId)) {
            return;
        }
        synchronized (lock) {
            Set<String> members = groups.get(groupId);
            if (members == null) {
                members = new HashSet<>();
                groups.put(groupId, members);
            }
            members.add(user);
        }
    }

    /** Removes the logged-in user from groupId (used by the iLive stand-in). */
    public void quitGroup(String groupId) {
        String user = loginUser;
        synchronized (lock) {
            Set<String> members = groups.get(groupId);
            if (members != null && user != null) {
                members.remove(user);
            }
        }
    }

    /**
     * Entry point for a second user in this JVM (the API server stand-in or a test): sends msg from
     * sender to the user (C2C) or group receiver. It is stored in the sender's and the receivers'
     * conversations, and when the logged-in user receives it, it is handed to the listeners added
     * with addMessageListener. Runs on the main thread.
     */
    public static void sendMessageAs(final String sender, final TIMConversationType type, final String receiver,
                                     final TIMMessage msg) {
        if (isEmpty(sender) || isEmpty(receiver) || msg == null || msg.getElementCount() == 0) {
            return;
        }
        msg.owner = sender;
        msg.sender = sender;
        msg.peer = receiver;
        msg.convType = type;
        msg.self = true;
        post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.commit(sender, type, receiver, msg, true);
            }
        });
    }

    /**
     * Entry point for a second device in this JVM: identifier logs in there. As the IM service
     * allows one device a user, a session of the same user on this device ends: it is logged out
     * and its user-status listener is told it was forced offline. Runs on the main thread.
     */
    public static void loginAs(final String identifier, String userSig) {
        if (isEmpty(identifier) || isEmpty(userSig)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (identifier.equals(INSTANCE.loginUser)) {
                    INSTANCE.loginUser = null;
                    if (INSTANCE.userStatusListener != null) {
                        INSTANCE.userStatusListener.onForceOffline();
                    }
                }
            }
        });
    }

    /**
     * Entry point for a second user in this JVM: reader has read every C2C message from peer. When
     * peer is logged in here and read receipts are on, the receipt listener is told.
     */
    public static void readMessagesAs(final String reader, final String peer) {
        post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.markRead(reader, TIMConversationType.C2C, peer, null);
            }
        });
    }

    /** Entry point for a second user in this JVM: reader's stored copies of the C2C conversation with peer, oldest first. */
    public static List<TIMMessage> messagesAs(String reader, String peer) {
        synchronized (INSTANCE.lock) {
            return new ArrayList<>(INSTANCE.conversation(reader, TIMConversationType.C2C, peer));
        }
    }

    // ---- store, used by TIMConversation and TIMMessage ----

    void send(final TIMConversationType type, final String peer, final TIMMessage msg,
              final TIMValueCallBack<TIMMessage> cb, final boolean keep) {
        final String owner = loginUser;
        if (msg == null || msg.getElementCount() == 0 || isEmpty(peer)) {
            fail(msg, cb, ERR_INVALID_PARAMETERS, "empty message or receiver");
            return;
        }
        if (owner == null) {
            fail(msg, cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String[] refused = sendCheck == null ? null : sendCheck.check(owner, type, peer, msg);
        if (refused != null) {
            fail(msg, cb, Integer.parseInt(refused[0]), refused[1]);
            return;
        }
        msg.owner = owner;
        msg.sender = owner;
        msg.peer = peer;
        msg.convType = type;
        msg.self = true;
        msg.status = TIMMessageStatus.Sending;
        post(new Runnable() {
            @Override
            public void run() {
                commit(owner, type, peer, msg, keep);
                if (cb != null) {
                    cb.onSuccess(msg);
                }
            }
        });
    }

    private void fail(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb, final int code, final String desc) {
        if (msg != null) {
            msg.status = TIMMessageStatus.SendFail;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }
        });
    }

    /** Stores msg for its sender (when keep) and a copy for each receiver; hands the logged-in user's copy out. */
    private void commit(String sender, TIMConversationType type, String peer, TIMMessage msg, boolean keep) {
        List<TIMMessage> toDeliver = new ArrayList<>();
        String user = loginUser;
        synchronized (lock) {
            msg.timestamp = System.currentTimeMillis() / 1000;
            if (msg.seq == 0) {
                msg.seq = nextSeq++;
            }
            msg.msg = msg.msgId;
            msg.status = TIMMessageStatus.SendSucc;
            msg.read = true;
            if (keep) {
                List<TIMMessage> own = conversation(sender, type, peer);
                if (!own.contains(msg)) {
                    own.add(msg);
                }
            }
            List<String> receivers = new ArrayList<>();
            if (type == TIMConversationType.Group) {
                Set<String> members = groups.get(peer);
                if (members != null) {
                    receivers.addAll(members);
                }
            } else {
                receivers.add(peer);
            }
            receivers.remove(sender);
            for (String receiver : receivers) {
                TIMMessage copy = msg.copyFor(receiver, type == TIMConversationType.Group ? peer : sender);
                if (keep) {
                    conversation(receiver, type, copy.peer).add(copy);
                }
                if (receiver.equals(user)) {
                    copy.delivered = true;
                    toDeliver.add(copy);
                }
            }
        }
        notifyListeners(toDeliver);
    }

    /** Hands out the messages that arrived for user while logged out. */
    private void deliverWaiting(String user) {
        List<TIMMessage> waiting = new ArrayList<>();
        synchronized (lock) {
            Map<String, List<TIMMessage>> convs = store.get(user);
            if (convs != null) {
                for (List<TIMMessage> list : convs.values()) {
                    for (TIMMessage m : list) {
                        if (!m.delivered) {
                            m.delivered = true;
                            waiting.add(m);
                        }
                    }
                }
            }
        }
        Collections.sort(waiting, (a, b) -> Long.compare(a.seq, b.seq));
        notifyListeners(waiting);
    }

    private void notifyListeners(List<TIMMessage> msgs) {
        if (msgs.isEmpty()) {
            return;
        }
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(new ArrayList<>(msgs))) {
                break;
            }
        }
    }

    void getMessages(TIMConversationType type, String peer, final int count, TIMMessage last,
                     final TIMValueCallBack<List<TIMMessage>> cb) {
        final String owner = loginUser;
        if (owner == null) {
            answerList(cb, null, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (lock) {
            List<TIMMessage> list = conversation(owner, type, peer);
            int end = list.size();
            if (last != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).msgId.equals(last.msgId)) {
                        end = i;
                        break;
                    }
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(list.get(i));
            }
        }
        answerList(cb, result, 0, null);
    }

    List<TIMMessage> lastMessages(TIMConversationType type, String peer, long count) {
        List<TIMMessage> result = new ArrayList<>();
        String owner = loginUser;
        if (owner == null) {
            return result;
        }
        synchronized (lock) {
            List<TIMMessage> list = conversation(owner, type, peer);
            for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    long unreadCount(TIMConversationType type, String peer) {
        String owner = loginUser;
        if (owner == null) {
            return 0;
        }
        long n = 0;
        synchronized (lock) {
            for (TIMMessage m : conversation(owner, type, peer)) {
                if (!m.self && !m.read) {
                    n++;
                }
            }
        }
        return n;
    }

    /** reader has read peer's messages (up to upTo); the peer's own copies become peer-read. */
    void markRead(String reader, TIMConversationType type, final String peer, TIMMessage upTo) {
        if (isEmpty(reader) || isEmpty(peer)) {
            return;
        }
        long maxSeq = upTo == null ? Long.MAX_VALUE : upTo.seq;
        boolean receipt = false;
        synchronized (lock) {
            for (TIMMessage m : conversation(reader, type, peer)) {
                if (!m.self && m.seq <= maxSeq) {
                    m.read = true;
                }
            }
            if (type == TIMConversationType.C2C) {
                for (TIMMessage m : conversation(peer, type, reader)) {
                    if (m.self && m.seq <= maxSeq && !m.peerRead) {
                        m.peerRead = true;
                        receipt = true;
                    }
                }
            }
        }
        if (receipt && readReceipt && peer.equals(loginUser) && receiptListener != null) {
            final List<TIMMessageReceipt> receipts = new ArrayList<>();
            receipts.add(new TIMMessageReceipt(new TIMConversation(TIMConversationType.C2C, reader)));
            post(new Runnable() {
                @Override
                public void run() {
                    if (receiptListener != null) {
                        receiptListener.onRecvReceipt(receipts);
                    }
                }
            });
        }
    }

    void deleteAll(TIMConversationType type, String peer, TIMCallBack cb) {
        String owner = loginUser;
        if (owner == null) {
            answer(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (lock) {
            List<TIMMessage> list = conversation(owner, type, peer);
            for (TIMMessage m : list) {
                m.status = TIMMessageStatus.HasDeleted;
            }
            list.clear();
        }
        answer(cb, 0, null);
    }

    void find(TIMConversationType type, String peer, List<TIMMessageLocator> locators,
              TIMValueCallBack<List<TIMMessage>> cb) {
        String owner = loginUser;
        if (owner == null) {
            answerList(cb, null, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> result = new ArrayList<>();
        synchronized (lock) {
            for (TIMMessage m : conversation(owner, type, peer)) {
                for (TIMMessageLocator locator : locators) {
                    if (locator.matches(m)) {
                        result.add(m);
                        break;
                    }
                }
            }
        }
        answerList(cb, result, 0, null);
    }

    void saveDraft(TIMConversationType type, String peer, TIMMessageDraft draft) {
        String owner = loginUser;
        if (owner == null) {
            return;
        }
        synchronized (lock) {
            String key = owner + "/" + type + ":" + peer;
            if (draft == null) {
                drafts.remove(key);
            } else {
                drafts.put(key, draft);
            }
        }
    }

    boolean removeStored(TIMMessage msg) {
        boolean removed = false;
        synchronized (lock) {
            if (msg.owner != null && msg.convType != null) {
                removed = conversation(msg.owner, msg.convType, msg.peer).remove(msg);
            }
            msg.status = TIMMessageStatus.HasDeleted;
        }
        return removed;
    }

    /** owner's copy of the conversation with peer; call with lock held. */
    private List<TIMMessage> conversation(String owner, TIMConversationType type, String peer) {
        Map<String, List<TIMMessage>> convs = store.get(owner);
        if (convs == null) {
            convs = new HashMap<>();
            store.put(owner, convs);
        }
        String key = type + ":" + peer;
        List<TIMMessage> list = convs.get(key);
        if (list == null) {
            list = new ArrayList<>();
            convs.put(key, list);
        }
        return list;
    }

    private static void answer(final TIMCallBack cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }

    private static void answerList(final TIMValueCallBack<List<TIMMessage>> cb, final List<TIMMessage> value,
                                   final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (code == 0) {
                    cb.onSuccess(value);
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The IM server's check of a message before delivery, as the app's server answers it: null passes, else {code, desc}. */
    public interface SendCheck {
        String[] check(String sender, TIMConversationType type, String peer, TIMMessage msg);
    }

    private static volatile SendCheck sendCheck;

    /** Sets the check every sent message passes first (the API server stand-in sets it). */
    public static void setSendCheck(SendCheck check) {
        sendCheck = check;
    }
}
