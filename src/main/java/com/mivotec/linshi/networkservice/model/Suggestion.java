/*
 * Holds one suggestion: text content, an add time kept as text, and a numeric id. The id is a
 * primitive long, so while unset it reads 0, not null.
 */
package com.mivotec.linshi.networkservice.model;

public class Suggestion {
	private String content;
	private String raw_add_time;
	private long suggestion_id;
	public String getRaw_add_time() {
		return raw_add_time;
	}
	public void setRaw_add_time(String raw_add_time) {
		this.raw_add_time = raw_add_time;
	}
	public long getSuggestion_id() {
		return suggestion_id;
	}
	public void setSuggestion_id(long suggestion_id) {
		this.suggestion_id = suggestion_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
