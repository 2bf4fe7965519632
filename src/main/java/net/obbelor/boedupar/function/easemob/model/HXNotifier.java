/*
 * Turns each incoming chat message into a status-bar notification plus an optional vibration and
 * ringtone. init must run first, because both steps do nothing while the context is null. onNewMsg
 * skips silent messages and then calls sendNotification and viberateAndPlayTone in that order. A
 * notification failure is only logged, so the tone still follows. The switches in HXSDKModel gate
 * both steps, and a missing model counts as everything on.
 */
package net.obbelor.boedupar.function.easemob.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import net.obbelor.boedupar.function.easemob.controller.BaseHXSDK;
import net.obbelor.boedupar.function.easemob.util.CommonUtils;

/**
 * 新消息提醒：通知栏通知、声音和振动。
 * 通知的标题、文字、图标和点击后打开的页面可以由 HXNotificationInfoProvider 指定，
 * 未指定的部分用默认值（应用名、消息摘要、应用图标、应用的启动页）。
 * 声音和振动按 HXSDKModel 中的设置，两次提醒至少间隔一秒。
 */
public class HXNotifier {

    private static final String TAG = "HXNotifier";
    private static final String CHANNEL_ID = "hx_chat_message";
    /**
     * Serves as both the notification id and the PendingIntent request code, so each new message
     * replaces the previous notification instead of adding one.
     */
    private static final int NOTIFY_ID = 0x0365;
    /**
     * Milliseconds a notification stays up when the app is in front; applied only on Android O and
     * later.
     */
    private static final int FOREGROUND_NOTIFY_TIMEOUT = 3000;
    /**
     * Minimum gap in milliseconds between two tone or vibration alerts.
     */
    private static final long TONE_INTERVAL = 1000;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_TIME = 180;

    protected Context mNotifierContext = null;
    protected NotificationManager mNotificationManager = null;
    protected HXNotificationInfoProvider mNotificationInfoProvider = null;
    /**
     * Time of the last alert; starting at 0 lets the first alert through.
     */
    protected long mLastNotifiyTime = 0;
    /**
     * Loaded on the first sound and reused afterwards.
     */
    protected Ringtone mRingtone = null;

    /**
     * 通知内容的提供者，每个方法返回 null（或 0）时使用默认值
     */
    public interface HXNotificationInfoProvider {

        /** 通知栏提示文字（ticker） */
        String getDisplayedText(EMMessage message);

        /** 通知的内容文字，fromUsersNum 个人共发来 messageNum 条消息 */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** 通知的标题 */
        String getTitle(EMMessage message);

        /** 通知的小图标 */
        int getSmallIcon(EMMessage message);

        /** 点击通知打开的页面 */
        Intent getLaunchIntent(EMMessage message);
    }

    /**
     * Must be called before onNewMsg; until then both alert steps return at once.
     */
    public void init(Context context) {
        mNotifierContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationInfoProvider(HXNotificationInfoProvider provider) {
        mNotificationInfoProvider = provider;
    }

    /**
     * 收到一条新消息：发通知，并按设置响铃或振动
     */
    public synchronized void onNewMsg(EMMessage message) {
        // Silent messages get neither a notification nor a sound.
        if (EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }
        // Passes whether the app is in front, so that case gets the short timeout.
        sendNotification(message, EasyUtils.isAppRunningForeground(mNotifierContext));
        viberateAndPlayTone(message);
    }

    /**
     * 发一条通知栏通知。isForeground 为 true 时用户正在应用里，通知只显示几秒。
     */
    protected void sendNotification(EMMessage message, boolean isForeground) {
        // Not initialized yet.
        if (mNotifierContext == null || mNotificationManager == null) {
            return;
        }
        // 新消息提醒关闭时不发通知
        HXSDKModel model = getModel();
        // Notifications are suppressed only when a model exists and its switch is off.
        if (model != null && !model.getSettingMsgNotification()) {
            return;
        }
        try {
            PackageManager pm = mNotifierContext.getPackageManager();
            String appName = String.valueOf(pm.getApplicationLabel(mNotifierContext.getApplicationInfo()));
            // Default text is the message digest, for example the label for a picture when the
            // message is an image.
            String ticker = CommonUtils.getMessageDigest(message, mNotifierContext);
            String title = appName;
            String content = ticker;
            int smallIcon = mNotifierContext.getApplicationInfo().icon;
            Intent intent = pm.getLaunchIntentForPackage(mNotifierContext.getPackageName());

            // Each value the provider returns replaces the default; null, or 0 for the icon, keeps
            // the default. The displayed text sets both ticker and content, and the latest text
            // then replaces the content only: "A" and null give ticker "A" and content "A", while
            // "A" and "B" give ticker "A" and content "B".
            if (mNotificationInfoProvider != null) {
                String displayedText = mNotificationInfoProvider.getDisplayedText(message);
                if (displayedText != null) {
                    ticker = displayedText;
                    content = displayedText;
                }
                // Always asks for one sender and one message.
                String latestText = mNotificationInfoProvider.getLatestText(message, 1, 1);
                if (latestText != null) {
                    content = latestText;
                }
                String customTitle = mNotificationInfoProvider.getTitle(message);
                if (customTitle != null) {
                    title = customTitle;
                }
                int customIcon = mNotificationInfoProvider.getSmallIcon(message);
                if (customIcon != 0) {
                    smallIcon = customIcon;
                }
                Intent launchIntent = mNotificationInfoProvider.getLaunchIntent(message);
                if (launchIntent != null) {
                    intent = launchIntent;
                }
            }
            // Used when neither the app nor the provider supplies an icon.
            if (smallIcon == 0) {
                smallIcon = android.R.drawable.stat_notify_chat;
            }

            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Built on every call with the same id; its sound is turned off because
                // viberateAndPlayTone plays the tone itself.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                mNotificationManager.createNotificationChannel(channel);
                builder = new Notification.Builder(mNotifierContext, CHANNEL_ID);
                // Only here can a timeout be set; on older versions the notification stays until
                // it is tapped or cleared.
                if (isForeground) {
                    builder.setTimeoutAfter(FOREGROUND_NOTIFY_TIMEOUT);
                }
            } else {
                builder = new Notification.Builder(mNotifierContext);
            }
            builder.setSmallIcon(smallIcon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(content);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fixed request code together with FLAG_UPDATE_CURRENT makes the new intent
                // replace the earlier one; FLAG_IMMUTABLE stops the intent from being changed
                // later.
                builder.setContentIntent(PendingIntent.getActivity(mNotifierContext, NOTIFY_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            mNotificationManager.notify(NOTIFY_ID, builder.build());
        } catch (Exception e) {
            // Swallowed so that the tone and vibration still run.
            EMLog.e(TAG, "send notification failed: " + e);
        }
    }

    /**
     * 按设置响铃和振动；一秒内只提醒一次
     */
    public void viberateAndPlayTone(EMMessage message) {
        if (mNotifierContext == null) {
            return;
        }
        // A null message is allowed and skips the silent check.
        if (message != null && EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }
        HXSDKModel model = getModel();
        if (model != null && !model.getSettingMsgNotification()) {
            return;
        }
        long now = System.currentTimeMillis();
        // With the last alert at 10000 and now at 10500, 500 < 1000 and nothing happens; at 11000
        // it passes.
        if (now - mLastNotifiyTime < TONE_INTERVAL) {
            return;
        }
        // Recorded before the ringer check, so an alert skipped in silent mode still starts a new
        // one-second gap.
        mLastNotifiyTime = now;
        try {
            AudioManager audioManager = (AudioManager) mNotifierContext.getSystemService(Context.AUDIO_SERVICE);
            // 静音模式下不响铃也不振动
            if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            // Vibrates when there is no model or the vibrate switch is on.
            if (model == null || model.getSettingMsgVibrate()) {
                Vibrator vibrator = (Vibrator) mNotifierContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(VIBRATE_TIME);
                }
            }
            if (model == null || model.getSettingMsgSound()) {
                if (mRingtone == null) {
                    mRingtone = RingtoneManager.getRingtone(mNotifierContext,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                }
                // Does not restart a tone that is still playing.
                if (mRingtone != null && !mRingtone.isPlaying()) {
                    mRingtone.play();
                }
            }
        } catch (Exception e) {
            EMLog.e(TAG, "vibrate or play tone failed: " + e);
        }
    }

    /**
     * Gives null when the SDK wrapper or its model is missing; callers treat that as all settings
     * on.
     */
    private HXSDKModel getModel() {
        BaseHXSDK sdk = BaseHXSDK.getInstance();
        return sdk == null ? null : sdk.getModel();
    }
}
