package com.mm.michat.liveroom.model;

import java.util.List;

/** One page request of the live list and its answer. */
public class LiveListReqParam {
    public int pagenum;
    public int is_empty;
    public List<LiveListInfo> alldataList;
    public CarouselInfo carousel_info;

    /** Carousel shown above the list. */
    public static class CarouselInfo {
        public String img;
        public String url;
    }
}
