/*
 * Holds the program's client settings and per-app service credentials as mutable static fields,
 * and picks the credential set for the running build from its package name. For each service there
 * are per-app fields named by suffix, plus one active field or pair that other code reads. The
 * Context-taking setters compare Context.getPackageName() against fixed package strings and copy
 * the matching per-app pair into the active pair. The plain setters overwrite single values such
 * as the SDK app id, version and timeout. Every setter writes shared static state, so the last
 * call wins, and code that reads an active field before its setter runs sees the initial value.
 */
package com.mm.qcloud.sdk;

import android.content.Context;

/**
 * Has only static members and no instance state; no field is final, so any class can reassign a
 * value and every later reader in the process sees the change.
 */
public class TLSConfiguration {

    /**
     * Starts at -1 and keeps that value until setAccountType or a direct write replaces it;
     * nothing in this class checks the value before it is used elsewhere.
     */
    public static int ACCOUNT_TYPE                                  = -1;
    /**
     * Written by setAppVersion, which stores its argument as given, so a caller can leave this as
     * "1.0" or replace it with any string, including null.
     */
    public static String APP_VERSION                                = "1.0";
    /**
     * Declared long, unlike ACCOUNT_TYPE, so setSdkAppid can take ids beyond the int range; it
     * starts at -1 until that setter runs.
     */
    public static long SDK_APPID                                    = -1;

    // 国家代码
    public static String COUNTRY_CODE                               = "86";
    // 语言码 2052 简体中文
    public static int LANGUAGE_CODE                                 = 2052;

    // QQ ID
    public static String QQ_APP_ID                                  = "YOUR_QQ_APP_ID_MICHAT";
    // QQ KEY
    public static String QQ_APP_KEY                                 = "YOUR_QQ_APP_KEY_MICHAT";

    /**
     * Per-app QQ ids; setQqAppIdAndAppKey(Context) copies one of these into QQ_APP_ID in the same
     * branch that copies the key with the same suffix from the QQ_APP_KEY_FOR_* group into
     * QQ_APP_KEY.
     */
    public static String QQ_APP_ID_FOR_BOLIAO                       = "YOUR_QQ_APP_ID_BOLIAO";
    public static String QQ_APP_ID_FOR_DOUQUZHIBO                   = "YOUR_QQ_APP_ID_DOUQUZHIBO";
    public static String QQ_APP_ID_FOR_FENGLIAO                     = "YOUR_QQ_APP_ID_FENGLIAO";
    public static String QQ_APP_ID_FOR_HUAHUAZHIBO                  = "YOUR_QQ_APP_ID_HUAHUAZHIBO";
    /**
     * Copied into QQ_APP_ID as is by the HUANGGUA branch; the setter runs no emptiness or format
     * check on any per-app value.
     */
    public static String QQ_APP_ID_FOR_HUANGGUA                     = "";
    public static String QQ_APP_ID_FOR_HULIAO                       = "YOUR_QQ_APP_ID_HULIAO";
    public static String QQ_APP_ID_FOR_LELIAO                       = "YOUR_QQ_APP_ID_LELIAO";
    /**
     * Holds the same literal as the initial QQ_APP_ID, so a build that takes the MICHAT branch
     * ends with QQ_APP_ID unchanged, and so does a build whose package matches no branch and never
     * calls the two-string overload.
     */
    public static String QQ_APP_ID_FOR_MICHAT                       = "YOUR_QQ_APP_ID_MICHAT";
    public static String QQ_APP_ID_FOR_MILIAO                       = "YOUR_QQ_APP_ID_MILIAO";
    public static String QQ_APP_ID_FOR_NIULIAO                      = "YOUR_QQ_APP_ID_NIULIAO";
    public static String QQ_APP_ID_FOR_PEILIAO                      = "YOUR_QQ_APP_ID_PEILIAO";
    public static String QQ_APP_ID_FOR_PIAOLIUPING                  = "YOUR_QQ_APP_ID_PIAOLIUPING";
    public static String QQ_APP_ID_FOR_SHANAI                       = "YOUR_QQ_APP_ID_SHANAI";
    public static String QQ_APP_ID_FOR_SHANLIAO                     = "YOUR_QQ_APP_ID_SHANLIAO";
    public static String QQ_APP_ID_FOR_SHANSHANZHIBO                = "YOUR_QQ_APP_ID_SHANSHANZHIBO";
    public static String QQ_APP_ID_FOR_TCHYUELIAO                   = "YOUR_QQ_APP_ID_TCHYUELIAO";
    public static String QQ_APP_ID_FOR_TONGCHENGSHANYUE             = "YOUR_QQ_APP_ID_TONGCHENGSHANYUE";
    public static String QQ_APP_ID_FOR_TUTU                         = "YOUR_QQ_APP_ID_TUTU";
    public static String QQ_APP_ID_FOR_XIAOSHANAI                   = "";
    public static String QQ_APP_ID_FOR_XINGLIAO                     = "YOUR_QQ_APP_ID_XINGLIAO";
    public static String QQ_APP_ID_FOR_YAOYIYAO                     = "";
    public static String QQ_APP_ID_FOR_YOULIAO                      = "YOUR_QQ_APP_ID_YOULIAO";
    public static String QQ_APP_ID_FOR_YUELIAO                      = "YOUR_QQ_APP_ID_YUELIAO";
    public static String QQ_APP_ID_FOR_ZHENLIAN                     = "YOUR_QQ_APP_ID_ZHENLIAN";
    public static String QQ_APP_ID_FOR_ZHIYA                        = "YOUR_QQ_APP_ID_ZHIYA";

    /**
     * Per-app QQ keys, matched to the ids above by suffix; when adding an app, add both the id and
     * the key and a branch in setQqAppIdAndAppKey(Context) that assigns the pair together, since
     * the setter never derives one from the other.
     */
    public static String QQ_APP_KEY_FOR_BOLIAO                      = "YOUR_QQ_APP_KEY_BOLIAO";
    public static String QQ_APP_KEY_FOR_DOUQUZHIBO                  = "YOUR_QQ_APP_KEY_DOUQUZHIBO";
    public static String QQ_APP_KEY_FOR_FENGLIAO                    = "YOUR_QQ_APP_KEY_FENGLIAO";
    public static String QQ_APP_KEY_FOR_HUAHUAZHIBO                 = "YOUR_QQ_APP_KEY_HUAHUAZHIBO";
    public static String QQ_APP_KEY_FOR_HUANGGUA                    = "";
    public static String QQ_APP_KEY_FOR_HULIAO                      = "YOUR_QQ_APP_KEY_HULIAO";
    public static String QQ_APP_KEY_FOR_LELIAO                      = "YOUR_QQ_APP_KEY_LELIAO";
    /**
     * Same literal as the initial QQ_APP_KEY, mirroring how QQ_APP_ID_FOR_MICHAT matches the
     * initial QQ_APP_ID.
     */
    public static String QQ_APP_KEY_FOR_MICHAT                      = "YOUR_QQ_APP_KEY_MICHAT";
    public static String QQ_APP_KEY_FOR_MILIAO                      = "YOUR_QQ_APP_KEY_MILIAO";
    public static String QQ_APP_KEY_FOR_NIULIAO                     = "YOUR_QQ_APP_KEY_NIULIAO";
    public static String QQ_APP_KEY_FOR_PEILIAO                     = "YOUR_QQ_APP_KEY_PEILIAO";
    public static String QQ_APP_KEY_FOR_PIAOLIUPING                 = "YOUR_QQ_APP_KEY_PIAOLIUPING";
    public static String QQ_APP_KEY_FOR_SHANAI                      = "YOUR_QQ_APP_KEY_SHANAI";
    public static String QQ_APP_KEY_FOR_SHANLIAO                    = "YOUR_QQ_APP_KEY_SHANLIAO";
    public static String QQ_APP_KEY_FOR_SHANSHANZHIBO               = "YOUR_QQ_APP_KEY_SHANSHANZHIBO";
    public static String QQ_APP_KEY_FOR_TCHYUELIAO                  = "YOUR_QQ_APP_KEY_TCHYUELIAO";
    public static String QQ_APP_KEY_FOR_TONGCHENGSHANYUE            = "YOUR_QQ_APP_KEY_TONGCHENGSHANYUE";
    public static String QQ_APP_KEY_FOR_TUTU                        = "YOUR_QQ_APP_KEY_TUTU";
    public static String QQ_APP_KEY_FOR_XIAOSHANAI                  = "";
    public static String QQ_APP_KEY_FOR_XINGLIAO                    = "YOUR_QQ_APP_KEY_XINGLIAO";
    public static String QQ_APP_KEY_FOR_YAOYIYAO                    = "";
    public static String QQ_APP_KEY_FOR_YOULIAO                     = "YOUR_QQ_APP_KEY_YOULIAO";
    public static String QQ_APP_KEY_FOR_YUELIAO                     = "YOUR_QQ_APP_KEY_YUELIAO";
    public static String QQ_APP_KEY_FOR_ZHENLIAN                    = "YOUR_QQ_APP_KEY_ZHENLIAN";
    public static String QQ_APP_KEY_FOR_ZHIYA                       = "YOUR_QQ_APP_KEY_ZHIYA";

    // 微信 ID
    public static String WX_APP_ID                                  = "YOUR_WX_APP_ID_MICHAT";
    // 微信 Secret
    public static String WX_APP_SECRET                              = "YOUR_WX_APP_SECRET_MICHAT";

    /**
     * Per-app WeChat ids read by setWxAppIdAndAppSecret(Context); each branch there assigns
     * WX_APP_ID and WX_APP_SECRET from fields with the same suffix, except where that method's
     * comments note otherwise.
     */
    public static String WX_APP_ID_FOR_BOLIAO                       = "YOUR_WX_APP_ID_BOLIAO";
    public static String WX_APP_ID_FOR_DOUQUZHIBO                   = "YOUR_WX_APP_ID_DOUQUZHIBO";
    public static String WX_APP_ID_FOR_FENGLIAO                     = "YOUR_WX_APP_ID_FENGLIAO";
    public static String WX_APP_ID_FOR_HUAHUAZHIBO                  = "YOUR_WX_APP_ID_HUAHUAZHIBO";
    public static String WX_APP_ID_FOR_HUANGGUA                     = "";
    public static String WX_APP_ID_FOR_HULIAO                       = "";
    public static String WX_APP_ID_FOR_LELIAO                       = "YOUR_WX_APP_ID_LELIAO";
    /**
     * Same literal as the initial WX_APP_ID, so a build on the MICHAT branch keeps the starting
     * value.
     */
    public static String WX_APP_ID_FOR_MICHAT                       = "YOUR_WX_APP_ID_MICHAT";
    public static String WX_APP_ID_FOR_MILIAO                       = "YOUR_WX_APP_ID_MILIAO";
    public static String WX_APP_ID_FOR_NIULIAO                      = "";
    public static String WX_APP_ID_FOR_PEILIAO                      = "YOUR_WX_APP_ID_PEILIAO";
    public static String WX_APP_ID_FOR_PIAOLIUPING                  = "YOUR_WX_APP_ID_PIAOLIUPING";
    public static String WX_APP_ID_FOR_SHANAI                       = "YOUR_WX_APP_ID_SHANAI";
    /**
     * The SHANLIAN suffix is selected by a package branch in setWxAppIdAndAppSecret(Context),
     * setSHANYANSDKAppKeyAndAppId and setMobSDKAppKeyAndAppSecret, but the QQ and MI groups have
     * no SHANLIAN entry.
     */
    public static String WX_APP_ID_FOR_SHANLIAN                     = "YOUR_WX_APP_ID_SHANLIAN";
    public static String WX_APP_ID_FOR_SHANLIAO                     = "YOUR_WX_APP_ID_SHANLIAO";
    public static String WX_APP_ID_FOR_TCHYUELIAO                   = "YOUR_WX_APP_ID_TCHYUELIAO";
    public static String WX_APP_ID_FOR_TONGCHENGSHANYUE             = "YOUR_WX_APP_ID_TONGCHENGSHANYUE";
    public static String WX_APP_ID_FOR_TUTU                         = "YOUR_WX_APP_ID_TUTU";
    public static String WX_APP_ID_FOR_XIAOSHANAI                   = "";
    public static String WX_APP_ID_FOR_XINGLIAO                     = "";
    public static String WX_APP_ID_FOR_YAOYIYAO                     = "YOUR_WX_APP_ID_YAOYIYAO";
    public static String WX_APP_ID_FOR_YOULIAO                      = "YOUR_WX_APP_ID_YOULIAO";
    public static String WX_APP_ID_FOR_YUELIAO                      = "YOUR_WX_APP_ID_YUELIAO";
    public static String WX_APP_ID_FOR_ZHENLIAN                     = "YOUR_WX_APP_ID_ZHENLIAN";
    public static String WX_APP_ID_FOR_ZHIYA                        = "";

    /**
     * Per-app WeChat secrets, paired with the ids above by suffix; the WX setter assigns each
     * secret in the same branch as its id, so the two active fields always come from a single
     * branch.
     */
    public static String WX_APP_SECRET_FOR_BOLIAO                   = "YOUR_WX_APP_SECRET_BOLIAO";
    public static String WX_APP_SECRET_FOR_DOUQUZHIBO               = "YOUR_WX_APP_SECRET_DOUQUZHIBO";
    public static String WX_APP_SECRET_FOR_FENGLIAO                 = "YOUR_WX_APP_SECRET_FENGLIAO";
    public static String WX_APP_SECRET_FOR_HUAHUAZHIBO              = "YOUR_WX_APP_SECRET_HUAHUAZHIBO";
    public static String WX_APP_SECRET_FOR_HUANGGUA                 = "";
    public static String WX_APP_SECRET_FOR_HULIAO                   = "";
    public static String WX_APP_SECRET_FOR_LELIAO                   = "YOUR_WX_APP_SECRET_LELIAO";
    /**
     * Same literal as the initial WX_APP_SECRET, matching WX_APP_ID_FOR_MICHAT and the initial
     * WX_APP_ID.
     */
    public static String WX_APP_SECRET_FOR_MICHAT                   = "YOUR_WX_APP_SECRET_MICHAT";
    public static String WX_APP_SECRET_FOR_MILIAO                   = "YOUR_WX_APP_SECRET_MILIAO";
    public static String WX_APP_SECRET_FOR_NIULIAO                  = "";
    public static String WX_APP_SECRET_FOR_PEILIAO                  = "YOUR_WX_APP_SECRET_PEILIAO";
    public static String WX_APP_SECRET_FOR_PIAOLIUPING              = "YOUR_WX_APP_SECRET_PIAOLIUPING";
    public static String WX_APP_SECRET_FOR_SHANAI                   = "YOUR_WX_APP_SECRET_SHANAI";
    public static String WX_APP_SECRET_FOR_SHANLIAN                 = "YOUR_WX_APP_SECRET_SHANLIAN";
    public static String WX_APP_SECRET_FOR_SHANLIAO                 = "YOUR_WX_APP_SECRET_SHANLIAO";
    public static String WX_APP_SECRET_FOR_TCHYUELIAO               = "YOUR_WX_APP_SECRET_TCHYUELIAO";
    /**
     * The setter's TONGCHENGSHANYUE branch reads this field by exactly this name alongside
     * WX_APP_ID_FOR_TONGCHENGSHANYUE, so renaming either field must update that branch too.
     */
    public static String WX_APP_SECRET_FOR_TONGCHENSHANYUE          = "YOUR_WX_APP_SECRET_TONGCHENGSHANYUE";
    public static String WX_APP_SECRET_FOR_TUTU                     = "YOUR_WX_APP_SECRET_TUTU";
    public static String WX_APP_SECRET_FOR_XIAOSHANAI               = "";
    public static String WX_APP_SECRET_FOR_XINGLIAO                 = "";
    public static String WX_APP_SECRET_FOR_YAOYIYAO                 = "YOUR_WX_APP_SECRET_YAOYIYAO";
    public static String WX_APP_SECRET_FOR_YOULIAO                  = "YOUR_WX_APP_SECRET_YOULIAO";
    public static String WX_APP_SECRET_FOR_YUELIAO                  = "YOUR_WX_APP_SECRET_YUELIAO";
    public static String WX_APP_SECRET_FOR_ZHENLIAN                 = "YOUR_WX_APP_SECRET_ZHENLIAN";
    public static String WX_APP_SECRET_FOR_ZHIYA                    = "";

    // AppId
    public static String MICHAT_APP_ID                              = "0123456789ABCDEF";
    // AppKey
    public static String MICHAT_APP_KEY                             = "YOUR_MICHAT_APP_KEY";

    /**
     * Active WeChat pay pair; it starts as the empty string and setWxPayAppIdAndAppSecret always
     * reassigns both fields, since that method has a final else branch.
     */
    public static String WX_PAYAPP_ID                               = "";
    public static String WX_PAYAPP_SECRET                           = "";

    /**
     * Per-app pay credentials; setWxPayAppIdAndAppSecret reads only the MICHAT and SHANAI entries,
     * while setWxAppIdAndAppSecret(Context) reads the SHANSHANZHIBO entries.
     */
    public static String WX_PAYAPP_ID_FOR_MICHAT                    = "YOUR_WX_PAYAPP_ID_MICHAT";
    public static String WX_PAYAPP_ID_FOR_SHANAI                    = "YOUR_WX_PAYAPP_ID_SHANAI";
    /**
     * Read by the SHANSHANZHIBO branch of setWxAppIdAndAppSecret(Context), which puts this pay id
     * into WX_APP_ID, not into WX_PAYAPP_ID.
     */
    public static String WX_PAYAPP_ID_FOR_SHANSHANZHIBO             = "YOUR_WX_PAYAPP_ID_SHANSHANZHIBO";
    public static String WX_PAYAPP_SECRET_FOR_MICHAT                = "YOUR_WX_PAYAPP_SECRET_MICHAT";
    public static String WX_PAYAPP_SECRET_FOR_SHANAI                = "YOUR_WX_PAYAPP_SECRET_SHANAI";
    /**
     * Copied into WX_APP_SECRET, not WX_PAYAPP_SECRET, by the same SHANSHANZHIBO branch that reads
     * WX_PAYAPP_ID_FOR_SHANSHANZHIBO.
     */
    public static String WX_PAYAPP_SECRET_FOR_SHANSHANZHIBO         = "YOUR_WX_PAYAPP_SECRET_SHANSHANZHIBO";

    private static String HUAWEI_APP_ID                             = "YOUR_HUAWEI_APP_ID";

    //小米推送
    private static String MI_APP_ID_SHANAI                          = "YOUR_MI_APP_ID_SHANAI";
    /**
     * The per-app MI fields are private, so only setPushAppIdAndAppKey can read them, and other
     * code sees the chosen pair only through MI_APP_ID and MI_APP_KEY.
     */
    private static String MI_APP_KEY_SHANAI                         = "YOUR_MI_APP_KEY_SHANAI";
    private static String MI_APP_ID_MICHAT                          = "YOUR_MI_APP_ID_MICHAT";
    private static String MI_APP_KEY_MICHAT                         = "YOUR_MI_APP_KEY_MICHAT";
    private static String MI_APP_ID_YUELIAO                         = "YOUR_MI_APP_ID_YUELIAO";
    private static String MI_APP_KEY_YUELIAO                        = "YOUR_MI_APP_KEY_YUELIAO";
    private static String MI_APP_ID_TCHYUELIAO                      = "YOUR_MI_APP_ID_TCHYUELIAO";
    private static String MI_APP_KEY_TCHYUELIAO                     = "YOUR_MI_APP_KEY_TCHYUELIAO";
    private static String MI_APP_ID_PEILIAO                         = "YOUR_MI_APP_ID_PEILIAO";
    private static String MI_APP_KEY_PEILIAO                        = "YOUR_MI_APP_KEY_PEILIAO";
    private static String MI_APP_ID_YOULIAO                         = "YOUR_MI_APP_ID_YOULIAO";
    private static String MI_APP_KEY_YOULIAO                        = "YOUR_MI_APP_KEY_YOULIAO";
    private static String MI_APP_ID_MILIAO                          = "YOUR_MI_APP_ID_MILIAO";
    private static String MI_APP_KEY_MILIAO                         = "YOUR_MI_APP_KEY_MILIAO";
    private static String MI_APP_ID_YAOYIYAO                        = "YOUR_MI_APP_ID_YAOYIYAO";
    private static String MI_APP_KEY_YAOYIYAO                       = "YOUR_MI_APP_KEY_YAOYIYAO";
    private static String MI_APP_ID_PIAOLIUPING                     = "YOUR_MI_APP_ID_PIAOLIUPING";
    private static String MI_APP_KEY_PIAOLIUPING                    = "YOUR_MI_APP_KEY_PIAOLIUPING";
    /**
     * Active MI id; it starts with the same literal as MI_APP_ID_MICHAT, so it keeps that literal
     * when setPushAppIdAndAppKey never runs or the package matches none of its branches.
     */
    public static String MI_APP_ID                                  = "YOUR_MI_APP_ID_MICHAT";
    /**
     * Active MI key, written together with MI_APP_ID in every branch of setPushAppIdAndAppKey, so
     * both always come from one suffix.
     */
    public static String MI_APP_KEY                                 = "YOUR_MI_APP_KEY_MICHAT";

    // OPPO推送
    private static String OPPO_APP_KEY_SHANAI                       = "YOUR_OPPO_APP_KEY_SHANAI";
    /**
     * Private per-app OPPO values, read only by setOppoPushAppIdAndAppKey; there are five pairs,
     * one per branch of that method.
     */
    private static String OPPO_APP_SECRET_SHANAI                    = "YOUR_OPPO_APP_SECRET_SHANAI";
    private static String OPPO_APP_KEY_MICHAT                       = "YOUR_OPPO_APP_KEY_MICHAT";
    private static String OPPO_APP_SECRET_MICHAT                    = "YOUR_OPPO_APP_SECRET_MICHAT";
    private static String OPPO_APP_KEY_YOULIAO                      = "YOUR_OPPO_APP_KEY_YOULIAO";
    private static String OPPO_APP_SECRET_YOULIAO                   = "YOUR_OPPO_APP_SECRET_YOULIAO";
    private static String OPPO_APP_KEY_PEILIAO                      = "YOUR_OPPO_APP_KEY_PEILIAO";
    private static String OPPO_APP_SECRET_PEILIAO                   = "YOUR_OPPO_APP_SECRET_PEILIAO";
    private static String OPPO_APP_KEY_MILIAO                       = "YOUR_OPPO_APP_KEY_MILIAO";
    private static String OPPO_APP_SECRET_MILIAO                    = "YOUR_OPPO_APP_SECRET_MILIAO";
    /**
     * Active OPPO pair; it starts with the SHANAI literals, which are also what the setter's else
     * branch assigns, so an unmatched package yields the same values as the initial state.
     */
    public static String OPPO_APP_KEY                               = "YOUR_OPPO_APP_KEY_SHANAI";
    public static String OPPO_APP_SECRET                            = "YOUR_OPPO_APP_SECRET_SHANAI";

    // vivo
    public static String VIVO_APP_KEY                               = "";
    /**
     * Both VIVO fields start as the empty string; setVivoOcpdAppSecret assigns both on every call,
     * writing string literals directly instead of reading per-app fields.
     */
    public static String VIVO_APP_SECRET                            = "";

    //Umeng
    public static String UM_APPKEY                                  = "YOUR_UM_APPKEY";
    /**
     * No method in this class writes UM_APPKEY or UM_MESSAGESECRET, so these single values apply
     * whatever the package is.
     */
    public static String UM_MESSAGESECRET                           = "YOUR_UM_MESSAGESECRET";

    /**
     * Per-app Mob keys, read only by setMobSDKAppKeyAndAppSecret, which assigns MODSDK_APPKEY and
     * MODSDK_APPSECRET from one branch at a time.
     */
    public static String MODSDK_APPKEY_FOR_MICHAT                   = "YOUR_MOB_APPKEY_MICHAT";
    public static String MODSDK_APPKEY_FOR_SHANAI                   = "YOUR_MOB_APPKEY_SHANAI";
    public static String MODSDK_APPKEY_FOR_YUELIAO                  = "YOUR_MOB_APPKEY_YUELIAO";
    public static String MODSDK_APPKEY_FOR_SHANSHANZHIBO            = "YOUR_MOB_APPKEY_SHANSHANZHIBO";
    public static String MODSDK_APPKEY_FOR_MILIAO                   = "YOUR_MOB_APPKEY_MILIAO";
    public static String MODSDK_APPKEY_FOR_YAOYIYAO                 = "YOUR_MOB_APPKEY_SHANLIAO";
    public static String MODSDK_APPKEY_FOR_JIAOLIAO                 = "YOUR_MOB_APPKEY_JIAOLIAO";
    public static String MODSDK_APPKEY_FOR_PEILIAO                  = "YOUR_MOB_APPKEY_PEILIAO";
    public static String MODSDK_APPKEY_FOR_FENGLIAO                 = "YOUR_MOB_APPKEY_FENGLIAO";
    public static String MODSDK_APPKEY_FOR_BOLIAO                   = "YOUR_MOB_APPKEY_BOLIAO";
    public static String MODSDK_APPKEY_FOR_MIAOMIAOZHIBO            = "YOUR_MOB_APPKEY_MIAOMIAOZHIBO";
    public static String MODSDK_APPKEY_FOR_LELIAO                   = "YOUR_MOB_APPKEY_LELIAO";
    public static String MODSDK_APPKEY_FOR_SHANLIAO                 = "YOUR_MOB_APPKEY_SHANLIAO";
    public static String MODSDK_APPKEY_FOR_YOULIAO                  = "YOUR_MOB_APPKEY_YOULIAO";
    public static String MODSDK_APPKEY_FOR_MOLIAO                   = "YOUR_MOB_APPKEY_MOLIAO";
    public static String MODSDK_APPKEY_FOR_PIAOLIUPING              = "YOUR_MOB_APPKEY_PIAOLIUPING";
    /**
     * Selected by the TONGCHENGSHANYUE package branch of setMobSDKAppKeyAndAppSecret, not by a
     * branch named after this suffix; keep this in mind before renaming or removing the TANLIAO
     * entries.
     */
    public static String MODSDK_APPKEY_FOR_TANLIAO                  = "YOUR_MOB_APPKEY_TANLIAO";
    public static String MODSDK_APPKEY_FOR_XINGLIAO                 = "YOUR_MOB_APPKEY_XINGLIAO";
    public static String MODSDK_APPKEY_FOR_DOUQUZHIBO               = "YOUR_MOB_APPKEY_DOUQUZHIBO";
    public static String MODSDK_APPKEY_FOR_HUAHUAZHIBO              = "YOUR_MOB_APPKEY_HUAHUAZHIBO";
    public static String MODSDK_APPKEY_FOR_ZHIYA                    = "YOUR_MOB_APPKEY_ZHIYA";
    public static String MODSDK_APPKEY_FOR_TUTU                     = "YOUR_MOB_APPKEY_TUTU";
    public static String MODSDK_APPKEY_FOR_NIULIAO                  = "YOUR_MOB_APPKEY_NIULIAO";
    public static String MODSDK_APPKEY_FOR_HUANGGUA                 = "YOUR_MOB_APPKEY_HUANGGUA";
    public static String MODSDK_APPKEY_FOR_HULIAO                   = "YOUR_MOB_APPKEY_HULIAO";
    public static String MODSDK_APPKEY_FOR_XIAOSHANAI               = "YOUR_MOB_APPKEY_XIAOSHANAI";
    public static String MODSDK_APPKEY_FOR_SHANLIAN                 = "YOUR_MOB_APPKEY_SHANLIAN";
    public static String MODSDK_APPKEY_FOR_ZHENLIAN                 = "YOUR_MOB_APPKEY_ZHENLIAN";

    /**
     * Active Mob key; it starts with the same literal as MODSDK_APPKEY_FOR_MICHAT and keeps it
     * when the package matches no branch of the Mob setter.
     */
    public static String MODSDK_APPKEY                              = "YOUR_MOB_APPKEY_MICHAT";
    /**
     * Per-app Mob secrets, paired with the keys above by suffix and assigned in the same branches.
     */
    public static String MODSDK_APPSECRET_FOR_MICHAT                = "YOUR_MOB_APPSECRET_MICHAT";
    public static String MODSDK_APPSECRET_FOR_SHANAI                = "YOUR_MOB_APPSECRET_SHANAI";
    public static String MODSDK_APPSECRET_FOR_YUELIAO               = "YOUR_MOB_APPSECRET_YUELIAO";
    public static String MODSDK_APPSECRET_FOR_SHANSHANZHIBO         = "YOUR_MOB_APPSECRET_SHANSHANZHIBO";
    public static String MODSDK_APPSECRET_FOR_MILIAO                = "YOUR_MOB_APPSECRET_MILIAO";
    public static String MODSDK_APPSECRET_FOR_YAOYIYAO              = "YOUR_MOB_APPSECRET_SHANLIAO";
    public static String MODSDK_APPSECRET_FOR_JIAOLIAO              = "YOUR_MOB_APPSECRET_JIAOLIAO";
    public static String MODSDK_APPSECRET_FOR_PEILIAO               = "YOUR_MOB_APPSECRET_PEILIAO";
    public static String MODSDK_APPSECRET_FOR_FENGLIAO              = "YOUR_MOB_APPSECRET_FENGLIAO";
    public static String MODSDK_APPSECRET_FOR_BOLIAO                = "YOUR_MOB_APPSECRET_BOLIAO";
    public static String MODSDK_APPSECRET_FOR_MIAOMIAOZHIBO         = "YOUR_MOB_APPSECRET_MIAOMIAOZHIBO";
    public static String MODSDK_APPSECRET_FOR_LELIAO                = "YOUR_MOB_APPSECRET_LELIAO";
    public static String MODSDK_APPSECRET_FOR_SHANLIAO              = "YOUR_MOB_APPSECRET_SHANLIAO";
    public static String MODSDK_APPSECRET_FOR_YOULIAO               = "YOUR_MOB_APPSECRET_YOULIAO";
    public static String MODSDK_APPSECRET_FOR_MOLIAO                = "YOUR_MOB_APPSECRET_MOLIAO";
    public static String MODSDK_APPSECRET_FOR_PIAOLIUPING           = "YOUR_MOB_APPSECRET_PIAOLIUPING";
    public static String MODSDK_APPSECRET_FOR_TANLIAO               = "YOUR_MOB_APPSECRET_TANLIAO";
    public static String MODSDK_APPSECRET_FOR_XINGLIAO              = "YOUR_MOB_APPSECRET_XINGLIAO";
    public static String MODSDK_APPSECRET_FOR_DOUQUZHIBO            = "YOUR_MOB_APPSECRET_DOUQUZHIBO";
    public static String MODSDK_APPSECRET_FOR_HUAHUAZHIBO           = "YOUR_MOB_APPSECRET_HUAHUAZHIBO";
    public static String MODSDK_APPSECRET_FOR_ZHIYA                 = "YOUR_MOB_APPSECRET_ZHIYA";
    public static String MODSDK_APPSECRET_FOR_TUTU                  = "YOUR_MOB_APPSECRET_TUTU";
    public static String MODSDK_APPSECRET_FOR_NIULIAO               = "YOUR_MOB_APPSECRET_NIULIAO";
    public static String MODSDK_APPSECRET_FOR_HUANGGUA              = "YOUR_MOB_APPSECRET_HUANGGUA";
    public static String MODSDK_APPSECRET_FOR_HULIAO                = "YOUR_MOB_APPSECRET_HULIAO";
    public static String MODSDK_APPSECRET_FOR_XIAOSHANAI            = "YOUR_MOB_APPSECRET_XIAOSHANAI";
    public static String MODSDK_APPSECRET_FOR_SHANLIAN              = "YOUR_MOB_APPSECRET_SHANLIAN";
    public static String MODSDK_APPSECRET_FOR_ZHENLIAN              = "YOUR_MOB_APPSECRET_ZHENLIAN";
    /**
     * Active Mob secret; like MODSDK_APPKEY it starts with the MICHAT literal and changes only
     * when setMobSDKAppKeyAndAppSecret matches a branch.
     */
    public static String MODSDK_APPSECRET                           = "YOUR_MOB_APPSECRET_MICHAT";

    /**
     * Per-app CMCCSSOSDK ids, read only by setSHANYANSDKAppKeyAndAppId, which copies one into
     * CMCCSSOSDK_APPID.
     */
    public static String CMCCSSOSDK_APPID_FOR_MICHAT                = "YOUR_CMCC_APPID_MICHAT";
    public static String CMCCSSOSDK_APPID_FOR_MILIAO                = "YOUR_CMCC_APPID_MILIAO";
    public static String CMCCSSOSDK_APPID_FOR_YUELIAO               = "YOUR_CMCC_APPID_YUELIAO";
    public static String CMCCSSOSDK_APPID_FOR_SHANAI                = "YOUR_CMCC_APPID_SHANAI";
    public static String CMCCSSOSDK_APPID_FOR_SHANSHANZHIBO         = "YOUR_CMCC_APPID_SHANSHANZHIBO";
    public static String CMCCSSOSDK_APPID_FOR_YAOYIYAO              = "YOUR_CMCC_APPID_YAOYIYAO";
    public static String CMCCSSOSDK_APPID_FOR_JIAOLIAO              = "";
    public static String CMCCSSOSDK_APPID_FOR_PEILIAO               = "YOUR_CMCC_APPID_PEILIAO";
    public static String CMCCSSOSDK_APPID_FOR_FENGLIAO              = "YOUR_CMCC_APPID_FENGLIAO";
    public static String CMCCSSOSDK_APPID_FOR_BOLIAO                = "YOUR_CMCC_APPID_BOLIAO";
    public static String CMCCSSOSDK_APPID_FOR_MIAOMIAOZHIBO         = "";
    public static String CMCCSSOSDK_APPID_FOR_LELIAO                = "YOUR_CMCC_APPID_LELIAO";
    public static String CMCCSSOSDK_APPID_FOR_SHANLIAO              = "YOUR_CMCC_APPID_SHANLIAO";
    public static String CMCCSSOSDK_APPID_FOR_YOULIAO               = "YOUR_CMCC_APPID_YOULIAO";
    /**
     * The LIAOAIZHIBO package branch of setSHANYANSDKAppKeyAndAppId reads this field by this exact
     * name together with CMCCSSOSDK_APPKEY_FOR_LIAOAIZHIBO, so both names must stay in step with
     * that branch.
     */
    public static String CMCCSSOSDK_APPID_FOR_LIANAIZHIBO           = "";
    public static String CMCCSSOSDK_APPID_FOR_MOLIAO                = "YOUR_CMCC_APPID_MOLIAO";
    public static String CMCCSSOSDK_APPID_FOR_PIAOLIUPING           = "YOUR_CMCC_APPID_PIAOLIUPING";
    public static String CMCCSSOSDK_APPID_FOR_TANLIAO               = "YOUR_CMCC_APPID_TANLIAO";
    public static String CMCCSSOSDK_APPID_FOR_DOUQUZHIBO            = "YOUR_CMCC_APPID_DOUQUZHIBO";
    public static String CMCCSSOSDK_APPID_FOR_HUAHUAZHIBO           = "YOUR_CMCC_APPID_HUAHUAZHIBO";
    public static String CMCCSSOSDK_APPID_FOR_ZHIYA                 = "YOUR_CMCC_APPID_ZHIYA";
    public static String CMCCSSOSDK_APPID_FOR_TUTU                  = "YOUR_CMCC_APPID_TUTU";
    public static String CMCCSSOSDK_APPID_FOR_NIULIAO               = "YOUR_CMCC_APPID_NIULIAO";
    public static String CMCCSSOSDK_APPID_FOR_HUANGGUA              = "YOUR_CMCC_APPID_HUANGGUA";
    public static String CMCCSSOSDK_APPID_FOR_FENNEN                = "YOUR_CMCC_APPID_FENNEN";
    /**
     * Selected by its own package branch, separate from the MIAOMIAOZHIBO branch, and it holds the
     * same literal as CMCCSSOSDK_APPID_FOR_FENNEN, so those two builds get equal values.
     */
    public static String CMCCSSOSDK_APPID_FOR_MIAOMIAO              = "YOUR_CMCC_APPID_FENNEN";
    public static String CMCCSSOSDK_APPID_FOR_HULIAO                = "YOUR_CMCC_APPID_HULIAO";
    public static String CMCCSSOSDK_APPID_FOR_XIAOSHANAI            = "YOUR_CMCC_APPID_XIAOSHANAI";
    public static String CMCCSSOSDK_APPID_FOR_SHANLIAN              = "YOUR_CMCC_APPID_SHANLIAN";
    public static String CMCCSSOSDK_APPID_FOR_ZHENLIAN              = "YOUR_CMCC_APPID_ZHENLIAN";

    /**
     * Per-app CMCCSSOSDK keys, paired with the ids above by suffix; each setter branch assigns the
     * id and the key together.
     */
    public static String CMCCSSOSDK_APPKEY_FOR_MICHAT               = "YOUR_CMCC_APPKEY_MICHAT";
    public static String CMCCSSOSDK_APPKEY_FOR_MILIAO               = "YOUR_CMCC_APPKEY_MILIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_YUELIAO              = "YOUR_CMCC_APPKEY_YUELIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_SHANAI               = "YOUR_CMCC_APPKEY_SHANAI";
    public static String CMCCSSOSDK_APPKEY_FOR_SHANSHANZHIBO        = "YOUR_CMCC_APPKEY_SHANSHANZHIBO";
    public static String CMCCSSOSDK_APPKEY_FOR_YAOYIYAO             = "YOUR_CMCC_APPKEY_YAOYIYAO";
    public static String CMCCSSOSDK_APPKEY_FOR_JIAOLIAO             = "";
    public static String CMCCSSOSDK_APPKEY_FOR_PEILIAO              = "YOUR_CMCC_APPKEY_PEILIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_FENGLIAO             = "YOUR_CMCC_APPKEY_FENGLIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_BOLIAO               = "YOUR_CMCC_APPKEY_BOLIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_MIAOMIAOZHIBO        = "";
    public static String CMCCSSOSDK_APPKEY_FOR_LELIAO               = "YOUR_CMCC_APPKEY_LELIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_SHANLIAO             = "YOUR_CMCC_APPKEY_SHANLIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_YOULIAO              = "YOUR_CMCC_APPKEY_YOULIAO";
    /**
     * Read by the same branch as CMCCSSOSDK_APPID_FOR_LIANAIZHIBO; that branch pairs these two
     * differently spelled names.
     */
    public static String CMCCSSOSDK_APPKEY_FOR_LIAOAIZHIBO          = "";
    public static String CMCCSSOSDK_APPKEY_FOR_MOLIAO               = "YOUR_CMCC_APPKEY_MOLIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_PIAOLIUPING          = "YOUR_CMCC_APPKEY_PIAOLIUPING";
    public static String CMCCSSOSDK_APPKEY_FOR_TANLIAO              = "YOUR_CMCC_APPKEY_TANLIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_DOUQUZHIBO           = "YOUR_CMCC_APPKEY_DOUQUZHIBO";
    public static String CMCCSSOSDK_APPKEY_FOR_HUAHUAZHIBO          = "YOUR_CMCC_APPKEY_HUAHUAZHIBO";
    public static String CMCCSSOSDK_APPKEY_FOR_ZHIYA                = "YOUR_CMCC_APPKEY_ZHIYA";
    public static String CMCCSSOSDK_APPKEY_FOR_TUTU                 = "YOUR_CMCC_APPKEY_TUTU";
    public static String CMCCSSOSDK_APPKEY_FOR_NIULIAO              = "YOUR_CMCC_APPKEY_NIULIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_HUANGGUA             = "YOUR_CMCC_APPKEY_HUANGGUA";
    public static String CMCCSSOSDK_APPKEY_FOR_FENNEN               = "YOUR_CMCC_APPKEY_FENNEN";
    /**
     * Holds the same literal as CMCCSSOSDK_APPKEY_FOR_FENNEN, matching the id entry for this
     * suffix.
     */
    public static String CMCCSSOSDK_APPKEY_FOR_MIAOMIAO             = "YOUR_CMCC_APPKEY_FENNEN";
    public static String CMCCSSOSDK_APPKEY_FOR_HULIAO               = "YOUR_CMCC_APPKEY_HULIAO";
    public static String CMCCSSOSDK_APPKEY_FOR_XIAOSHANAI           = "YOUR_CMCC_APPKEY_XIAOSHANAI";
    public static String CMCCSSOSDK_APPKEY_FOR_SHANLIAN             = "YOUR_CMCC_APPKEY_SHANLIAN";
    public static String CMCCSSOSDK_APPKEY_FOR_ZHENLIAN             = "YOUR_CMCC_APPKEY_ZHENLIAN";

    /**
     * Active CMCCSSOSDK pair; it starts with the MICHAT literals and keeps them when
     * setSHANYANSDKAppKeyAndAppId finds no matching package.
     */
    public static String CMCCSSOSDK_APPID                           = "YOUR_CMCC_APPID_MICHAT";
    public static String CMCCSSOSDK_APPKEY                          = "YOUR_CMCC_APPKEY_MICHAT";


    /**
     * Starts at 8000 and changes only through setTimeout or a direct write; nothing here bounds
     * it, so zero or a negative value is stored as given.
     */
    public static int TIMEOUT                                       = 8000;


    /**
     * Stores the value without any check, so passing -1 leaves SDK_APPID at its initial value.
     */
    public static void setSdkAppid(long sdkAppid) {
        SDK_APPID = sdkAppid;
    }


    /**
     * Overload that sets the active QQ pair directly from its arguments; a later
     * setQqAppIdAndAppKey(Context) call overwrites both fields when the package matches, but
     * leaves them as set here when no branch matches.
     */
    public static void setQqAppIdAndAppKey(String qqAppid, String qqKey) {
        QQ_APP_ID = qqAppid;
        QQ_APP_KEY = qqKey;
    }


    /**
     * Overload that sets the active WeChat pair directly; as with the QQ overloads, whichever of
     * this and setWxAppIdAndAppSecret(Context) runs last and assigns decides the values.
     */
    public static void setWxAppIdAndAppSecret(String wxAppid, String wxKey) {
        WX_APP_ID = wxAppid;
        WX_APP_SECRET = wxKey;
    }



    /**
     * Chooses the MI pair by package name; it has no else branch, so for a package outside its
     * nine cases MI_APP_ID and MI_APP_KEY keep their previous values, the MICHAT literals if
     * nothing else wrote them.
     */
    public static void setPushAppIdAndAppKey(Context mContext) {
        // The literal comes first in each equals call, so a null package name fails every
        // comparison instead of throwing; a null mContext still throws NullPointerException at
        // getPackageName().
        if ("com.mm.shanai".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_SHANAI;
            MI_APP_ID = MI_APP_ID_SHANAI;
        } else if ("com.mm.michat".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_MICHAT;
            MI_APP_ID = MI_APP_ID_MICHAT;
        } else if ("com.mm.yueliao".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_YUELIAO;
            MI_APP_ID = MI_APP_ID_YUELIAO;
        } else if ("com.mm.tchyueliao".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_TCHYUELIAO;
            MI_APP_ID = MI_APP_ID_TCHYUELIAO;
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            // Example: for the PEILIAO package this branch makes MI_APP_KEY equal
            // MI_APP_KEY_PEILIAO and MI_APP_ID equal MI_APP_ID_PEILIAO, and the remaining branches
            // are skipped.
            MI_APP_KEY = MI_APP_KEY_PEILIAO;
            MI_APP_ID = MI_APP_ID_PEILIAO;
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_YOULIAO;
            MI_APP_ID = MI_APP_ID_YOULIAO;
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_MILIAO;
            MI_APP_ID = MI_APP_ID_MILIAO;
        } else if ("com.mm.yaoyiyao".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_YAOYIYAO;
            MI_APP_ID = MI_APP_ID_YAOYIYAO;
        } else if ("com.mm.piaoliuping".equals(mContext.getPackageName())) {
            MI_APP_KEY = MI_APP_KEY_PIAOLIUPING;
            MI_APP_ID = MI_APP_ID_PIAOLIUPING;

        }
    }

    /**
     * Chooses the OPPO pair by package name; unlike the MI setter it always assigns both fields,
     * falling back to the SHANAI pair for any package outside its five named branches.
     */
    public static void setOppoPushAppIdAndAppKey(Context mContext) {
        if ("com.mm.shanai".equals(mContext.getPackageName())) {
            OPPO_APP_KEY = OPPO_APP_KEY_SHANAI;
            OPPO_APP_SECRET = OPPO_APP_SECRET_SHANAI;
        } else if ("com.mm.michat".equals(mContext.getPackageName())) {
            OPPO_APP_KEY = OPPO_APP_KEY_MICHAT;
            OPPO_APP_SECRET = OPPO_APP_SECRET_MICHAT;
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            OPPO_APP_KEY = OPPO_APP_KEY_YOULIAO;
            OPPO_APP_SECRET = OPPO_APP_SECRET_YOULIAO;
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            OPPO_APP_KEY = OPPO_APP_KEY_PEILIAO;
            OPPO_APP_SECRET = OPPO_APP_SECRET_PEILIAO;
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            OPPO_APP_KEY = OPPO_APP_KEY_MILIAO;
            OPPO_APP_SECRET = OPPO_APP_SECRET_MILIAO;
        } else {
            // Fallback for every other package: for example a build whose package matches none of
            // the five names ends up with OPPO_APP_KEY_SHANAI and OPPO_APP_SECRET_SHANAI.
            OPPO_APP_KEY = OPPO_APP_KEY_SHANAI;
            OPPO_APP_SECRET = OPPO_APP_SECRET_SHANAI;
        }
    }


    /**
     * Despite its name this method writes CMCCSSOSDK_APPID and CMCCSSOSDK_APPKEY; each branch
     * compares the whole package string, so a package must match exactly, with no prefix matching,
     * and an unmatched package leaves the active pair unchanged.
     */
    public static void setSHANYANSDKAppKeyAndAppId(Context mContext) {
        if ("com.mm.michat".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_MICHAT;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_MICHAT;
        } else if ("com.mm.shanai".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_SHANAI;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_SHANAI;
        } else if ("com.mm.yueliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_YUELIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_YUELIAO;
        } else if ("com.mm.shanshanzhibo".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_SHANSHANZHIBO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_SHANSHANZHIBO;
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_MILIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_MILIAO;
        } else if ("com.mm.yaoyiyao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_YAOYIYAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_YAOYIYAO;
        } else if ("com.mm.jiaoliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_JIAOLIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_JIAOLIAO;
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_PEILIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_PEILIAO;
        } else if ("com.fengliao.app.live".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_FENGLIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_FENGLIAO;
        } else if ("com.mm.boliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_BOLIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_BOLIAO;
        } else if ("com.mm.miaomiaozhibo".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_MIAOMIAOZHIBO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_MIAOMIAOZHIBO;
        } else if ("com.mm.leliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_LELIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_LELIAO;
        } else if ("com.mm.shanliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_SHANLIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_SHANLIAO;
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_YOULIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_YOULIAO;
        } else if ("com.mm.liaoaizhibo".equals(mContext.getPackageName())) {
            // The one branch here whose id and key fields carry different suffixes; it reads the
            // LIANAIZHIBO id and the LIAOAIZHIBO key.
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_LIANAIZHIBO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_LIAOAIZHIBO;
        } else if ("com.mm.moliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_MOLIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_MOLIAO;
        } else if ("com.mm.piaoliuping".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_PIAOLIUPING;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_PIAOLIUPING;
        } else if ("com.mm.tanliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_TANLIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_TANLIAO;
        } else if ("com.mm.zhiya".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_ZHIYA;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_ZHIYA;
        } else if ("com.mm.tutu".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_TUTU;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_TUTU;
        } else if ("com.mm.niuliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_NIULIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_NIULIAO;
        } else if ("cn.xiaohuang.gua".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_HUANGGUA;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_HUANGGUA;
        } else if ("com.mm.douquzhibo".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_DOUQUZHIBO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_DOUQUZHIBO;
        } else if ("com.mm.huahuazhibo".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_HUAHUAZHIBO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_HUAHUAZHIBO;
        } else if ("com.fungo.loveshow.fennen".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_FENNEN;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_FENNEN;
        } else if ("com.shan.mmzb".equals(mContext.getPackageName())) {
            // Reached only for its own package string; the values it copies equal the FENNEN pair
            // because the MIAOMIAO fields hold the same literals.
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_MIAOMIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_MIAOMIAO;
        } else if ("com.diying.huliao".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_HULIAO;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_HULIAO;
        } else if ("com.shudong.shanai".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_XIAOSHANAI;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_XIAOSHANAI;
        } else if ("com.lightlove".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_SHANLIAN;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_SHANLIAN;
        } else if ("com.zhenlian".equals(mContext.getPackageName())) {
            CMCCSSOSDK_APPID = CMCCSSOSDK_APPID_FOR_ZHENLIAN;
            CMCCSSOSDK_APPKEY = CMCCSSOSDK_APPKEY_FOR_ZHENLIAN;
        }
    }


    /**
     * Chooses the Mob key and secret by package name; branches are tested in order and the first
     * match wins, and with no else branch an unmatched package keeps the MICHAT defaults or
     * whatever was assigned before.
     */
    public static void setMobSDKAppKeyAndAppSecret(Context mContext) {
        if ("com.mm.michat".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_MICHAT;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_MICHAT;
        } else if ("com.mm.shanai".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_SHANAI;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_SHANAI;
        } else if ("com.mm.yueliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_YUELIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_YUELIAO;
        } else if ("com.mm.shanshanzhibo".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_SHANSHANZHIBO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_SHANSHANZHIBO;
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_MILIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_MILIAO;
        } else if ("com.mm.yaoyiyao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_YAOYIYAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_YAOYIYAO;
        } else if ("com.mm.jiaoliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_JIAOLIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_JIAOLIAO;
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_PEILIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_PEILIAO;
        } else if ("com.fengliao.app.live".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_FENGLIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_FENGLIAO;
        } else if ("com.mm.boliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_BOLIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_BOLIAO;
        } else if ("com.mm.miaomiaozhibo".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_MIAOMIAOZHIBO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_MIAOMIAOZHIBO;
        } else if ("com.mm.leliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_LELIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_LELIAO;
        } else if ("com.mm.shanliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_SHANLIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_SHANLIAO;
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_YOULIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_YOULIAO;
        } else if ("com.mm.moliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_MOLIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_MOLIAO;
        } else if ("com.mm.piaoliuping".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_PIAOLIUPING;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_PIAOLIUPING;
        } else if ("com.mm.xingliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_XINGLIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_XINGLIAO;
        } else if ("com.mm.tongchengshanyue".equals(mContext.getPackageName())) {
            // Maps the TONGCHENGSHANYUE package to the TANLIAO Mob pair; no MODSDK field in this
            // class has a TONGCHENGSHANYUE suffix.
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_TANLIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_TANLIAO;
        } else if ("com.mm.douquzhibo".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_DOUQUZHIBO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_DOUQUZHIBO;
        } else if ("com.mm.huahuazhibo".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_HUAHUAZHIBO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_HUAHUAZHIBO;
        } else if ("com.mm.zhiya".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_ZHIYA;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_ZHIYA;
        } else if ("com.mm.tutu".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_TUTU;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_TUTU;
        } else if ("com.mm.niuliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_NIULIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_NIULIAO;
        } else if ("cn.xiaohuang.gua".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_HUANGGUA;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_HUANGGUA;
        } else if ("com.diying.huliao".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_HULIAO;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_HULIAO;
        } else if ("com.shudong.shanai".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_XIAOSHANAI;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_XIAOSHANAI;
        } else if ("com.lightlove".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_SHANLIAN;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_SHANLIAN;
        } else if ("com.zhenlian".equals(mContext.getPackageName())) {
            MODSDK_APPKEY = MODSDK_APPKEY_FOR_ZHENLIAN;
            MODSDK_APPSECRET = MODSDK_APPSECRET_FOR_ZHENLIAN;
        }
    }

    /**
     * Chooses the QQ pair by package name, overwriting any values from setQqAppIdAndAppKey(String,
     * String) when a branch matches; with no else branch, unmatched packages keep the current
     * pair.
     */
    public static void setQqAppIdAndAppKey(Context mContext) {
        if ("com.mm.shanai".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_SHANAI;
            QQ_APP_KEY = QQ_APP_KEY_FOR_SHANAI;
        } else if ("com.mm.michat".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_MICHAT;
            QQ_APP_KEY = QQ_APP_KEY_FOR_MICHAT;
        } else if ("com.mm.yueliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_YUELIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_YUELIAO;
        } else if ("com.mm.tchyueliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_TCHYUELIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_TCHYUELIAO;
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_PEILIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_PEILIAO;
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_YOULIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_YOULIAO;
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_MILIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_MILIAO;
        } else if ("com.mm.piaoliuping".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_PIAOLIUPING;
            QQ_APP_KEY = QQ_APP_KEY_FOR_PIAOLIUPING;
        } else if ("com.mm.tongchengshanyue".equals(mContext.getPackageName())) {
            // Example: for the TONGCHENGSHANYUE package, QQ_APP_ID becomes
            // QQ_APP_ID_FOR_TONGCHENGSHANYUE and QQ_APP_KEY becomes
            // QQ_APP_KEY_FOR_TONGCHENGSHANYUE in one step, so they always share a suffix.
            QQ_APP_ID = QQ_APP_ID_FOR_TONGCHENGSHANYUE;
            QQ_APP_KEY = QQ_APP_KEY_FOR_TONGCHENGSHANYUE;
        } else if ("com.mm.yaoyiyao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_YAOYIYAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_YAOYIYAO;
        } else if ("com.mm.leliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_LELIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_LELIAO;
        } else if ("com.mm.boliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_BOLIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_BOLIAO;
        } else if ("com.mm.shanshanzhibo".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_SHANSHANZHIBO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_SHANSHANZHIBO;
        } else if ("com.mm.xingliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_XINGLIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_XINGLIAO;
        } else if ("com.mm.douquzhibo".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_DOUQUZHIBO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_DOUQUZHIBO;
        } else if ("com.mm.huahuazhibo".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_HUAHUAZHIBO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_HUAHUAZHIBO;
        } else if ("com.mm.shanliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_SHANLIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_SHANLIAO;
        } else if ("com.mm.zhiya".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_ZHIYA;
            QQ_APP_KEY = QQ_APP_KEY_FOR_ZHIYA;
        } else if ("com.mm.tutu".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_TUTU;
            QQ_APP_KEY = QQ_APP_KEY_FOR_TUTU;
        } else if ("com.mm.niuliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_NIULIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_NIULIAO;
        } else if ("cn.xiaohuang.gua".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_HUANGGUA;
            QQ_APP_KEY = QQ_APP_KEY_FOR_HUANGGUA;
        } else if ("com.fengliao.app.live".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_FENGLIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_FENGLIAO;
        } else if ("com.diying.huliao".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_HULIAO;
            QQ_APP_KEY = QQ_APP_KEY_FOR_HULIAO;
        } else if ("com.zhenlian".equals(mContext.getPackageName())) {
            QQ_APP_ID = QQ_APP_ID_FOR_ZHENLIAN;
            QQ_APP_KEY = QQ_APP_KEY_FOR_ZHENLIAN;
        }
    }

    /**
     * Chooses the WeChat login pair by package name, overriding the two-string overload when a
     * branch matches and leaving the fields alone otherwise.
     */
    public static void setWxAppIdAndAppSecret(Context mContext) {
        if ("com.mm.shanai".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_SHANAI;
            WX_APP_SECRET = WX_APP_SECRET_FOR_SHANAI;
        } else if ("com.mm.michat".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_MICHAT;
            WX_APP_SECRET = WX_APP_SECRET_FOR_MICHAT;
        } else if ("com.mm.yueliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_YUELIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_YUELIAO;
        } else if ("com.mm.tchyueliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_TCHYUELIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_TCHYUELIAO;
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_PEILIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_PEILIAO;
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_YOULIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_YOULIAO;
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_MILIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_MILIAO;
        } else if ("com.mm.piaoliuping".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_PIAOLIUPING;
            WX_APP_SECRET = WX_APP_SECRET_FOR_PIAOLIUPING;
        } else if ("com.mm.tongchengshanyue".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_TONGCHENGSHANYUE;
            // Reads the secret field spelled TONGCHENSHANYUE, matched with the id field spelled
            // TONGCHENGSHANYUE.
            WX_APP_SECRET = WX_APP_SECRET_FOR_TONGCHENSHANYUE;
        } else if ("com.mm.yaoyiyao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_YAOYIYAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_YAOYIYAO;
        } else if ("com.mm.leliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_LELIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_LELIAO;
        } else if ("com.mm.boliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_BOLIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_BOLIAO;
        } else if ("com.mm.xingliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_XINGLIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_XINGLIAO;
        } else if ("com.mm.shanshanzhibo".equals(mContext.getPackageName())) {
            // This branch reads the WX_PAYAPP_*_FOR_SHANSHANZHIBO pair into the login fields, as
            // the class declares no WX_APP_*_FOR_SHANSHANZHIBO fields; WX_PAYAPP_ID itself is not
            // touched here.
            WX_APP_ID = WX_PAYAPP_ID_FOR_SHANSHANZHIBO;
            WX_APP_SECRET = WX_PAYAPP_SECRET_FOR_SHANSHANZHIBO;
        } else if ("com.mm.douquzhibo".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_DOUQUZHIBO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_DOUQUZHIBO;
        } else if ("com.mm.huahuazhibo".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_HUAHUAZHIBO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_HUAHUAZHIBO;
        } else if ("com.mm.shanliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_SHANLIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_SHANLIAO;
        } else if ("com.mm.zhiya".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_ZHIYA;
            WX_APP_SECRET = WX_APP_SECRET_FOR_ZHIYA;
        } else if ("com.mm.tutu".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_TUTU;
            WX_APP_SECRET = WX_APP_SECRET_FOR_TUTU;
        } else if ("com.mm.niuliao".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_NIULIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_NIULIAO;
        } else if ("cn.xiaohuang.gua".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_HUANGGUA;
            WX_APP_SECRET = WX_APP_SECRET_FOR_HUANGGUA;
        } else if ("com.fengliao.app.live".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_FENGLIAO;
            WX_APP_SECRET = WX_APP_SECRET_FOR_FENGLIAO;
        } else if ("com.lightlove".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_SHANLIAN;
            WX_APP_SECRET = WX_APP_SECRET_FOR_SHANLIAN;
        } else if ("com.zhenlian".equals(mContext.getPackageName())) {
            WX_APP_ID = WX_APP_ID_FOR_ZHENLIAN;
            WX_APP_SECRET = WX_APP_SECRET_FOR_ZHENLIAN;
        }
    }

    /**
     * Chooses the WeChat pay pair; only two packages have pay values, and the else branch makes
     * every call assign both fields, so it also clears values left by an earlier call or direct
     * write.
     */
    public static void setWxPayAppIdAndAppSecret(Context mContext) {
        if ("com.mm.shanai".equals(mContext.getPackageName())) {
            WX_PAYAPP_ID = WX_PAYAPP_ID_FOR_SHANAI;
            WX_PAYAPP_SECRET = WX_PAYAPP_SECRET_FOR_SHANAI;
        } else if ("com.mm.michat".equals(mContext.getPackageName())) {
            WX_PAYAPP_ID = WX_PAYAPP_ID_FOR_MICHAT;
            WX_PAYAPP_SECRET = WX_PAYAPP_SECRET_FOR_MICHAT;
        } else {
            // Example: a build whose package matches neither branch, or calls this after a direct
            // write, ends with both WX_PAYAPP_ID and WX_PAYAPP_SECRET set to the empty string.
            WX_PAYAPP_ID = "";
            WX_PAYAPP_SECRET = "";
        }
    }


    /**
     * Chooses the VIVO pair by package name, assigning string literals directly in each branch;
     * the final else makes every call write both fields.
     */
    public static void setVivoOcpdAppSecret(Context context) {
        if ("com.mm.shanshanzhibo".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_SHANSHANZHIBO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_SHANSHANZHIBO";
        } else if ("com.mm.youliao".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_YOULIAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_YOULIAO";
        } else if ("com.mm.shanliao".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_SHANLIAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_SHANLIAO";
        } else if ("com.mm.miliao".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_MILIAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_MILIAO";
        } else if ("com.mm.yaoyiyao".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_YAOYIYAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_YAOYIYAO";
        } else if ("com.fungo.loveshow.fennen".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_FENNEN";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_FENNEN";
        } else if ("com.fengliao.app.live".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_FENGLIAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_FENGLIAO";
        } else if ("com.mm.peiliao".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_PEILIAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_PEILIAO";
        } else if ("com.lianai.live".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_LIANAI";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_LIANAI";
        } else if ("com.mm.boliao".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_BOLIAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_BOLIAO";
        } else if ("com.mm.tongchengshanyue".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_TONGCHENGSHANYUE";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_TONGCHENGSHANYUE";
        } else if ("com.mm.tutu".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_TUTU";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_TUTU";
        } else if ("com.mm.tutu".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_TUTU_2";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_TUTU_2";
        } else if ("com.mm.niuliao".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_NIULIAO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_NIULIAO";
        } else if ("com.shudong.shanai".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_XIAOSHANAI";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_XIAOSHANAI";
        } else if ("com.baolu.lvzhou".equals(context.getPackageName())) {
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_LVZHOU";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_LVZHOU";
        } else {
            // Fallback for unmatched packages, using the same literals as the SHANSHANZHIBO
            // branch, so those builds and all unlisted ones get identical VIVO values.
            VIVO_APP_KEY = "YOUR_VIVO_APP_KEY_SHANSHANZHIBO";
            VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET_SHANSHANZHIBO";
        }
    }


    /**
     * Stores the value with no range check; it replaces the initial -1 for all later readers.
     */
    public static void setAccountType(int accountType) {
        ACCOUNT_TYPE = accountType;
    }


    /**
     * 版本号
     */
    public static void setAppVersion(String appVersion) {
        // Assigns the argument as is, with no format check, so null or an empty string is stored
        // and returned to later readers of APP_VERSION.
        APP_VERSION = appVersion;
    }

    /**
     * Replaces the shared TIMEOUT for every later reader; values already copied by other code are
     * not updated, so call this before those reads.
     */
    public static void setTimeout(int timeout){
        TIMEOUT = timeout;
    }
}
