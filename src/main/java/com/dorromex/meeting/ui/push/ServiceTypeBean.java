package com.dorromex.meeting.ui.push;

import java.io.Serializable;
import java.util.List;

/**
 * One service category (serviceProject) with its sub-services.
 */
public class ServiceTypeBean {

    private String name;
    private List<NextServeBean> next_serve;

    public String getName() {
        return name;
    }

    public List<NextServeBean> getNext_serve() {
        return next_serve;
    }

    /**
     * One sub-service; hour and order are the average prices of other providers.
     */
    public static class NextServeBean implements Serializable {

        private String id;
        private String name;
        private String hour;
        private String order;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHour() {
            return hour;
        }

        public String getOrder() {
            return order;
        }
    }
}
