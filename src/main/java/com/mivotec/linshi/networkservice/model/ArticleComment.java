/*
 * Holds one comment on a topic: author name, text, time and head photo as strings, each set and
 * read directly with no checks.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 话题评论
 */
public class ArticleComment {

    private String member_name;
    private String content;
    /**
     * Stored as the given string, so any display formatting of the time happens in the caller.
     */
    private String raw_add_time;
    /**
     * Only the string is kept; nothing here loads or checks the image it refers to.
     */
    private String head_photo;

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRaw_add_time() {
        return raw_add_time;
    }

    public void setRaw_add_time(String raw_add_time) {
        this.raw_add_time = raw_add_time;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

}
