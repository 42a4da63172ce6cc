/*
 * Gson model of the booking reply: list is one object describing the service and its provider, and
 * goods is a list of deposit choices. Every value arrives as a String, including ids and prices,
 * so any arithmetic needs parsing first. Keys missing from the reply leave null.
 */
package com.dorromex.meeting.ui.home.appointment;

import java.util.List;

/**
 * What the booking screen shows: the service (list) and its deposit choices (goods).
 */
public class AppointmentBean {

    /**
     * A single object despite its name, unlike goods.
     */
    private ListBean list;
    private List<GoodsBean> goods;

    public ListBean getList() {
        return list;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * The service and its provider.
     */
    public static class ListBean {

        private String city;
        private String distance;
        private String service_details;
        private String serve_type_name;
        private String user_nick_name;
        private String user_age;
        private String user_logo_thumb;
        /**
         * Has the same name and type as the serve_type_id parameter of
         * AppointmentContract.Presenter.theSearch.
         */
        private String serve_type_id;
        /**
         * The provider's id, kept as the server's string.
         */
        private String user_id;

        public String getCity() {
            return city;
        }

        public String getDistance() {
            return distance;
        }

        public String getService_details() {
            return service_details;
        }

        public String getServe_type_name() {
            return serve_type_name;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getUser_age() {
            return user_age;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public String getServe_type_id() {
            return serve_type_id;
        }

        public String getUser_id() {
            return user_id;
        }
    }

    /**
     * One deposit amount.
     */
    public static class GoodsBean {

        /**
         * The price as text, for example "50.00"; parse it before comparing or adding amounts.
         */
        private String good_price;

        public String getGood_price() {
            return good_price;
        }
    }
}
