/*
 * Drives the "My" page of the main screen. It binds the page's views and click targets, shows the
 * VIP entry and crown from cached user state, and sends taps to other activities. Every app-server
 * call goes through postServer, which tags each request with an integer flag. One shared
 * AsynCallBack uses that flag to tell the replies apart and to chain them: student list, then
 * contact list, then group list, then a ReloadMain event. A new avatar takes the path picked image
 * → upload token → upload through QiNiuManager → save-icon request, and those steps share
 * mImgPath, mIsCancelQINiu and mIconUrl. Some features call a campus server directly with OkHttp,
 * building URLs from the cached yun host or from LeaveUrl, and return to the UI thread with
 * runOnUiThread.
 */
package net.obbelor.boedupar.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.LogUtil;
import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.StringUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.MainApplication;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.AboutActivity;
import net.obbelor.boedupar.activity.AccountSecurityActivity;
import net.obbelor.boedupar.activity.CustomerServiceActivity;
import net.obbelor.boedupar.activity.MyPhotoActivity;
import net.obbelor.boedupar.activity.OpenVipActivity;
import net.obbelor.boedupar.activity.PrivacyPolicyActivity;
import net.obbelor.boedupar.activity.StuInfoConnectionActivity;
import net.obbelor.boedupar.activity.SysInfosActivity;
import net.obbelor.boedupar.activity.VipActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bean.SaveLoginRecordBean;
import net.obbelor.boedupar.bean.stuinfo.StudentBaseInfo;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.control.base.TaskEntity;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ActivityResult;
import net.obbelor.boedupar.entity.MyGroup;
import net.obbelor.boedupar.entity.QiNiuToken;
import net.obbelor.boedupar.entity.ResultGroupEntity;
import net.obbelor.boedupar.entity.ResultQiNiuToken;
import net.obbelor.boedupar.entity.ResultStudent;
import net.obbelor.boedupar.entity.ResultTeacherEntity;
import net.obbelor.boedupar.entity.ResultUserInfo;
import net.obbelor.boedupar.entity.StudentItem;
import net.obbelor.boedupar.entity.enumtype.RoleType;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.parentlist.ParentInfo;
import net.obbelor.boedupar.entity.parentlist.RequestParentList;
import net.obbelor.boedupar.entity.parentlist.ResultParentList;
import net.obbelor.boedupar.entity.safety.LoginUser;
import net.obbelor.boedupar.entity.safety.User;
import net.obbelor.boedupar.entity.vipreport.ResultValidDate;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.qiniu.QiNiuManager;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.StuInfo;
import net.obbelor.boedupar.utils.GalleryObtainUtil;
import net.obbelor.boedupar.utils.UniversalImageLoader;
import net.obbelor.boedupar.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Controller for the "My" page, used by BaseControl through the onUser* hooks. It is also the
 * single click listener for the entry views bound in initView, so onClick tells them apart by view
 * id.
 */
public class MyControl extends BaseControl implements View.OnClickListener {


    /**
     * Created once by initTitle, which does nothing while this is non-null. It is released and set
     * to null by recycleTitle.
     */
    private CommonTitleHolder mCommonTitle;
    private TextView mMyUsername,mMyUserInfo,fragmentmyCustomerService,fragmentmyMyInfo;
    private ImageView mImg,mCrown;
    private TextView mSetting;
    private TextView mAccount;
    private TextView mAbout;
    private TextView mQuestion;
    private TextView mVip;

    private TextView userName;
    private View mNewLayout;//最新版本的红点
    private RelativeLayout myInfolayout;

    /**
     * Set to true when the user backs out of the token-request loading view, and cleared by
     * uploadImg at the start of each new upload. The upload callback's isCancelled reads it, so
     * one atomic value is shared between the UI thread and the upload thread.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    /**
     * Full URL of the newly uploaded avatar (token path plus upload key), set in uploadImgKey. It
     * is copied into the cache and shown only when the save-icon reply with icon_flag succeeds.
     */
    private String mIconUrl;
    /**
     * Written by uploadImg on the UI thread and read by uploadImgToQN from AsynTask.doInBG;
     * volatile makes the new path visible to that other thread.
     */
    private volatile String mImgPath;
    /**
     * Account-switch popup. topAdapter is refilled from the parent-list reply and feeds the
     * topMenu list inside the popup.
     */
    private PopupWindow popupWin;
    private ListView topMenu;
    private ArrayAdapter<ParentInfo> topAdapter;

    /**
     * Request tags. Each server request stores one of these with setFlag, and every callback in
     * postServer compares the returned flag against them to pick a branch, so the values must stay
     * distinct. qiniu_upload is used as a TaskEntity type for AsynTask instead of as a server
     * flag.
     */
    private int qiniu_upload = 0x11;
    private int token_flag = 0x21;
    private int icon_flag = 0x31;
    private int parent_flag = 0x41;
    private int relogin_flag = 0x51;
    private int get_student_flag = 0x61;
    private int flag_get_teacher = 0x71;
    private int flag_get_group = 0x81;

    // 查询会员有效期的标志
    private int valid_flag = 0x171;


    private String mPath;
    private TextView fragmentmyYs;

    /**
     * Releases the title holder first and then the view references and listeners.
     */
    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Entry point when the page's root view is ready; mRootView must already be set, because every
     * lookup below goes through it.
     */
    @Override
    protected void onUserInit(View root) {
        initView(root);
    }

    /**
     * Order matters only partly. The title is built before the popup, which is acceptable because
     * the title's clickRight reads popupWin and topAdapter only when the button is tapped.
     */
    private void initView(View root) {
        initTitle();
        initView();
        initPopupWindow();
    }

    /**
     * Builds the account-switch popup. Setting a background drawable, even one with a null bitmap,
     * is what lets PopupWindow dismiss on outside touches. setFocusable(true) lets the popup take
     * key events such as back.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(mBaseActivity).inflate(R.layout.popup_top_menu, null);
        popupWin = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWin.setTouchable(true);
        popupWin.setOutsideTouchable(true);
        popupWin.setBackgroundDrawable(new BitmapDrawable(
                mBaseActivity.getResources(), (Bitmap) null));

        topMenu = (ListView) contentView.findViewById(R.id.popup_top_list);
        topAdapter = new ArrayAdapter<>(mBaseActivity, R.layout.single_text_list_row, R.id.single_text);
        topMenu.setAdapter(topAdapter);
        topMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen entry logs in again with that entry's stored loginId and pwd, and the
                // popup closes at once without waiting for the reply.
                final ParentInfo info = topAdapter.getItem(position);
                reLogin(info);
                popupWin.dismiss();
            }
        });

        popupWin.setFocusable(true);
    }

    /**
     * Sends a login request for the chosen account, tagged relogin_flag. The reply goes to the
     * relogin branch of postServer's onServerSuc, and the loading view comes from that branch of
     * showLoading.
     */
    protected void reLogin(ParentInfo info) {
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultUserInfo.class);

        act.setBussinessCode(AsynServerConst.BUSSNIESSCODE_LOGIN);

        act.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        LoginUser user = new LoginUser();
        user.setLoginid(info.getLoginId());
        user.setPwd(info.getPwd());
        act.setUserValue(user);

        act.setFlag(relogin_flag);
        postServer(act);
    }




    /**
     * Re-checks VIP entry visibility each time the page resumes, with the same three-step test as
     * initView. A member sees it. Otherwise, a cached VIP-member string equal to the literal
     * "ture" shows it. Otherwise, a non-zero isPayable shows it. In all other cases it is hidden.
     * Example: a non-member with no VIP string and isPayable 1 sees the entry.
     */
    public void onResume() {
        if (UserInfoCache.getInstance().isMember()) {
            mVip.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getVipMember()) && TextUtils.equals(UserInfoCache.getInstance().getVipMember(), "ture")) {
                mVip.setVisibility(View.VISIBLE);
            } else {
                if (UserInfoCache.getInstance().isPayable() != 0) {
                    mVip.setVisibility(View.VISIBLE);
                }else {
                    mVip.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Finds every view under mRootView, fills the name and student texts from UserInfoCache, and
     * makes this class the click listener of the entry views.
     */
    private void initView() {
        fragmentmyCustomerService = (TextView) mRootView.findViewById(R.id.fragmentmy_customer_service);
        mImg = (ImageView) mRootView.findViewById(R.id.fragmentmy_persionimg);
        mMyUsername = (TextView) mRootView.findViewById(R.id.fragmentmy_name);
        mMyUserInfo = (TextView) mRootView.findViewById(R.id.fragmentmy_userinfo);
        mSetting = (TextView) mRootView.findViewById(R.id.fragmentmy_setting);
        mAccount = (TextView) mRootView.findViewById(R.id.fragmentmy_account);
        mAbout = (TextView) mRootView.findViewById(R.id.fragmentmy_about);
        mQuestion = (TextView) mRootView.findViewById(R.id.fragmentmy_question);
        mVip = (TextView) mRootView.findViewById(R.id.fragmentmy_vip);
        mNewLayout = mRootView.findViewById(R.id.fragmentmy_new);
        myInfolayout = (RelativeLayout) mRootView.findViewById(R.id.fragmentmy_infolayout);
        mCrown = (ImageView) mRootView.findViewById(R.id.fragmentmy_crown);
        fragmentmyMyInfo = (TextView) mRootView.findViewById(R.id.fragmentmy_myInfo);
        userName = (TextView) mRootView.findViewById(R.id.user_name);
        userName.setText(UserInfoCache.getInstance().getUserName());
        String schoolName = UserInfoCache.getInstance().getSchoolName();
        // A school name containing the literal place name hides the question entry. A null or
        // empty school name keeps it visible.
        if (!TextUtils.isEmpty(schoolName) && schoolName.contains("马鞍山")) {
            mQuestion.setVisibility(View.GONE);
        }else {
            mQuestion.setVisibility(View.VISIBLE);
        }

        // The privacy-policy view is looked up after the visibility logic, but it needs no special
        // order; it only gets this class as its listener.
        fragmentmyYs = (TextView) mRootView.findViewById(R.id.fragmentmy_ys);
        fragmentmyYs.setOnClickListener(this);
        fragmentmyCustomerService.setOnClickListener(this);
        fragmentmyMyInfo.setOnClickListener(this);
        myInfolayout.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mAccount.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mQuestion.setOnClickListener(this);
        mVip.setOnClickListener(this);


        // Builds "student name, two tabs, head-teacher label (teacher)" and then removes every
        // "null" substring. A null student name, which concatenation turns into "null", therefore
        // disappears. Example: name null and teacher Li gives "\t\t班主任(Li)". Nothing is set when
        // there is no head teacher, so the layout's default text stays.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getHeadTeacher())) {
            String str = UserInfoCache.getInstance().getStuName() + "\t\t班主任(" + UserInfoCache.getInstance().getHeadTeacher() + ")";
            String imgUrl = str.replace("null", "");
            mMyUserInfo.setText(imgUrl);
        }
        mMyUsername.setText(UserInfoCache.getInstance().getUserName());

        // Shows the new-version red dot when the "newversion_prompt" preference is true. Nothing
        // here hides it; only the NewVersion event does.
        boolean isNewV = PreferencesUtils.getBoolean(mBaseActivity, "newversion_prompt", false);
        if (isNewV) {
            mNewLayout.setVisibility(View.VISIBLE);
        }

        // Only members get their avatar loaded and the crown shown at init time.
        if (UserInfoCache.getInstance().isMember()) {
            updateInfo();
        }

        if (UserInfoCache.getInstance().isMember()) {
            mVip.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getVipMember()) && TextUtils.equals(UserInfoCache.getInstance().getVipMember(), "ture")) {
                mVip.setVisibility(View.VISIBLE);
            } else {
                if (UserInfoCache.getInstance().isPayable() != 0) {
                    mVip.setVisibility(View.VISIBLE);
                }else {
                    mVip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads the cached avatar URL into mImg and shows the crown only for members. An empty URL
     * leaves the current image, because loadImg returns early.
     */
    private void updateInfo() {
        String crown = UserInfoCache.getInstance().getUserIcon();
        loadImg(crown, mImg);
        if (UserInfoCache.getInstance().isMember()) {
            mCrown.setVisibility(View.VISIBLE);
        } else {
            mCrown.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the click listener from each view this class holds a field for here and drops the
     * reference, so the recycled controller no longer keeps these views alive.
     */
    private void recycleView() {
        if (mImg != null) {
            mImg.setOnClickListener(null);
            mImg = null;
        }

        if (mSetting != null) {
            mSetting.setOnClickListener(null);
            mSetting = null;
        }

        if (mAccount != null) {
            mAccount.setOnClickListener(null);
            mAccount = null;
        }

        if (mAbout != null) {
            mAbout.setOnClickListener(null);
            mAbout = null;
        }
        if (mQuestion != null) {
            mQuestion.setOnClickListener(null);
            mQuestion = null;
        }
        if (mVip != null) {
            mVip.setOnClickListener(null);
            mVip = null;
        }
        if (myInfolayout != null) {
            myInfolayout.setOnClickListener(null);
            myInfolayout = null;
        }


    }

    /**
     * Lets the title holder release its own views, then nulls it so a later initTitle builds a new
     * one.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Builds the title bar only when none exists. The title text is the MAIN_TITLE array entry at
     * the ordinal of MainPager.My. For parents, the right button gets the change-account text but
     * is hidden, and its callback toggles the account popup. The left button ends up hidden in
     * both role branches.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(mBaseActivity.getResources().getStringArray(R.array.MAIN_TITLE)[MainControl.MainPager.My.ordinal()]);
            if (UserInfoCache.getInstance().getRole() == RoleType.Parent.value()) {
                mCommonTitle.getRight().setText(R.string.fragmentmy_changeaccount);
                mCommonTitle.getRight().setVisibility(View.GONE);
                mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                    @Override
                    public void clickLeft(View v) {

                    }

                    @Override
                    public void clickRight(View v) {
                        //弹出切换用户
                        topAdapter.clear();
                        if (popupWin.isShowing()) {
                            popupWin.dismiss();
                        } else {
                            requestParentList();
                        }
                    }
                });
            }
            if (UserInfoCache.getInstance().getRole() == RoleType.Children.value()) {
                mCommonTitle.getLeft().setVisibility(View.GONE);
                mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                    public void clickLeft(View v) {

                    }

                    public void clickRight(View v) {

                    }
                });
            } else {
                mCommonTitle.getLeft().setVisibility(View.GONE);
            }

        }
    }

    /**
     * Asks the server for the parent accounts tied to the cached phone and school code. A
     * successful reply tagged parent_flag fills topAdapter and shows the popup under the right
     * title button.
     */
    protected void requestParentList() {
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultParentList.class);

        act.setBussinessCode(AsynServerConst.BUSSNIESSCODE_PARENTLIST);

        act.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestParentList list = new RequestParentList();
        list.setMobilePhone(UserInfoCache.getInstance().getPhone());
        list.setSchoolCode(UserInfoCache.getInstance().getSchoolCode());
        act.setUserValue(list);

        act.setFlag(parent_flag);
        postServer(act);
    }

    /**
     * Refreshes avatar and crown. For the child role it also posts MyComplete on the EventBus so
     * other screens can refresh.
     */
    public void updateFromParent() {
        // 刷新

        updateInfo();

        // 刷新主页消息
        if (UserInfoCache.getInstance().getRole() == RoleType.Children.value()) {
            SimpleEvent event = new SimpleEvent();
            event.setCode(SimpleEvent.UserEventType.MyComplete);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Receives EventBus events on the main thread. MyActResultByParent carries an ActivityResult
     * that is fed to the avatar flow. ExitApp carries an Integer role and finishes the activity
     * only for children. NewVersion carries a Boolean for the red dot. ReloadMain rebuilds the
     * page. Each check is a separate if, so one event can match only by its code.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) event;
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.MyActResultByParent) {
                ActivityResult result = (ActivityResult) simpleEvent.getMsg();
                onControlResult(result);
            } else if (simpleEvent.getCode() == SimpleEvent.UserEventType.ExitApp) {
                int type = (Integer) simpleEvent.getMsg();
                if (type == RoleType.Children.value()) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            }

            // 小红点信息
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.NewVersion) {
                // The red-dot view may not be bound yet when this event arrives; without this
                // check the call below would throw.
                if (mNewLayout == null) {
                    return;
                }
                boolean isShow = (Boolean) simpleEvent.getMsg();
                if (isShow) {
                    mNewLayout.setVisibility(View.VISIBLE);
                } else {
                    mNewLayout.setVisibility(View.GONE);
                }
            }

            // ReloadMain is posted by reLoadMainActivity at the end of the student/contact/group
            // chain. initTitle keeps the existing title while mCommonTitle is non-null. initView
            // rebinds views and listeners, and initPopupWindow replaces the popup and its adapter.
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.ReloadMain) {
                initTitle();
                initView();
                initPopupWindow();
                updateInfo();
            }
        }
    }

    // 查询会员有效期
    private void getValidDate() {
        // Asks for the membership expiry date using literal business and protocol codes and no
        // payload. Lifetime 0 is set as in the other one-off requests. The valid_flag reply stores
        // the date and refreshes avatar and crown.
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultValidDate.class);

        String bussinessCode = "00010171";
        act.setBussinessCode(bussinessCode);

        String protocolCode = "0001";
        act.setProtocolCode(protocolCode);

        act.setUserValue(null);

        act.setFlag(valid_flag);
        act.setLifetime(0);
        postServer(act);
    }

    /**
     * Passes the activity result to GalleryObtainUtil, which turns it into a file path. An upload
     * starts only when the request code is 40964, the result is RESULT_OK and the path is
     * non-empty; a cancel does nothing.
     */
    private void onControlResult(final ActivityResult data) {
        GalleryObtainUtil.getInstance().onActivityResult(
                data.getRequestCode(), data.getResultCode(), data.getIntent(),
                new GalleryObtainUtil.OnMediaDecoderListener() {
                    public void resultOk(Context context, String path) {
                        if (data.getRequestCode() == 40964
                                && data.getResultCode() == Activity.RESULT_OK) {
                            if (!TextUtils.isEmpty(path)) {
                                uploadImg(path);
                            }
                        }
                    }

                    public void resultCanceled(Context context) {

                    }
                });
    }

    /**
     * Stores the path for the upload thread and clears any earlier cancel before asking for a
     * token, so a previous back press does not abort this upload.
     */
    private void uploadImg(String path) {
        mImgPath = path;
        mIsCancelQINiu.set(false);
        getServerQNToken();
    }

    /**
     * Requests an image-upload token. Its token_flag gives it the only loading view with a back
     * callback, and that callback sets mIsCancelQINiu.
     */
    private void getServerQNToken() {
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultQiNiuToken.class);

        act.setBussinessCode(AsynServerConst.BUSSNIESSCODE_QINIUIMGTOKEN);

        act.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        act.setUserValue(null);

        act.setFlag(token_flag);
        act.setLifetime(0);
        postServer(act);
    }

    /**
     * Sends any request through AsynServerManager with one shared callback that switches on the
     * request's flag. The callback chains the steps: the token reply starts the upload, the
     * student reply starts the contact request, contact completion starts the group request, and
     * group completion posts ReloadMain.
     */
    private void postServer(AsynEntity act) {
        AsynServerManager.getInstance().postServer(act, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // Flags not listed here, such as get_student_flag, valid_flag and icon_flag, show
                // no loading view from this callback.
                if (flag == token_flag) {
                    MyControl.this.showLoading(new LoadingView.LoadingCB() {
                        public void onBack() {
                            mIsCancelQINiu.set(true);
                        }
                    }, R.string.loadingtext_prompt);
                } else if (flag == icon_flag) {
                } else if (flag == parent_flag) {
                    MyControl.this.showLoading(null, R.string.loadingtext_prompt);
                } else if (flag == relogin_flag) {
                    MyControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                // Takes the token reply straight into the upload task.
                if (flag == token_flag) {
                    ResultQiNiuToken suc = (ResultQiNiuToken) result;
                    uploadToQNByTask(suc);
                } else if (flag == icon_flag) {
                    // Applies the new avatar only if uploadImgKey has set a non-blank URL. The
                    // cache is updated first, so later updateInfo calls show the same image.
                    if (!StringUtils.isBlank(mIconUrl)) {
                        UserInfoCache.getInstance().setUserIcon(mIconUrl);
                        loadImg(mIconUrl, mImg);
                    }
                } else if (flag == parent_flag) {
                    // The popup opens only when the reply holds a non-null list. A null list
                    // leaves the popup closed with an empty adapter, because clickRight cleared
                    // it.
                    if (result instanceof ResultParentList) {
                        final ResultParentList resultList = (ResultParentList) result;
                        List<ParentInfo> info = resultList.getData();
                        if (info != null) {
                            topAdapter.addAll(info);
                            popupWin.showAsDropDown(mCommonTitle.getRight());
                        }
                    }
                } else if (flag == relogin_flag) {
                    if (result instanceof ResultUserInfo) {
                        final ResultUserInfo resultList = (ResultUserInfo) result;
                        List<User> info = resultList.getData();
                        int role = info.get(0).getRoleType();
                    }
                } else if (flag == get_student_flag) {
                    // Saves the child list and default child, then starts the contact and group
                    // chain.
                    if (result instanceof ResultStudent) {
                        final ResultStudent resultList = (ResultStudent) result;
                        saveStudentInfo(resultList);
                        requestContact();
                    }
                } else if (flag == flag_get_teacher) {
                    // Marks every contact in the reply with the type "ut_teacher" before saving
                    // the whole list through MainApplication.
                    ResultTeacherEntity teacher = (ResultTeacherEntity) result;
                    List<EMUser> data = teacher.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setType("ut_teacher");
                    }
                    MainApplication.saveContactList(data);
                } else if (flag == flag_get_group) {
                    // Creates or updates a local chat group for each entry, with the entry's
                    // username as group id, its grade code as description and a 2000-member cap.
                    // Because the call is create-or-update, receiving the same list again updates
                    // the groups already stored.
                    ResultGroupEntity resultGroup = (ResultGroupEntity) result;
                    List<MyGroup> data = resultGroup.getData();
                    for (int i = 0; i < data.size(); i++) {
                        EMGroup group = new EMGroup(data.get(i).getUsername());
                        group.setGroupName(data.get(i).getGroupName());
                        group.setDescription(data.get(i).getGradeCode());
                        group.setMaxUsers(2000);
                        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                    }
                } else if (flag == valid_flag) {
                    // Stores the expiry date from the reply, then refreshes avatar and crown.
                    ResultValidDate fromJson = (ResultValidDate) result;
                    String code = fromJson.getData().getValidDate();
                    UserInfoCache.getInstance().setValidDate(code);
                    updateInfo();
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == flag_get_teacher) {
                    requestGroup();
                } else if (flag == flag_get_group) {
                    reLoadMainActivity();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == token_flag || flag == relogin_flag || flag == parent_flag || flag == flag_get_teacher || flag == get_student_flag || flag == flag_get_group) {
                    MyControl.this.hideLoading();
                }

                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == token_flag || flag == relogin_flag || flag == parent_flag || flag == flag_get_teacher || flag == get_student_flag || flag == flag_get_group) {
                    MyControl.this.hideLoading();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == token_flag) {
                    hideLoading();
                } else if (flag == icon_flag) {

                } else if (flag == parent_flag) {
                    hideLoading();
                } else if (flag == flag_get_group) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Posts ReloadMain with true after an account switch. This controller receives it too, in
     * onEventMainThread, and rebuilds its own page.
     */
    protected void reLoadMainActivity() {
        // 切换用户
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.ReloadMain);
        event.setMsg(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Requests the user's group list with no payload. The reply is handled under flag_get_group,
     * and its completion triggers reLoadMainActivity.
     */
    protected void requestGroup() {
        // 获取组
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultGroupEntity.class);

        act.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETGROUP);

        act.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        act.setFlag(flag_get_group);
        postServer(act);
    }

    /**
     * Requests the teacher contact list with no payload. Its completion under flag_get_teacher
     * triggers requestGroup.
     */
    protected void requestContact() {
        // 获取通讯录
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultTeacherEntity.class);

        act.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETTEACHER);

        act.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        act.setFlag(flag_get_teacher);
        postServer(act);
    }

    /**
     * Caches the full child list as JSON, then picks the current child. The loop does not break,
     * so if several items have isDefault "1" the last one wins. If none does, the first item is
     * used. Example: flags "0", "1", "1" select the third item. getIsDefault must be non-null,
     * since equals is called on it, and the fallback needs at least one item.
     */
    protected void saveStudentInfo(ResultStudent resultList) {
        String studentStr = JsonConvertService.getInstance().convertJsonStr(resultList);
        StudentCache.getInstance().setStuInfo(studentStr);

        int size = resultList.getData().size();
        boolean hasDefault = false;
        for (int i = 0; i < size; i++) {
            StudentItem item = resultList.getData().get(i);
            if (item.getIsDefault().equals("1")) {
                StudentCache.getInstance().setStuId(item.getStuId());
                StudentCache.getInstance().setStuName(item.getStuName());
                StudentCache.getInstance().setStuShop(item.getSchoolName());
                StudentCache.getInstance().setStuShopId(item.getSchoolCode());
                hasDefault = true;
            }
        }

        if (!hasDefault) {
            StudentItem item = resultList.getData().get(0);
            StudentCache.getInstance().setStuId(item.getStuId());
            StudentCache.getInstance().setStuName(item.getStuName());
            StudentCache.getInstance().setStuShop(item.getSchoolName());
            StudentCache.getInstance().setStuShopId(item.getSchoolCode());
        }

    }

    /**
     * Logs into the chat SDK with the user's HX account. On success it moves to the UI thread,
     * saves the user into the caches and requests the child list, which starts the flag chain in
     * postServer. A login error leaves the caches as they were.
     */
    protected void loadHX(final User user, final String token) {
        HXSDKManager.getInstance().login(user.getHxAcount(), user.getHxPwd(), new EMCallBack() {
            public void onProgress(int progress, String status) {
            }

            public void onSuccess() {
                mBaseActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        saveUserInfo(user, token);
                        postStudentServer();

                    }
                });
            }

            public void onError(int code, String message) {

            }
        });
    }


    /**
     * Requests the children of the logged-in user. The reply under get_student_flag saves them and
     * then requests contacts.
     */
    private void postStudentServer() {
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultStudent.class);

        act.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CHILDRENLIST);

        act.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        act.setUserValue(null);

        act.setFlag(get_student_flag);
        postServer(act);
    }



    /**
     * Copies every user field into UserInfoCache, marks the login status true and also keeps the
     * whole user as JSON. StudentCache gets only the child id and school code; saveStudentInfo
     * overwrites these later with the chosen child.
     */
    private void saveUserInfo(User user, String token) {
        UserInfoCache.getInstance().setToken(token);
        UserInfoCache.getInstance().setUserIcon(user.getPortrait());
        UserInfoCache.getInstance().setUserName(user.getRealName());
        UserInfoCache.getInstance().setUserPsw(user.getPwd());
        UserInfoCache.getInstance().setActivation(user.getJiHuoStatus());
        UserInfoCache.getInstance().setRole(user.getRoleType());
        UserInfoCache.getInstance().setBirthday(user.getBirthday());
        UserInfoCache.getInstance().setAccount(user.getLoginId());
        UserInfoCache.getInstance().setEmail(user.getEmail());
        UserInfoCache.getInstance().setIDCard(user.getIDCard());
        UserInfoCache.getInstance().setPhone(user.getMobilePhone());
        UserInfoCache.getInstance().setQQ(user.getQqNumber());
        UserInfoCache.getInstance().setSex(user.getSexType());
        UserInfoCache.getInstance().setWeiXin(user.getWechatNumber());
        UserInfoCache.getInstance().setLoginStatus(true);

        UserInfoCache.getInstance().setHXAccount(user.getHxAcount());
        UserInfoCache.getInstance().setHXPwd(user.getHxPwd());

        UserInfoCache.getInstance().setSchoolCode(user.getSchoolCode());
        String userInfo = JsonConvertService.getInstance().convertJsonStr(user);
        UserInfoCache.getInstance().setUserInfo(userInfo);
        UserInfoCache.getInstance().setSchoolName(user.getSchoolName());
        UserInfoCache.getInstance().setStuName(user.getStuName());
        UserInfoCache.getInstance().setHeadTeacher(user.getHeadTeacher());
        UserInfoCache.getInstance().setClassMsg(user.getClassMsg());
        UserInfoCache.getInstance().setPayable(user.getIsPayable());

        StudentCache.getInstance().setStuId(user.getStuId());
        StudentCache.getInstance().setStuShopId(user.getSchoolCode());

    }

    /**
     * Shows the image at path in iv, with the same gallery drawable for loading, empty and failed
     * states. An empty path returns early and leaves the current image. The listener methods take
     * no action.
     */
    private void loadImg(String path, ImageView iv) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        UniversalImageLoader.getInstance().getImageLoader().displayImage(path, iv, UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    /**
     * Uses only the first token in the reply. It is wrapped as a qiniu_upload task so that
     * AsynTask.doInBG performs the upload.
     */
    private void uploadToQNByTask(ResultQiNiuToken suc) {
        TaskEntity entity = new TaskEntity();
        entity.setResult(suc.getData().get(0));
        entity.setType(qiniu_upload);
        updateDataByTask(entity, new AsynTask());
    }

    /**
     * Task callbacks for updateDataByTask. Only doInBG does work: for a qiniu_upload task it
     * starts the upload with the stored token, and it returns the same entity for doInUI.
     */
    private class AsynTask implements ThreadCallBack {

        @Override
        public TaskEntity doInBG(TaskEntity... params) {
            if (params[0].getType() == qiniu_upload) {
                uploadImgToQN((QiNiuToken) params[0].getResult());
            }
            return params[0];
        }

        @Override
        public void showLoading(int flag) {
            if (flag == qiniu_upload) {
            }
        }

        @Override
        public void hiddenLoading(int flag) {
            if (flag == qiniu_upload) {
            }
        }

        @Override
        public void doInUI(TaskEntity runParam) {
            int type = runParam.getType();
            if (type == qiniu_upload) {

            }
        }

    }


    /**
     * Sends each tap by view id. Most entries open an activity directly; the question and my-file
     * entries first check the cached yun host.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragmentmy_customer_service:
                mBaseActivity.startActivity(new Intent(mBaseActivity, CustomerServiceActivity.class));
                break;

            case R.id.fragmentmy_setting:
                mBaseActivity.startActivity(new Intent(mBaseActivity, SysInfosActivity.class));
                break;

            case R.id.fragmentmy_account:
                mBaseActivity.startActivity(new Intent(mBaseActivity, AccountSecurityActivity.class));
                break;

            case R.id.fragmentmy_about:
                mBaseActivity.startActivity(new Intent(mBaseActivity, AboutActivity.class));
                break;

            case R.id.fragmentmy_question:
                getIntent();
                break;

            case R.id.fragmentmy_vip://会员开通
                // Schools whose cached type is anything other than "2", including an empty type,
                // get OpenVipActivity with the extras "myContrl"="2" and "activity_params"=0. Type
                // "2" opens VipActivity.
                if (TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType()) || !TextUtils.equals(UserInfoCache.getInstance().getSchoolType(), "2")) {
                    Intent intent = new Intent(mBaseActivity, OpenVipActivity.class);
                    intent.putExtra("myContrl", "2");
                    intent.putExtra("activity_params", 0);
                    mBaseActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mBaseActivity, VipActivity.class);
                    mBaseActivity.startActivity(intent);
                }
                break;


            case R.id.fragmentmy_infolayout:

                break;

            case R.id.fragmentmy_myInfo://我的档案
                // The my-file lookup needs the campus host in getYun; without it a toast says the
                // school has not enabled this feature.
                if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                    Toast.makeText(mBaseActivity, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                }else {
                    getDetailData();
                }

                break;

                case R.id.fragmentmy_ys://查看隐私政策
                    mBaseActivity.startActivity(new Intent(mBaseActivity, PrivacyPolicyActivity.class));

                    break;
        }

    }

    /**
     * Opens the photo page, and the shared Student_ID sometimes has to be resolved first. With no
     * yun host it only toasts. If UserInfoCache's Student_ID equals StudentCache's stuId, it looks
     * the child up on the campus server, stores the returned ids and then opens MyPhotoActivity.
     * Otherwise it opens the page directly.
     */
    private void getIntent() {
        String student_id = UserInfoCache.getInstance().getStudent_ID();
        String stuId11 = StudentCache.getInstance().getStuId();
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
            Toast.makeText(mBaseActivity, "该学校未配置云校园IP", Toast.LENGTH_SHORT).show();
        }else {
            if (student_id.equals(stuId11)) {
                // Lookup URL: the LeaveUrl base, a fixed path and the current Student_ID as
                // stuCode.
                String uuidUrl = new LeaveUrl().getUuidUrl() + "bicp/api/bsrs/queryStudentInfoByMobileBets.action?stuCode=" + UserInfoCache.getInstance().getStudent_ID();
                Log.d("getUUid:", uuidUrl);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().get().url(uuidUrl).build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mBaseActivity, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on OkHttp's callback thread before switching threads,
                        // because reading it is blocking I/O. Invalid JSON leaves parsed null,
                        // which leads to the "not found" toast.
                        String result = response.body().string();
                        Gson gson = new Gson();
                        StuInfo parsed = null;
                        try {
                            parsed = gson.fromJson(result, StuInfo.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        final StuInfo stuInfo = parsed;

                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success needs an HTTP 2xx, the status "SUCCESS" and a non-null
                                // result. Student_ID is then replaced by the returned uuid, so a
                                // later tap takes the lookup path again only if that uuid still
                                // equals StudentCache's stuId.
                                if (response.isSuccessful()) {
                                    if (stuInfo != null && "SUCCESS".equals(stuInfo.getStatus()) && stuInfo.getResult() != null) {
                                        StuInfo.ResultBean resultBean = stuInfo.getResult();
                                        UserInfoCache.getInstance().setClassUUid(resultBean.getClassuuid());
                                        UserInfoCache.getInstance().setStudent_ID(resultBean.getUuid());
                                        UserInfoCache.getInstance().setStuName(resultBean.getStuName());
                                        UserInfoCache.getInstance().setSchoolCode(resultBean.getOrguuid());
                                        mBaseActivity.startActivity(new Intent(mBaseActivity, MyPhotoActivity.class));
                                        Log.d("uuid", resultBean.getUuid());
                                    } else {
                                        Toast.makeText(mBaseActivity, "未查询到学生信息", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mBaseActivity, "未查询到学生信息", Toast.LENGTH_SHORT).show();
                                }
                                // 保存通行纪录
                                saveLoginRecord("zpsh");
                            }
                        });
                    }
                });
            } else {
                Log.d("uuid", UserInfoCache.getInstance().getStudent_ID());
                mBaseActivity.startActivity(new Intent(mBaseActivity, MyPhotoActivity.class));
            }
        }

    }

    /**
     * 保存通行记录
     */
    private void saveLoginRecord(String sysCode) {
        // Without a campus host there is no base URL, so nothing is sent.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
            return;
        }
        // The record carries the numbers passed to the bean, the current Student_ID and the given
        // system code. The call uses its own client with 50-second connect, write and read
        // timeouts, and its result is only logged.
        SaveLoginRecordBean bean  = new SaveLoginRecordBean(2, 5, UserInfoCache.getInstance().getStudent_ID());
        bean.setSysCode(sysCode);
        String url = new LeaveUrl().getUuidUrl() + "bacs/dataCenter/system/saveLoginRecord";
        Log.d("saveLoginRecord", url);

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = getModifyBody(bean);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("saveLoginRecord", e.toString());
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read off the UI thread, and only the finished string is passed to
                // the UI-thread log call.
                final String result = response.body().string();

                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("saveLoginRecord", result);
                    }
                });

            }


        });

    }

    /**
     * Serializes the record with Gson, logs the JSON and wraps it as a UTF-8 JSON request body.
     */
    private RequestBody getModifyBody(SaveLoginRecordBean modify) {
        String json = new Gson().toJson(modify);
        LogUtil.log_D("saveLoginRecord", json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Shows loading, then queries the student's base info over plain HTTP at the cached yun host,
     * using StudentCache's stuId. A successful "SUCCESS" reply with a result opens
     * StuInfoConnectionActivity; anything else shows a toast. The loading view is hidden on both
     * the failure and the response path.
     */
    private void getDetailData() {
        showLoading(null, R.string.loadingtext_prompt);
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
            Toast.makeText(mBaseActivity, "网络请求失败，请检查是否配置云校园IP", Toast.LENGTH_SHORT).show();
        }else {
            String yun = UserInfoCache.getInstance().getYun();
            String stuId11 = StudentCache.getInstance().getStuId();
            String queryStudentBaseInfo = "http://" + yun + "/bicp/api/bsrs/queryStudentBaseInfo.action?studentCode=" + stuId11;
            Log.d("queryStudentBaseInfo", queryStudentBaseInfo);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().get().url(queryStudentBaseInfo).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    hideLoading();
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mBaseActivity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();

                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read before switching to the UI thread, and hideLoading runs
                    // first there so each outcome below clears the loading view.
                    final String result = response.body().string();
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                StudentBaseInfo stuInfo = null;
                                try {
                                    stuInfo = gson.fromJson(result, StudentBaseInfo.class);
                                } catch (JsonParseException e) {
                                    Log.d("queryStudentBaseInfo", e.toString());
                                }
                                if (stuInfo != null && "SUCCESS".equals(stuInfo.getStatus()) && stuInfo.getResult() != null) {
                                    mBaseActivity.startActivity(new Intent(mBaseActivity, StuInfoConnectionActivity.class));
                                } else {
                                    Toast.makeText(mBaseActivity, "查询学生基础信息失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mBaseActivity, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                }

            });
        }


    }

    /**
     * Chooses the file suffix as the first entry of SUPPORT_IMG_TYPE1 that mImgPath ends with,
     * defaulting to the first entry. Example: with .jpg then .png, "a.png" gives .png and "a.gif"
     * gives .jpg. The match is case-sensitive. The upload key is the account, the current time in
     * milliseconds and the suffix.
     */
    private void uploadImgToQN(final QiNiuToken token) {
        String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String type : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(type)) {
                suffix = type;
                break;
            }
        }

        String name = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + suffix;
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, name, String.valueOf(token.getPhotoToken()), new QiNiuManager.QiNiuCB() {
            @Override
            public void progress(String s, double v) {

            }

            @Override
            public void complete(String s, final ResponseInfo info, JSONObject resObj) {
                // On success the key reported by the upload, s, is saved through uploadImgKey. On
                // failure the error text is shown and loading hidden on the UI thread, because
                // this callback need not run there.
                if (info.isOK()) {
                    uploadImgKey(token, s);
                } else {
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mBaseActivity, info.error);
                            hideLoading();
                        }
                    });

                }
            }

            @Override
            public boolean isProgress() {
                return false;
            }

            @Override
            public boolean isCancelled() {
                // Lets the uploader see a back press made during the token request.
                return mIsCancelQINiu.get();
            }

            @Override
            public boolean isUpCompletion() {
                return true;
            }
        });
    }

    /**
     * Builds the avatar URL from the token's path and the uploaded key, and sends only the key as
     * the new portrait. The icon_flag reply then applies mIconUrl to the cache and the image.
     */
    private void uploadImgKey(QiNiuToken token, String name) {
        mIconUrl = token.getPath() + name;
        AsynEntity act = new AsynEntity();
        act.setCurAct(mBaseActivity);
        act.setLoadType(AsynEntity.LoadingType.User);

        act.setBackType(ResultQiNiuToken.class);

        act.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SAVEICON);

        act.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        User user = new User();
        user.setPortrait(name);
        act.setUserValue(user);

        act.setFlag(icon_flag);
        act.setLifetime(0);
        postServer(act);
    }


    /**
     * Opens the gallery or camera chooser. Its result comes back through onChildrenResult or the
     * MyActResultByParent event, and either way reaches onControlResult.
     */
    private void selectImg() {
        GalleryObtainUtil.getInstance().showWindow(mBaseActivity);
    }

    /**
     * Feeds an activity result into the avatar flow only for the child role. The other way into
     * onControlResult is the MyActResultByParent event handled in onEventMainThread.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent data) {
        if (UserInfoCache.getInstance().getRole() == RoleType.Children.value()) {
            ActivityResult result = new ActivityResult();
            result.setIntent(data);
            result.setRequestCode(requestCode);
            result.setResultCode(resultCode);
            onControlResult(result);
        }
    }
}
