/*
 * Holds the reply carrying filter conditions for the marriage square. The data holds an age range,
 * a list of message strings and a list of named conditions. Each condition carries a request param
 * and a display value.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Marriage square filter conditions. */
public class ScreenConditionBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * This is a single object, not a list. It is null when the key is absent.
     */
    @SerializedName("data")
    private DataDTO data;

    public ScreenConditionBean() {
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

    /** The conditions. */
    public static class DataDTO {
        /**
         * age_min and age_max are ints, so a missing key reads as 0 and a reply without ages gives
         * the range 0 to 0.
         */
        @SerializedName("age_min")
        private int age_min;
        @SerializedName("age_max")
        private int age_max;
        @SerializedName("msg")
        private List<String> msg;
        /**
         * Stays null when absent. Each entry's param is the name sent with a request, while value
         * is what the screen shows.
         */
        @SerializedName("arr")
        private List<ArrDTO> arr;

        public DataDTO() {
        }

        public int getAge_min() {
            return age_min;
        }

        public void setAge_min(int age_min) {
            this.age_min = age_min;
        }

        public int getAge_max() {
            return age_max;
        }

        public void setAge_max(int age_max) {
            this.age_max = age_max;
        }

        public List<String> getMsg() {
            return msg;
        }

        public void setMsg(List<String> msg) {
            this.msg = msg;
        }

        public List<ArrDTO> getArr() {
            return arr;
        }

        public void setArr(List<ArrDTO> arr) {
            this.arr = arr;
        }

        /** A condition: its name, request param and the shown value. */
        public static class ArrDTO {
            @SerializedName("name")
            private String name;
            @SerializedName("param")
            private String param;
            @SerializedName("value")
            private String value;

            public ArrDTO() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
