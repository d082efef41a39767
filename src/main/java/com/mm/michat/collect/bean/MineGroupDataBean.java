/*
 * Holds a decoded group-data response: a status code and message wrapping one summary object,
 * whose list holds one entry per member. Each member carries id, name and avatar fields, an online
 * state, an add_time value, rechargemoney, total_jifen and weight values, and a list of labelled
 * figures. Each figure may carry a help object typed as MineRoomDataBean's HelpDTO, so both
 * responses share one help shape: a title plus lines of text. Gson binds each field by its
 * @SerializedName key through the no-argument constructors, and any missing key leaves null or 0.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** My union data: members and their figures. */
public class MineGroupDataBean {
    /**
     * Status code. It is 0 when the key is absent.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * Single summary object, not a list. It is null when absent, so reading getData().getList()
     * needs a null check at both levels.
     */
    @SerializedName("data")
    private DataDTO data;

    public MineGroupDataBean() {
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

    /** Union summary. */
    public static class DataDTO {
        /**
         * Message text for the summary.
         */
        @SerializedName("msg")
        private String msg;
        /**
         * Members in server order. The list is null rather than empty when the key is missing.
         */
        @SerializedName("list")
        private List<ListDTO> list;

        public DataDTO() {
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by a caller change this bean.
         */
        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /** A member. */
        public static class ListDTO {
            /**
             * Member id as text. The username and nickname keys below are separate fields.
             */
            @SerializedName("user_id")
            private String user_id;
            @SerializedName("username")
            private String username;
            @SerializedName("nickname")
            private String nickname;
            @SerializedName("headpho")
            private String headpho;
            @SerializedName("sex")
            private String sex;
            /** 1 online, 2 in a room */
            @SerializedName("is_online")
            private int is_online;
            /**
             * add_time is kept as text exactly as received; no date parsing happens here.
             */
            @SerializedName("add_time")
            private String add_time;
            /**
             * rechargemoney, total_jifen and weight are all text, so sums or sorting need parsing
             * and null handling first.
             */
            @SerializedName("rechargemoney")
            private String rechargemoney;
            @SerializedName("total_jifen")
            private String total_jifen;
            @SerializedName("weight")
            private String weight;
            /**
             * Figures for this member, each a labelled value with optional help. The list is null
             * when absent.
             */
            @SerializedName("arr")
            private List<ArrDTO> arr;

            public ListDTO() {
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            /**
             * Returns 0 when the key was absent, a value outside the two states listed on the
             * field.
             */
            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getRechargemoney() {
                return rechargemoney;
            }

            public void setRechargemoney(String rechargemoney) {
                this.rechargemoney = rechargemoney;
            }

            public String getTotal_jifen() {
                return total_jifen;
            }

            public void setTotal_jifen(String total_jifen) {
                this.total_jifen = total_jifen;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public List<ArrDTO> getArr() {
                return arr;
            }

            public void setArr(List<ArrDTO> arr) {
                this.arr = arr;
            }

            /** A figure. */
            public static class ArrDTO {
                /**
                 * Label text for the figure.
                 */
                @SerializedName("desc")
                private String desc;
                /**
                 * value, value_text and value_2 are three separate text keys. This class does not
                 * combine them or choose between them.
                 */
                @SerializedName("value")
                private String value;
                @SerializedName("value_text")
                private String value_text;
                @SerializedName("value_2")
                private String value_2;
                /**
                 * Help is typed as MineRoomDataBean's nested HelpDTO, so both responses decode the
                 * help object the same way. Changing that class changes this binding too.
                 */
                @SerializedName("help")
                private MineRoomDataBean.DataDTO.ArrDTO.HelpDTO help;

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

                /**
                 * Returns null when the figure has no help key.
                 */
                public MineRoomDataBean.DataDTO.ArrDTO.HelpDTO getHelp() {
                    return help;
                }

                public void setHelp(MineRoomDataBean.DataDTO.ArrDTO.HelpDTO help) {
                    this.help = help;
                }
            }
        }
    }
}
