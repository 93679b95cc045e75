/*
 * Holds the details of one community topic: its subject line, author, body content, raw add time,
 * and view, comment and praise counts. All seven fields are Strings passed through getters and
 * setters without conversion.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 社区话题详情
 */
public class SubjectInfo {

    private String subject;
    private String author;
    /**
     * The view, comment and praise counts are held as text, so arithmetic or numeric sorting on
     * them needs an explicit parse first.
     */
    private String view_num;
    private String comment_num;
    private String content;
    /**
     * The add time is kept exactly as received, with no formatting or parsing here.
     */
    private String raw_add_time;
    private String praise_num;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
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

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

}
