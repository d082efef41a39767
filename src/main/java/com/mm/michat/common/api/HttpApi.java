/*
 * Holds the API addresses for the build: a table of per-application host names, the scheme and
 * port, and a BASE_URL built from them, from which nested groups derive fixed endpoint URLs. Two
 * parsers turn a Base64-encoded JSON array into a list of strings, returning an empty list when
 * parsing fails. setHostAdress maps the build's application id to one of the host constants. All
 * members are static, and none of the methods write to the fields, so BASE_URL keeps the value it
 * got at class initialization unless other code reassigns it.
 */
package com.mm.michat.common.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.BuildConfig;
import com.mm.michat.utils.EncodeUtil;

import java.util.ArrayList;
import java.util.List;

public class HttpApi {
    /**
     * Scheme prefix put in front of every host, both for BASE_URL and for the per-call URLs built
     * in LiveApi.
     */
    public static String BASE_URL_HEAD = "http://";
    /**
     * Per-application hosts, read only by setHostAdress; several share one value, for example
     * HOSTFOR_YUELIAO and HOSTFOR_LELIAO, so different application ids can resolve to the same
     * server.
     */
    public static String HOST_FOR_SHANAI = "api.uniform.example";
    public static String HOSTFOR_MICHAT = "api.mike.example";
    public static String HOSTFOR_YUELIAO = "api.kilo.example";
    public static String HOSTFOR_PEILIAO = "api.echo.example";
    public static String HOSTFOR_YOULIAO = "api.juliet.example";
    public static String HOSTFOR_MILIAO = "api.november.example";
    public static String HOSTFOR_PIAOLIUPING = "api.papa.example";
    public static String HOSTFOR_YAOYIYAO = "api.sierra.example";
    public static String HOSTFOR_BOLIAO = "api.delta.example";
    public static String HOSTFOR_LELIAO = "api.kilo.example";
    public static String HOSTFOR_TCHYUELIAO = "api.quebec.example";
    public static String HOSTFOR_TANLIAO = "api.charlie.example";
    public static String HOSTFOR_MOLIAO = "api.oscar.example";
    public static String HOSTFOR_SHANSHANZHIBO = "api.golf.example";
    public static String HOSTFOR_XINGLIAO = "api.charlie.example";
    public static String HOSTFOR_FENGLIAO = "api.echo.example";
    public static String HOSTFOR_ZHIYA = "api.echo.example";
    public static String HOSTFOR_NIULIAO = "api.juliet.example";
    public static String HOSTFOR_JIAOLIAO = "api.juliet.example";
    public static String HOSTFOR_HUANGGUA = "api.hotel.example";
    public static String HOSTFOR_HUAHUA = "api.golf.example";
    public static String HOSTFOR_FENNEN = "api.foxtrot.example";
    public static String HOSTFOR_DOULIAO = "api.echo.example";
    public static String HOSTFOR_SHANLIAO = "api.november.example";
    public static String HOSTFOR_TUTU = "api.romeo.example";
    public static String HOSTFOR_DOUQU = "api.charlie.example";
    public static String HOSTFOR_BEIYONG1 = "api.bravo.example";
    public static String HOSTFOR_MIAOMIAO = "api.lima.example";
    public static String HOSTFOR_HULIAO = "api.india.example";
    public static String HOSTFOR_BEIYONG3 = "api.charlie.example";
    public static String HOSTFOR_ZHENLIAN = "api.tango.example";
    /**
     * Fallback host returned by setHostAdress when the application id matches none of its
     * branches.
     */
    public static String HOSTFOR_OTHER = "api.charlie.example";
    /**
     * Host used for BASE_URL; setHostAdress can never return it, so the endpoint constants below
     * do not change with the application id.
     */
    public static String YUEPAOHOST = "api.alpha.example";
    /**
     * Port shared by BASE_URL and by every LiveApi URL.
     */
    public static int PORT = 8009;

    public static String BASE_URL = BASE_URL_HEAD + YUEPAOHOST + ":" + PORT;


    /**
     * Decodes jsonData from Base64 into text using the platform default charset, parses that text
     * as a JSON array and converts each element to a String in array order, so a decoded ["a","b"]
     * yields [a, b]. The decode runs outside the try, so jsonData must be non-null. Any parse or
     * conversion exception is logged and yields a new empty list, and entries already collected
     * are discarded.
     */
    public static List<String> paseJsonHostList(String jsonData) {
        String jsondataString = new String(EncodeUtil.base64Decode(jsonData.getBytes()));
        List<String> value = new ArrayList<String>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement jsonEle = parser.parse(jsondataString);
            // getAsJsonArray throws IllegalStateException when the root is an object or a
            // primitive, which lands in the catch below.
            JsonArray jsonArray = jsonEle.getAsJsonArray();
            for (JsonElement elem : jsonArray) {
                // A JSON string element yields its content and a JSON null adds null; an object or
                // array element throws and aborts the whole list.
                String host = gson.fromJson(elem, String.class);
                KLog.d("RetryAndChangeIpInterceptor", "HOST= " + host);
                value.add(host);
            }
            return value;
        } catch (Exception e) {
            KLog.e("HttpApi", "paseJsonHostList failed: " + e.getMessage());
        }
        return new ArrayList<String>();
    }

    /**
     * Same decoding, parsing and non-null precondition as paseJsonHostList, with the same
     * empty-list result on failure; only the debug log label differs.
     */
    public static List<String> paseJsonIpList(String jsonData) {
        String jsondataString = new String(EncodeUtil.base64Decode(jsonData.getBytes()));
        List<String> value = new ArrayList<String>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement jsonEle = parser.parse(jsondataString);
            JsonArray jsonArray = jsonEle.getAsJsonArray();
            for (JsonElement elem : jsonArray) {
                String host = gson.fromJson(elem, String.class);
                KLog.d("RetryAndChangeIpInterceptor", "ip= " + host);
                value.add(host);
            }
            return value;
        } catch (Exception e) {
            KLog.e("HttpApi", "paseJsonIpList failed: " + e.getMessage());
        }
        return new ArrayList<String>();
    }

    // Picks the API host that belongs to this build's application id
    public static String setHostAdress() {
        // Starting from the fallback means an unmatched id still returns a host; each branch
        // compares the whole id exactly and case-sensitively.
        String host = HOSTFOR_OTHER;
        if (BuildConfig.APPLICATION_ID.equals("com.mm.shanai")) {
            host = HOST_FOR_SHANAI;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.michat")) {
            host = HOSTFOR_MICHAT;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.yueliao")) {
            host = HOSTFOR_YUELIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.tchyueliao")) {
            host = HOSTFOR_TCHYUELIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.peiliao")) {
            host = HOSTFOR_PEILIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.youliao")) {
            host = HOSTFOR_YOULIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.miliao")) {
            host = HOSTFOR_MILIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.piaoliuping")) {
            host = HOSTFOR_PIAOLIUPING;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.yaoyiyao")) {
            host = HOSTFOR_YAOYIYAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.leliao")) {
            host = HOSTFOR_LELIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.boliao")) {
            host = HOSTFOR_BOLIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.tongchengshanyue")) {
            // The tongchengshanyue id maps to HOSTFOR_TANLIAO, not to a constant of its own.
            host = HOSTFOR_TANLIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.moliao")) {
            host = HOSTFOR_MOLIAO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.shanshanzhibo")) {
            host = HOSTFOR_SHANSHANZHIBO;
        } else if (BuildConfig.APPLICATION_ID.equals("com.mm.xingliao")) {
            host = HOSTFOR_XINGLIAO;
        } else if(BuildConfig.APPLICATION_ID.equals("com.fengliao.app.live")){
            host=HOSTFOR_FENGLIAO;
        } else if(BuildConfig.APPLICATION_ID.equals("com.mm.zhiya")){
            host=HOSTFOR_ZHIYA;
        } else if(BuildConfig.APPLICATION_ID.equals("com.mm.niuliao")){
            host=HOSTFOR_NIULIAO;
        } else if(BuildConfig.APPLICATION_ID.equals("com.mm.jiaoliao")){
            host=HOSTFOR_JIAOLIAO;
        } else if(BuildConfig.APPLICATION_ID.equals("cn.xiaohuang.gua")){
            host=HOSTFOR_HUANGGUA;
        }else if(BuildConfig.APPLICATION_ID.equals("com.mm.huahuazhibo")){
            host=HOSTFOR_HUAHUA;
        }else if(BuildConfig.APPLICATION_ID.equals("com.fungo.loveshow.fennen")){
            host=HOSTFOR_FENNEN;
        }else if(BuildConfig.APPLICATION_ID.equals("com.mm.douliao")){
            host=HOSTFOR_DOULIAO;
        }else if(BuildConfig.APPLICATION_ID.equals("com.mm.shanliao")){
            host=HOSTFOR_SHANLIAO;
        }else if(BuildConfig.APPLICATION_ID.equals("com.mm.douquzhibo")){
            host=HOSTFOR_DOUQU;
        }else if(BuildConfig.APPLICATION_ID.equals("com.mm.tutu")){
            host=HOSTFOR_TUTU;
        }else if(BuildConfig.APPLICATION_ID.equals("com.shan.mmzb")){
            host=HOSTFOR_MIAOMIAO;
        }else if(BuildConfig.APPLICATION_ID.equals("com.diying.huliao")){
            host=HOSTFOR_HULIAO;
        }else if(BuildConfig.APPLICATION_ID.equals("com.zhenlian")){
            host=HOSTFOR_ZHENLIAN;
        }

        // Only returns the choice; BASE_URL and the endpoint constants keep using YUEPAOHOST, so
        // callers must build URLs from this value themselves, as LiveApi's methods allow by taking
        // a host.
        return host;
    }

    public static class User {
        private static String MODULE = "/user";

        public static String GET_USERINFO_BYSELF = BASE_URL + MODULE + "/get_user_info_byself.php";

    }

    public static class Setting {
        private static String MODULE = "/setting";
        /**
         * Both settings endpoints share the /setting module, for example GET_MYPAM ends in
         * /setting/get_my_param.php.
         */
        public static String GET_SYS_PARAM = BASE_URL + MODULE + "/get_sys_param.php";
        public static String GET_MYPAM = BASE_URL + MODULE + "/get_my_param.php";
    }

    public static class Gift {
        private static String MODULE = "/gift";

        /**
         * Resolves to BASE_URL followed by /gift/get_gifts_list_bymode.php.
         */
        public static String GET_GIFTS_LIST_BYMODE = BASE_URL + MODULE + "/get_gifts_list_bymode.php";
    }

    public static class UserConfig {

        private static String MODULE = "/userconfig";
        //获取用户个配置接口
        public static String GET_USER_CONFIG = BASE_URL + MODULE + "/get_user_config.php";

    }

    public static class Photo {
        private static String MODULE = "/photo";
        //获取相册列表
        public static String GET_PHOTOLIST = BASE_URL + MODULE + "/get_photo_list.php";


    }

    public static class Trends {
        private static String MODULE = "/trends";
        /**
         * Resolves to BASE_URL followed by /trends/get_trends_byuser.php.
         */
        public static String GET_TRENDSLIST_BYUSER = BASE_URL + MODULE + "/get_trends_byuser.php";
    }
}
