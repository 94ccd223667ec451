/*
 * Holds the reply to the api.json request. Its data holds a list of version entries and a welcome
 * text; each entry pairs a versionCode with the date-time text after which that version may no
 * longer be used. The classes have only getters, so every value is filled in by field name when
 * the reply is parsed.
 */
package com.cynelin.sport.bean;

import java.util.List;

/**
 * api.json接口返回：各版本的停止使用日期及欢迎语
 */
public class ApiBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VersionMapBean> version_map;
        private WelcomeBean welcome;

        public List<VersionMapBean> getVersion_map() {
            return version_map;
        }

        public WelcomeBean getWelcome() {
            return welcome;
        }
    }

    public static class VersionMapBean {
        private int version;//版本号versionCode
        private String stop_date;//停止使用日期，格式yyyy-MM-dd HH:mm:ss

        public int getVersion() {
            return version;
        }

        public String getStop_date() {
            return stop_date;
        }
    }

    public static class WelcomeBean {
        private String moment;//欢迎语

        public String getMoment() {
            return moment;
        }
    }
}
