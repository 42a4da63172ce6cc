/*
 * Read-only details of one provider service: a video with its thumbnail, images with thumbnails,
 * intro text, a voice clip reference, an appraisal count and a list of appraisals. MessageBean
 * adds nothing to CommentBean, so an appraisal carries exactly CommentBean's fields.
 */
package com.dorromex.meeting.ui.home.personal;

import java.util.List;

/**
 * One service of a provider (getUserInfoTwo): media, intro, voice and latest appraisals.
 */
public class UserInfoTwo {

    /**
     * The count is a String and is kept apart from the message list, and nothing here ties it to
     * that list's size.
     */
    private String message_count;
    private String serve_video_thumb;
    private String serve_video;
    private List<String> serve_img;
    private List<String> serve_img_thumb;
    private String service_details;
    private String speech_sounds;
    private List<MessageBean> message;

    public String getMessage_count() {
        return message_count;
    }

    public String getServe_video_thumb() {
        return serve_video_thumb;
    }

    public String getServe_video() {
        return serve_video;
    }

    public List<String> getServe_img() {
        return serve_img;
    }

    public List<String> getServe_img_thumb() {
        return serve_img_thumb;
    }

    public String getService_details() {
        return service_details;
    }

    public String getSpeech_sounds() {
        return speech_sounds;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    /**
     * One appraisal.
     */
    public static class MessageBean extends CommentBean {
    }
}
