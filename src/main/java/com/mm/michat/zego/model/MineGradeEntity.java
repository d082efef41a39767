/*
 * Models the user's level page as one DataBeanX carrying the nickname, avatar, level and progress
 * strings, a list of level privileges, and a LevelPromoteBean that lists ways to promote plus an
 * explain text. Values are exposed through getters only and nothing here parses or checks them.
 * Numeric-looking fields such as level, exp_per and upgrade_exp stay strings, so any arithmetic or
 * comparison must parse them first.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The user's level page. */
public class MineGradeEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /** The user's level, progress and privileges. */
    public static class DataBeanX {
        private String nickname;
        private String smallheadpho;
        /**
         * A string, and LevelPrivilegeBean carries its own level string too; comparing the two as
         * text orders "10" before "9", so parse both before ranking.
         */
        private String level;
        private String exp_per;
        private String upgrade_exp;
        private String next_level_privilege;
        private List<LevelPrivilegeBean> level_privilege;
        private LevelPromoteBean level_promote;

        public String getNickname() {
            return nickname;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }

        public String getLevel() {
            return level;
        }

        public String getExp_per() {
            return exp_per;
        }

        public String getUpgrade_exp() {
            return upgrade_exp;
        }

        public String getNext_level_privilege() {
            return next_level_privilege;
        }

        public List<LevelPrivilegeBean> getLevel_privilege() {
            return level_privilege;
        }

        public LevelPromoteBean getLevel_promote() {
            return level_promote;
        }

        /** One level privilege. */
        public static class LevelPrivilegeBean {
            private String icon;
            private String title;
            private String img;
            private String level;
            private String privilege_explain;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getLevel() {
                return level;
            }

            public String getPrivilege_explain() {
                return privilege_explain;
            }
        }

        /** How to promote. */
        public static class LevelPromoteBean {
            /**
             * The element type is the nested LevelPromoteBean.DataBean, not any other class called
             * DataBean; refer to it by its full nested name so an import does not pick the wrong
             * one.
             */
            private List<DataBean> data;
            private String explain;

            public List<DataBean> getData() {
                return data;
            }

            /** Text shown under the list of ways to promote. */
            public String getExplain() {
                return explain;
            }

            /** One way to promote. */
            public static class DataBean {
                private String img;
                private String title;
                /**
                 * Each way to promote has its own explain, separate from the list-wide explain of
                 * LevelPromoteBean.
                 */
                private String explain;

                public String getImg() {
                    return img;
                }

                public String getTitle() {
                    return title;
                }

                public String getExplain() {
                    return explain;
                }
            }
        }
    }
}
