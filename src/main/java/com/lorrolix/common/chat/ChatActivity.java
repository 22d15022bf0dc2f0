/*
 * Shows a two-person chat screen whose sender and receiver ids, names and head image names arrive
 * as intent extras. A background thread calls loadMessages every 4 seconds until exiting is set.
 * The first successful pass fetches recent history and later passes fetch only unread messages
 * from the receiver. Each result is stored in pendingMessages and signalled to messageHandler,
 * which turns it into ChatItems on the UI thread and scrolls to the end. Messages the user types
 * are shown at once, then saved through BmobHelper and logged through saveLatelyChat.
 */
package com.lorrolix.common.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.lorrolix.chickensplash2.R;
import com.lorrolix.common.BmobCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.LatelyChat;
import com.elnevex.match3.GameConstants;
import com.elnevex.social.chat.ChatLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends Activity implements View.OnClickListener{
	//当前登陆用户
	private String sendObjectId;
	private String sendName;
	private String sendHeadName;
	private String sendHeadUrl;
	
	// 接收人
	private String receiverObjectId;
	private String receiverName;
	private String receiverHeadName;
	private String receiverHeadUrl;

	private TextView receiverNameView;
	//聊天内容列表
	private ListView listView;
	private	Button sendButton;//发送按钮
	private Button backButton;//关闭按钮
	private EditText messageInput;//内容输入
	private List<ChatItem> chatItems = new ArrayList<ChatItem>();
	ChatMessageAdapter adapter;

	/**
	 * Shared by every instance; the same year-month-day, 24-hour-to-the-second string serves as
	 * the date of local items and as createdAt on sent messages.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private ImageView headView;
	//头像目录
	private String filesDirPath;
	//0: not loaded
	//1: loading
	//2: loaded
	private int loadState;
	
	/**
	 * Written on the UI thread and read by the poll thread's loop, so volatile makes the change
	 * visible there.
	 */
	private volatile boolean exiting;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_main);
		//默认隐藏输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// initViews must run first because initData sets text and the adapter on its views, and
		// polling starts last because it reads the ids initData fills in.
		initViews();
		initData();
		startPolling();
	}
	
	private void startPolling(){
		workerThread = new Thread(new MessagePollTask());
		workerThread.start();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() 
	{
		receiverNameView = (TextView) findViewById(R.id.tv_receiverName);
		listView = (ListView) findViewById(R.id.listview);

		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		headView = (ImageView) findViewById(R.id.iv_head);
	}

	/**
	 * Resetting loadState to 0 makes the first poll fetch history; a missing extra leaves its
	 * field null.
	 */
	public void initData() {
		exiting = false;
		loadState = 0;
		pendingMessages = new ArrayList<ChatMessage>();
		//init send user
		sendObjectId = getIntent().getStringExtra("sendObjectId");
		sendName = getIntent().getStringExtra("sendName");
		sendHeadName = getIntent().getStringExtra("sendHeadName");
		sendHeadUrl = getIntent().getStringExtra("sendHeadUrl");
		//init receive user
		receiverObjectId = getIntent().getStringExtra("receiverObjectId");
		receiverName = getIntent().getStringExtra("receiverName");
		receiverHeadName = getIntent().getStringExtra("receiverHeadName");
		receiverHeadUrl= getIntent().getStringExtra("receiverHeadUrl");

		receiverNameView.setText(receiverName);
		adapter = new ChatMessageAdapter(this, chatItems);
		listView.setAdapter(adapter);

		filesDirPath = getFilesDir().getAbsolutePath();
	}

	/**
	 * Clicks from any other view fall through the switch and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			exit();
			break;
		case R.id.btn_send:
			sendMessage();
			break;
		}
	}
	
	private void exit(){
		exiting = true;
		try{
			// Interrupting wakes the poll thread from its sleep; the loop catches the exception,
			// rechecks exiting and ends.
			workerThread.interrupt();
		}catch(Exception e){
			//ignore
		}
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Covers leaving by any route other than the back button, so the poll thread still stops.
		exiting = true;
		workerThread.interrupt();
		super.onDestroy();
	}
	
	private void sendMessage() {
		String message = messageInput.getText().toString();
		// Only empty input is skipped; whitespace-only text is still sent.
		if (message.length() > 0) {
			ChatItem chatItem = new ChatItem();
			chatItem.setDate(getCurrentTime());
			chatItem.setName(sendName);
			chatItem.setIncoming(false);
			chatItem.setText(message);
			chatItem.setHeadPath(filesDirPath+"/"+sendHeadName);
			chatItems.add(chatItem);
			adapter.notifyDataSetChanged();
			listView.setSelection(listView.getCount() - 1);

			messageInput.setText("");

			// 增加一条消息日志
			ChatMessage msg = new ChatMessage();
			msg.setContent(message);
			msg.setSender(sendObjectId);
			msg.setReceiver(receiverObjectId);
			msg.setType(0);
			msg.setState(0);
			// The item is already shown and the input cleared before this save starts, so a failed
			// save does not remove it.
			saveMessage(msg);
			// Set after the save call is issued; this local time is what saveLatelyChat records.
			msg.setCreatedAt(getCurrentTime());
			// save lately chat
			saveLatelyChat(msg);
		}
	}

	private void addChatItem(ChatMessage msg) {
		ChatItem chatItem = new ChatItem();
		chatItem.setDate(msg.getCreatedAt());
		// Only the receiver's id counts as incoming; any other sender, including the current user,
		// is drawn as outgoing.
		if (msg.getSender().equals(receiverObjectId)) {
			chatItem.setIncoming(true);
			chatItem.setName(receiverName);
			chatItem.setHeadPath(filesDirPath+"/"+receiverHeadName);

			// 判断消息是否已读
			if (msg.getState().intValue() == 0) {
				markMessageRead(msg);
				// 更新最近聊天
				saveLatelyChat(msg);
			}
		} else {
			chatItem.setIncoming(false);
			chatItem.setName(sendName);
			chatItem.setHeadPath(filesDirPath+"/"+sendHeadName);
		}
		chatItem.setText(msg.getContent());
		// Does not refresh the adapter; the handler notifies once after a whole batch.
		chatItems.add(chatItem);
	}

	private String getCurrentTime() {
		return dateFormat.format(new Date());
	}

	private Thread workerThread;
	
	/**
	 * Driven by loadState: 0 requests up to 50 recent messages and moves to 1, 1 skips while that
	 * request is in flight, 2 polls unread messages sent by the receiver.
	 */
	private void loadMessages(){
		if (loadState == 0) {
			loadState = 1;
			BmobHelper.getLatelyMessages(sendObjectId, receiverObjectId, 50,
					new BmobCallback() {
						@Override
						public void onResult(BmobResult result) {
							if(result.success){
								List<ChatMessage> messages = (List<ChatMessage>) result.data;
								if(messages!=null && messages.size()>0){
									pendingMessages = messages;
									Message m = new Message();
									m.what = 1;
									messageHandler.sendMessage(m);
								}
								// Reached even for an empty history, so polling still moves on to
								// unread messages; a failure falls back to 0 and retries next
								// poll.
								loadState = 2;
							} else {
								loadState = 0;
							}
						}

					});
		} else if(loadState == 1){
			//正在加载中，先不读取未读消息
		}else{
			//加载其他未读消息
			BmobHelper.getLatelyUnreadMessages(receiverObjectId, sendObjectId,
					new BmobCallback() {
						@Override
						public void onResult(BmobResult result) {
							if(result.success){
								List<ChatMessage> messages = (List<ChatMessage>) result.data;
								if(messages!=null && messages.size()>0){
									pendingMessages = messages;
									Message m = new Message();
									m.what = 1;
									messageHandler.sendMessage(m);
								}
							}
						}

					});
		}
	}
	
	class MessagePollTask implements Runnable{
		@Override
		public void run() {
			// Any exception, including an interrupt, is printed and the loop carries on, so only
			// exiting stops it.
			while(!exiting){
				try{
					loadMessages();
					Thread.sleep(4000);
				}catch(Exception e){
					e.printStackTrace();
					System.out.println("thread error...");
				}
			}
		}
	}
	
	/**
	 * Copies sender, receiver, content and createdAt into a LatelyChat record and hands it to
	 * ChatLogger.
	 */
	private void saveLatelyChat(ChatMessage msg) {
		System.out.println("msg="+msg+","+msg.getCreatedAt());
		LatelyChat chat = new LatelyChat();
		chat.setSender(msg.getSender());
		chat.setReceiver(msg.getReceiver());
		chat.setContent(msg.getContent());
		chat.setCreatedAt(msg.getCreatedAt());
		ChatLogger.log(chat);
		System.out.println("logChat() - msg="+msg);
	}

	/**
	 * The result is ignored, so a failed mark leaves the message unread and it can be fetched
	 * again.
	 */
	private void markMessageRead(ChatMessage msg) {
		BmobHelper.markMessageReaded(msg.getObjectId(), new BmobCallback() {
			@Override
			public void onResult(BmobResult result) {
			}
		});
	}
	
	private void saveMessage(ChatMessage msg) {
		BmobHelper.saveChatMessage(msg, new BmobCallback() {
			@Override
			public void onResult(BmobResult result) {
				Gdx.app.debug(GameConstants.TAG,"send() - " + result.success);
			}
		});
	}
	
	/**
	 * Handoff list replaced by each fetch callback and emptied by the handler after it displays
	 * the batch.
	 */
	private List<ChatMessage> pendingMessages;
	
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==1){
				if(pendingMessages.size() > 0){
					for(ChatMessage m : pendingMessages){
						addChatItem(m);
					}
					// Clearing after display means a later what=1 message with the same list adds
					// nothing twice.
					pendingMessages.clear();
					adapter.notifyDataSetChanged();
					listView.setSelection(listView.getCount() - 1);
				}
			}
		}
	};
}
