/*
 * Process-wide chat SDK manager that extends BaseHXSDK with app-specific listeners, notifications
 * and contact caching. During initialisation it registers itself on EventBus, adds an
 * incoming-call receiver and adds an event listener. That listener sends new messages to the
 * notifier only when no activity is tracked, and turns command messages into toast broadcasts. The
 * notifier skips silent and muted chats, posts a chat-list refresh event, then shows a
 * notification and plays the alert. Logout unregisters from EventBus and clears the lazily loaded
 * contact map.
 */
package net.obbelor.boedupar.function.easemob;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.function.easemob.activity.ChatActivity;
import net.obbelor.boedupar.function.easemob.controller.BaseHXSDK;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.event.HXEvent;
import net.obbelor.boedupar.function.easemob.model.HXNotifier;
import net.obbelor.boedupar.function.easemob.model.HXSDKModel;
import net.obbelor.boedupar.function.easemob.receiver.CallReceiver;
import net.obbelor.boedupar.function.easemob.util.CommonUtils;
import net.obbelor.boedupar.interfaces.EventBusCB;

public class HXSDKManager extends BaseHXSDK implements EventBusCB{

    /**
     * The single shared instance is created on the first getInstance call; the private constructor
     * leaves getInstance as the only way to obtain one.
     */
    private static HXSDKManager mHxsdkManager;
    private static final String TAG = HXSDKManager.class.getSimpleName();
    /**
     * Contact cache keyed by username; null means it is not loaded yet, and getContactList then
     * fills it from the model.
     */
    private Map<String, EMUser> mContactList;
    private CallReceiver mCallReceiver;
    private BroadcastReceiver mCmdReceiver;
    protected EMEventListener mEventListener = null;
    /**
     * Activities currently registered, newest first; whether this list is empty decides how new
     * messages are announced.
     */
    private List<Activity> mActivityList = new ArrayList<>();

    private HXSDKManager() {

    }

    public static final HXSDKManager getInstance() {

        if (mHxsdkManager == null)
            mHxsdkManager = new HXSDKManager();

        return mHxsdkManager;
    }

    public void pushActivity(Activity activity) {
        // The contains check keeps one entry per activity even when it is pushed repeatedly; new
        // entries go to the front.
        if (!mActivityList.contains(activity))
            mActivityList.add(0, activity);
    }

    public void popActivity(Activity activity) {
        // Removing an activity that was never pushed leaves the list unchanged.
        mActivityList.remove(activity);
    }

    protected void initHXOptions() {
        // Registration happens before base initialisation and is undone only in logout.
        EventBus.getDefault().register(this);
        super.initHXOptions();
    }

    protected void initListener() {
        super.initListener();
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());

        // The receiver object is created once and reused, though registerReceiver runs on every
        // initListener call.
        if (mCallReceiver == null)
            mCallReceiver = new CallReceiver();

        mBaseContext.registerReceiver(mCallReceiver, callFilter);

        // Runs after the base listeners and the call receiver are in place.
        initEventListener();

    }

    protected void initEventListener() {
        mEventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent emNotifierEvent) {
                EMMessage message = null;
                switch (emNotifierEvent.getEvent()) {
                case EventNewMessage:
                    message = (EMMessage) emNotifierEvent.getData();
                    EMLog.d(TAG, "receive the event : " + emNotifierEvent.getEvent() + ",id : " + message.getMsgId());

                    // With no registered activity the message goes to the notifier; with one or
                    // more, this listener raises nothing for it.
                    if (mActivityList.size() <= 0) {
                        BaseHXSDK.getInstance().getNotifier().onNewMsg(message);
                    }
                    break;
                case EventNewCMDMessage:
                    message = (EMMessage) emNotifierEvent.getData();
                    EMLog.d(TAG, "receive the event : " + emNotifierEvent.getEvent() + ",id : " + message.getMsgId());
                    //获取消息body
                    CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                    final String action = cmdMsgBody.action;//获取自定义action
                    EMLog.d(TAG,"收到透传消息");
                    EMLog.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
                    // The toast text is this prefix plus the action, so an action of refresh gives
                    // "Receive the passthrough:action：refresh".
                    final String str = "Receive the passthrough:action：";

                    // One receiver shows the toasts: it is registered with the first command
                    // message and kept for the later ones.
                    IntentFilter cmdFilter =new IntentFilter("easemob.demo.cmd.toast");
                    if (mCmdReceiver == null) {
                        mCmdReceiver = new BroadcastReceiver() {

                            @Override
                            public void onReceive(Context context, Intent intent) {
                                Toast.makeText(mBaseContext, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
                            }
                        };
                        mBaseContext.registerReceiver(mCmdReceiver,cmdFilter);
                    }

                    Intent broadcastIntent = new Intent("easemob.demo.cmd.toast");
                    broadcastIntent.putExtra("cmd_value", str+action);
                    // A broadcast is sent for every command message, and the receiver above shows
                    // each one as a short toast on the base context.
                    mBaseContext.sendBroadcast(broadcastIntent, null);
                    break;
                default: break;
                }
            }
        };
        // The listener receives no events until it is registered with the chat manager.
        EMChatManager.getInstance().registerEventListener(mEventListener);
    }

    protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
        //可以覆盖默认的设置
        return
                new HXNotifier.HXNotificationInfoProvider() {

                    public String getTitle(EMMessage message) {
                        //修改标题,这里使用默认
                        return null;
                    }

                    public int getSmallIcon(EMMessage message) {
                        //设置小图标，这里为默认
                        return 0;
                    }

                    public String getDisplayedText(EMMessage message) {
                        // 设置状态栏的消息提示，可以根据message的类型做相应提示
                        String ticker = CommonUtils.getMessageDigest(message, mBaseContext);
                        if (message.getType() == EMMessage.Type.TXT) {
                            // Bracketed tokens of two or three characters become "[表情]", so
                            // "hi[ab]" reads "hi[表情]" while "[abcd]" is left as it is.
                            ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                        }
                        Map<String, EMUser> contactList = getContactList();
                        // The prefix is a non-empty nickname from the cached contacts if there is
                        // one; otherwise it is the sender id, which also covers senders missing
                        // from the contact map.
                        if (contactList != null && contactList.containsKey(message.getFrom())) {
                            String nick = contactList.get(message.getFrom()).getNick();
                            if (!TextUtils.isEmpty(nick))
                                return nick + ": " + ticker;
                            else
                                return message.getFrom() + ": " + ticker;
                        }
                        return message.getFrom() + ": " + ticker;
                    }

                    public String getLatestText(EMMessage message, int i, int i1) {
                        return null;
                    }

                    public Intent getLaunchIntent(EMMessage message) {
                        //设置点击通知栏跳转事件
                        Intent intent = new Intent(mBaseContext, ChatActivity.class);
                        EMMessage.ChatType chatType = message.getChatType();
                        // Single chats open on the sender and pass 1 as activity_params1; every
                        // other chat type opens on the recipient and passes 6.
                        if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                            intent.putExtra("activity_params1", 1);
                            intent.putExtra("activity_params", message.getFrom());
                        }
                        else { // 群聊信息
                            intent.putExtra("activity_params1", 6);
                            intent.putExtra("activity_params", message.getTo());
                        }
                        return intent;
                    }
                };
    }

    protected HXSDKModel createModel() {
        return new UserHXSDKModel(mBaseContext);
    }

    public HXNotifier createNotifier() {
        return new HXNotifier() {
            public synchronized void onNewMsg(final EMMessage message) {
                // Messages the chat manager reports as silent raise no event, notification or
                // sound.
                if (EMChatManager.getInstance().isSlientMessage(message)) {
                    return;
                }

                String chatUsename = null;
                List<String> notNotifyIds = null;
                // 获取设置的不提示新消息的用户或者群组ids
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    // For single chats the muted list is matched against the sender, and for other
                    // chats against the recipient.
                    chatUsename = message.getFrom();
                    // For single chats this reads the muted user ids, and for group chats the
                    // muted groups.
                    notNotifyIds = ((UserHXSDKModel) mBaseHXModel).getDisabledIds();
                }
                else {
                    chatUsename = message.getTo();
                    notNotifyIds = ((UserHXSDKModel) mBaseHXModel).getDisabledGroups();
                }

                // A null list means nothing is muted, so the message is announced.
                if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
                    HXEvent hxEvent = new HXEvent();
                    // The refresh event is posted whether the app is in the foreground or the
                    // background.
                    hxEvent.setCode(HXEvent.HXEventType.ChatListRefresh.ordinal());

                    EventBus.getDefault().post(hxEvent);
                    // 判断app是否在后台
                    if (!EasyUtils.isAppRunningForeground(mNotifierContext)) {
                        EMLog.d(TAG, "app is running in backgroud");
                        sendNotification(message, false);
                    }
                    else {
                        sendNotification(message, mActivityList.size() > 0);
                    }

                    // Vibration and tone follow every announced message, regardless of the
                    // foreground check.
                    viberateAndPlayTone(message);
                }
            }
        };
    }

    public UserHXSDKModel getModel() {
        // The cast relies on mBaseHXModel holding the UserHXSDKModel that createModel returns.
        return (UserHXSDKModel) mBaseHXModel;
    }

    public void setContactList(Map<String, EMUser> contactList) {
        mContactList = contactList;
    }

    public Map<String, EMUser> getContactList() {
        // 判断是否已经登录
        if (getHXId() != null && mContactList == null)
            mContactList = getModel().getContactList();
        // Returns null when the user is not logged in and nothing has been set.
        return mContactList;
    }

    @Override
    public void logout(final EMCallBack emCallBack) {
        // The EventBus unregister and the call teardown happen before the SDK logout starts,
        // whatever its result.
        EventBus.getDefault().unregister(this);
        endCall();
        //重置
        // 先调用sdk logout，在清理app中自己的数据
        super.logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // App data is cleared only after the SDK logout succeeds: the contact cache is
                // dropped and the database manager recycled before the caller hears of success.
                setContactList(null);
                HXDBManager.recycle();
                if (emCallBack != null)
                    emCallBack.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                // Errors and progress are passed through unchanged, and the caller's callback may
                // be null.
                if (emCallBack != null)
                    emCallBack.onError(i, s);
            }

            @Override
            public void onProgress(int i, String s) {
                if (emCallBack != null)
                    emCallBack.onProgress(i, s);
            }
        });
    }

    void endCall() {
        try {
            EMChatManager.getInstance().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * 帐号在别的设备登录
     */
    @Override
    protected void onConnectionConflict() {

    }

    /**
     * 帐号被移除
     */
    @Override
    protected void onCurrentAccountRemoved() {

    }

    /**
     * Events posted on EventBus arrive here on the main thread because this object registered in
     * initHXOptions; the handler ignores them.
     */
    @Override
    public void onEventMainThread(Object eventObject) {

    }
}
