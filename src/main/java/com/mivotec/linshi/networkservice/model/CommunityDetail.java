/*
 * Groups one topic's details with its comment list; both are held by reference, so changes made
 * through the returned list show up in this object.
 */
package com.mivotec.linshi.networkservice.model;

import java.util.List;

/**
 * 社区话题详情 + 评论列表
 */
public class CommunityDetail {

    private SubjectInfo subjectInfo;
    private List<ArticleComment> articleComment;

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(SubjectInfo subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    public List<ArticleComment> getArticleComment() {
        return articleComment;
    }

    public void setArticleComment(List<ArticleComment> articleComment) {
        this.articleComment = articleComment;
    }

}
