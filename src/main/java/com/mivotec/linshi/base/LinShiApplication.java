/*
 * Sets up process-wide state when the app starts and exposes it to other code. onCreate first
 * stores the application and its context in statics, then builds a pending intent that relaunches
 * the loading screen. It installs a crash handler that schedules that intent and closes
 * activities, and only then runs environment config, view-model registration, the database copy,
 * network mediator setup and chat SDK setup, in that order. The static getters return null, or
 * throw, if they are called before onCreate. A few string fields on the single application object
 * hold booking and order values in memory.
 */
package com.mivotec.linshi.base;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.LinShiServiceMediator;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.dataaccess.DataAccess;
import com.mivotec.taco.mvvm.ViewModelManager;
import com.mivotec.taco.utils.ENVConfig;
import com.mivotec.taco.utils.SysActivityManage;

/**
 * APP使用全局变量继承类
 * 
 * 
 */
public class LinShiApplication extends Application {

	/**
	 * Set in onCreate before any init step. initConfig, initDB, initServiceMediator, getContext
	 * and geResources all read it, so they rely on onCreate having already run.
	 */
	private static Context mContext;// 全局Context
	/**
	 * Created in initConfig and handed out by getEnvConfig, which returns null until then.
	 */
	private static ENVConfig envConfig;// 用于服务器环境切换
	private static LinShiApplication application;

	/**
	 * Assigned in onCreate before restartHandler becomes the default handler, so a crash caught by
	 * that handler finds it already set.
	 */
	private PendingIntent restartIntent;
	private String appCode;

	public UserCenter userCenter;

	private static String trackingId = "";

	// 程序崩溃时捕获到异常,触发此方法
	public Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {

		// Schedules a relaunch, then closes the open activities. It neither rethrows nor inspects
		// the throwable.
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// 1秒后重新启动程序
			AlarmManager mgr = (AlarmManager) LinShiApplication.this
					.getSystemService(Context.ALARM_SERVICE);
			// RTC uses wall-clock time and does not wake the device. For example, a crash at T ms
			// sets the alarm for T+1000 ms, one second later.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
					restartIntent);
			// 关闭当前全部Activity

			SysActivityManage.getInstance().exit();
			
		}
	};
	
	private String teacherName = "";// 预约试听老师名称
	private String subject  = "";// 课程
	private String orderCode = "";// 订单号
	private String realMoney = "";

	@Override
	public void onCreate() {

		// The statics are assigned before the init calls below, because those calls read mContext.
		super.onCreate();
		application = this;
		mContext = this.getApplicationContext();

		Intent intent = new Intent();
		// Names the loading screen by string, so a rename of that class is not caught here. This
		// is the same class ViewModelPlist keys by LoadingActivity.class.getName().
		intent.setClassName("com.mivotec.linshi",
				"com.mivotec.linshi.controller.LoadingActivity");
		// Starting an activity from a non-activity context, as the alarm does, needs NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		restartIntent = PendingIntent.getActivity(getApplicationContext(), 0,
				intent, 0);// 重启启动项

		// Replaces the handler used by every thread that has no handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(restartHandler);// 设置程序捕获Exepyion

		// Runs on the main thread before any activity is created. Each step below depends on
		// mContext already being set.
		initConfig();// 初始化环境配置
		initMVVM();// 初始化MVVM框架
		initDB();// 初始化数据库，并将包中db文件拷贝
		initServiceMediator();// 初始化通讯中间件
		initHuanXin();
	}

	/**
	 * 环信Demo初始化
	 */
	private void initHuanXin() {

		Log.d("EMChat Demo", "initialize EMChat SDK");

		// Initialized before the chat options and the connection listener below are used.
		EMChat.getInstance().init(this);
		EMChat.getInstance().setDebugMode(false);// 是否打印SDK得运行日志

		// get easemob IM engine options
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();

		options.setAcceptInvitationAlways(false);
		options.setOnNotificationClickListener(new OnNotificationClickListener() {

			@Override
			public Intent onNotificationClick(EMMessage message) {
				message.getChatType();
				return null;
			}

		});

		// 注册一个监听连接状态的listener
		EMChatManager.getInstance().addConnectionListener(
				new MyConnectionListener());

		options.setNotifyText(new OnMessageNotifyListener() { // 设置自定义status栏消息通知

			@Override
			public String onNewMessageNotify(EMMessage message) {
				// For example, a message from user abc yields 你的好友abc发来了一条消息.
				String from = message.getFrom();
				return "你的好友" + from + "发来了一条消息";
			}

			@Override
			public String onSetNotificationTitle(EMMessage message) {
				return null;
			}

			@Override
			public int onSetSmallIcon(EMMessage message) {
				return 0;
			}

			@Override
			public String onLatestMessageNotify(EMMessage message,
					int fromUsersNum, int messageNum) {
				// For example, 3 senders and 5 messages give 3个好友，发来了5条消息.
				return fromUsersNum + "个好友"+ "，发来了" + messageNum +"条消息";
			}
		});
	}

	/**
	 * 初始化全局配置
	 */
	public void initConfig() {
		// 获取环境配置
		envConfig = new ENVConfig();
		ENVConfig.configurationEnvironment(mContext);
		ENVConfig.setEnvironmentConfig(R.raw.environment_config);
		// 用户信息维护
		userCenter = UserCenter.getInstance();
	}

	/**
	 * 初始化MVVM
	 */
	public void initMVVM() {
		// 注册ViewModel【ViewModel与Controller绑定】
		ViewModelManager viewModelManager = ViewModelManager.manager();
		// Accessing ViewModelPlist here runs its static block, so the map is fully filled before
		// it is registered.
		viewModelManager.addViewModelPlist(ViewModelPlist.hashMap);
	}

	/**
	 * 初始化数据库 +添加数据库版本号
	 */
	public static void initDB() {
		// Static method, so it reads the static mContext. It passes the name taco.db, version 1
		// and raw resource taco to DataAccess before copying.
		String dbName = "taco.db";
		int dbVersion = 1;
		DataAccess.initDB(mContext, dbName, dbVersion, R.raw.taco);// 将包中db文件拷贝
		DataAccess.copyDatabaseFile();// 拷贝数据库文件

		// Opens a DataAccess and closes it straight away; nothing is read or written in between.
		DataAccess da = new DataAccess(true);
		da.closeDataBase();
	}

	/**
	 * 初始化通讯中间件
	 */
	public void initServiceMediator() {
		// The same singleton that LinShiViewModel.getServiceMediator returns.
		LinShiServiceMediator mMongoServiceMediator = LinShiServiceMediator
				.sharedInstance();
		// 设置http请求头
		
		mMongoServiceMediator.setHttpHeader(mContext);
		UserCenter.getInstance().getMember();
	}

 
	/*** 获取ENVConfig */
	public static ENVConfig getEnvConfig() {

		return envConfig;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Throws NullPointerException if called before onCreate sets mContext.
	 */
	public static Resources geResources() {
		return mContext.getResources();
	}
	
	/**
	 * 获取全局Application
	 * @return
	 */
	public static LinShiApplication getInstance(){
		// Returns null before onCreate has run.
		return application;
	}
	
	/**
	 * 获取APP版本号
	 * 
	 * @return
	 */
	public String getAppCode(){
		// Returns the version name, not the version code. It stays an empty string if the package
		// lookup throws.
		String versionName ="";
		PackageInfo pi;
		try {
			pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * These four values start as empty strings and live only in this object's memory.
	 */
	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getRealMoney() {
		return realMoney;
	}

	public void setRealMoney(String realMoney) {
		this.realMoney = realMoney;
	}
	
	/**
	 * Registered in initHuanXin. Every callback here is empty, so connection changes trigger no
	 * action.
	 */
	class MyConnectionListener implements ConnectionListener {
		@Override
		public void onReConnected() {
		}

		@Override
		public void onReConnecting() {
		}

		@Override
		public void onConnected() {
		}

		@Override
		public void onConnecting(String progress) {
		}

		@Override
		public void onDisConnected(String errorString) {
			if (errorString != null && errorString.contains("conflict")) {
			}
		}
	}

}
