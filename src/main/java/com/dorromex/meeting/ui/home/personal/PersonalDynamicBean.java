/*
 * Holds one post as read-only data: the poster's avatar thumbnail and nickname, the creation time,
 * the text, and either a video (URL plus thumbnail) or lists of images and thumbnails. No
 * constructor or setter takes values, so the fields can only be filled by reflection. Any field
 * that is absent stays null, or 0 for community_type.
 */
package com.dorromex.meeting.ui.home.personal;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of a user (details). community_type 1 = images, 2 = video.
 */
public class PersonalDynamicBean {

    private String user_logo_thumb;
    private String user_nick_name;
    private String create_time;
    private String community_content;
    private String community_video_url;
    private String community_video_thumb;
    /**
     * A post that sets neither type reads as 0, which matches no branch of the type rule.
     */
    private int community_type;
    /**
     * The full-size list and the thumbnail list are separate, and nothing here checks that their
     * lengths or orders match.
     */
    private ArrayList<String> community_image_url;
    private List<String> community_image_url_thumb;

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCommunity_content() {
        return community_content;
    }

    public String getCommunity_video_url() {
        return community_video_url;
    }

    public String getCommunity_video_thumb() {
        return community_video_thumb;
    }

    public int getCommunity_type() {
        return community_type;
    }

    public ArrayList<String> getCommunity_image_url() {
        return community_image_url;
    }

    public List<String> getCommunity_image_url_thumb() {
        return community_image_url_thumb;
    }
}
