/*
 * Holds the singles team of a room: a count, whether the current user joined, and a list of
 * members. Each member carries an invite status and a server cooldown in seconds. The server value
 * alone does not count down. A caller has to pass it to setElapsedRealtime, after which
 * getElapsedRealtime gives the live seconds left from the local clock.
 */
package com.mm.michat.collect.bean;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The singles team of a room. */
public class SingleDogListBean {
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /**
     * The count is a string and may differ from the size of data.
     */
    @SerializedName("num")
    private String num;
    /** "1": I joined */
    @SerializedName("is_in")
    private String is_in;
    @SerializedName("data")
    private List<DataBean> data;

    public SingleDogListBean() {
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIs_in() {
        return is_in;
    }

    public void setIs_in(String is_in) {
        this.is_in = is_in;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A single: who, and the invite state and cooldown. */
    public static class DataBean {
        @SerializedName("userid")
        private String userid;
        @SerializedName("username")
        private String username;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;
        @SerializedName("age")
        private String age;
        @SerializedName("height")
        private String height;
        @SerializedName("area")
        private String area;
        /** "0" invite, "1" dating, "2" refused, "3" waiting */
        @SerializedName("status")
        private String status;
        /** seconds before another invite */
        @SerializedName("remaining")
        private long remaining;

        public DataBean() {
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getRemaining() {
            return remaining;
        }

        public void setRemaining(long remaining) {
            this.remaining = remaining;
        }

        /** Local: when the invite cooldown ends, on the SystemClock.elapsedRealtime() clock. */
        private transient long endRealtime;

        /** Starts the cooldown: it ends the given number of seconds from now. */
        public void setElapsedRealtime(long seconds) {
            // elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
            // changes do not shorten or stretch the cooldown. A negative or zero argument gives an
            // end already reached.
            endRealtime = SystemClock.elapsedRealtime() + seconds * 1000;
        }

        /** Seconds left of the cooldown, 0 when it is over. */
        public long getElapsedRealtime() {
            // Adding 999 rounds up to whole seconds. For example, with setElapsedRealtime(30) at
            // 100000 ms, the end is 130000. At 129001 the result is (999+999)/1000 = 1, and at
            // 130000 it is 999/1000 = 0.
            long left = (endRealtime - SystemClock.elapsedRealtime() + 999) / 1000;
            // After the end time the difference turns negative, and this clamp keeps the result at
            // 0.
            return left > 0 ? left : 0;
        }
    }
}
