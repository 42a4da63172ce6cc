/*
 * Gson model of the home header reply: text lines, banner entries, a strategy string, companion
 * tiles and nearby post tiles. Each kind of tile is a nested static class with getters only.
 * Fields keep the server's snake_case names because Gson matches JSON keys to field names. A key
 * that is missing from the reply leaves its getter returning null.
 */
package com.dorromex.meeting.ui.home;

import java.util.List;

/**
 * Home header data (homePage): text banner lines, image banner, companions and nearby posts.
 */
public class HomePageBean {

    /**
     * The text banner lines; null when the reply has no roll key.
     */
    private List<String> roll;
    private List<HomeUrlBean> home_url;
    private String strategy;
    private List<CompanionBean> companion;
    /**
     * Nearby posts; null rather than empty when the key is missing, so check before iterating.
     */
    private List<SideBean> side;

    public List<String> getRoll() {
        return roll;
    }

    public List<HomeUrlBean> getHome_url() {
        return home_url;
    }

    public String getStrategy() {
        return strategy;
    }

    public List<CompanionBean> getCompanion() {
        return companion;
    }

    public List<SideBean> getSide() {
        return side;
    }

    /**
     * One banner image and the page it opens.
     */
    public static class HomeUrlBean {

        private String img_file;
        /**
         * Same name as the outer list field, but here it is one string per banner entry: the page
         * that image opens.
         */
        private String home_url;

        public String getImg_file() {
            return img_file;
        }

        public String getHome_url() {
            return home_url;
        }
    }

    /**
     * One companion tile; serve_user_id opens the provider's page.
     */
    public static class CompanionBean {

        /**
         * A string like the other ids, so it can go into an Intent extra without conversion.
         */
        private String serve_user_id;
        private String distance;
        private String user_logo_thumb;

        public String getServe_user_id() {
            return serve_user_id;
        }

        public String getDistance() {
            return distance;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }
    }

    /**
     * One nearby post tile.
     */
    public static class SideBean {

        /**
         * Image URLs of one post; null when the key is absent, so check it before taking an
         * element.
         */
        private List<String> community_image_url;
        private String user_nick_name;
        private String distance;

        public List<String> getCommunity_image_url() {
            return community_image_url;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getDistance() {
            return distance;
        }
    }
}
