/*
 * Builds the /photo request URLs for adding, listing, rating, deleting, unlocking, cover switching
 * and reordering photos. Each method joins HttpApi.BASE_URL_HEAD, the given ip, ":", HttpApi.PORT,
 * "/photo" and a script name. getInstance() returns one eagerly created object.
 */
package com.mm.michat.common.api;

public class PhotoApi {
    private static PhotoApi photoApi = new PhotoApi();

    public static PhotoApi getInstance() {
        if (photoApi == null) {
            photoApi = new PhotoApi();
        }
        return photoApi;
    }

    /*模块根目录*/
    private String MODULE = "/photo";

    /*添加照片接口*/
    public String ADD_PHOTO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/add_photo.php";
    }

    /*获取照片列表接口*/
    public String GET_PHOTOLIST(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_photo_list.php";
    }

    /*照片评价接口*/
    public String EVALUATION_PHOTO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/evaluation_photo.php";
    }

    /*删除照片接口*/
    public String DELETE_PHOTO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/delete_photo.php";
    }

    /*解锁照片请求*/
    public String UNLOCK_PHOTO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/unlock_photo.php";
    }


    /*封面照片切换*/
    public String COVER_PHOTO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/cover_photo.php";
    }

    /*照片前后调接口*/
    public String FRONT_PHONE(String ip) {
        // Resolves to /photo/set_photo_order.php.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/set_photo_order.php";
    }
}
