/*
 * Drives one chat screen, either one-to-one or group, for the controller base class. onUserInit
 * reads the chat id, chat type, user type and group code from the launching intent, then builds
 * the title, the input panels and the message list, in that order. Every send method builds a chat
 * SDK message, adds it to the conversation, calls refreshSelectLast and posts an AdapterRefresh
 * HXEvent. SDK callbacks reach onEvent only between onResume and onStop and are moved to the UI
 * thread before they touch the adapter. Adapter actions such as resend, copy, delete and blacklist
 * arrive as HXEvents in onEventMainThread.
 */
package net.obbelor.boedupar.function.easemob.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupReomveListener;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.GroupMemberActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.HXLXRItem;
import net.obbelor.boedupar.entity.ResultHXUser;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.easemob.adapter.ExpressionAdapter;
import net.obbelor.boedupar.function.easemob.adapter.ExpressionPagerAdapter;
import net.obbelor.boedupar.function.easemob.adapter.MessageNewAdapter;
import net.obbelor.boedupar.function.easemob.adapter.VoicePlayClickListener;
import net.obbelor.boedupar.function.easemob.cache.HXCache;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.event.HXEvent;
import net.obbelor.boedupar.function.easemob.util.CommonUtils;
import net.obbelor.boedupar.function.easemob.util.ImageUtils;
import net.obbelor.boedupar.function.easemob.view.ExpandGridView;
import net.obbelor.boedupar.function.easemob.view.PasteEditText;
import net.obbelor.boedupar.function.easemob.view.SmileUtils;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 和某一个人的聊天
 */
public class ChatControl extends BaseControl implements EMEventListener {

    /**
     * Clipboard text starting with this prefix is treated as an image path by the CopyAndPasteImg
     * handler; every occurrence of the prefix is removed, so "EASEMOBIMG/x.jpg" becomes "/x.jpg"
     * and is sent as a picture.
     */
    public static final String COPY_IMAGE = "EASEMOBIMG";

    /**
     * Panel that holds both the emoji container and the button container; onBackPressed, more()
     * and the emoji icons check or set its visibility to decide what the back key and buttons do.
     */
    private View mMore;
    private TextView mRecordingHint;
    private ListView mListView;
    private PasteEditText mEditTextContent;
    private View mRecordingContainer;
    private ImageView mMicImage;
    private LinearLayout mBtnContainer;
    private ImageView mLocationImgview;
    private ImageView mIv_emoticons_normal;
    private ImageView mIv_emoticons_checked;
    private RelativeLayout mEdittext_layout;
    private ViewPager mExpressionViewpager;
    private LinearLayout mEmojiIconContainer;
    private Button buttonSetModeKeyboard;
    private LinearLayout buttonPressToSpeak;
    private Button buttonSetModeVoice;
    private View mButtonSend;
    private Button mBtnMore;
    /**
     * Expression names ee_1 to ee_35 from getExpressionRes; getGridChildView splits them into a
     * 20-name page and a 15-name page.
     */
    private List<String> mResList;
    // 录音动画图片
    private Drawable[] mMicImages;
    /**
     * Legacy text clipboard, used both to copy a text message body and to read a pasted image
     * path.
     */
    private ClipboardManager mClipboard;

    private MessageNewAdapter mAdapter;
    /**
     * Target file for the camera capture; it is set before the camera starts and read again in
     * onActivityResult, so it must survive until the result arrives.
     */
    private File mCameraFile;

    /**
     * User name for a single chat or group id for a group chat; it is the receiver of every sent
     * message and the key that incoming messages and group callbacks are matched against.
     */
    private String mHXChatId;
    private String mGroupCode;
    /**
     * Conversation object from the chat SDK for mHXChatId; the send methods append to it, and
     * history paging and deletion also work on it.
     */
    private EMConversation mHXConversation;
    public String mPlayMsgId;
    private ArrayList<String> usernames;

    @Override
    protected void onUserRecycle() {
        // Title first, then content; recycleContent dereferences views and mResList without null
        // checks, so it needs initContent to have run.
        recycleTitle();
        recycleContent();
    }

    @Override
    protected void onUserInit(View view) {
        // Extras keys must match the ones the title's right button passes to GroupMemberActivity;
        // a missing chat type falls back to CHATTYPE_SINGLE and a missing user type to 0.
        mHXChatId = mBaseActivity.getIntent().getStringExtra("activity_params");
        mHXChatType = mBaseActivity.getIntent().getIntExtra("activity_params1", CHATTYPE_SINGLE);
        mUserType = mBaseActivity.getIntent().getIntExtra("userType", 0);
        mGroupCode = mBaseActivity.getIntent().getStringExtra("group_id");
        // Order matters: initTitle and setUpView read mHXChatId, and setUpView needs the ListView
        // and panels that initContent looks up.
        initTitle();
        initContent();
        setUpView();
    }

    private void hideKeyboard() {
        // Compares the whole softInputMode value; it relies on mInputManager, which setUpView
        // assigns, and it does nothing when no view has focus.
        if ((mBaseActivity.getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mBaseActivity.getCurrentFocus() != null)
                mInputManager.hideSoftInputFromWindow(mBaseActivity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 加入到黑名单
     */
    private void addUserToBlacklist(String username) {
        // Shows a non-dismissable progress dialog on the UI thread, runs the blocking SDK call on
        // a new thread, then returns to the UI thread to dismiss the dialog and show the result
        // toast.
        final ProgressDialog pd = new ProgressDialog(mBaseActivity);
        pd.setMessage(mBaseActivity.getString(R.string.Is_moved_into_blacklist));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMContactManager.getInstance().addUserToBlackList(username, false);
                    mBaseActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(mBaseActivity, R.string.Move_into_blacklist_success,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    // The failure path also dismisses the dialog, so it cannot stay on screen
                    // after an SDK exception.
                    mBaseActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(mBaseActivity, R.string.Move_into_blacklist_failure,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns true when it consumed the back key by closing the more panel and resetting the emoji
     * icons; false lets the caller run the default back behaviour.
     */
    public boolean onBackPressed() {
        //点击返回键时,如果表情框正在显示,则隐藏表情框
        if (mMore.getVisibility() == View.VISIBLE) {
            mMore.setVisibility(View.GONE);
            mIv_emoticons_normal.setVisibility(View.VISIBLE);
            mIv_emoticons_checked.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

    public boolean onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String uName = intent.getStringExtra("activity_params");
        // If the new intent targets the chat already open, true keeps this screen. Otherwise, for
        // example with chat "a" open and a notification for "b", this activity finishes and
        // restarts with the new intent, and false is returned.
        if (uName != null && mHXChatId.equals(uName)) {
            return true;
        }

        mBaseActivity.finish();
        mBaseActivity.startActivity(intent);

        return false;
    }

    protected void forwardMessage(String forward_msg_id) {
        // Only text and image messages are re-sent; every other message type falls through to the
        // default branch and nothing is sent.
        EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
        EMMessage.Type type = forward_msg.getType();
        switch (type) {
            case TXT:
                // 获取消息内容，发送消息
                String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
                sendText(content);
                break;
            case IMAGE:
                // 发送图片
                String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
                // For images the local full-size path is preferred; when that file is gone the
                // thumbnail path derived from it is sent instead, and a null local path sends
                // nothing.
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // 不存在大图发送缩略图
                        filePath = ImageUtils.getThumbnailImagePath(filePath);
                    }
                    sendPicture(filePath);
                }
                break;
            default:
                break;
        }

    }

    private void recycleContent() {
        // Listeners and the adapter are detached from the ListView before the adapter is released,
        // so the view no longer calls back into this controller.
        if (null != mListView) {
            mListView.setOnTouchListener(null);
            mListView.setOnScrollListener(null);
            mListView.setAdapter(null);
        }
        if (null != mAdapter) {
            // After this mAdapter is null; onResume checks for null before refreshing.
            mAdapter.recycleAdapter();
            mAdapter = null;
        }
        mEditTextContent.setOnFocusChangeListener(null);
        mEditTextContent.addTextChangedListener(null);
        mEditTextContent.setOnClickListener(null);
        mExpressionViewpager.setAdapter(null);
        mResList.clear();
    }

    /**
     * Set only in setUpView, when earlier history had to be loaded from the database; sendVoice
     * reads it to add the em_robot_message attribute.
     */
    public boolean isRobot; //是否为机器人
    /**
     * 初始化ui
     */
    private void initContent() {

        // 初始化语音控件
        mRecordingContainer = mRootView.findViewById(R.id.recording_container);
        // initContent only looks up views and wires local listeners; no conversation data is read
        // until setUpView runs.
        mMicImage = (ImageView) mRootView.findViewById(R.id.mic_image);
        mRecordingHint = (TextView) mRootView.findViewById(R.id.recording_hint);

        // 初始化ListView
        mListView = (ListView) mRootView.findViewById(R.id.list);

        // 初始化文本输入相关
        mEditTextContent = (PasteEditText) mRootView.findViewById(R.id.et_sendmessage);

        mEdittext_layout = (RelativeLayout) mRootView.findViewById(R.id.edittext_layout);
        mEdittext_sv_layout = (ScrollView) mRootView.findViewById(R.id.edittext_sv_layout);
        mButtonSend = mRootView.findViewById(R.id.btn_send);
        // Hidden at start because the edit text is empty; the text watcher below swaps it with the
        // more button as text appears or disappears.
        mButtonSend.setVisibility(View.GONE);
        buttonSetModeKeyboard = (Button) mRootView.findViewById(R.id.btn_set_mode_keyboard);
        // The keyboard and voice buttons form a pair: each handler hides the button that was
        // clicked and shows the other one.
        buttonSetModeKeyboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setModeKeyboard(v);
            }
        });
        buttonSetModeVoice = (Button) mRootView.findViewById(R.id.btn_set_mode_voice);
        buttonSetModeVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setModeVoice(v);
            }
        });
        buttonPressToSpeak = (LinearLayout) mRootView.findViewById(R.id.btn_press_to_speak);
        mExpressionViewpager = (ViewPager) mRootView.findViewById(R.id.vPager);
        mEmojiIconContainer = (LinearLayout) mRootView.findViewById(R.id.ll_face_container);
        mBtnContainer = (LinearLayout) mRootView.findViewById(R.id.ll_btn_container);
        mLocationImgview = (ImageView) mRootView.findViewById(R.id.btn_location);
        mIv_emoticons_normal = (ImageView) mRootView.findViewById(R.id.iv_emoticons_normal);
        // Opens the more panel on its emoji page and hides the keyboard. Every handler that
        // changes one of the two emoji icons sets the other to the opposite state, so exactly one
        // icon shows.
        mIv_emoticons_normal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMore.setVisibility(View.VISIBLE);
                mIv_emoticons_normal.setVisibility(View.INVISIBLE);
                mIv_emoticons_checked.setVisibility(View.VISIBLE);
                mBtnContainer.setVisibility(View.GONE);
                mEmojiIconContainer.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
        });
        mIv_emoticons_checked = (ImageView) mRootView.findViewById(R.id.iv_emoticons_checked);
        // Closes the more panel and resets the icon pair; the button container is made visible so
        // that the next more() call opens on buttons rather than emoji.
        mIv_emoticons_checked.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIv_emoticons_normal.setVisibility(View.VISIBLE);
                mIv_emoticons_checked.setVisibility(View.INVISIBLE);
                mBtnContainer.setVisibility(View.VISIBLE);
                mEmojiIconContainer.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);

            }
        });
        // Spinner that ListScrollListener shows while an older page of history loads.
        mLoadmorePB = (ProgressBar) mRootView.findViewById(R.id.pb_load_more);
        mBtnMore = (Button) mRootView.findViewById(R.id.btn_more);
        mBtnMore.setVisibility(View.VISIBLE);
        mIv_emoticons_normal.setVisibility(View.VISIBLE);
        mIv_emoticons_checked.setVisibility(View.INVISIBLE);
        // Looked up after the emoji click listeners are attached; those listeners read mMore only
        // when clicked, and by then it is set.
        mMore = mRootView.findViewById(R.id.more);

        // Fourteen recording frames; mMicImageHandler indexes this array with msg.what, so the
        // recorder's messages must carry values 0 to 13.
        mMicImages = new Drawable[]{mBaseActivity.getResources().getDrawable(R.drawable.record_animate_01),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_02),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_03),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_04),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_05),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_06),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_07),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_08),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_09),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_10),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_11),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_12),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_13),
                mBaseActivity.getResources().getDrawable(R.drawable.record_animate_14),};

        // 表情list
        mResList = getExpressionRes(35);
        // 初始化表情viewpager
        List<View> views = new ArrayList<View>();
        // With 35 names, page 1 gets ee_1 to ee_20 plus a delete key (21 cells) and page 2 gets
        // ee_21 to ee_35 plus a delete key (16 cells).
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);
        mExpressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

        mEdittext_layout.requestFocus();
        // The recorder gets the mic handler so it can post animation frames while recording;
        // PressToSpeakListen drives this single instance.
        mVoiceRecorder = new VoiceRecorder(mMicImageHandler);
        buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen());

        // Only the background of the surrounding layout changes with focus; no panel state changes
        // here.
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEdittext_layout.setBackgroundResource(R.drawable.inputbox_smallfocus);
                } else {
                    mEdittext_layout.setBackgroundResource(R.drawable.inputbox_smallnormal);
                }

            }
        });
        mEditTextContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //保证首次点击EditText的时候能够定位到最新一条
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    mEditTextContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(mAdapter.getCount() - 1);
                        }
                    }, mIsFirstEdit ? 1000 : 100);
                    mIsFirstEdit = false;
                }
                // Tapping the field closes the more panel and both of its pages and resets the
                // emoji icons, so only the keyboard remains.
                mEdittext_layout.setBackgroundResource(R.drawable.inputbox_smallfocus);
                mMore.setVisibility(View.GONE);
                mIv_emoticons_normal.setVisibility(View.VISIBLE);
                mIv_emoticons_checked.setVisibility(View.INVISIBLE);
                mEmojiIconContainer.setVisibility(View.GONE);
                mBtnContainer.setVisibility(View.GONE);

            }
        });
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows a clickable send button and hides more; empty text reverses
                // this. setText("") in sendText triggers this path and brings the more button back
                // after each send.
                if (!TextUtils.isEmpty(s)) {
                    mBtnMore.setVisibility(View.GONE);
                    mButtonSend.setVisibility(View.VISIBLE);
                    mButtonSend.setClickable(true);
                } else {
                    mButtonSend.setClickable(false);
                    mBtnMore.setVisibility(View.VISIBLE);
                    mButtonSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 显示语音图标按钮
     *
     * @param view
     */
    public void setModeVoice(View view) {
        // The click listener passes the voice button itself as view, so hiding it and showing
        // buttonSetModeKeyboard swaps the pair; the text area is hidden and the panels return to
        // their closed state.
        hideKeyboard();
        mEdittext_sv_layout.setVisibility(View.GONE);
        mMore.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        mButtonSend.setVisibility(View.GONE);
        mBtnMore.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        mIv_emoticons_normal.setVisibility(View.VISIBLE);
        mIv_emoticons_checked.setVisibility(View.INVISIBLE);
        mBtnContainer.setVisibility(View.VISIBLE);
        mEmojiIconContainer.setVisibility(View.GONE);

    }

    /**
     * 显示键盘图标
     *
     * @param view
     */
    public void setModeKeyboard(View view) {
        // Mirrors setModeVoice. Because showing the text area does not fire the text watcher, send
        // or more is chosen here from the current text.
        mEdittext_sv_layout.setVisibility(View.VISIBLE);
        mMore.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            mBtnMore.setVisibility(View.VISIBLE);
            mButtonSend.setVisibility(View.GONE);
        } else {
            mBtnMore.setVisibility(View.GONE);
            mButtonSend.setVisibility(View.VISIBLE);
        }

    }

    private InputMethodManager mInputManager;

    /**
     * 初始化界面
     */
    private void setUpView() {
        // System services are fetched here, so hideKeyboard and the clipboard handlers work only
        // after setUpView.
        mClipboard = (ClipboardManager) mBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        mInputManager = (InputMethodManager) mBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The soft keyboard starts hidden when the chat opens.
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A screen-dim wake lock, acquired only while a voice message is being recorded in
        // PressToSpeakListen.
        wakeLock = ((PowerManager) mBaseActivity.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mHXConversation = EMChatManager.getInstance().getConversation(mHXChatId);

        // 把此会话的未读数置为0
        mHXConversation.resetUnreadMsgCount();

        // 通知会话列表刷新
        HXEvent refreshEvent = new HXEvent();
        refreshEvent.setCode(HXEvent.HXEventType.ChatListRefresh.ordinal());
        EventBus.getDefault().post(refreshEvent);
        List<EMMessage> msgs = mHXConversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Loads history only when memory holds fewer than 20 messages and the database has more.
        // Example: 5 in memory and 100 stored gives 20 messages older than the first one; with an
        // empty conversation msgId stays null.
        if (msgCount < mHXConversation.getAllMsgCount() && msgCount < 20) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            isRobot = true;
            // Only CHATTYPE_SINGLE uses the single-chat loader; any other type value takes the
            // group loader.
            if (mHXChatType == CHATTYPE_SINGLE) {
                mHXConversation.loadMoreMsgFromDB(msgId, 20);
            } else {
                mHXConversation.loadMoreGroupMsgFromDB(msgId, 20);
            }

        }

        // The adapter is created once and bound to this list, chat id and type; refreshSelectLast
        // then shows the list ending at the newest message.
        if (mAdapter == null) {
            mAdapter = new MessageNewAdapter(mBaseActivity, mListView, mHXChatId, mHXChatType, this);
            mListView.setAdapter(mAdapter);
        }

        mListView.setOnScrollListener(new ListScrollListener());

        mAdapter.refreshSelectLast();

        // Touching the list hides the keyboard and closes every panel; returning false leaves
        // scrolling and item clicks to the list itself.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                mMore.setVisibility(View.GONE);
                mIv_emoticons_normal.setVisibility(View.VISIBLE);
                mIv_emoticons_checked.setVisibility(View.INVISIBLE);
                mEmojiIconContainer.setVisibility(View.GONE);
                mBtnContainer.setVisibility(View.GONE);
                return false;
            }
        });
        // A forward_msg_id extra makes the screen re-send that message into this chat as soon as
        // it opens.
        String forward_msg_id = mBaseActivity.getIntent().getStringExtra("forward_msg_id");
        if (forward_msg_id != null) {
            // 显示发送要转发的消息
            forwardMessage(forward_msg_id);
        }

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    public void onClick(View v) {
        // Views are told apart by id; the send branch passes the whole edit text to sendText,
        // which ignores an empty string.
        String st = mBaseActivity.getResources().getString(R.string.not_connect_to_server);
        int id = v.getId();
        if (id == R.id.btn_send) {// 点击发送按钮(发文字和表情)
            String s = mEditTextContent.getText().toString();
            sendText(s);
        } else if (id == R.id.btn_take_picture) {
            selectPicFromCamera();// 点击照相图标
        } else if (id == R.id.btn_picture) { // 点击图片图标
            selectPicFromLocal();
        } else if (id == R.id.btn_location) { // 位置
        } else if (id == R.id.btn_video) {
        } else if (id == R.id.btn_file) { // 点击文件图标
            selectFileFromLocal();
        } else if (id == R.id.btn_voice_call) { // 点击语音电话图标
            // The voice and video call buttons only show a not-connected toast when the SDK
            // reports no connection.
            if (!EMChatManager.getInstance().isConnected()) {
                Toast.makeText(mBaseActivity, st, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_video_call) { // 点击视频通话图标
            if (!EMChatManager.getInstance().isConnected()) {
                Toast.makeText(mBaseActivity, st, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * onActivityResult matches only REQUEST_CODE_CAMERA and REQUEST_CODE_LOCALPHOTO, and only with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_TEXT = 18;
    public static final int REQUEST_CODE_CAMERA = 19;
    public static final int REQUEST_CODE_LOCALPHOTO = 20;
    public static final int REQUEST_CODE_SELECT_FILE = 21;
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    /**
     * sendText, sendVoice and sendPicture mark a message as group chat only for exactly
     * CHATTYPE_GROUP, while setUpView and paging use single-chat loading only for exactly
     * CHATTYPE_SINGLE.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 6;
    private int mHXChatType;
    private int mUserType;


    /**
     * 刷新ui
     */
    private void refreshUIWithNewMessage() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so SDK callbacks can
        // call this from any thread.
        mBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // New messages use refreshSelectLast so the list ends at the newest entry; receipt
                // events use refreshUI and plain refresh instead.
                mAdapter.refreshSelectLast();
            }
        });
    }

    private void refreshUI() {
        mBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mAdapter.refresh();
            }
        });
    }

    /**
     * Registers for new message, delivery ack and read ack only; pushActivity here pairs with
     * popActivity in onStop.
     */
    public void onResume() {
        Log.i("ChatActivity", "onResume");
        if (mAdapter != null)
            mAdapter.refresh();
        HXSDKManager.getInstance().pushActivity(mBaseActivity);
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
    }

    /**
     * Only playback is stopped here; the SDK listener stays registered until onStop.
     */
    public void onPause() {
        // A voice message still playing stops when the chat screen leaves the foreground.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null)
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
    }

    /**
     * After unregistering, onEvent no longer runs, so messages arriving while the screen is
     * stopped are not handled by this controller.
     */
    public void onStop() {
        Log.i("ChatActivity", "onStop");
        // unregister this event listener when this activity enters the
        // background
        EMChatManager.getInstance().unregisterEventListener(this);
        HXSDKManager.getInstance().popActivity(mBaseActivity);

    }

    public void emptyHistory(View view) {

    }

    public void toGroupDetails(View view) {

    }

    /**
     * 照相获取图片
     */
    public void selectPicFromCamera() {
        // Without external storage it shows a toast and never starts the camera.
        if (!CommonUtils.isExitsSdcard()) {
            String st = mBaseActivity.getResources().getString(R.string.sd_card_does_not_exist);
            Toast toast = Toast.makeText(mBaseActivity, st, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // File name is the chat user name plus current milliseconds plus ".jpg"; for user u1 at
        // 1234 ms it is "u11234.jpg". The parent directory is created so the camera app can write
        // the full-size image there.
        mCameraFile = new File(PathUtil.getInstance().getImagePath(), HXCache.getInstance().getHXUserName()
                + System.currentTimeMillis() + ".jpg");
        mCameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        mBaseActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    // 读取SD卡文件
    private void selectFileFromLocal() {
        // Picks from the image media store under REQUEST_CODE_SELECT_FILE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mBaseActivity.startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal() {
        // The chosen image URI comes back in onActivityResult under REQUEST_CODE_LOCALPHOTO and is
        // resolved by sendPicByUri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mBaseActivity.startActivityForResult(intent, REQUEST_CODE_LOCALPHOTO);

    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    private void sendText(String content) {

        // An empty string sends nothing. Otherwise the message is added to the conversation, the
        // list refreshes to the end, the field is cleared, and AdapterRefresh is posted.
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // 如果是群聊，设置chattype,默认是单聊
            if (mHXChatType == CHATTYPE_GROUP)
                message.setChatType(EMMessage.ChatType.GroupChat);
            else
                message.setChatType(EMMessage.ChatType.Chat);
            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(mHXChatId);
            // All extension attributes are strings: sendTime is the current time in milliseconds,
            // userType is the intent's value, and name and portrait come from UserInfoCache.
            message.setAttribute("sendTime", String.valueOf(System.currentTimeMillis()));
            //增加扩展属性realName,portrait(头像)
            message.setAttribute("realName", UserInfoCache.getInstance().getUserName());
            message.setAttribute("portrait", UserInfoCache.getInstance().getUserIcon());
            message.setAttribute("userType", String.valueOf(mUserType));
            // 把messgage加到mData中
            mHXConversation.addMessage(message);
            // 通知adapter有消息变动，adapter会根据加入的这条message显示消息和调用sdk的发送方法
            mAdapter.refreshSelectLast();
            // Clearing the text fires the text watcher, which hides send and shows the more button
            // again.
            mEditTextContent.setText("");

            // The posted AdapterRefresh comes back through onEventMainThread, which refreshes
            // again and posts ChatListRefresh so the conversation list updates too.
            refreshAdapter();
        }

    }

    /**
     * 发送语音
     *
     * @param filePath
     * @param fileName
     * @param length
     * @param isResend
     */
    private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        // A missing recording file returns silently. length is parsed from a string, so
        // PressToSpeakListen's Integer.toString(3) becomes 3 here; a bad number throws inside the
        // try and is only printed.
        if (!(new File(filePath).exists())) {
            return;
        }
        try {
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            if (mHXChatType == CHATTYPE_GROUP)
                message.setChatType(EMMessage.ChatType.GroupChat);
            else
                message.setChatType(EMMessage.ChatType.Chat);
            message.setReceipt(mHXChatId);
            int len = Integer.parseInt(length);
            VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
            message.addBody(body);
            // Only voice messages carry the em_robot_message attribute, and only when isRobot was
            // set in setUpView.
            if (isRobot) {
                message.setAttribute("em_robot_message", true);
            }
            message.setAttribute("sendTime", String.valueOf(System.currentTimeMillis()));
            //增加扩展属性realName,portrait(头像)
            message.setAttribute("realName", UserInfoCache.getInstance().getUserName());
            message.setAttribute("portrait", UserInfoCache.getInstance().getUserIcon());
            message.setAttribute("userType", String.valueOf(mUserType));
            mHXConversation.addMessage(message);
            mAdapter.refreshSelectLast();

            refreshAdapter();
            // Marks the hosting activity's result as OK; only the voice path sets it.
            mBaseActivity.setResult(mBaseActivity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片
     *
     * @param filePath
     */
    private void sendPicture(final String filePath) {
        // Carries the same four attributes as text messages; the path is wrapped in a File without
        // an existence check, which callers such as onActivityResult and sendPicByUri do first.
        final String to = mHXChatId;
        // create and add image message in view
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        // 如果是群聊，设置chattype,默认是单聊
        if (mHXChatType == CHATTYPE_GROUP)
            message.setChatType(EMMessage.ChatType.GroupChat);
        else
            message.setChatType(EMMessage.ChatType.Chat);
        message.setReceipt(to);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);
        message.setAttribute("sendTime", String.valueOf(System.currentTimeMillis()));
        //增加扩展属性realName,portrait(头像)
        message.setAttribute("realName", UserInfoCache.getInstance().getUserName());
        message.setAttribute("portrait", UserInfoCache.getInstance().getUserIcon());
        message.setAttribute("userType", String.valueOf(mUserType));
        mHXConversation.addMessage(message);
        mAdapter.refreshSelectLast();

        refreshAdapter();

    }

    /**
     * 发送视频消息
     */
    private void sendVideo(final String filePath, final String thumbPath, final int length) {
        // Returns without sending when the video file is missing; the message is always a single
        // chat and carries no extension attributes.
        final File videoFile = new File(filePath);
        if (!videoFile.exists()) {
            return;
        }
        try {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
            message.setChatType(EMMessage.ChatType.Chat);
            message.setReceipt(mHXChatId);
            VideoMessageBody body = new VideoMessageBody(videoFile, thumbPath, length, videoFile.length());
            message.addBody(body);
            mHXConversation.addMessage(message);
            mAdapter.refreshSelectLast();

            refreshAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据图库图片uri发送图片
     *
     * @param selectedImage
     */
    private void sendPicByUri(Uri selectedImage) {
        // When the resolver returns a cursor, the DATA column of the first row gives the path;
        // when it returns none, the URI path itself is tried as a file.
        Cursor cursor = mBaseActivity.getContentResolver().query(selectedImage, null, null, null, null);
        String st8 = mBaseActivity.getResources().getString(R.string.cant_find_pictures);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            cursor = null;

            // A null path or the literal text "null" counts as not found and shows a centred toast
            // instead of sending.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(mBaseActivity, st8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendPicture(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(mBaseActivity, st8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendPicture(file.getAbsolutePath());
        }

    }

    /**
     * 发送位置信息
     *
     * @param latitude
     * @param longitude
     * @param imagePath
     * @param locationAddress
     */
    private void sendLocationMsg(double latitude, double longitude, String imagePath, String locationAddress) {
        // Always a single-chat message, with no extension attributes; the address and coordinates
        // go into the body.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        message.setChatType(EMMessage.ChatType.Chat);
        LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
        message.addBody(locBody);
        message.setReceipt(mHXChatId);
        mHXConversation.addMessage(message);
        mAdapter.refreshSelectLast();

        refreshAdapter();
    }

    /**
     * 发送文件
     *
     * @param uri
     */
    private void sendFile(Uri uri) {
        String filePath = null;
        // A content URI is resolved through its DATA column and a file URI through its path; a
        // query failure is only printed and leaves filePath null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;

            try {
                cursor = mBaseActivity.getContentResolver().query(uri, filePathColumn, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            String st7 = mBaseActivity.getResources().getString(R.string.File_does_not_exist);
            Toast.makeText(mBaseActivity, st7, Toast.LENGTH_SHORT).show();
            return;
        }
        // Limit is 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly that size is sent, and
        // one byte more shows the size toast.
        if (file.length() > 10 * 1024 * 1024) {
            String st6 = mBaseActivity.getResources().getString(R.string.The_file_is_not_greater_than_10_m);
            Toast.makeText(mBaseActivity, st6, Toast.LENGTH_SHORT).show();
            return;
        }
        // 创建一个文件消息
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
        message.setChatType(EMMessage.ChatType.Chat);
        message.setReceipt(mHXChatId);
        // add message body
        NormalFileMessageBody body = new NormalFileMessageBody(new File(filePath));
        message.addBody(body);
        mHXConversation.addMessage(message);
        mAdapter.refreshSelectLast();

        refreshAdapter();
    }

    /**
     * 重发消息
     *
     * @param poistion
     */
    private void resendMessage(int poistion) {
        // The message at this conversation position goes back to CREATE status, then the adapter
        // is refreshed at the same position.
        mHXConversation.getMessage(poistion).status = EMMessage.Status.CREATE;
        mAdapter.refreshSeekTo(poistion);

    }

    public void more(View view) {
        // Three states: closed opens on the button page; open on the emoji page switches to
        // buttons and resets the icons; open on buttons closes the panel.
        if (mMore.getVisibility() == View.GONE) {
            System.out.println("more gone");
            hideKeyboard();
            mMore.setVisibility(View.VISIBLE);
            mBtnContainer.setVisibility(View.VISIBLE);
            mEmojiIconContainer.setVisibility(View.GONE);

        } else {
            if (mEmojiIconContainer.getVisibility() == View.VISIBLE) {
                mEmojiIconContainer.setVisibility(View.GONE);
                mBtnContainer.setVisibility(View.VISIBLE);
                mIv_emoticons_normal.setVisibility(View.VISIBLE);
                mIv_emoticons_checked.setVisibility(View.INVISIBLE);

            } else {
                mMore.setVisibility(View.GONE);
            }

        }

    }

    private void editClick(View v) {
        mListView.setSelection(mListView.getCount() - 1);
        if (mMore.getVisibility() == View.VISIBLE) {
            mMore.setVisibility(View.GONE);
            mIv_emoticons_normal.setVisibility(View.VISIBLE);
            mIv_emoticons_checked.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Chooses the 1000 ms versus 100 ms scroll delay in the edit text click handler.
     */
    private boolean mIsFirstEdit = true;
    private ScrollView mEdittext_sv_layout;
    private ProgressBar mLoadmorePB;

    /**
     * mIsloading stops a second load while one is running; mHaveMoreData becomes false once a page
     * returns fewer than 20 messages.
     */
    private boolean mIsloading;
    private boolean mHaveMoreData = true;

    /**
     * Pages older history in when scrolling stops with the first row visible, loading 20 messages
     * older than the current first message.
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
                    && !mIsloading && mHaveMoreData) {

                // The flag is set before loading so idle events during the load are ignored.
                mIsloading = true;
                mLoadmorePB.setVisibility(View.VISIBLE);
                // sdk初始化加载的聊天记录为20条，到顶时去db里获取更多
                EMMessage firstMessage = mHXConversation.getAllMessages().get(0);

                // The SDK stores the loaded messages at the front of this conversation, so the
                // adapter sees them on refresh.
                List<EMMessage> messages;

                try {
                    // 获取更多messges，调用此方法的时候从db获取的messages
                    // sdk会自动存入到此conversation中

                    if (mHXChatType == CHATTYPE_SINGLE)
                        messages = mHXConversation.loadMoreMsgFromDB(firstMessage.getMsgId(), 20);
                    else
                        messages = mHXConversation.loadMoreGroupMsgFromDB(firstMessage.getMsgId(), 20);

                } catch (Exception e1) {
                    mLoadmorePB.setVisibility(View.GONE);
                    return;
                }
                try {
                    // Pauses the callback for 300 ms before refreshing; an interruption is
                    // ignored.
                    Thread.sleep(300);

                } catch (InterruptedException e) {
                }

                // With 20 loaded the list seeks to index 19, the last of the new block, and paging
                // stays on; with 7 it seeks to 6 and paging stops; with 0 it only stops.
                if (messages.size() != 0) {
                    if (messages.size() > 0) {
                        if (mAdapter != null) {
                            mAdapter.refreshSeekTo(messages.size() - 1);
                        }
                    }
                    if (messages.size() != 20) {
                        mHaveMoreData = false;
                    }
                } else {
                    mHaveMoreData = false;
                }

                // The spinner is hidden and the loading flag is cleared after each successful
                // page, so the next top-of-list stop can load again.
                mLoadmorePB.setVisibility(View.GONE);

                mIsloading = false;

            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

    }

    /**
     * Tag for the contact request; onServerSuc acts only when the returned flag equals it.
     */
    private int flag_get_contact = 17;

    /**
     * 同步会话成员
     *
     * @param hxChatId
     */
    private void syncContact(String hxChatId) {
        // Asks the server for the user behind a chat id, expecting a ResultHXUser; the chat id
        // travels in an HXLXRItem.
        AsynEntity postEntity = new AsynEntity();
        postEntity.setCurAct(mBaseActivity);
        postEntity.setLoadType(AsynEntity.LoadingType.User);
        postEntity.setBackType(ResultHXUser.class);
        postEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETHXUSER);
        postEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        HXLXRItem ite = new HXLXRItem();
        ite.setChatId(hxChatId);
        postEntity.setUserValue(ite);
        postEntity.setFlag(flag_get_contact);
        postServer(postEntity, hxChatId);

    }

    /**
     * Only onServerSuc acts; exceptions and empty results return the Default prompt type, and the
     * loading callbacks do nothing.
     */
    private void postServer(AsynEntity endity, final String from) {
        AsynServerManager.getInstance().postServer(endity, new AsynCallBack() {

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {

                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == flag_get_contact) {
                    // The returned user is stored under the requested chat id with type
                    // "ut_parent", then ChatListRefresh is posted so the conversation list can
                    // show the saved details.
                    ResultHXUser getUsernameResult = (ResultHXUser) result;
                    EMUser item = getUsernameResult.getData();
                    item.setUsername(from);
                    item.setType("ut_parent");
                    HXDBManager.getInstance().saveContact(item);

                    HXEvent event = new HXEvent();
                    event.setCode(HXEvent.HXEventType.ChatListRefresh.ordinal());
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void showLoading(int flag) {

            }

            @Override
            public void hiddenLoading(int flag) {

            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK is ignored. The camera photo is sent only if the target
        // file now exists, and a gallery pick only if the intent carries a URI.
        if (resultCode == mBaseActivity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
                if (mCameraFile != null && mCameraFile.exists())
                    sendPicture(mCameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCALPHOTO) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            }
        }
    }

    /**
     * Chat ids already requested from the server; it only grows, so each id is requested at most
     * once while this controller lives.
     */
    private List<String> syncNews = new ArrayList<>();

    /**
     * 事件监听
     *
     * @param event
     */
    @Override
    public void onEventMainThread(Object event) {

        // Dispatches on the code's ordinal. For ReSend, CopyMsg, DelMsg and AddBlackList the
        // payload is an Integer adapter position; for SyncNew it is a String user id.
        if (event instanceof HXEvent) {
            HXEvent e = (HXEvent) event;
            if (e.getCode() == HXEvent.HXEventType.ReSend.ordinal()) {
                resendMessage((Integer) e.getMsg());
            } else if (e.getCode() == HXEvent.HXEventType.CopyMsg.ordinal()) {
                // The body is cast to TextMessageBody, so copy expects a text message; a success
                // toast follows.
                EMMessage copyMsg = mAdapter.getItem((Integer) e.getMsg());
                mClipboard.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
                ToastUtils.show(mBaseActivity, "复制成功！");
            } else if (e.getCode() == HXEvent.HXEventType.DelMsg.ordinal()) {
                // The message is removed by id and the list seeks one row above it; deleting
                // position 5 seeks to 4.
                int pos = e.getMsg() != null ? (Integer) e.getMsg() : mAdapter.getCount();
                EMMessage delMsg = mAdapter.getItem(pos);
                mHXConversation.removeMessage(delMsg.getMsgId());
                mAdapter.refreshSeekTo(pos - 1);
            } else if (e.getCode() == HXEvent.HXEventType.ClearAll.ordinal()) {
                // Clears the whole conversation through the SDK, then refreshes the adapter to
                // show the empty list.
                EMChatManager.getInstance().clearConversation(mHXChatId);
                mAdapter.refresh();
            } else if (e.getCode() == HXEvent.HXEventType.CopyAndPasteImg.ordinal()) {
                // Only clipboard text that starts with COPY_IMAGE is sent, as a picture; other
                // text is ignored.
                if (!TextUtils.isEmpty(mClipboard.getText())) {
                    String imgPath = mClipboard.getText().toString();
                    if (imgPath.startsWith(COPY_IMAGE)) {
                        sendPicture(imgPath.replace(COPY_IMAGE, ""));
                    }

                }

            } else if (e.getCode() == HXEvent.HXEventType.AddBlackList.ordinal()) {
                // The sender of the message at that position is blacklisted, not the chat id.
                EMMessage item = mAdapter.getItem((Integer) e.getMsg());
                addUserToBlacklist(item.getFrom());
            } else if (e.getCode() == HXEvent.HXEventType.AdapterRefresh.ordinal()) {
                // This is the event refreshAdapter posts after each send; it also refreshes the
                // conversation list.
                mAdapter.refresh();
                HXEvent listEvent = new HXEvent();
                listEvent.setCode(HXEvent.HXEventType.ChatListRefresh.ordinal());
                EventBus.getDefault().post(listEvent);
            } else if (e.getCode() == HXEvent.HXEventType.SyncNew.ordinal()) {
                String userId = (String) e.getMsg();

                // Repeated SyncNew events for the same id trigger only the first server request.
                if (!syncNews.contains(userId)) {
                    syncNews.add(userId);
                    syncContact(userId);
                }

            }
        }
    }

    /**
     * 群聊监听
     */
    private GroupListener mGroupListener;

    /**
     * Closes this screen when its own group removes the user or is destroyed; callbacks for other
     * groups do nothing.
     */
    class GroupListener extends GroupReomveListener {

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            mBaseActivity.runOnUiThread(new Runnable() {
                // The message is resolved when the Runnable is built, on the callback's thread;
                // the id check and finish run on the UI thread.
                String st13 = mBaseActivity.getResources().getString(R.string.you_are_group);

                public void run() {
                    if (mHXChatId.equals(groupId)) {
                        Toast.makeText(mBaseActivity, st13, Toast.LENGTH_LONG).show();
                        mBaseActivity.finish();
                    }

                }
            });
        }

        @Override
        public void onGroupDestroy(final String groupId, String groupName) {
            // 群组解散正好在此页面，提示群组被解散，并finish此页面
            mBaseActivity.runOnUiThread(new Runnable() {
                String st14 = mBaseActivity.getResources().getString(R.string.the_current_group);

                public void run() {
                    if (mHXChatId.equals(groupId)) {
                        Toast.makeText(mBaseActivity, st14, Toast.LENGTH_LONG).show();
                        mBaseActivity.finish();
                    }

                }
            });
        }

    }

    /**
     * One recorder shared by every press; wakeLock is created in setUpView.
     */
    private VoiceRecorder mVoiceRecorder;
    private PowerManager.WakeLock wakeLock;

    /**
     * 监听语音按钮点击事件
     */
    class PressToSpeakListen implements View.OnTouchListener {
        /**
         * Press-and-hold recording. Down starts it, move only updates the hint, up sends or
         * discards it, and any other action such as cancel discards it.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without external storage it returns false, so no move or up events reach
                    // this listener for that press.
                    if (!CommonUtils.isExitsSdcard()) {
                        String st4 = mBaseActivity.getResources().getString(R.string.Send_voice_need_sdcard_support);
                        Toast.makeText(mBaseActivity, st4, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        // The wake lock keeps the screen on while recording. Every exit path
                        // (exception, UP, cancel) releases it only if it is held, so a second release
                        // cannot throw.
                        wakeLock.acquire();
                        if (VoicePlayClickListener.isPlaying)
                            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        // Any voice message that is playing is stopped before the recording
                        // overlay shows and recording starts into the recorder's own file.
                        mRecordingContainer.setVisibility(View.VISIBLE);
                        mRecordingHint.setText(mBaseActivity.getString(R.string.move_up_to_cancel));
                        mRecordingHint.setBackgroundColor(Color.TRANSPARENT);
                        mVoiceRecorder.startRecording(null, mHXChatId, mBaseActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure at start unwinds everything the down branch set up: press
                        // state, wake lock, partial recording and overlay.
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (mVoiceRecorder != null)
                            mVoiceRecorder.discardRecording();
                        mRecordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(mBaseActivity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    return true;
                case MotionEvent.ACTION_MOVE: {
                    // getY is relative to the button, so a negative value means the finger is
                    // above its top edge and release would cancel.
                    if (event.getY() < 0) {
                        mRecordingHint.setText(mBaseActivity.getString(R.string.release_to_cancel));
                        mRecordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        mRecordingHint.setText(mBaseActivity.getString(R.string.move_up_to_cancel));
                        mRecordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    mRecordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    // The cancel rule is the same as the move hint: release above the button
                    // discards the recording.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        mVoiceRecorder.discardRecording();

                    } else {
                        // stop recording and send voice file
                        String st1 = mBaseActivity.getResources().getString(R.string.Recording_without_permission);
                        String st2 = mBaseActivity.getResources().getString(R.string.The_recording_time_is_too_short);
                        String st3 = mBaseActivity.getResources().getString(R.string.send_failure_please);
                        try {
                            // A positive length is sent, for example 3 becomes sendVoice(path,
                            // name, "3", false); -1011 shows the st1 message and any other
                            // non-positive value shows the too-short message.
                            int length = mVoiceRecorder.stopRecoding();
                            if (length > 0) {
                                sendVoice(mVoiceRecorder.getVoiceFilePath(),
                                        mVoiceRecorder.getVoiceFileName(mHXChatId),
                                        Integer.toString(length), false);
                            } else if (length == -1011) {
                                Toast.makeText(mBaseActivity, st1, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mBaseActivity, st2, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mBaseActivity, st3, Toast.LENGTH_SHORT).show();
                        }

                    }
                    return true;
                default:
                    // Actions not handled above, such as cancel, discard the recording and release
                    // the wake lock; returning false ends the gesture here.
                    mRecordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (mVoiceRecorder != null)
                        mVoiceRecorder.discardRecording();
                    return false;
            }
        }
    }

    /**
     * Created when the controller is constructed, so it handles messages on that thread's looper;
     * msg.what picks the frame.
     */
    private Handler mMicImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 切换msg切换图片
            mMicImage.setImageDrawable(mMicImages[msg.what]);
        }
    };

    /**
     * 获取表情的gridview的子view
     *
     * @param i
     * @return
     */
    private View getGridChildView(int i) {
        // Page 1 takes names 0 to 19 and page 2 takes the rest; any other page number gets only
        // the delete key, which is always the last cell.
        View view = View.inflate(mBaseActivity, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = mResList.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {

            list.addAll(mResList.subList(20, mResList.size()));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(mBaseActivity, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);

                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class clz = Class.forName("net.obbelor.boedupar.function.easemob.view.SmileUtils");
                        Field field = clz.getField(filename);
                        mEditTextContent.append(SmileUtils.getSmiledText(mBaseActivity, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        // Deletion removes a whole smiley token before the cursor when one
                        // matches. With "ab[k]" and the cursor at 5, i is 2; if "[k]" is a
                        // SmileUtils key, positions 2 to 5 go, otherwise only the "]".
                        if (!TextUtils.isEmpty(mEditTextContent.getText())) {

                            int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = mEditTextContent.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))
                                        mEditTextContent.getEditableText().delete(i, selectionStart);
                                    else
                                        mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any reflection or editing failure is only logged; the tap has no other
                    // effect.
                    LogUtil.log_I("express exception", e.toString());
                }

            }
        });
        return view;
    }

    /**
     * 根据表情数量以及每页表情数量
     *
     * @param getSum
     * @return
     */
    private List<String> getExpressionRes(int getSum) {
        // Builds "ee_1" to "ee_N" in order; a count of 0 gives an empty list.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    /**
     * 处理消息回调等
     *
     * @param emNotifierEvent
     */
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        // onResume registers only new message, delivery ack and read ack, so those are the events
        // this switch normally receives.
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage: { // 接收新消息
                EMMessage message = (EMMessage) emNotifierEvent.getData();

                // 群聊取群id，单聊取发送者
                String username = (message.getChatType() == EMMessage.ChatType.GroupChat) ? message.getTo() : message
                        .getFrom();
                // 判断id是否相等
                if (username.equals(mHXChatId)) {
                    refreshUIWithNewMessage();

                    HXSDKManager.getInstance().getNotifier().viberateAndPlayTone(message);
                } else { // 如果消息不是当前会话的消息发出通知
                    HXSDKManager.getInstance().getNotifier().onNewMsg(message);
                }

                break;
            }

            case EventDeliveryAck: { // 接收到了消息送达回执
                // Receipts only refresh the list in place; the message object is not used further.
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                refreshUI();
                break;
            }
            case EventReadAck: { // 接收到已读消息回执
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                refreshUI();
                break;
            }
            case EventOfflineMessage: { // 离线消息
                refreshUI();
                break;
            }

            default:
                break;
        }
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // Posts AdapterRefresh on EventBus instead of refreshing directly, so the handler also
        // updates the conversation list.
        HXEvent event = new HXEvent();
        event.setCode(HXEvent.HXEventType.AdapterRefresh.ordinal());
        EventBus.getDefault().post(event);
    }


    /**
     * 销毁title
     */
    private void recycleTitle() {
        // Null-checked and nulled, so a second recycle does nothing.
        if (null != mCommonTitleHolder) {
            mCommonTitleHolder.recycle();
            mCommonTitleHolder = null;
        }
    }

    private CommonTitleHolder mCommonTitleHolder;

    /**
     * 初始化title
     */
    private void initTitle() {
        mCommonTitleHolder = new CommonTitleHolder();
        mCommonTitleHolder.init(mRootView);
        // Title falls back in order: group name when the SDK knows a group with this id (and the
        // member icon shows), then the contact's nick from HXDBManager, then the raw chat id.
        EMGroup group = EMGroupManager.getInstance().getGroup(mHXChatId);
        if (group != null) {
            mCommonTitleHolder.setTitle(group.getGroupName());
            mCommonTitleHolder.getRight().setBackgroundResource(R.drawable.icon_member);
            mCommonTitleHolder.getRight().setVisibility(View.VISIBLE);
        } else {
            EMUser emUser = HXDBManager.getInstance().getContactList().get(mHXChatId);
            if (emUser != null) {
                mCommonTitleHolder.setTitle(emUser.getNick());
            } else {
                mCommonTitleHolder.setTitle(mHXChatId);
            }
        }
        // The right button's handler is set in every case but is made visible only for groups; it
        // opens GroupMemberActivity with the same extra keys this screen reads.
        mCommonTitleHolder.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View view) {
                Intent intent = new Intent(mBaseActivity, GroupMemberActivity.class);
                intent.putExtra("activity_params", mHXChatId);
                intent.putExtra("activity_params1", mGroupCode);
                mBaseActivity.startActivity(intent);
            }

            @Override
            public void clickLeft(View view) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        });
    }
}
