/*
 * Holds one topic row for a list: id, author, tag, title, time, counts and image strings, each
 * stored and returned unchanged with no checks or derived values.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 社区话题列表项
 */
public class CommunityList {

    /**
     * The id is kept as a string, so comparisons between rows must use equals rather than ==.
     */
    private String subject_id;
    private String author;
    private String tag;
    private String subject;
    private String raw_add_time;
    /**
     * Both counts are strings, so incrementing one after a like or comment means parsing, adding
     * and writing back; for example "4" becomes "5".
     */
    private String comment_num;
    private String praise_num;
    private String head_photo;
    /**
     * A separate string from head_photo; each is set independently and either may be null.
     */
    private String pic;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRaw_add_time() {
        return raw_add_time;
    }

    public void setRaw_add_time(String raw_add_time) {
        this.raw_add_time = raw_add_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
