/*
 * Declares an empty class with no fields or methods.
 */
package com.dorromex.meeting.ui.home.personal;

public class PersonalCommentBean {
}
