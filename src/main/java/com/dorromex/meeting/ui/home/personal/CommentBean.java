/*
 * Gson model of one appraisal: the reviewer's name, age, avatar and sex, with the comment text and
 * its grade.
 */
package com.dorromex.meeting.ui.home.personal;

/**
 * One appraisal of a service (moreAppraise).
 */
public class CommentBean {

    private String user_nick_name;
    private String user_age;
    private String content;
    /**
     * A float, so fractional grades such as 4.5 parse; a missing key leaves 0.
     */
    private float grade;
    private String user_logo_thumb;
    /**
     * A numeric code rather than text; a missing key leaves 0.
     */
    private int user_sex;

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_age() {
        return user_age;
    }

    public String getContent() {
        return content;
    }

    public float getGrade() {
        return grade;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public int getUser_sex() {
        return user_sex;
    }
}
