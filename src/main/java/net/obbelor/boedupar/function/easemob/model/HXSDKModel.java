package net.obbelor.boedupar.function.easemob.model;

/**
 * The settings the chat SDK wrapper (BaseHXSDK) reads when it starts: the stored chat account,
 * the message-notification switches and the SDK options. Subclasses say where they are kept
 * (DefaultHXSDKModel: HXCache and HXDBManager); the SDK options have plain defaults here.
 */
public abstract class HXSDKModel {

    public abstract void setSettingMsgNotification(boolean paramBoolean);

    /**
     * When false, HXNotifier sends no notification and plays no tone or vibration.
     */
    public abstract boolean getSettingMsgNotification();

    public abstract void setSettingMsgSound(boolean paramBoolean);

    public abstract boolean getSettingMsgSound();

    public abstract void setSettingMsgVibrate(boolean paramBoolean);

    public abstract boolean getSettingMsgVibrate();

    public abstract void setSettingMsgSpeaker(boolean paramBoolean);

    /**
     * When false, VoicePlayClickListener plays voice messages through the earpiece.
     */
    public abstract boolean getSettingMsgSpeaker();

    public abstract boolean saveHXId(String hxId);

    public abstract String getHXId();

    public abstract boolean savePassword(String pwd);

    public abstract String getPwd();

    /**
     * 程序进程名，SDK只在这个进程里初始化
     */
    public abstract String getAppProcessName();

    /**
     * 是否使用环信提供的好友体系
     */
    public abstract boolean getUseHXRoster();

    /**
     * 是否自动接受好友邀请
     */
    public boolean getAcceptInvitationAlways() {
        // On by default: invitations are accepted without asking.
        return true;
    }

    /**
     * 是否需要已读回执
     */
    public boolean getRequireReadAck() {
        // On by default; a subclass overrides it to turn it off.
        return true;
    }

    /**
     * 是否需要送达回执
     */
    public boolean getRequireDeliveryAck() {
        return true;
    }

    /**
     * 进入聊天页面时每次加载的消息条数
     */
    public int getNumberOfMessagesLoaded() {
        // Twenty messages per load unless a subclass overrides it.
        return 20;
    }

    /**
     * 是否调试模式
     */
    public boolean isDebugMode() {
        // Off unless a subclass overrides it.
        return false;
    }

    /**
     * 是否使用沙箱环境
     */
    public boolean isSandboxMode() {
        // Off unless a subclass overrides it.
        return false;
    }
}
