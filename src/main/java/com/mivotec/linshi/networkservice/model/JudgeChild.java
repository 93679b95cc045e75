/*
 * Holds one scored aspect of an appraisal as three strings; it mirrors AppraiseChild but names the
 * text field content rather than comments, so the two types are not interchangeable.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 评价详情中的分项评价
 */
public class JudgeChild {

    private String type;  // 评价项名称，如 环境设施、教学过程
    private String score;  // 该项得分
    private String content;  // 该项评价内容

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
