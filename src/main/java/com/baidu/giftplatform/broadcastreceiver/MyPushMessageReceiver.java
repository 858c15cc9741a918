/*
 * Handles callbacks from the push SDK. Most callbacks only log their arguments. Pass-through
 * messages are read as comma-separated package names and checked against the stored AppInfo rows;
 * each match raises a gift notification. A click on a push notification, or on the gift
 * notification built here, opens SplashActivity with the SplashGone extra.
 */
package com.baidu.giftplatform.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.activity.SplashActivity;
import com.baidu.giftplatform.beans.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
    
    /**
     * Builds a gift notification that opens SplashActivity. Because it always posts with the same
     * tag and id, a new call replaces the shown notification instead of adding another.
     */
    void showGiftNotification(Context context){
        String ns = Context.NOTIFICATION_SERVICE;  
		// The manager comes from the application context, not the context passed in.
		NotificationManager notificationManager = (NotificationManager) 
				AppContext.getInstance().getContext().getSystemService(ns);  
		
		int icon = R.drawable.ic_launcher;//状态条的icon
		CharSequence tickerText = "游戏礼包消息提示！";  
		long when = System.currentTimeMillis();  
      
		CharSequence contentTitle = "点击领取";  
		CharSequence contentText = "您有新礼包可以领取了";  
		Intent notificationIntent = new Intent();
		// With request code 0 the same PendingIntent is reused each time; this flag makes its
		// extras take the newest values.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// onNotificationClicked sets the same extra, so both ways into SplashActivity arrive in
		// the same state.
		notificationIntent.putExtra("SplashGone", true);
		notificationIntent.setClass(context, SplashActivity.class);
		final PendingIntent contentIntent =
				PendingIntent.getActivity(context, 0, notificationIntent, flags);

		Notification notification = new Notification.Builder(context).setSmallIcon(icon)
				.setTicker(tickerText).setWhen(when).setContentTitle(contentTitle)
				.setContentText(contentText).setContentIntent(contentIntent).build();
        // The notification is removed from the status bar once tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Tag plus the icon resource id form the key; repeated calls update one entry.
        notificationManager.notify("礼包更新", icon, notification);  
    }
            
    
    /**
     * Log tag for every callback except onBind, which logs under its own tag.
     */
    public static final String tag = MyPushMessageReceiver.class.getSimpleName();

    private static final String DEFAULT_VALUE = null;
    
    /**
     * 绑定请求的回调函数。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(final Context context, int errorCode, final String appid,
            final String userId, final String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d("pushdev", responseString);
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(final Context context, String message,
            final String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(tag, messageString);
        
        List<String> appNames = new ArrayList<>();
        
        // Every stored AppInfo row is loaded on each message and compared by package name.
        List<AppInfo> appList = AppContext.database.findAll(AppInfo.class);
        
        // The message is split on commas with no trimming, so "a,b" gives "a" and "b", but "a, b"
        // gives " b", which matches no package.
        String[] appPackages = message.split("\\,");
        
        // Each matching pair triggers showGiftNotification. For "p1,p2" with both stored, notify
        // runs twice but one notification is shown, because both calls share the tag and id.
        for(int i=0;i<appPackages.length;i++)
        {
    		for(int j=0;j<appList.size();j++)
    		{  		
    			if(appList.get(j).getPackageName().equals(appPackages[i]))
    			{
    				showGiftNotification(context);
    			}
    		}
    		
    		
            // Each name is also written to standard output, followed by a space.
            System.out.print(appPackages[i] + " ");
        }
    	
        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知到达的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
            String description, String customContentString) {
        // Arrival of a notification is only logged; its custom content goes through the same
        // "mykey" lookup as in onMessage.
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(tag, notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(tag, notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, since that
        // context is not an Activity.
        Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("SplashGone", true);
		intent.setClass(context, SplashActivity.class);
		context.startActivity(intent);
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        // The tag callbacks log their result lists as they are; nothing is stored.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(tag, responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(tag, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        // Unlike the other callbacks, this log leaves out requestId.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(tag, responseString);

    }

    /**
     * PushManager.stopWork() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(tag, responseString);
    }
    
}
