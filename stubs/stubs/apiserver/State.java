// Stand-in for the app's API server (not available): the server's data, kept in memory in this JVM.
package stubs.apiserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts by user id and by device, the messages waiting for each user and the server settings
 * the system parameters are built from. Every method is synchronized: the HTTP threads share it.
 */
final class State {
    /** Members the server already has when it starts. */
    static final int SEED_MEMBERS = 6;
    /** Minutes between two message polls of the app. */
    static final int MESSAGE_POLL_MINUTES = 5;
    /** A member counts as online this long after the last request. */
    static final long ONLINE_MILLIS = 10 * 60 * 1000L;
    /** How long an IM signature the server issues is good. */
    static final long USER_SIG_SECONDS = 180 * 24 * 3600L;

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String[] NICK_HEADS = {"快乐的", "安静的", "勇敢的", "温柔的", "机灵的", "爽朗的", "认真的", "悠闲的"};
    private static final String[] NICK_TAILS = {"小鹿", "星星", "海风", "橙子", "白云", "松果", "晚霞", "青柠"};

    /** Server settings sent with the system parameters. */
    final List<String> hiMessages = Arrays.asList("你好，很高兴认识你", "在吗？想和你聊聊", "看了你的资料，想认识一下");
    final List<String> refuseMessages = Arrays.asList("现在不方便，稍后联系", "正在忙，晚点回复你", "抱歉，暂时不想聊天");
    final List<String> girlLabels = Arrays.asList("温柔", "可爱", "文艺", "爱旅行", "爱美食", "独立", "知性");
    final List<String> boyLabels = Arrays.asList("阳光", "幽默", "成熟", "爱运动", "稳重", "上进", "顾家");
    /** Reasons to report a member; the report screen takes the first as a reason of one's own, described in words. */
    final List<String> reportReasons = Arrays.asList("自定义原因", "色情低俗", "广告骚扰", "欺诈骗钱", "其他");
    /** Home list tabs: key, title, layout type ("line" or grid). */
    final String[][] homeTabs = {{"recomm", "推荐", "line"}, {"new", "新人", "grid"}, {"blind", "相亲角", "line"}};
    /** The agreements the privacy consent links to: page path, title, then the clauses. */
    final String[][] agreements = {
            {"/h5/protocol.html", "用户协议", "注册即表示你同意遵守本协议。", "请勿发布违法、色情、骚扰或欺诈内容。", "账号仅限本人使用，违规账号将被封禁。"},
            {"/h5/privacy.html", "隐私政策", "我们收集设备标识、手机号和位置信息，用于登录、推荐和安全防护。", "聊天内容只用于送达对方，不向第三方出售。", "你可以注销账号并删除个人信息。"}};
    /** The push service the app registers with: channel, the app's id and key there. */
    final String[] push = {"MIUI", "2882303761520000001", "5182000000001"};
    /** The level a member needs to open the profiles of the charm ranking (members here have no levels). */
    final String rankSeeLevel = "0";
    final String minSearchAge = "18";
    final String maxSearchAge = "60";
    /** "1" while the server runs the points shop (recharges also give points; config.jifen_shop). */
    String jifenShop = "0";
    /** The ad over the hall, message and rank menus' pages: its url and height in dp ("" and "0": none). */
    String[] menuAd = {"", "0"};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byDevice = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private int lastNumber = 100000;
    /** The support member (小秘书) the app's "contact support" chats with; no member list shows it. */
    final Account support;
    /** Uploaded files kept by the server, by the path that serves them. */
    final Map<String, byte[]> files = new java.util.HashMap<>();
    /** Ids of the open blind-date rooms (BlindDateEndpoints): their chat passes the live rooms' message check. */
    final java.util.Set<String> openBlindRooms = new java.util.HashSet<>();

    /** A message waiting for its receiver, in the fields the app's message poll reads. */
    static final class Message {
        String toUserid;
        String fromid;
        String msgid;
        long rand;
        long msgseq;
        /** Seconds. */
        long msgtime;
        String msgtype;
        String msgcontent;
    }

    State() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < SEED_MEMBERS; i++) {
            Account a = newAccount("", now - (SEED_MEMBERS - i) * 60 * 1000L);
            a.profile.put("sex", i % 2 == 0 ? "2" : "1");
            a.profile.put("nickname", NICK_HEADS[i % NICK_HEADS.length] + NICK_TAILS[(i * 3) % NICK_TAILS.length]);
            a.profile.put("birthday", (1990 + i) + "-" + (i + 1) + "-" + (10 + i));
        }
        support = newAccount("", now);
        support.profile.put("sex", "2");
        support.profile.put("nickname", "小秘书");
    }

    /** The account made for this device, or a new one. */
    synchronized Account accountForDevice(String udid) {
        Account a = byDevice.get(udid);
        if (a == null) {
            a = newAccount(udid, System.currentTimeMillis());
            byDevice.put(udid, a);
        }
        return a;
    }

    private Account newAccount(String udid, long now) {
        lastNumber++;
        Account a = new Account(String.valueOf(lastNumber), "8" + lastNumber, udid, now);
        a.pwd = token(16);
        renewUserSig(a);
        accounts.put(a.userid, a);
        return a;
    }

    /** A new account for this device, which the device's requests find from now on. */
    synchronized Account newAccountForDevice(String udid) {
        Account a = newAccount(udid, System.currentTimeMillis());
        byDevice.put(udid, a);
        return a;
    }

    /** The account whose user id and API password match, else null. */
    synchronized Account authenticate(String userid, String pwd) {
        Account a = accounts.get(userid);
        if (a == null || !a.pwd.equals(pwd)) {
            return null;
        }
        a.lastActive = System.currentTimeMillis();
        return a;
    }

    /** The account with this bound phone or user id, else null. */
    synchronized Account findForLogin(String phoneOrUserid) {
        for (Account a : accounts.values()) {
            if (a.userid.equals(phoneOrUserid) || (!a.phone.isEmpty() && a.phone.equals(phoneOrUserid))) {
                return a;
            }
        }
        return null;
    }

    /** The account with this user number, else null. */
    synchronized Account findByUsernum(String usernum) {
        for (Account a : accounts.values()) {
            if (a.usernum.equals(usernum)) {
                return a;
            }
        }
        return null;
    }

    /** Issues and stores a new IM signature. */
    synchronized String renewUserSig(Account a) {
        a.usersig = com.tencent.TIMUserSig.issue(a.userid, System.currentTimeMillis() / 1000 + USER_SIG_SECONDS);
        return a.usersig;
    }

    synchronized boolean nicknameTaken(String nickname, Account except) {
        for (Account a : accounts.values()) {
            if (a != except && a.get("nickname").equals(nickname)) {
                return true;
            }
        }
        return false;
    }

    /** Up to count generated nicknames that no member uses, in random order. */
    synchronized List<String> freeNicknames(int count) {
        List<String> free = new ArrayList<>();
        for (String head : NICK_HEADS) {
            for (String tail : NICK_TAILS) {
                if (!nicknameTaken(head + tail, null)) {
                    free.add(head + tail);
                }
            }
        }
        Collections.shuffle(free, random);
        return new ArrayList<>(free.subList(0, Math.min(count, free.size())));
    }

    /**
     * Other members with a chosen sex for a home tab: "new" lists everyone newest first, any other
     * tab the opposite sex (everyone while the viewer has none) by last activity.
     */
    synchronized List<Account> members(Account viewer, String tab) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a == viewer || a == support || !a.hasSex()) {
                continue;
            }
            if (!"new".equals(tab) && viewer.hasSex() && a.sex().equals(viewer.sex())) {
                continue;
            }
            list.add(a);
        }
        Comparator<Account> order = "new".equals(tab)
                ? (x, y) -> Long.compare(y.createdAt, x.createdAt)
                : (x, y) -> Long.compare(y.lastActive, x.lastActive);
        Collections.sort(list, order);
        return list;
    }

    /** Messages for this user sent after the given time (seconds). */
    synchronized List<Message> messagesFor(String userid, long afterSeconds) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.toUserid.equals(userid) && m.msgtime > afterSeconds) {
                list.add(m);
            }
        }
        return list;
    }

    /** Keeps an uploaded file; the path that serves it, named by its number and ending as the sent name does. */
    synchronized String keepFile(String name, byte[] content) {
        java.util.regex.Matcher ending = java.util.regex.Pattern.compile("\\.[A-Za-z0-9]{1,5}$").matcher(name);
        String path = "/upload/" + (files.size() + 1) + (ending.find() ? ending.group().toLowerCase() : "");
        files.put(path, content);
        return path;
    }

    private String token(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
