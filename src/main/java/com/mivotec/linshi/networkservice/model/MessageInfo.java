/*
 * Holds one message: id, title, content, time, view status and type, all as strings with no
 * validation, defaults or derived values.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 消息
 */
public class MessageInfo {

    /**
     * Kept as a string, so equality checks must use equals.
     */
    private String message_id;
    private String title;
    private String content;
    private String raw_add_time;
    /**
     * Status and type are free strings; the class defines no allowed values or constants, so it
     * accepts any string, including null.
     */
    private String view_status;
    private String type;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getView_status() {
        return view_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
