/*
 * Drives the community tab through AppDriver with member 1 logged in and checks topic lists,
 * likes, replies, paging and a new topic against the server's topics data. In that data the first
 * topic listed is the last one stored, at index 11, and a new topic is appended at index 12. Lists
 * show ten rows a page, so the paging tests grow a list past ten and pull up to load the rest.
 */
package com.mivotec.linshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivotec.linshi.controller.community.CommunityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The community tab: topics, likes and replies, a topic's page, a new topic. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	/** Member 1 logged in, on the community tab. */
	private static AppDriver communityTab() throws Exception {
		return AppDriver.onTab(1, "fragment_bottom_community");
	}

	@Test
	public void eachLikeAndReplyCountsAfterTheListReloadsAndTopicsArePaged() throws Exception {
		AppDriver app = communityTab();
		assertEquals(10, app.rows("communityListView"));
		assertEquals("篮球课时间怎么安排", app.text("txtContent"));
		// Two likes in a row both count: 11 becomes 12, then 13.
		app.tap("imgPraise");
		assertEquals("12", app.text("txtPraiseNO"));
		app.tap("imgPraise");
		assertEquals("13", app.text("txtPraiseNO"));
		app.tap("imgComment");
		app.type("dialog_content_et", "周末上午比较好");
		app.tap("dialog_confirm_tv");
		assertEquals("1", app.text("txtCommentNO"));
		// Pulling up loads the next page, the last two of the twelve stored topics.
		app.pullUp("communityListView");
		assertEquals(12, app.rows("communityListView"));
	}

	@Test
	public void aTopicsPageShowsItsCommentsTakesALikeAndRefusesAnEmptyReply() throws Exception {
		AppDriver app = communityTab();
		app.row("communityListView", 0);
		assertTrue(app.current instanceof CommunityDetailActivity);
		assertEquals("篮球课时间怎么安排", app.text("article_title_tv"));
		assertEquals("暂无评论信息", app.text("txtEmptyMsg"));
		app.tap("community_praise_ll");
		assertEquals("12", app.text("community_praise_count_tv"));
		app.tap("community_comment_ll");
		// Confirming an empty reply stores nothing, and the topic's comment array stays empty.
		app.tap("dialog_confirm_tv");
		assertEquals(0, app.server.data.getAsJsonArray("topics").get(11).getAsJsonObject().getAsJsonArray("comments").size());
		app.type("dialog_content_et", "周末上午比较好");
		app.tap("dialog_confirm_tv");
		assertEquals(1, app.rows("article_comment_lv"));
		assertEquals("1", app.text("comment_count_tv"));
	}

	@Test
	public void aNewTopicWithAPictureIsPublishedAndListedFirst() throws Exception {
		AppDriver app = communityTab();
		app.tap("startTopicBtn");
		app.tap("btnSubmit");
		assertEquals("请输入话题标题", ShadowToast.getTextOfLatestToast());
		app.type("edtSubject", "一年级拼音怎么教");
		app.type("edtContent", "孩子拼音总是混淆，求方法。");
		app.tap("layAddImage");
		app.tap("btnAddPhoto");
		app.row("imageFolderList", 0);
		app.row("showAllPhotoGrid", 0);
		app.tap("btnFinish");
		app.tap("btnFinish");
		app.tap("btnSubmit");
		assertEquals("一年级拼音怎么教", app.text("txtContent"));
		JsonObject topic = app.server.data.getAsJsonArray("topics").get(12).getAsJsonObject();
		// The picture picked above is stored on the new topic.
		assertEquals("img/topic/13-1.png", topic.get("pic").getAsString());
	}

	@Test
	public void aTopicsCommentsArePagedToTheirShortLastPageOnce() throws Exception {
		AppDriver app = communityTab();
		JsonArray topics = app.server.data.getAsJsonArray("topics");
		for (int i = 0; i < 11; i++) {// 11 comments on the first topic listed
			// The same comment element is added each time, which gives eleven comments.
			topics.get(11).getAsJsonObject().getAsJsonArray("comments").add(topics.get(0).getAsJsonObject().getAsJsonArray("comments").get(0));
		}
		app.row("communityListView", 0);
		assertEquals(10, app.rows("article_comment_lv"));
		// The second pull loads the short last page of one comment, and a third pull adds nothing.
		app.pullUp("main_pull_refresh_view");
		assertEquals(11, app.rows("article_comment_lv"));
		app.pullUp("main_pull_refresh_view");
		assertEquals(11, app.rows("article_comment_lv"));
	}

	@Test
	public void aCommentWithoutAHeadPhotoShowsTheDefaultOneInARecycledRow() throws Exception {
		AppDriver app = communityTab();
		app.row("communityListView", 1);// 语文阅读理解技巧, with 小红's comment and no head photo
		app.tap("community_comment_ll");
		app.type("dialog_content_et", "多读多练");
		app.tap("dialog_confirm_tv");// member 1's reply, with his head photo, comes first
		ListView comments = (ListView) app.view("article_comment_lv");
		View row = comments.getChildAt(comments.getHeaderViewsCount());
		// Binds the first comment row again for the next position, as a ListView does when it
		// reuses rows, so the head photo from member 1's reply must give way to the default.
		comments.getAdapter().getView(comments.getHeaderViewsCount() + 1, row, comments);// reused for 小红's
		assertEquals(R.drawable.default_head_circle,
				shadowOf(((ImageView) row.findViewById(R.id.comment_user_image_iv)).getDrawable()).getCreatedFromResId());
	}
}
