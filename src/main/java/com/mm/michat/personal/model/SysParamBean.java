/*
 * Turns one JSON response string into a tree of Parcelable beans and lets that tree be written to
 * and rebuilt from an Android Parcel. Parsing runs through the static paseSysPamData, which
 * unwraps the response with BaseHttpService, then fills each top-level field from its own JSON
 * key: some by Gson reflection, some by copying keys one at a time. Every nested class pairs a
 * Parcel constructor with a writeToParcel that must touch the same fields in the same order,
 * because Parcel data carries no field names. Parsed beans share no state; each call builds a
 * fresh object graph.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.personal.entity.Upgrade;

import java.util.ArrayList;
import java.util.List;

/**
 * Root bean for the parsed response. Every list and object field stays null unless its key was
 * present in the JSON or it came back from a Parcel, so readers must null-check everything except
 * the fields given initial values below.
 */
public class SysParamBean implements Parcelable {
    /**
     * Copied from the response envelope only on the success path of paseSysPamData, so it stays 0
     * when the envelope reports failure.
     */
    @SerializedName("errno")
    private int errno;
    /**
     * Upgrade is defined elsewhere; it is filled by Gson from the "upgrade" object and parcelled
     * right after config.
     */
    @SerializedName("upgrade")
    public Upgrade upgrade;
    /**
     * Starts as an empty ConfigBean, so a response without "config", or a failed envelope, still
     * leaves a usable object with ConfigBean's defaults. Gson replaces it wholesale when the key
     * exists, and the Parcel constructor replaces it with whatever was written, which can be null.
     */
    @SerializedName("config")
    public ConfigBean config = new ConfigBean();
    @SerializedName("defaultmessage")
    public DefaultmessageInfo defaultmessage;
    @SerializedName("nearlist")
    public List<NearlistBean> nearlist;
    @SerializedName("hallmenu")
    public List<MenuBean> hallmenu;
    @SerializedName("rankmenu")
    public List<MenuBean> rankmenu;
    /**
     * The JSON key is "shortvideomenu" while the field is shortvideolist; the parser uses the JSON
     * key, so renaming the field alone is harmless but changing the key string is not.
     */
    @SerializedName("shortvideomenu")
    public List<NearlistBean> shortvideolist;
    @SerializedName("messagemenu")
    public List<MenuBean> messagemenu;
    /**
     * The JSON key has a capital A and JsonObject.has is case-sensitive, so a lowercase
     * "voiceadapter" key in a response would be ignored.
     */
    @SerializedName("voiceAdapter")
    public voiceAdapter voiceadapter;
    @SerializedName("reportlist")
    public List<String> reportlist;
    @SerializedName("label")
    public Label label;
    /**
     * Declared as ArrayList rather than List; writeTypedList and createTypedArrayList work with
     * either, and the parser always assigns an ArrayList.
     */
    @SerializedName("bottom_menulist")
    public ArrayList<BottomMenuBean> bottomMenuList;
    @SerializedName("livemenu")
    public List<NearlistBean> livemenu;
    @SerializedName("new_livemenu")
    public List<NewLiveListBean> new_livemenu;
    /**
     * The three ad lists share one element type but are copied key by key in the parser, which
     * renames img_url, jump_url and slideimg_url onto carouselImg, carouselUrl and slideImg.
     */
    @SerializedName("home_ad_list")
    public List<PersonalListBean.CarouselContent> homeAdContent;
    @SerializedName("msg_ad_list")
    public List<PersonalListBean.CarouselContent> msgAdContent;
    @SerializedName("trend_ad_list")
    public List<PersonalListBean.CarouselContent> trendAdContent;
    /**
     * A single object holding two rank lists, not a list itself; Gson fills it from the
     * "livingmenu" object.
     */
    @SerializedName("livingmenu")
    public LiveRankListBean livingmenu;

    /**
     * These three strings start as "" and are overwritten only when their keys exist, so callers
     * see an empty string rather than null after a parse. After a Parcel round trip they keep
     * whatever was written, null included.
     */
    @SerializedName("appid")
    public String appid = "";
    @SerializedName("key")
    public String key = "";
    @SerializedName("zego_init_domain_name")
    public String zego_init_domain_name = "";
    /**
     * Plain int, so an absent key and an explicit 0 are indistinguishable to callers.
     */
    @SerializedName("new_ad")
    public int new_ad;
    @SerializedName("search_label")
    public List<SearchLableBean> search_label;
    @SerializedName("search_age")
    public SearchAgeBean search_age;
    /**
     * Both refresh values are read with getAsInt, so a numeric string such as "30" in the JSON is
     * accepted as well as the number 30.
     */
    @SerializedName("live_list_refresh_time")
    public int live_list_refresh_time;
    @SerializedName("live_room_refresh_time")
    public int live_room_refresh_time;
    /**
     * Gson-filled list of ChooseGiftCountBean; the JSON key spelling "seng_gift_num" is matched
     * exactly by both the annotation and the parser.
     */
    @SerializedName("seng_gift_num")
    public List<ChooseGiftCountBean> seng_gift_num;
    /**
     * Reuses MenuBean.SecondMenu, the same element type that messagemenu entries carry in their
     * second_menu lists.
     */
    @SerializedName("nearlist_second_menu")
    public List<MenuBean.SecondMenu> nearlist_second_menu;
    @SerializedName("room_menu")
    public List<RoomMenu> room_menu;
    @SerializedName("dating_beauty")
    public DatingBeauty dating_beauty;
    @SerializedName("carousel_info")
    public CarouselInfo carousel_info;

    /**
     * Used by paseSysPamData to start from defaults before any JSON is applied.
     */
    public SysParamBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting, removing or
     * reordering a line here without the matching change there shifts every later read and
     * corrupts the rebuilt object.
     */
    protected SysParamBean(Parcel in) {
        errno = in.readInt();
        // readParcelable returns null when null was written, which overrides the non-null default
        // that the field initializer gave config.
        config = in.readParcelable(ConfigBean.class.getClassLoader());
        upgrade = in.readParcelable(Upgrade.class.getClassLoader());
        defaultmessage = in.readParcelable(DefaultmessageInfo.class.getClassLoader());
        // createTypedArrayList returns null for a list written as null and an empty list for one
        // written empty, so the null-versus-empty distinction survives the trip.
        nearlist = in.createTypedArrayList(NearlistBean.CREATOR);
        hallmenu = in.createTypedArrayList(MenuBean.CREATOR);
        rankmenu = in.createTypedArrayList(MenuBean.CREATOR);
        shortvideolist = in.createTypedArrayList(NearlistBean.CREATOR);
        messagemenu = in.createTypedArrayList(MenuBean.CREATOR);
        voiceadapter = in.readParcelable(voiceAdapter.class.getClassLoader());
        // Pairs with writeStringList in writeToParcel; the report reasons travel as plain strings.
        reportlist = in.createStringArrayList();
        label = in.readParcelable(Label.class.getClassLoader());
        bottomMenuList = in.createTypedArrayList(BottomMenuBean.CREATOR);
        livemenu = in.createTypedArrayList(NearlistBean.CREATOR);
        new_livemenu = in.createTypedArrayList(NewLiveListBean.CREATOR);
        homeAdContent = in.createTypedArrayList(PersonalListBean.CarouselContent.CREATOR);
        msgAdContent = in.createTypedArrayList(PersonalListBean.CarouselContent.CREATOR);
        trendAdContent = in.createTypedArrayList(PersonalListBean.CarouselContent.CREATOR);
        livingmenu = in.readParcelable(LiveRankListBean.class.getClassLoader());
        // readString gives back null if null was written, so these strings can lose their ""
        // default here.
        appid = in.readString();
        key = in.readString();
        zego_init_domain_name = in.readString();
        new_ad = in.readInt();
        search_label = in.createTypedArrayList(SearchLableBean.CREATOR);
        search_age = in.readParcelable(SearchAgeBean.class.getClassLoader());
        // The two refresh ints are adjacent here and in writeToParcel; keeping them adjacent and
        // in this order is required for the read to line up.
        live_list_refresh_time = in.readInt();
        live_room_refresh_time = in.readInt();
        seng_gift_num = in.createTypedArrayList(ChooseGiftCountBean.CREATOR);
        nearlist_second_menu = in.createTypedArrayList(MenuBean.SecondMenu.CREATOR);
        room_menu = in.createTypedArrayList(RoomMenu.CREATOR);
        dating_beauty = in.readParcelable(DatingBeauty.class.getClassLoader());
        carousel_info = in.readParcelable(CarouselInfo.class.getClassLoader());
    }

    /**
     * Android's required factory for rebuilding SysParamBean from a Parcel; it simply delegates to
     * the protected constructor.
     */
    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            return new SysParamBean(in);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };

    /**
     * Parses a raw response string. Empty or null input returns a default bean, and so does a
     * response whose envelope is not successful. A successful one returns the filled bean. Any
     * exception thrown anywhere during parsing returns null, discarding whatever fields had
     * already been filled. Each top-level key is optional, but inside the hand-copied blocks every
     * named sub-key is required, so one missing sub-key nulls the whole result.
     */
    public static SysParamBean paseSysPamData(String response) {
        // Created before any check so that the empty-input and failed-envelope paths can return a
        // non-null object with default config.
        SysParamBean bean = new SysParamBean();

        // One Gson instance is reused by every fromJson call in this parse.
        Gson gson = new Gson();
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON parser.
        if (!TextUtils.isEmpty(response)) {
            try {
                // Any exception here, including malformed JSON, lands in the catch below and makes
                // the method return null.
                ResponseResult responseResult = BaseHttpService.parseResponseResult(response);
                // When this is false the try block is left without returning, and execution falls
                // through to the final return of the untouched default bean.
                if (responseResult.isSuccess()) {
                    bean.errno = responseResult.getErrno();
                    // Each optional key is guarded by has, but getAsJsonObject still throws
                    // IllegalStateException if the value is not an object (for example JSON null
                    // or an array), which sends the whole parse to the null return.
                    if (responseResult.getJsonResp().has("upgrade")) {
                        JsonObject upgradeObject = responseResult.getJsonResp().get("upgrade").getAsJsonObject();
                        bean.upgrade = gson.fromJson(upgradeObject, Upgrade.class);
                    }

                    if (responseResult.getJsonResp().has("config")) {
                        JsonObject configObject = responseResult.getJsonResp().get("config").getAsJsonObject();
                        // Gson builds ConfigBean through its public no-arg constructor, so the
                        // field initializers run first, and any config key missing from the JSON
                        // keeps its default, such as print_log "N" or sms_num "2".
                        bean.config = gson.fromJson(configObject, ConfigBean.class);
                    }

                    if (responseResult.getJsonResp().has("livingmenu")) {
                        JsonObject configObject = responseResult.getJsonResp().get("livingmenu").getAsJsonObject();
                        // Reuses the local name configObject, but it holds the "livingmenu"
                        // object, not config.
                        bean.livingmenu = gson.fromJson(configObject, LiveRankListBean.class);
                    }

                    if (responseResult.getJsonResp().has("voiceAdapter")) {
                        JsonObject configObject = responseResult.getJsonResp().get("voiceAdapter").getAsJsonObject();
                        // voiceAdapter's four int fields are matched by their own @SerializedName
                        // keys inside this object.
                        bean.voiceadapter = gson.fromJson(configObject, voiceAdapter.class);
                    }


                    if (responseResult.getJsonResp().has("nearlist")) {
                        JsonArray nearListArray = responseResult.getJsonResp().get("nearlist").getAsJsonArray();
                        // The anonymous TypeToken subclass captures List<NearlistBean> at runtime
                        // so Gson knows the element type; a plain List.class would yield generic
                        // maps instead of beans.
                        bean.nearlist = gson.fromJson(nearListArray, new TypeToken<List<NearlistBean>>() {
                        }.getType());
                    }

                    if (responseResult.getJsonResp().has("livemenu")) {
                        // Same NearlistBean element type as nearlist, filled from the "livemenu"
                        // array.
                        JsonArray nearListArray = responseResult.getJsonResp().get("livemenu").getAsJsonArray();
                        bean.livemenu = gson.fromJson(nearListArray, new TypeToken<List<NearlistBean>>() {
                        }.getType());
                    }

                    if (responseResult.getJsonResp().has("new_livemenu")) {
                        JsonArray nearListArray = responseResult.getJsonResp().get("new_livemenu").getAsJsonArray();
                        // Uses NewLiveListBean, whose adheight is a String and which adds url and
                        // show_ad.
                        bean.new_livemenu = gson.fromJson(nearListArray, new TypeToken<List<NewLiveListBean>>() {
                        }.getType());
                    }


                    // Copied by hand instead of by Gson. Each element must be an object with
                    // titlename, type, adurl and adheight; a missing one makes get return null and
                    // the next call throw, which ends in a null result. getAsString also accepts
                    // numbers, so "adheight": 120 becomes "120".
                    if (responseResult.getJsonResp().has("hallmenu")) {
                        JsonArray hallListArray = responseResult.getJsonResp().get("hallmenu").getAsJsonArray();
                        // A fresh list replaces any earlier value, so an empty JSON array yields
                        // an empty list, not null.
                        bean.hallmenu = new ArrayList<>();
                        MenuBean hallListBean;
                        for (JsonElement dataElement : hallListArray) {
                            hallListBean = new MenuBean();
                            hallListBean.titlename = dataElement.getAsJsonObject().get("titlename").getAsString();
                            hallListBean.type = dataElement.getAsJsonObject().get("type").getAsString();
                            hallListBean.adurl = dataElement.getAsJsonObject().get("adurl").getAsString();
                            hallListBean.adheight = dataElement.getAsJsonObject().get("adheight").getAsString();
                            // Only summenu is optional here; second_menu is not read for hallmenu
                            // entries, so it stays null on these beans.
                            if (dataElement.getAsJsonObject().has("summenu")) {
                                hallListBean.summenu = gson.fromJson(dataElement.getAsJsonObject().get("summenu").getAsJsonArray(), new TypeToken<List<MenuBean.SumMenu>>() {
                                }.getType());
                            }

                            // Elements are appended in JSON order, so the list order follows the
                            // server's order.
                            bean.hallmenu.add(hallListBean);
                        }
                    }


                    // Same per-element rules as hallmenu: four required string keys, optional
                    // summenu, no second_menu.
                    if (responseResult.getJsonResp().has("rankmenu")) {
                        JsonArray hallListArray = responseResult.getJsonResp().get("rankmenu").getAsJsonArray();
                        bean.rankmenu = new ArrayList<>();
                        MenuBean hallListBean;
                        // The loop variable name is shared with the hallmenu block, but this block
                        // fills rankmenu.
                        for (JsonElement dataElement : hallListArray) {
                            hallListBean = new MenuBean();
                            hallListBean.titlename = dataElement.getAsJsonObject().get("titlename").getAsString();
                            hallListBean.type = dataElement.getAsJsonObject().get("type").getAsString();
                            hallListBean.adurl = dataElement.getAsJsonObject().get("adurl").getAsString();
                            hallListBean.adheight = dataElement.getAsJsonObject().get("adheight").getAsString();
                            if (dataElement.getAsJsonObject().has("summenu")) {
                                hallListBean.summenu = gson.fromJson(dataElement.getAsJsonObject().get("summenu").getAsJsonArray(), new TypeToken<List<MenuBean.SumMenu>>() {
                                }.getType());
                            }
                            bean.rankmenu.add(hallListBean);
                        }
                    }


                    // The JSON key is "shortvideomenu", stored in the shortvideolist field.
                    if (responseResult.getJsonResp().has("shortvideomenu")) {
                        JsonArray nearListArray = responseResult.getJsonResp().get("shortvideomenu").getAsJsonArray();
                        bean.shortvideolist = gson.fromJson(nearListArray, new TypeToken<List<NearlistBean>>() {
                        }.getType());
                    }

                    // Like hallmenu, but message menu entries may also carry a second_menu array,
                    // which is the only difference between the three menu blocks.
                    if (responseResult.getJsonResp().has("messagemenu")) {
                        JsonArray hallListArray = responseResult.getJsonResp().get("messagemenu").getAsJsonArray();
                        bean.messagemenu = new ArrayList<>();
                        MenuBean hallListBean;
                        for (JsonElement dataElement : hallListArray) {
                            hallListBean = new MenuBean();
                            hallListBean.titlename = dataElement.getAsJsonObject().get("titlename").getAsString();
                            hallListBean.type = dataElement.getAsJsonObject().get("type").getAsString();
                            hallListBean.adurl = dataElement.getAsJsonObject().get("adurl").getAsString();
                            hallListBean.adheight = dataElement.getAsJsonObject().get("adheight").getAsString();
                            // Optional, so entries without it keep second_menu null; callers must
                            // not assume a list.
                            if (dataElement.getAsJsonObject().has("second_menu")) {
                                hallListBean.second_menu = gson.fromJson(dataElement.getAsJsonObject().get("second_menu").getAsJsonArray(), new TypeToken<List<MenuBean.SecondMenu>>() {
                                }.getType());
                            }
                            if (dataElement.getAsJsonObject().has("summenu")) {
                                hallListBean.summenu = gson.fromJson(dataElement.getAsJsonObject().get("summenu").getAsJsonArray(), new TypeToken<List<MenuBean.SumMenu>>() {
                                }.getType());
                            }

                            bean.messagemenu.add(hallListBean);
                        }
                    }

                    // Gson fills both string lists of DefaultmessageInfo from their annotated
                    // keys.
                    if (responseResult.getJsonResp().has("defaultmessage")) {
                        bean.defaultmessage = gson.fromJson(responseResult.getJsonResp().get("defaultmessage").getAsJsonObject(), DefaultmessageInfo.class);
                    }


                    // A JSON array of strings turned into List<String>; non-string elements are
                    // converted to their string form by Gson.
                    if (responseResult.getJsonResp().has("reportlist")) {
                        bean.reportlist = gson.fromJson(responseResult.getJsonResp().get("reportlist").getAsJsonArray(), new TypeToken<List<String>>() {
                        }.getType());
                    }

                    // Both girl and boy arrays are required once "label" is present; if either is
                    // missing, get returns null, getAsJsonArray throws, and the whole parse
                    // returns null.
                    if (responseResult.getJsonResp().has("label")) {
                        JsonObject labelJsonObject = responseResult.getJsonResp().get("label").getAsJsonObject();
                        JsonArray girlJsonArray = labelJsonObject.get("girl").getAsJsonArray();
                        JsonArray boyJsonArrayJsonArray = labelJsonObject.get("boy").getAsJsonArray();
                        // A new Label is assigned before its lists are filled, but an exception on
                        // either fromJson is caught and the partly filled bean is discarded
                        // anyway.
                        bean.label = new Label();
                        bean.label.girl = gson.fromJson(girlJsonArray, new TypeToken<List<String>>() {
                        }.getType());
                        bean.label.boy = gson.fromJson(boyJsonArrayJsonArray, new TypeToken<List<String>>() {
                        }.getType());
                    }


                    // Each element needs ico, ico_gray, key and name; all four are required and
                    // copied as strings into BottomMenuBean, which is defined elsewhere.
                    if (responseResult.getJsonResp().has("bottom_menulist")) {
                        JsonArray hallListArray = responseResult.getJsonResp().get("bottom_menulist").getAsJsonArray();
                        bean.bottomMenuList = new ArrayList<>();
                        BottomMenuBean hallListBean;
                        for (JsonElement dataElement : hallListArray) {
                            hallListBean = new BottomMenuBean();
                            hallListBean.ico = dataElement.getAsJsonObject().get("ico").getAsString();
                            hallListBean.ico_gray = dataElement.getAsJsonObject().get("ico_gray").getAsString();
                            hallListBean.key = dataElement.getAsJsonObject().get("key").getAsString();
                            hallListBean.name = dataElement.getAsJsonObject().get("name").getAsString();
                            bean.bottomMenuList.add(hallListBean);
                        }
                    }


                    // Copied by hand with renamed keys: img_url goes to carouselImg, jump_url to
                    // carouselUrl, slideimg_url to slideImg, and title keeps its name. All four
                    // keys are required per element.
                    if (responseResult.getJsonResp().has("home_ad_list")) {
                        JsonArray dataArray = responseResult.getJsonResp().get("home_ad_list").getAsJsonArray();
                        bean.homeAdContent = new ArrayList<>();
                        PersonalListBean.CarouselContent carouselContent;
                        for (JsonElement dataElement : dataArray) {
                            carouselContent = new PersonalListBean.CarouselContent();
                            carouselContent.carouselImg = dataElement.getAsJsonObject().get("img_url").getAsString();
                            carouselContent.carouselUrl = dataElement.getAsJsonObject().get("jump_url").getAsString();
                            carouselContent.title = dataElement.getAsJsonObject().get("title").getAsString();
                            carouselContent.slideImg = dataElement.getAsJsonObject().get("slideimg_url").getAsString();
                            bean.homeAdContent.add(carouselContent);
                        }
                    }

                    // Same four-key copy as the home ad list, stored in trendAdContent.
                    if (responseResult.getJsonResp().has("trend_ad_list")) {
                        JsonArray dataArray = responseResult.getJsonResp().get("trend_ad_list").getAsJsonArray();
                        bean.trendAdContent = new ArrayList<>();
                        PersonalListBean.CarouselContent carouselContent;
                        for (JsonElement dataElement : dataArray) {
                            carouselContent = new PersonalListBean.CarouselContent();
                            carouselContent.carouselImg = dataElement.getAsJsonObject().get("img_url").getAsString();
                            carouselContent.carouselUrl = dataElement.getAsJsonObject().get("jump_url").getAsString();
                            carouselContent.title = dataElement.getAsJsonObject().get("title").getAsString();
                            carouselContent.slideImg = dataElement.getAsJsonObject().get("slideimg_url").getAsString();
                            bean.trendAdContent.add(carouselContent);
                        }
                    }

                    // Same four-key copy again, stored in msgAdContent; the three ad blocks differ
                    // only in source key and target field.
                    if (responseResult.getJsonResp().has("msg_ad_list")) {
                        JsonArray dataArray = responseResult.getJsonResp().get("msg_ad_list").getAsJsonArray();
                        bean.msgAdContent = new ArrayList<>();
                        PersonalListBean.CarouselContent carouselContent;
                        for (JsonElement dataElement : dataArray) {
                            carouselContent = new PersonalListBean.CarouselContent();
                            carouselContent.carouselImg = dataElement.getAsJsonObject().get("img_url").getAsString();
                            carouselContent.carouselUrl = dataElement.getAsJsonObject().get("jump_url").getAsString();
                            carouselContent.title = dataElement.getAsJsonObject().get("title").getAsString();
                            carouselContent.slideImg = dataElement.getAsJsonObject().get("slideimg_url").getAsString();
                            bean.msgAdContent.add(carouselContent);
                        }
                    }

                    // getAsString throws for a JSON null value, which would send the parse to the
                    // null return rather than leave the "" default.
                    if (responseResult.getJsonResp().has("appid")) {
                        bean.appid = responseResult.getJsonResp().get("appid").getAsString();
                    }

                    if (responseResult.getJsonResp().has("key")) {
                        bean.key = responseResult.getJsonResp().get("key").getAsString();
                    }

                    if (responseResult.getJsonResp().has("zego_init_domain_name")) {
                        bean.zego_init_domain_name = responseResult.getJsonResp().get("zego_init_domain_name").getAsString();
                    }

                    // getAsInt on a JSON string parses it, so "1" and 1 both give 1; a non-numeric
                    // string throws NumberFormatException and the parse returns null.
                    if (responseResult.getJsonResp().has("new_ad")) {
                        bean.new_ad = responseResult.getJsonResp().get("new_ad").getAsInt();
                    }

                    if (responseResult.getJsonResp().has("live_list_refresh_time")) {
                        bean.live_list_refresh_time = responseResult.getJsonResp().get("live_list_refresh_time").getAsInt();
                    }

                    if (responseResult.getJsonResp().has("live_room_refresh_time")) {
                        bean.live_room_refresh_time = responseResult.getJsonResp().get("live_room_refresh_time").getAsInt();
                    }


                    // Copied by hand; each element needs key, name and value, all as strings.
                    if (responseResult.getJsonResp().has("search_label")) {
                        JsonArray dataArray = responseResult.getJsonResp().get("search_label").getAsJsonArray();
                        bean.search_label = new ArrayList<>();
                        SearchLableBean searchLableBean;
                        for (JsonElement dataElement : dataArray) {
                            searchLableBean = new SearchLableBean();
                            searchLableBean.key = dataElement.getAsJsonObject().get("key").getAsString();
                            searchLableBean.name = dataElement.getAsJsonObject().get("name").getAsString();
                            searchLableBean.value = dataElement.getAsJsonObject().get("value").getAsString();
                            bean.search_label.add(searchLableBean);
                        }
                    }

                    // The local name says array, but the value must be a JSON object with min and
                    // max.
                    if (responseResult.getJsonResp().has("search_age")) {
                        JsonObject hallListArray = responseResult.getJsonResp().get("search_age").getAsJsonObject();
                        bean.search_age = gson.fromJson(hallListArray, SearchAgeBean.class);
                    }

                    // Gson maps the twelve DatingBeauty strings from their annotated keys; absent
                    // ones stay null.
                    if (responseResult.getJsonResp().has("dating_beauty")) {
                        JsonObject hallListArray = responseResult.getJsonResp().get("dating_beauty").getAsJsonObject();
                        bean.dating_beauty = gson.fromJson(hallListArray, DatingBeauty.class);
                    }
                    // Unlike the ad lists, the "content" array here goes through Gson, so its
                    // elements map by CarouselContent's own annotations, not by the
                    // img_url/jump_url renaming used above.
                    if (responseResult.getJsonResp().has("carousel_info")) {
                        JsonObject hallListArray = responseResult.getJsonResp().get("carousel_info").getAsJsonObject();
                        bean.carousel_info = gson.fromJson(hallListArray, CarouselInfo.class);
                    }
                    // Gson builds each ChooseGiftCountBean from gift_count, gift_mean and type.
                    if (responseResult.getJsonResp().has("seng_gift_num")) {
                        JsonArray nearListArray = responseResult.getJsonResp().get("seng_gift_num").getAsJsonArray();
                        bean.seng_gift_num = gson.fromJson(nearListArray, new TypeToken<List<ChooseGiftCountBean>>() {
                        }.getType());
                    }

                    if (responseResult.getJsonResp().has("nearlist_second_menu")) {
                        JsonArray nearListArray = responseResult.getJsonResp().get("nearlist_second_menu").getAsJsonArray();
                        // Gson builds each element with SecondMenu's annotations, so keys such as
                        // title_color and icon_arr map directly.
                        bean.nearlist_second_menu = gson.fromJson(nearListArray, new TypeToken<List<MenuBean.SecondMenu>>() {
                        }.getType());
                    }
                    if (responseResult.getJsonResp().has("room_menu")) {
                        JsonArray nearListArray = responseResult.getJsonResp().get("room_menu").getAsJsonArray();
                        bean.room_menu = gson.fromJson(nearListArray, new TypeToken<List<RoomMenu>>() {
                        }.getType());
                    }
                    // Success path: every present key has been applied; absent keys leave their
                    // fields at the defaults described on the fields.
                    return bean;
                }
            } catch (Exception e) {
                // Any RuntimeException from missing sub-keys, wrong JSON types or number parsing
                // ends here, so callers must handle a null return separately from a default bean.
                return null;
            }

        }
        // Reached for null or empty input and for a response whose envelope is not successful;
        // both give a bean with errno 0 and a default config.
        return bean;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; the two must be edited
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        // writeParcelable records the class name before the contents and accepts null, which is
        // what lets the reader restore null fields.
        dest.writeParcelable(config, flags);
        dest.writeParcelable(upgrade, flags);
        dest.writeParcelable(defaultmessage, flags);
        // writeTypedList writes a -1 marker for a null list, which createTypedArrayList turns back
        // into null.
        dest.writeTypedList(nearlist);
        dest.writeTypedList(hallmenu);
        dest.writeTypedList(rankmenu);
        dest.writeTypedList(shortvideolist);
        dest.writeTypedList(messagemenu);
        dest.writeParcelable(voiceadapter, flags);
        // Pairs with createStringArrayList in the constructor.
        dest.writeStringList(reportlist);
        dest.writeParcelable(label, flags);
        dest.writeTypedList(bottomMenuList);
        dest.writeTypedList(livemenu);
        dest.writeTypedList(new_livemenu);
        dest.writeTypedList(homeAdContent);
        dest.writeTypedList(msgAdContent);
        dest.writeTypedList(trendAdContent);
        dest.writeParcelable(livingmenu, flags);
        // writeString accepts null, so strings that lost their "" default still parcel without
        // error.
        dest.writeString(appid);
        dest.writeString(key);
        dest.writeString(zego_init_domain_name);
        dest.writeInt(new_ad);
        dest.writeTypedList(search_label);
        dest.writeParcelable(search_age, flags);
        dest.writeInt(live_list_refresh_time);
        dest.writeInt(live_room_refresh_time);
        dest.writeTypedList(seng_gift_num);
        dest.writeTypedList(nearlist_second_menu);
        dest.writeTypedList(room_menu);
        dest.writeParcelable(dating_beauty, flags);
        dest.writeParcelable(carousel_info, flags);
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor; the nested classes do the
     * same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two string lists, filled by Gson when ConfigBean is parsed from its "quick_reply" object and
     * parcelled inside ConfigBean.
     */
    public static class QuickReply implements Parcelable {
        @SerializedName("top")
        private List<String> top;
        @SerializedName("content")
        private List<String> content;

        /**
         * Reads top then content, matching the order writeToParcel writes them.
         */
        protected QuickReply(Parcel in) {
            this.top = in.createStringArrayList();
            this.content = in.createStringArrayList();
        }

        public List<String> getTop() {
            return top;
        }

        public void setTop(List<String> top) {
            this.top = top;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must stay top then content to match the Parcel constructor.
            dest.writeStringList(this.top);
            dest.writeStringList(this.content);
        }

        public static final Creator<QuickReply> CREATOR = new Creator<QuickReply>() {
            @Override
            public QuickReply createFromParcel(Parcel source) {
                return new QuickReply(source);
            }

            @Override
            public QuickReply[] newArray(int size) {
                return new QuickReply[size];
            }
        };
    }

    /**
     * Flat holder of mostly string settings from the "config" object. Gson fills it through the
     * public no-arg constructor, so every initializer below is the value a missing JSON key leaves
     * behind; fields without an initializer stay null (or 0 for ints) when absent.
     */
    public static class ConfigBean implements Parcelable {

        /**
         * String-valued flags default to "" rather than null, so string comparisons on them do not
         * need a null check after a parse.
         */
        @SerializedName("isappcheck")
        public String isappcheck = "";
        @SerializedName("is_young_mode")
        public String is_young_mode = "";
        @SerializedName("qq_appid")
        public String qq_appid;
        @SerializedName("qq_appsecret")
        public String qq_appsecret;
        @SerializedName("wx_appid")
        public String wx_appid;
        @SerializedName("wx_appsecret")
        public String wx_appsecret;
        @SerializedName("wx_payappid")
        public String wx_tixianappid;
        @SerializedName("wx_payappsecret")
        public String wx_tixianappsecret;
        @SerializedName("face_compare_value")
        public String face_compare_value;
        @SerializedName("face_compare_dif")
        public String face_compare_dif = "";
        @SerializedName("wxx_fc")
        public String wxx_fc = "";
        @SerializedName("showGuard")
        public String showGuard = "";
        @SerializedName("photo_price")
        public String photo_price = "";
        @SerializedName("showLocation")
        public String showLocation = "";
        @SerializedName("new_my_menu")
        public String new_my_menu = "";
        @SerializedName("ranking_help")
        public String ranking_help = "";
        @SerializedName("trends_help")
        public String trends_help = "";
        @SerializedName("pay_help")
        public String pay_help = "";
        @SerializedName("systemUser")
        public String systemUser = "";
        @SerializedName("systemBill")
        public String systemBill = "";
        @SerializedName("billUrl")
        public String billUrl = "";
        @SerializedName("upload_callvoice")
        public String upload_callvoice = "";
        @SerializedName("show_video_chat")
        public String show_video_chat = "";
        @SerializedName("show_video_rule")
        public String show_video_rule = "";
        @SerializedName("video_chat_fee")
        public String video_chat_fee = "";
        @SerializedName("free_video_chat")
        public String free_video_chat = "";
        @SerializedName("help_text")
        public String help_text = "";
        @SerializedName("goldName")
        public String goldName = "";
        /**
         * The JSON keys use snake case while the fields do not; only the annotations connect them.
         */
        @SerializedName("i_list")
        public String iList;
        @SerializedName("d_list")
        public String dList;
        @SerializedName("prefix_list")
        public String prefix_list;
        @SerializedName("show_live_protocol")
        public String show_live_protocol;
        @SerializedName("is_open_live")
        public String is_open_live;
        /**
         * JSON key cmccBindMobile maps to a snake-case field; again only the annotation ties them.
         */
        @SerializedName("cmccBindMobile")
        public String cmcc_bindmobile;
        @SerializedName("miss_call_tips")
        public String miss_call_tips;
        @SerializedName("miss_call_url")
        public String miss_call_url;
        @SerializedName("umappkey")
        public String umappkey;
        @SerializedName("anchor_protocol")
        public String anchor_protocol;
        @SerializedName("auth_protocol")
        public String auth_protocol;
        @SerializedName("protocol_url")
        public String protocol_url;
        @SerializedName("video_chat_tips")
        public String video_chat_tips = "";
        @SerializedName("video_chat_introduce")
        public String video_chat_introduce = "";
        @SerializedName("default_bottom_select")
        public String default_bottom_select = "";
        /**
         * Starts as an empty list so callers can iterate without a null check when the key is
         * absent; Gson replaces it when the key exists.
         */
        @SerializedName("video_chat_new_tips")
        public List<VideoTipsBean> videoTipsBeanList = new ArrayList<>();
        /**
         * Defaults to "N" when the key is missing from config.
         */
        @SerializedName("print_log")
        public String print_log = "N";
        /**
         * An int defaulting to 0 when absent.
         */
        @SerializedName("showMatchEntrance")
        public int showMatchEntrance = 0;
        @SerializedName("pushchannel")
        public String pushchannel = "";
        @SerializedName("pushappid")
        public String pushappid = "";
        @SerializedName("pushappkey")
        public String pushappkey = "";
        @SerializedName("protocol_privacy_alert")
        public String protocolPrivacyAlert = "";
        @SerializedName("privacy_policy_url")
        public String privacy_policy_url = "";
        /**
         * sms_num, sms_type and is_mobilelogin have numeric-looking string defaults "2", "0" and
         * "1", which hold only when their keys are missing.
         */
        @SerializedName("sms_num")
        public String sms_num = "2";
        @SerializedName("sms_type")
        public String sms_type = "0";
        @SerializedName("is_mobilelogin")
        public String is_mobilelogin = "1";
        @SerializedName("quick_reply")
        public QuickReply quick_reply;
        @SerializedName("nearlist_menu_type")
        public String nearlist_menu_type;
        @SerializedName("nearlist_ad_top")
        public String nearlist_ad_top;
        @SerializedName("matchmaker_protocol")
        public String matchmaker_protocol = "";
        @SerializedName("report_url")
        public String report_url = "";
        /**
         * The three search lists start empty and are filled by Gson with SearchLableBean elements
         * when present.
         */
        @SerializedName("search_area")
        public List<SearchLableBean> search_area = new ArrayList<>();
        @SerializedName("search_certificate")
        public List<SearchLableBean> search_certificate = new ArrayList<>();
        @SerializedName("search_vip")
        public List<SearchLableBean> search_vip = new ArrayList<>();
        @SerializedName("search_age_name")
        public String search_age_name = "";
        @SerializedName("search_label_name")
        public String search_label_name = "";
        @SerializedName("search_area_name")
        public String search_area_name = "";
        @SerializedName("search_certificate_name")
        public String search_certificate_name = "";
        @SerializedName("search_vip_name")
        public String search_vip_name = "";
        @SerializedName("effectsUrl")
        public String effectsUrl = "";
        @SerializedName("login_slogon")
        public String login_slogon = "";
        @SerializedName("first_chat_notice")
        public String first_chat_notice = "";
        @SerializedName("follow_recomm")
        public String follow_recomm = "";
        @SerializedName("jifen_shop")
        public String jifen_shop = "";
        @SerializedName("nsfw_url")
        public String nsfw_url = "";
        /**
         * The four nsfw ints default to 0, 6, 80 and 10 when their keys are absent.
         */
        @SerializedName("nsfw_status")
        public int nsfw_status = 0;
        @SerializedName("nsfw_sex_num")
        public int nsfw_sex_num = 6;
        @SerializedName("nsfw_min_sex_score")
        public int nsfw_min_sex_score = 80;
        @SerializedName("nsfw_check_period")
        public int nsfw_check_period = 10;
        @SerializedName("have_blind_square")
        public String have_blind_square;
        @SerializedName("have_topic")
        public int have_topic = 0;
        @SerializedName("privacy_policy_sel")
        public String privacy_policy_sel = "";
        @SerializedName("have_notic")
        public int have_notic = 0;
        /**
         * A nested object parsed by Gson into TaskData, and parcelled with writeParcelable.
         */
        @SerializedName("have_task")
        public TaskData have_task;
        @SerializedName("float_img")
        public String float_img;
        /**
         * Both default to 0 when absent, so an absent range reads as 0 to 0.
         */
        @SerializedName("age_min")
        public int age_min;
        @SerializedName("age_max")
        public int age_max;
        @SerializedName("trend_guide_day")
        public int trend_guide_day;
        @SerializedName("notice_guide_day")
        public int notice_guide_day;
        @SerializedName("new_auth")
        public int new_auth;
        /**
         * The only int here besides the nsfw values with a non-zero default, 1.
         */
        @SerializedName("default_dating_select")
        public int default_dating_select = 1;


        /**
         * Used by Gson during parsing, which is why the field initializers above take effect for
         * missing keys.
         */
        public ConfigBean() {

        }

        /**
         * Reads in writeToParcel's order, which differs from the declaration order above; the
         * three protocol strings come first. Keep both methods aligned line for line when adding a
         * field.
         */
        protected ConfigBean(Parcel in) {
            anchor_protocol = in.readString();
            auth_protocol = in.readString();
            protocol_url = in.readString();
            isappcheck = in.readString();
            is_young_mode = in.readString();
            qq_appid = in.readString();
            qq_appsecret = in.readString();
            wx_appid = in.readString();
            wx_appsecret = in.readString();
            wx_tixianappid = in.readString();
            wx_tixianappsecret = in.readString();
            face_compare_value = in.readString();
            face_compare_dif = in.readString();
            wxx_fc = in.readString();
            showGuard = in.readString();
            photo_price = in.readString();
            showLocation = in.readString();
            new_my_menu = in.readString();
            ranking_help = in.readString();
            trends_help = in.readString();
            pay_help = in.readString();
            systemUser = in.readString();
            systemBill = in.readString();
            billUrl = in.readString();
            upload_callvoice = in.readString();
            show_video_chat = in.readString();
            show_video_rule = in.readString();
            video_chat_fee = in.readString();
            free_video_chat = in.readString();
            help_text = in.readString();
            goldName = in.readString();
            video_chat_tips = in.readString();
            video_chat_introduce = in.readString();
            default_bottom_select = in.readString();
            // Restores the video tips list, or null if null was written, replacing the empty-list
            // default.
            videoTipsBeanList = in.createTypedArrayList(VideoTipsBean.CREATOR);
            print_log = in.readString();
            showMatchEntrance = in.readInt();
            iList = in.readString();
            dList = in.readString();
            prefix_list = in.readString();
            show_live_protocol = in.readString();
            is_open_live = in.readString();
            cmcc_bindmobile = in.readString();
            miss_call_tips = in.readString();
            miss_call_url = in.readString();
            umappkey = in.readString();
            pushchannel = in.readString();
            pushappid = in.readString();
            pushappkey = in.readString();
            protocolPrivacyAlert = in.readString();
            privacy_policy_url = in.readString();
            sms_num = in.readString();
            sms_type = in.readString();
            is_mobilelogin = in.readString();
            // The nested QuickReply is read with its own class loader, matching writeParcelable in
            // writeToParcel.
            quick_reply = in.readParcelable(QuickReply.class.getClassLoader());
            nearlist_menu_type = in.readString();
            nearlist_ad_top = in.readString();
            matchmaker_protocol = in.readString();
            report_url = in.readString();
            search_age_name = in.readString();
            search_label_name = in.readString();
            search_area_name = in.readString();
            search_certificate_name = in.readString();
            search_vip_name = in.readString();
            effectsUrl = in.readString();
            login_slogon = in.readString();
            first_chat_notice = in.readString();
            follow_recomm = in.readString();
            jifen_shop = in.readString();
            nsfw_url = in.readString();
            nsfw_status = in.readInt();
            nsfw_sex_num = in.readInt();
            nsfw_min_sex_score = in.readInt();
            nsfw_check_period = in.readInt();
            // The three search lists are read back-to-back after the nsfw ints, the same position
            // they take in writeToParcel.
            search_area = in.createTypedArrayList(SearchLableBean.CREATOR);
            search_certificate = in.createTypedArrayList(SearchLableBean.CREATOR);
            search_vip = in.createTypedArrayList(SearchLableBean.CREATOR);
            have_blind_square = in.readString();
            have_topic = in.readInt();
            privacy_policy_sel = in.readString();
            have_notic = in.readInt();
            // Restores the nested TaskData through its CREATOR, or null if none was written.
            have_task = in.readParcelable(TaskData.class.getClassLoader());
            float_img = in.readString();
            age_min = in.readInt();
            age_max = in.readInt();
            trend_guide_day = in.readInt();
            notice_guide_day = in.readInt();
            new_auth = in.readInt();
            default_dating_select = in.readInt();
        }

        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel in) {
                return new ConfigBean(in);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor exactly; a field added to the class but not to both
         * methods is silently lost on a Parcel round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(anchor_protocol);
            dest.writeString(auth_protocol);
            dest.writeString(protocol_url);
            dest.writeString(isappcheck);
            dest.writeString(is_young_mode);
            dest.writeString(qq_appid);
            dest.writeString(qq_appsecret);
            dest.writeString(wx_appid);
            dest.writeString(wx_appsecret);
            dest.writeString(wx_tixianappid);
            dest.writeString(wx_tixianappsecret);
            dest.writeString(face_compare_value);
            dest.writeString(face_compare_dif);
            dest.writeString(wxx_fc);
            dest.writeString(showGuard);
            dest.writeString(photo_price);
            dest.writeString(showLocation);
            dest.writeString(new_my_menu);
            dest.writeString(ranking_help);
            dest.writeString(trends_help);
            dest.writeString(pay_help);
            dest.writeString(systemUser);
            dest.writeString(systemBill);
            dest.writeString(billUrl);
            dest.writeString(upload_callvoice);
            dest.writeString(show_video_chat);
            dest.writeString(show_video_rule);
            dest.writeString(video_chat_fee);
            dest.writeString(free_video_chat);
            dest.writeString(help_text);
            dest.writeString(goldName);
            dest.writeString(video_chat_tips);
            dest.writeString(video_chat_introduce);
            dest.writeString(default_bottom_select);
            // Written as a typed list so VideoTipsBean.CREATOR can rebuild each element.
            dest.writeTypedList(videoTipsBeanList);
            dest.writeString(print_log);
            dest.writeInt(showMatchEntrance);
            dest.writeString(iList);
            dest.writeString(dList);
            dest.writeString(prefix_list);
            dest.writeString(show_live_protocol);
            dest.writeString(is_open_live);
            dest.writeString(cmcc_bindmobile);
            dest.writeString(miss_call_tips);
            dest.writeString(miss_call_url);
            dest.writeString(umappkey);
            dest.writeString(pushchannel);
            dest.writeString(pushappid);
            dest.writeString(pushappkey);
            dest.writeString(protocolPrivacyAlert);
            dest.writeString(privacy_policy_url);
            dest.writeString(sms_num);
            dest.writeString(sms_type);
            dest.writeString(is_mobilelogin);
            // A null quick_reply is allowed and comes back as null.
            dest.writeParcelable(quick_reply, flags);
            dest.writeString(nearlist_menu_type);
            dest.writeString(nearlist_ad_top);
            dest.writeString(matchmaker_protocol);
            dest.writeString(report_url);
            dest.writeString(search_age_name);
            dest.writeString(search_label_name);
            dest.writeString(search_area_name);
            dest.writeString(search_certificate_name);
            dest.writeString(search_vip_name);
            dest.writeString(effectsUrl);
            dest.writeString(login_slogon);
            dest.writeString(first_chat_notice);
            dest.writeString(follow_recomm);
            dest.writeString(jifen_shop);
            dest.writeString(nsfw_url);
            dest.writeInt(nsfw_status);
            dest.writeInt(nsfw_sex_num);
            dest.writeInt(nsfw_min_sex_score);
            dest.writeInt(nsfw_check_period);
            dest.writeTypedList(search_area);
            dest.writeTypedList(search_certificate);
            dest.writeTypedList(search_vip);
            dest.writeString(have_blind_square);
            dest.writeInt(have_topic);
            dest.writeString(privacy_policy_sel);
            dest.writeInt(have_notic);
            // Written here between have_notic and float_img; the constructor reads it at the same
            // point.
            dest.writeParcelable(have_task, flags);
            dest.writeString(float_img);
            dest.writeInt(age_min);
            dest.writeInt(age_max);
            dest.writeInt(trend_guide_day);
            dest.writeInt(notice_guide_day);
            dest.writeInt(new_auth);
            dest.writeInt(default_dating_select);
        }
    }

    /**
     * Two lists of strings from the "defaultmessage" object, filled by Gson and parcelled as
     * string lists in declaration order.
     */
    public static class DefaultmessageInfo implements Parcelable {
        @SerializedName("hi_message")
        public List<String> hi_message;
        @SerializedName("refuse_message")
        public List<String> refuse_message;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // hi_message first, then refuse_message; the constructor reads in the same order.
            dest.writeStringList(this.hi_message);
            dest.writeStringList(this.refuse_message);
        }

        public DefaultmessageInfo() {

        }

        protected DefaultmessageInfo(Parcel in) {
            this.hi_message = in.createStringArrayList();
            this.refuse_message = in.createStringArrayList();
        }

        public static final Creator<DefaultmessageInfo> CREATOR = new Creator<DefaultmessageInfo>() {
            @Override
            public DefaultmessageInfo createFromParcel(Parcel in) {
                return new DefaultmessageInfo(in);
            }

            @Override
            public DefaultmessageInfo[] newArray(int size) {
                return new DefaultmessageInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * One entry of nearlist, livemenu or shortvideomenu, filled by Gson from its annotated keys.
     */
    public static class NearlistBean implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("title")
        public String title;
        @SerializedName("mainadurl")
        public String mainadurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public String type;
        /**
         * Here adheight is a String while the live rank beans declare it as an int, so the same
         * JSON key is typed differently across classes.
         */
        @SerializedName("in")
        public int in;
        @SerializedName("location")
        public String location;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the eight fields in declaration order; the constructor reads them back in
            // that order.
            dest.writeString(key);
            dest.writeString(title);
            dest.writeString(mainadurl);
            dest.writeString(adheight);
            dest.writeString(url);
            dest.writeString(type);
            dest.writeInt(in);
            dest.writeString(location);
        }

        public NearlistBean() {

        }

        protected NearlistBean(Parcel in) {
            key = in.readString();
            title = in.readString();
            mainadurl = in.readString();
            adheight = in.readString();
            url = in.readString();
            type = in.readString();
            // The field must be reached through this because the constructor's Parcel parameter is
            // also named in and hides it.
            this.in = in.readInt();
            location = in.readString();
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel in) {
                return new NearlistBean(in);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Four int fields mapped from the keys v3, v4, v11 and v12 of the "voiceAdapter" object;
     * absent keys stay 0.
     */
    public static class voiceAdapter implements Parcelable {
        @SerializedName("v3")
        public int v3;
        @SerializedName("v4")
        public int v4;
        @SerializedName("v11")
        public int v11;
        @SerializedName("v12")
        public int v12;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The four ints are written in declaration order and read back in that same order.
            dest.writeInt(v3);
            dest.writeInt(v4);
            dest.writeInt(v11);
            dest.writeInt(v12);
        }

        public voiceAdapter() {

        }

        protected voiceAdapter(Parcel in) {
            v3 = in.readInt();
            v4 = in.readInt();
            v11 = in.readInt();
            v12 = in.readInt();
        }

        public static final Creator<voiceAdapter> CREATOR = new Creator<voiceAdapter>() {
            @Override
            public voiceAdapter createFromParcel(Parcel in) {
                return new voiceAdapter(in);
            }

            @Override
            public voiceAdapter[] newArray(int size) {
                return new voiceAdapter[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One menu entry for hallmenu, rankmenu or messagemenu. The parser sets its fields directly
     * instead of going through Gson, so the annotations matter only if Gson is used on this type
     * elsewhere.
     */
    public static class MenuBean implements Parcelable {
        @SerializedName("titlename")
        public String titlename;
        @SerializedName("adurl")
        public String adurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("type")
        public String type;
        @SerializedName("summenu")
        public List<SumMenu> summenu;
        @SerializedName("second_menu")
        public List<SecondMenu> second_menu;
        /**
         * Called by the parser for each menu element before its fields are assigned.
         */
        public MenuBean() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.titlename);
            dest.writeString(this.adurl);
            dest.writeString(this.adheight);
            dest.writeString(this.type);
            // Nested lists are written with writeTypedList and rebuilt with the nested classes'
            // CREATORs, so null lists stay null.
            dest.writeTypedList(this.summenu);
            dest.writeTypedList(this.second_menu);
        }

        protected MenuBean(Parcel in) {
            this.titlename = in.readString();
            this.adurl = in.readString();
            this.adheight = in.readString();
            this.type = in.readString();
            this.summenu = in.createTypedArrayList(SumMenu.CREATOR);
            this.second_menu = in.createTypedArrayList(SecondMenu.CREATOR);
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel source) {
                return new MenuBean(source);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * A sub-menu item with name, type and icon strings, filled by Gson from a menu's "summenu"
         * array.
         */
        public static class SumMenu implements Parcelable {
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public String type;
            @SerializedName("icon")
            public String icon;

            public SumMenu() {

            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as name, type, icon and read back in that same order.
                dest.writeString(this.name);
                dest.writeString(this.type);
                dest.writeString(this.icon);
            }

            protected SumMenu(Parcel in) {
                this.name = in.readString();
                this.type = in.readString();
                this.icon = in.readString();
            }

            public static final Creator<SumMenu> CREATOR = new Creator<SumMenu>() {
                @Override
                public SumMenu createFromParcel(Parcel source) {
                    return new SumMenu(source);
                }

                @Override
                public SumMenu[] newArray(int size) {
                    return new SumMenu[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * A second-level menu item of eleven strings, filled by Gson from "second_menu" arrays and
         * from "nearlist_second_menu".
         */
        public static class SecondMenu implements Parcelable {
            @SerializedName("title")
            public String title;
            @SerializedName("tip")
            public String tip;
            @SerializedName("icon")
            public String icon;
            @SerializedName("key")
            public String key;
            @SerializedName("color")
            public String color;
            @SerializedName("title_color")
            public String title_color;
            @SerializedName("temp")
            public String temp;
            @SerializedName("right_name")
            public String right_name;
            @SerializedName("right_url")
            public String right_url;
            @SerializedName("type")
            public String type;
            @SerializedName("icon_arr")
            public String icon_arr;
            public SecondMenu() {

            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // title_color is written last rather than in declaration order; the Parcel
                // constructor also reads it last, so the two stay aligned.
                dest.writeString(this.title);
                dest.writeString(this.tip);
                dest.writeString(this.icon);
                dest.writeString(this.key);
                dest.writeString(this.color);
                dest.writeString(this.temp);
                dest.writeString(this.right_name);
                dest.writeString(this.right_url);
                dest.writeString(this.type);
                dest.writeString(this.icon_arr);
                dest.writeString(this.title_color);
            }

            protected SecondMenu(Parcel in) {
                // Reads the same sequence as writeToParcel, with title_color last.
                this.title = in.readString();
                this.tip = in.readString();
                this.icon = in.readString();
                this.key = in.readString();
                this.color = in.readString();
                this.temp = in.readString();
                this.right_name = in.readString();
                this.right_url = in.readString();
                this.type = in.readString();
                this.icon_arr = in.readString();
                this.title_color = in.readString();
            }

            public static final Creator<SecondMenu> CREATOR = new Creator<SecondMenu>() {
                @Override
                public SecondMenu createFromParcel(Parcel source) {
                    return new SecondMenu(source);
                }

                @Override
                public SecondMenu[] newArray(int size) {
                    return new SecondMenu[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }


    /**
     * Two string lists, girl and boy. The parser fills them by hand and requires both arrays once
     * the "label" key is present.
     */
    public static class Label implements Parcelable {
        @SerializedName("girl")
        public List<String> girl;
        @SerializedName("boy")
        public List<String> boy;

        public Label() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written girl then boy, matching the Parcel constructor.
            dest.writeStringList(this.girl);
            dest.writeStringList(this.boy);
        }

        protected Label(Parcel in) {
            this.girl = in.createStringArrayList();
            this.boy = in.createStringArrayList();
        }

        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * A key/name/value triple used both by the hand-copied search_label list and by the
     * Gson-filled search lists inside ConfigBean.
     */
    public static class SearchLableBean implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written key, name, value; read in that same order.
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(value);
        }

        public SearchLableBean() {

        }

        protected SearchLableBean(Parcel in) {
            key = in.readString();
            name = in.readString();
            value = in.readString();
        }

        public static final Creator<SearchLableBean> CREATOR = new Creator<SearchLableBean>() {
            @Override
            public SearchLableBean createFromParcel(Parcel in) {
                return new SearchLableBean(in);
            }

            @Override
            public SearchLableBean[] newArray(int size) {
                return new SearchLableBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Minimum and maximum kept as strings, filled by Gson from the "search_age" object; callers
     * must parse them to get numbers.
     */
    public static class SearchAgeBean implements Parcelable {
        @SerializedName("min")
        public String min;
        @SerializedName("max")
        public String max;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.min);
            dest.writeString(this.max);
        }

        public SearchAgeBean() {

        }

        protected SearchAgeBean(Parcel in) {
            this.min = in.readString();
            this.max = in.readString();
        }

        public static final Creator<SearchAgeBean> CREATOR = new Creator<SearchAgeBean>() {
            @Override
            public SearchAgeBean createFromParcel(Parcel source) {
                return new SearchAgeBean(source);
            }

            @Override
            public SearchAgeBean[] newArray(int size) {
                return new SearchAgeBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Three strings filled by Gson from each element of the "seng_gift_num" array.
     */
    public static class ChooseGiftCountBean implements Parcelable {
        @SerializedName("gift_count")
        public String gift_count;
        @SerializedName("gift_mean")
        public String gift_mean;
        @SerializedName("type")
        public String type;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.gift_count);
            dest.writeString(this.gift_mean);
            dest.writeString(this.type);
        }

        public ChooseGiftCountBean() {

        }

        protected ChooseGiftCountBean(Parcel in) {
            this.gift_count = in.readString();
            this.gift_mean = in.readString();
            this.type = in.readString();
        }

        public static final Creator<ChooseGiftCountBean> CREATOR = new Creator<ChooseGiftCountBean>() {
            @Override
            public ChooseGiftCountBean createFromParcel(Parcel source) {
                return new ChooseGiftCountBean(source);
            }

            @Override
            public ChooseGiftCountBean[] newArray(int size) {
                return new ChooseGiftCountBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Key and name strings filled by Gson from each element of "room_menu".
     */
    public static class RoomMenu implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written key then name; the constructor reads them in that order.
            dest.writeString(key);
            dest.writeString(name);
        }


        public RoomMenu() {

        }

        protected RoomMenu(Parcel in) {
            key = in.readString();
            name = in.readString();
        }

        public static final Creator<RoomMenu> CREATOR = new Creator<RoomMenu>() {
            @Override
            public RoomMenu createFromParcel(Parcel in) {
                return new RoomMenu(in);
            }

            @Override
            public RoomMenu[] newArray(int size) {
                return new RoomMenu[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Twelve strings in three groups of four (bitrate, height, width, level): unprefixed, blind_
     * and user_. All are strings, so numeric use needs parsing.
     */
    public static class DatingBeauty implements Parcelable {
        @SerializedName("bitrate")
        public String bitrate;
        @SerializedName("height")
        public String height;
        @SerializedName("width")
        public String width;
        @SerializedName("level")
        public String level;
        @SerializedName("blind_bitrate")
        public String blind_bitrate;
        @SerializedName("blind_height")
        public String blind_height;
        @SerializedName("blind_width")
        public String blind_width;
        @SerializedName("blind_level")
        public String blind_level;
        @SerializedName("user_bitrate")
        public String user_bitrate;
        @SerializedName("user_height")
        public String user_height;
        @SerializedName("user_width")
        public String user_width;
        @SerializedName("user_level")
        public String user_level;


        public DatingBeauty() {

        }

        /**
         * Reads the unprefixed group, then user_, then blind_, which is not the declaration order;
         * writeToParcel follows the same order, and that match is what matters.
         */
        protected DatingBeauty(Parcel in) {
            bitrate = in.readString();
            height = in.readString();
            width = in.readString();
            level = in.readString();
            user_bitrate = in.readString();
            user_height = in.readString();
            user_width = in.readString();
            user_level = in.readString();
            blind_bitrate = in.readString();
            blind_height = in.readString();
            blind_width = in.readString();
            blind_level = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the groups in the same unprefixed, user_, blind_ order the Parcel constructor
            // reads.
            dest.writeString(bitrate);
            dest.writeString(height);
            dest.writeString(width);
            dest.writeString(level);
            dest.writeString(user_bitrate);
            dest.writeString(user_height);
            dest.writeString(user_width);
            dest.writeString(user_level);
            dest.writeString(blind_bitrate);
            dest.writeString(blind_height);
            dest.writeString(blind_width);
            dest.writeString(blind_level);
        }

        public static final Creator<DatingBeauty> CREATOR = new Creator<DatingBeauty>() {
            @Override
            public DatingBeauty createFromParcel(Parcel in) {
                return new DatingBeauty(in);
            }

            @Override
            public DatingBeauty[] newArray(int size) {
                return new DatingBeauty[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A height int defaulting to 0 plus a list of carousel entries, filled by Gson from the
     * "carousel_info" object.
     */
    public static class CarouselInfo implements Parcelable {
        @SerializedName("height")
        public int height = 0;
        @SerializedName("content")
        public List<PersonalListBean.CarouselContent> carouselContentList;

        public CarouselInfo() {

        }

        protected CarouselInfo(Parcel in) {
            height = in.readInt();
            carouselContentList = in.createTypedArrayList(PersonalListBean.CarouselContent.CREATOR);
        }

        public static final Creator<CarouselInfo> CREATOR = new Creator<CarouselInfo>() {
            @Override
            public CarouselInfo createFromParcel(Parcel in) {
                return new CarouselInfo(in);
            }

            @Override
            public CarouselInfo[] newArray(int size) {
                return new CarouselInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Height then list, matching the Parcel constructor.
            dest.writeInt(height);
            dest.writeTypedList(carouselContentList);
        }
    }

    /**
     * One styled text piece with text, color, an int size and a bold string, filled by Gson inside
     * ConfigBean's video tips list.
     */
    public static class VideoTipsBean implements Parcelable {
        @SerializedName("text")
        public String text;
        @SerializedName("color")
        public String color;
        @SerializedName("size")
        public int size;
        @SerializedName("bold")
        public String bold;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // size is the only int here and sits third both when writing and when reading.
            dest.writeString(text);
            dest.writeString(color);
            dest.writeInt(size);
            dest.writeString(bold);
        }

        public VideoTipsBean() {

        }

        protected VideoTipsBean(Parcel in) {
            text = in.readString();
            color = in.readString();
            size = in.readInt();
            bold = in.readString();
        }

        public static final Creator<VideoTipsBean> CREATOR = new Creator<VideoTipsBean>() {
            @Override
            public VideoTipsBean createFromParcel(Parcel in) {
                return new VideoTipsBean(in);
            }

            @Override
            public VideoTipsBean[] newArray(int size) {
                return new VideoTipsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds the user and anchor rank lists from the "livingmenu" object, filled by Gson.
     */
    public static class LiveRankListBean implements Parcelable {

        @SerializedName("user_ranklist")
        public List<UserRankListBean> user_ranklist;
        @SerializedName("anchor_ranklist")
        public List<AuchorListBean> anchor_ranklist;


        public LiveRankListBean() {

        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes the anchor list before the user list, the reverse of declaration order; the
            // Parcel constructor reads anchor first too.
            out.writeTypedList(anchor_ranklist);
            out.writeTypedList(user_ranklist);
        }

        protected LiveRankListBean(Parcel in) {
            anchor_ranklist = in.createTypedArrayList(AuchorListBean.CREATOR);
            user_ranklist = in.createTypedArrayList(UserRankListBean.CREATOR);
        }

        public static final Creator<LiveRankListBean> CREATOR = new Creator<LiveRankListBean>() {
            @Override
            public LiveRankListBean createFromParcel(Parcel in) {
                return new LiveRankListBean(in);
            }

            @Override
            public LiveRankListBean[] newArray(int size) {
                return new LiveRankListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A rank menu entry whose adheight is an int, unlike the String adheight of NearlistBean
         * and NewLiveListBean.
         */
        public static class UserRankListBean implements Parcelable {
            @SerializedName("mainadurl")
            public String mainadurl;
            @SerializedName("adheight")
            public int adheight;
            @SerializedName("title")
            public String title;

            @SerializedName("key")
            public String key;


            @SerializedName("type")
            public String type;


            public UserRankListBean() {

            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // Writes the five fields in declaration order; the constructor reads them back the
                // same way.
                out.writeString(mainadurl);
                out.writeInt(adheight);
                out.writeString(title);
                out.writeString(key);
                out.writeString(type);
            }

            protected UserRankListBean(Parcel in) {
                mainadurl = in.readString();
                adheight = in.readInt();
                title = in.readString();
                key = in.readString();
                type = in.readString();
            }

            public static final Creator<UserRankListBean> CREATOR = new Creator<UserRankListBean>() {
                @Override
                public UserRankListBean createFromParcel(Parcel in) {
                    return new UserRankListBean(in);
                }

                @Override
                public UserRankListBean[] newArray(int size) {
                    return new UserRankListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Same five fields and Parcel layout as UserRankListBean, used for the anchor rank list.
         */
        public static class AuchorListBean implements Parcelable {
            @SerializedName("mainadurl")
            public String mainadurl;
            @SerializedName("adheight")
            public int adheight;
            @SerializedName("title")
            public String title;

            @SerializedName("key")
            public String key;


            @SerializedName("type")
            public String type;


            public AuchorListBean() {

            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeString(mainadurl);
                out.writeInt(adheight);
                out.writeString(title);
                out.writeString(key);
                out.writeString(type);
            }

            protected AuchorListBean(Parcel in) {
                mainadurl = in.readString();
                adheight = in.readInt();
                title = in.readString();
                key = in.readString();
                type = in.readString();
            }

            public static final Creator<AuchorListBean> CREATOR = new Creator<AuchorListBean>() {
                @Override
                public AuchorListBean createFromParcel(Parcel in) {
                    return new AuchorListBean(in);
                }

                @Override
                public AuchorListBean[] newArray(int size) {
                    return new AuchorListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

    }

    /**
     * One entry of "new_livemenu", filled by Gson; compared with NearlistBean it has show_ad as an
     * int and no location.
     */
    public static class NewLiveListBean implements Parcelable {
        @SerializedName("mainadurl")
        public String mainadurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("title")
        public String title;

        @SerializedName("key")
        public String key;


        @SerializedName("type")
        public String type;

        @SerializedName("url")
        public String url;

        @SerializedName("show_ad")
        public int show_ad;


        public NewLiveListBean() {

        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes key and title before mainadurl, not in declaration order; the constructor
            // reads in this same order, so the two must change together.
            out.writeString(key);
            out.writeString(title);
            out.writeString(mainadurl);
            out.writeString(adheight);
            out.writeString(url);
            out.writeString(type);
            out.writeInt(show_ad);

        }

        protected NewLiveListBean(Parcel in) {
            key = in.readString();
            title = in.readString();
            mainadurl = in.readString();
            adheight = in.readString();
            url = in.readString();
            type = in.readString();
            show_ad = in.readInt();
        }

        public static final Creator<NewLiveListBean> CREATOR = new Creator<NewLiveListBean>() {
            @Override
            public NewLiveListBean createFromParcel(Parcel in) {
                return new NewLiveListBean(in);
            }

            @Override
            public NewLiveListBean[] newArray(int size) {
                return new NewLiveListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Four strings from ConfigBean's "have_task" object, filled by Gson and parcelled inside
     * ConfigBean.
     */
    public static class TaskData implements Parcelable {
        @SerializedName("name")
        public String name;
        @SerializedName("right_name")
        public String right_name;
        @SerializedName("right_url")
        public String right_url;
        @SerializedName("url")
        public String url;


        protected TaskData(Parcel in) {
            name = in.readString();
            right_name = in.readString();
            right_url = in.readString();
            url = in.readString();
        }

        public static final Creator<TaskData> CREATOR = new Creator<TaskData>() {
            @Override
            public TaskData createFromParcel(Parcel in) {
                return new TaskData(in);
            }

            @Override
            public TaskData[] newArray(int size) {
                return new TaskData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written name, right_name, right_url, url, matching the Parcel constructor's read
            // order.
            dest.writeString(name);
            dest.writeString(right_name);
            dest.writeString(right_url);
            dest.writeString(url);
        }
    }
}
