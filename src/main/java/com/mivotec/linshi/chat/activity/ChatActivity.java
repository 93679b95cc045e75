/*
 * Shows a one-to-one text chat through the Easemob chat SDK with the account from the "userId"
 * extra, or CUSTOMER_SERVICE_USER when the extra is missing or empty. On creation the
 * conversation's stored text messages are loaded into a list of two-key maps, which a
 * SimpleAdapter shows as two-line rows. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and it appends each new text message from that account. Sending
 * appends a pending row at once and keeps a reference to its map, so the SDK callback can rewrite
 * that same row on the UI thread when the send succeeds or fails.
 */
package com.mivotec.linshi.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.mivotec.linshi.R;
import com.mivotec.linshi.model.ChatViewModel;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线客服聊天：消息列表 + 输入框，通过环信发送和接收文字消息
 * 
 */
public class ChatActivity extends CommonBaseActivity implements View.OnClickListener {

	/** 客服的环信账号（可由 extra "userId" 指定） */
	public static final String CUSTOMER_SERVICE_USER = "linshi_kefu";

	/**
	 * Keys shared by addMessage, updateMessage and the adapter's from-array: KEY_FROM fills text1
	 * and KEY_CONTENT fills text2.
	 */
	private static final String KEY_FROM = "from";
	private static final String KEY_CONTENT = "content";

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private ListView chatListView;
	private EditText edtSendMessage;
	private Button btnSend;

	/**
	 * Rows are edited in place by updateMessage, so the map returned by addMessage must stay in
	 * this list for the change to show.
	 */
	private final List<HashMap<String, String>> messageList = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter messageAdapter;
	private String toChatUsername;
	private NewMessageBroadcastReceiver msgReceiver;

	private ChatViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		mContext = this;
		toChatUsername = getIntent().getStringExtra("userId");
		if (TextUtils.isEmpty(toChatUsername)) {
			toChatUsername = CUSTOMER_SERVICE_USER;
		}
		// Must run after toChatUsername is set, because findView loads the conversation by that
		// name.
		findView();

		// 接收新消息
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				EMChatManager.getInstance().getNewMessageBroadcastAction());
		// On API 33 and up the three-argument overload is used so the receiver carries an explicit
		// export flag.
		if (Build.VERSION.SDK_INT >= 33) {
			// 广播由本应用内的SDK发出
			registerReceiver(msgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(msgReceiver, intentFilter);
		}
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		chatListView = (ListView) findViewById(R.id.chatListView);
		edtSendMessage = (EditText) findViewById(R.id.edtSendMessage);
		btnSend = (Button) findViewById(R.id.btnSend);
		txtHeadTitle.setText("在线客服");

		messageAdapter = new SimpleAdapter(mContext, messageList,
				android.R.layout.simple_list_item_2,
				new String[] { KEY_FROM, KEY_CONTENT },
				new int[] { android.R.id.text1, android.R.id.text2 });
		chatListView.setAdapter(messageAdapter);
		// 会话中已有的文字消息：客服发来的和自己发出的
		for (EMMessage message : EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages()) {
			// Image, voice and other non-text bodies are skipped.
			if (message.getBody() instanceof TextMessageBody) {
				// Only the sender decides the label: messages from the counterpart show "客服",
				// everything else shows "我".
				addMessage(toChatUsername.equals(message.getFrom()) ? "客服" : "我", ((TextMessageBody) message.getBody()).getMessage());
			}
		}

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
	}

	@Override
	protected void onDestroy() {
		// The guard and the catch cover a receiver that is not registered, which makes
		// unregisterReceiver throw IllegalArgumentException; nulling the field stops a second
		// attempt.
		if (msgReceiver != null) {
			try {
				unregisterReceiver(msgReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			msgReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSend:
			String content = edtSendMessage.getText().toString();
			// Whitespace-only input is rejected, but non-blank text is sent untrimmed.
			if (TextUtils.isEmpty(content.trim())) {
				ToastUtils.show(mContext, "请输入消息内容");
			} else {
				sendText(content);
			}
			break;
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送文字消息
	 */
	private void sendText(final String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);

		// Example: sending "hi" shows "hi（发送中）" first; the callback later sets the same row to
		// "hi" on success or "hi（发送失败）" on error.
		final HashMap<String, String> item = addMessage("我", content + "（发送中）");
		// The input is cleared before the send finishes, so a failed message must be retyped.
		edtSendMessage.setText("");
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				updateMessage(item, content, null);
			}

			@Override
			public void onError(int code, final String error) {
				// The toast shows the SDK's error text, or a default message when that text is
				// empty.
				updateMessage(item, content + "（发送失败）", TextUtils.isEmpty(error) ? "消息发送失败" : error);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * Appends a row and scrolls to the last position. It touches the adapter and list view, so it
	 * runs only on the main thread (findView, onClick and onReceive).
	 */
	private HashMap<String, String> addMessage(String from, String content) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put(KEY_FROM, from);
		item.put(KEY_CONTENT, content);
		messageList.add(item);
		messageAdapter.notifyDataSetChanged();
		chatListView.setSelection(messageList.size() - 1);
		return item;
	}

	/** 发送结果可能在其它线程回调，回到主线程更新 */
	private void updateMessage(final HashMap<String, String> item, final String content, final String toast) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The adapter reads from this same map, so editing it and then notifying is enough
				// to redraw the row.
				item.put(KEY_CONTENT, content);
				messageAdapter.notifyDataSetChanged();
				if (toast != null) {
					ToastUtils.show(mContext, toast);
				}
			}
		});
	}

	/**
	 * 新消息广播：只显示来自当前客服的文字消息
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msgId = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			// Broadcasts without a msgid, or from any account other than toChatUsername, are
			// ignored.
			if (msgId == null || !toChatUsername.equals(from)) {
				return;
			}
			// Only the id travels in the intent; the message itself is fetched from the SDK by
			// that id.
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			if (message != null && message.getBody() instanceof TextMessageBody) {
				addMessage("客服", ((TextMessageBody) message.getBody()).getMessage());
			}
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (ChatViewModel) baseViewModel;
	}
}
