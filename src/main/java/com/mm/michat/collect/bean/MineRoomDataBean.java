/*
 * Holds a decoded room-data response: a status code and message wrapping one totals object. The
 * totals carry a headline value with its description and message, a list of figures and a list of
 * per-live rows. Each figure may carry a help object made of a title and a list of text lines.
 * MineGroupDataBean reuses that nested HelpDTO type, so changes to it affect both responses. Gson
 * binds each field by its @SerializedName key through the no-argument constructors, leaving null
 * or 0 for missing keys.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** My blind-date room data: totals and per-live rows. */
public class MineRoomDataBean {
    /**
     * Status code. It is 0 when the key is absent.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * Totals object. It is null when absent, so callers must check it before reading arr or list.
     */
    @SerializedName("data")
    private DataDTO data;

    public MineRoomDataBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /** Totals. */
    public static class DataDTO {
        /**
         * Headline value as text, paired with desc as its label.
         */
        @SerializedName("value")
        private String value;
        @SerializedName("desc")
        private String desc;
        /**
         * Message text inside the totals, separate from the top-level content.
         */
        @SerializedName("msg")
        private String msg;
        /**
         * Figures in server order. MineGroupDataBean declares its own figure type with the same
         * keys instead of using this one.
         */
        @SerializedName("arr")
        private List<ArrDTO> arr;
        /**
         * Per-live rows in server order. The list is null when the key is missing.
         */
        @SerializedName("list")
        private List<ListDTO> list;

        public DataDTO() {
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<ArrDTO> getArr() {
            return arr;
        }

        public void setArr(List<ArrDTO> arr) {
            this.arr = arr;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /** A figure and its help. */
        public static class ArrDTO {
            @SerializedName("desc")
            private String desc;
            @SerializedName("value")
            private String value;
            /**
             * value_text and value_2 are extra text keys beside value. Nothing here chooses among
             * them.
             */
            @SerializedName("value_text")
            private String value_text;
            @SerializedName("value_2")
            private String value_2;
            /**
             * Optional help object. It is null when the figure has no help key.
             */
            @SerializedName("help")
            private HelpDTO help;

            public ArrDTO() {
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getValue_text() {
                return value_text;
            }

            public void setValue_text(String value_text) {
                this.value_text = value_text;
            }

            public String getValue_2() {
                return value_2;
            }

            public void setValue_2(String value_2) {
                this.value_2 = value_2;
            }

            public HelpDTO getHelp() {
                return help;
            }

            public void setHelp(HelpDTO help) {
                this.help = help;
            }

            /** Help dialog. */
            public static class HelpDTO {
                /**
                 * Title text for the help dialog.
                 */
                @SerializedName("title")
                private String title;
                /**
                 * Help body as a list of strings, one entry per JSON array element in order. It is
                 * null when absent.
                 */
                @SerializedName("content")
                private List<String> content;

                public HelpDTO() {
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<String> getContent() {
                    return content;
                }

                public void setContent(List<String> content) {
                    this.content = content;
                }
            }
        }

        /** A live. */
        public static class ListDTO {
            /**
             * Time description for the live, kept as text.
             */
            @SerializedName("time_desc")
            private String time_desc;
            /**
             * The man and woman link counts are text, so totals across rows need parsing first.
             */
            @SerializedName("man_link_num")
            private String man_link_num;
            @SerializedName("woman_link_num")
            private String woman_link_num;
            /**
             * hold_time and jifen are text exactly as received; no conversion happens here.
             */
            @SerializedName("hold_time")
            private String hold_time;
            @SerializedName("jifen")
            private String jifen;

            public ListDTO() {
            }

            public String getTime_desc() {
                return time_desc;
            }

            public void setTime_desc(String time_desc) {
                this.time_desc = time_desc;
            }

            public String getMan_link_num() {
                return man_link_num;
            }

            public void setMan_link_num(String man_link_num) {
                this.man_link_num = man_link_num;
            }

            public String getWoman_link_num() {
                return woman_link_num;
            }

            public void setWoman_link_num(String woman_link_num) {
                this.woman_link_num = woman_link_num;
            }

            public String getHold_time() {
                return hold_time;
            }

            public void setHold_time(String hold_time) {
                this.hold_time = hold_time;
            }

            public String getJifen() {
                return jifen;
            }

            public void setJifen(String jifen) {
                this.jifen = jifen;
            }
        }
    }
}
