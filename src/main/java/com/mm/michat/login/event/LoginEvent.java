/*
 * Groups two nested event types whose values are set once in their constructors and exposed only
 * through getters.
 */
package com.mm.michat.login.event;

public class LoginEvent {
    public static class CloseEvent {
        boolean isClose;

        public CloseEvent(boolean isClose) {
            this.isClose = isClose;
        }

        public boolean getIsClose() {
            return isClose;
        }
    }

    /**
     * Bundles sex, thirdlogintype and invite_num; the fields are package-private with no setters,
     * so outside this package they are read-only.
     */
    public static class ChoosesexEvent {
        String sex;
        String thirdlogintype;
        String invite_num;

        public ChoosesexEvent(String sex, String thirdlogintype, String invite_num) {
            this.sex = sex;
            this.thirdlogintype = thirdlogintype;
            this.invite_num = invite_num;
        }

        public String getSex() {
            return sex;
        }

        public String getThirdlogintype() {
            return thirdlogintype;
        }

        public String getInvite_num() {
            return invite_num;
        }
    }
}
