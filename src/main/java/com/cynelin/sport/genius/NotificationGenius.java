/*
 * Builds the notification that AMapLocationGenius attaches when it enables background location. On
 * Android O and later it fetches the NotificationManager on first use and registers a single
 * channel, with the package name as its id, the first time a notification is built; later calls
 * reuse that channel id. Older versions build without a channel. Every notification carries the
 * launcher icon, the application name as its title, the given text and the current time.
 */
package com.cynelin.sport.genius;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.prilevex.library.basic.AppInfoUtils;
import com.cynelin.sport.R;

public class NotificationGenius {

    private NotificationManager mNotificationManager = null;
    /**
     * Set once the channel is registered, so later calls skip creating it again; because it lives
     * on the singleton, the channel is created at most once per process.
     */
    boolean mIsCreatedChannel = false;
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private static NotificationGenius instance;

    public static NotificationGenius getInstance() {
        if (instance == null) {
            synchronized (NotificationGenius.class) {
                if (instance == null) {
                    instance = new NotificationGenius();
                }
            }
        }
        return instance;
    }

    /**
     * 创建通知，设置：
     *     1.Icon (setSmallIcon,setLargeIcon)
     *     2.Text (setContentTitle,setContentText)
     *     3.Time（setWhen）
     *
     * @param text             通知内容
     */
    public Notification buildNotification(Context context, String text) {

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (mNotificationManager == null) {
                // Taken from the first context passed in and reused on later calls, even when they
                // pass a different context.
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The channel id must match the id given to the builder below, so both use the package
            // name.
            String channelId = context.getPackageName();
            if (!mIsCreatedChannel) {
                NotificationChannel channel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(channel);
                mIsCreatedChannel = true;
            }
            builder = new Notification.Builder(context, channelId);

        } else {
            builder = new Notification.Builder(context);
        }
        //设置小图标
        builder.setSmallIcon(R.mipmap.ic_launcher)
                //设置通知标题
                .setContentTitle(AppInfoUtils.getApplicationName(context))
                //设置大图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                //设置通知内容
                .setContentText(text)
                //设置通知时间
                .setWhen(System.currentTimeMillis());
        // build() exists from API 16; older releases only offer getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }


}
