// Stand-in for the app's API server (not available): one member account with its credentials and profile.
package stubs.apiserver;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/** A member: ids, the secrets the server issued, and the profile fields the app sets. */
final class Account {
    final String userid;
    final String usernum;
    /** Device key the account was made for ("" for none). */
    final String udid;
    final long createdAt;
    /** API password, sent back by the app as X-API-PASSWORD. */
    String pwd;
    /** IM signature the IM service accepts for this user id. */
    String usersig;
    /** Login password the user chose ("" until set). */
    String loginPassword = "";
    /** Bound phone number ("" for none). */
    String phone = "";
    /** "2" for a device account, "1" after a login with a password. */
    String loginmode = "2";
    String pushToken = "";
    String location = "";
    long lastActive;
    int loginCount;
    /** User ids this member follows, in the order followed. */
    final java.util.Set<String> follows = new java.util.LinkedHashSet<>();
    /** User ids this member blocked (denial list), in the order blocked. */
    final java.util.Set<String> denied = new java.util.LinkedHashSet<>();
    /** Coins (the app's goldName currency) the member holds. */
    int coins;
    /** Charm value: the coins the gifts this member received were worth. */
    long charm;
    /** Wealth value: the coins this member spent on gifts. */
    long wealth;
    /** User ids of the members who viewed this member's profile, oldest first, each once. */
    final java.util.List<String> visitors = new java.util.ArrayList<>();
    /** VIP tiers the member holds ("violet", "gold"): the time (ms) each runs out. Orders stay unpaid, so none is bought here. */
    final Map<String, Long> vipUntil = new java.util.HashMap<>();
    /** Gifts in the member's backpack (prizes and rewards): gift id to count. */
    final Map<String, Integer> backpack = new LinkedHashMap<>();
    /** Mounts the member owns: mount product id to the time (ms) it runs out. */
    final Map<String, Long> mounts = new LinkedHashMap<>();
    /** The anchor's guards: member id to {guard product id, the time (ms) it runs out}. */
    final Map<String, long[]> guardians = new LinkedHashMap<>();
    /** The product id of the mount the member rides ("" for none). */
    String wornMount = "";
    /** Medals the server found lit for the member: medal id to the time it first did. */
    final Map<String, Long> medalsLit = new LinkedHashMap<>();
    /** What the member submitted for verification and what was decided. */
    final VerifyEndpoints.Verification verification = new VerifyEndpoints.Verification();
    /** What this member reported and why: a member by user id, a photo or trend as "type:dataid" (type 1 photo, 2 trend). */
    final Map<String, String> reports = new LinkedHashMap<>();
    /** Live-room experience: the coins' worth of the gifts the member sent in rooms. */
    int liveExp;
    /** Profile fields under the names of the app's forms (nickname, sex, birthday, memotext, ...). */
    final Map<String, String> profile = new LinkedHashMap<>();

    Account(String userid, String usernum, String udid, long now) {
        this.userid = userid;
        this.usernum = usernum;
        this.udid = udid;
        this.createdAt = now;
        this.lastActive = now;
        profile.put("nickname", "");
        profile.put("sex", "0");
        profile.put("birthday", "");
    }

    String get(String key) {
        String value = profile.get(key);
        return value == null ? "" : value;
    }

    /** "1" (male) or "2" (female) once chosen, else "0". */
    String sex() {
        return get("sex");
    }

    boolean hasSex() {
        return "1".equals(sex()) || "2".equals(sex());
    }

    /** Sex, nickname and photo set: what the profile completion screen asks for. */
    boolean profileComplete() {
        return hasSex() && !get("nickname").isEmpty() && !get("headpho").isEmpty();
    }

    /** Age in whole years from the birthday (yyyy-M-d), "" when unknown. */
    String age(long now) {
        String[] parts = get("birthday").split("-");
        if (parts.length != 3) {
            return "";
        }
        try {
            int y = Integer.parseInt(parts[0].trim());
            int m = Integer.parseInt(parts[1].trim());
            int d = Integer.parseInt(parts[2].trim());
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(now);
            int age = today.get(Calendar.YEAR) - y;
            int month = today.get(Calendar.MONTH) + 1;
            if (month < m || (month == m && today.get(Calendar.DAY_OF_MONTH) < d)) {
                age--;
            }
            return age < 0 ? "" : String.valueOf(age);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
