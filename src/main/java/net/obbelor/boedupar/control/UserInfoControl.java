/*
 * Shows the cached user profile as labelled rows and lets the user change gender. updateItem fills
 * each row's prompt and content TextViews and returns the row, which is how the gender row gets
 * its click handler. A click preselects the option matching the shown text and opens a two-entry
 * window. Choosing an entry updates the label at once and sends the new value to the server. On a
 * successful reply the cached sex is set from selectedIndex. That field is shared by the click
 * handler, the selection callback and the reply, so its value when the reply arrives decides what
 * is cached.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.entity.accountsecurity.RequestGender;
import net.obbelor.boedupar.entity.enumtype.SexType;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.window.SelectSingleItemWindow;

public class UserInfoControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    private SelectSingleItemWindow mGenderSelectWnd;        // 性别选择窗口
    private List<SelectSingleItem> mGenderList;             // 性别列表

    /**
     * Set by the click handler and the selection callback and read in onServerSuc; it must still
     * point at the submitted entry when the reply arrives.
     */
    int selectedIndex = -1;

    /**
     * Set as the request flag for the gender update.
     */
    private int flag_update_gender = 1;

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {
        // 释放资源
        recycleTitle();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View parentView) {
        initTitle();

        mGenderList = new ArrayList<>();
        // Index 0 is the Boy entry and index 1 the Girl entry, each carrying its SexType value as
        // a string and as a number; the click handler and onServerSuc rely on this order.
        mGenderList.add(new SelectSingleItem("\u7537", String.valueOf(SexType.Boy.value()), SexType.Boy.value()));
        mGenderList.add(new SelectSingleItem("\u5973", String.valueOf(SexType.Girl.value()), SexType.Girl.value()));

        // 初始化各项结果
        updateItem(R.id.userinfo_name, R.string.userinfo_name, UserInfoCache.getInstance().getUserName());
        // Any cached sex other than Boy's value shows the girl label.
        final View genderView = updateItem(R.id.userinfo_sex, R.string.userinfo_sex
                , mBaseActivity.getString(UserInfoCache.getInstance().getSex() == SexType.Boy.value() ? R.string.userinfo_sexboy : R.string.userinfo_sexgirl));
        updateItem(R.id.userinfo_account, R.string.userinfo_account, UserInfoCache.getInstance().getAccount());
        updateItem(R.id.userinfo_phone, R.string.userinfo_phone, UserInfoCache.getInstance().getPhone());
        updateItem(R.id.userinfo_email, R.string.userinfo_email, UserInfoCache.getInstance().getEmail());
        updateItem(R.id.userinfo_validdate, R.string.userinfo_validdate, UserInfoCache.getInstance().getValidDate());

        genderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is derived from the text shown in the row, not from the cache.
                final TextView gender = (TextView) genderView.findViewById(R.id.userinfoitem_content);

                String type = gender.getText().toString();

                selectedIndex = 0;

                // Only text equal to the first entry's text preselects index 0; any other text
                // preselects index 1.
                if (type.equals(mGenderList.get(0).getText())) {
                    selectedIndex = 0;
                } else {
                    selectedIndex = 1;
                }

                // A new window is made on each click, so it opens with the preselection just
                // computed.
                mGenderSelectWnd = new SelectSingleItemWindow(mBaseActivity, mGenderList
                       , selectedIndex, new SelectSingleItemWindow.SelectSingleItemCB() {
                    @Override
                    public void onSelect(int position) {
                        // 更新当前保存数据
                        selectedIndex = position;

                        // The label changes before the server answers; the cache changes only in
                        // onServerSuc.
                        gender.setText(mGenderList.get(position).getText());

                        // The string form of the chosen sex value is what the request sends.
                        updateUserGender(mGenderList.get(position).getValue());
                    }
                });
                mGenderSelectWnd.show();
            }
        });

    }

    /**
     * 更新用户性别
     * @param genderId
     */
    private void updateUserGender(String genderId){
        // 提交请求数据
        AsynEntity entity = new AsynEntity();
        // 设置loading显示位置
        entity.setCurAct(mBaseActivity);
        // 设置loading方式
        entity.setLoadType(AsynEntity.LoadingType.User);
        // 设置解析类
        entity.setBackType(BaseAsynResult.class);
        // 设置接口function
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_UPDATEGENDER);
        // 设置接口方法
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestGender requestUserValue=new RequestGender();
        requestUserValue.setSextype(genderId);
        // The request body carries only the chosen sex value.
        entity.setUserValue(requestUserValue);

        entity.setFlag(flag_update_gender);

        postServer(entity);
    }

    /**
     * 提交到服务器进行处理
     *
     * @param entity
     */
    private void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int loadType) {
                // The loading prompt uses this control's own showLoading with the generic loading
                // text.
                UserInfoControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerComplete(int loadType) {

            }

            @Override
            public void onServerSuc(Object entity, int loadType) {

                // The cache is updated only when the reply is a BaseAsynResult; loadType is not
                // checked.
                if (entity instanceof BaseAsynResult) {

                    // Reads selectedIndex at reply time, not the value captured when the request
                    // was sent.
                    UserInfoCache.getInstance().setSex(mGenderList.get(selectedIndex).getCourseCode());
                }
            }

            @Override
            public AsynEntity.PromptType onException(int loadType) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int loadType) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int loadType) {
                // Hides the loading prompt that showLoading opened.
                UserInfoControl.this.hideLoading();
            }
        });
    }

    /**
     * 更新Item项
     * @param id
     * @param prompt
     * @param content
     * @return
     */
    private View updateItem(int id, int prompt, String content){
        // Each row id names a container holding the prompt and content TextViews; it is returned
        // so the caller can attach a listener.
        View view = mRootView.findViewById(id);
        TextView itemContent = (TextView) view.findViewById(R.id.userinfoitem_content);
        TextView itemPrompt = (TextView) view.findViewById(R.id.userinfoitem_prompt);
        itemPrompt.setText(prompt);
        itemContent.setText(content);

        return view;
    }

    /**
     * 释放菜单栏
     */
    private void recycleTitle(){
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 初始化菜单栏
     */
    private void initTitle(){
        // The guard keeps a second init from creating another title holder.
        if(mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.userinfo_title);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }
}
