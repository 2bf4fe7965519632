/*
 * Shows a student's comprehensive quality assessment: identity fields, basic development scores
 * and three summary texts. On init it binds every text view, shows the avatar and the chosen
 * student's name from the caches, then posts one request with a null user value under flag 1. A
 * matching successful response is kept in data and written into the bound views by setData. After
 * that, both name fields are set again from StudentCache.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.cqa.CompQuaAssData;
import net.obbelor.boedupar.entity.cqa.ResultCompQuaAssData;
import net.obbelor.boedupar.view.CircleImageView;

public class ComprehensiveQualityAssessmentControl extends BaseControl {
    private CircleImageView avatar;
    private TextView username;
    private TextView infoName;
    private TextView infoGender;
    private TextView infoGrade;
    private TextView infoClass;
    private TextView infoSchool;
    private TextView infoSchoolRoll;
    private TextView basisDDPZ;
    private TextView basisGMSY;
    private TextView basisXXNL;
    private TextView basisJLHZ;
    private TextView basisYDJK;
    private TextView basisSMBX;
    private TextView basisPDZF;
    private TextView sumZJPY;
    private TextView sumJFJL;
    private TextView sumXXYJ;
    /**
     * Tags the assessment request; onServerSuc acts only on results with this flag.
     */
    private int server_flag = 1;
    /**
     * Set only from a successful response, and read only by setData right after.
     */
    private CompQuaAssData data;

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

    @Override
    protected void onUserInit(View rootView) {
        initView();
    }

    /**
     * All view lookups must finish before the request is posted, because setData writes to every
     * bound view once the response arrives.
     */
    private void initView() {
        initHeader();
        initUserinfo();
        initBasis();
        initSummarize();
        getInfoFromServer();
    }

    private void getInfoFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultCompQuaAssData.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CQAINFO);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        // A null user value is passed, so this code attaches nothing from the student caches to
        // the request.
        asynEntity.setUserValue(null);
        asynEntity.setFlag(server_flag);

        postServer(asynEntity);
    }


    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                ComprehensiveQualityAssessmentControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object o, int flag) {
                if (flag == server_flag) {
                    // A result of another type is skipped; no field changes and the views keep
                    // what initHeader set.
                    if (o instanceof ResultCompQuaAssData) {
                        data = ((ResultCompQuaAssData) o).getData();
                        setData();
                    }

                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                hideLoading();
            }
        });
    }


    private void setData() {
        // username and infoName first get the server's name, but both are overwritten at the end
        // of this method.
        username.setText(data.getName());
        infoName.setText(data.getName());
        infoGender.setText(data.getSex());
        infoGrade.setText(data.getGradeName());
        infoClass.setText(data.getClassName());
        infoSchool.setText(data.getSchool());
        infoSchoolRoll.setText(data.getStudentId());

        // Each basis view takes one getter of CompQuaAssData; the views themselves are bound in
        // initBasis.
        basisDDPZ.setText(data.getMoralCharacter());
        basisGMSY.setText(data.getCivicLiteracy());
        basisXXNL.setText(data.getStudyAbility());
        basisJLHZ.setText(data.getCommunicateWithCooperate());
        basisYDJK.setText(data.getSportWithHealth());
        basisSMBX.setText(data.getAestheticWithShow());
        basisPDZF.setText(data.getBasicDevelopScore());

        // The three summary views take the synthetic evaluation, the reward and punishment records
        // and the school committee evaluation texts.
        sumZJPY.setText(data.getSyntheticEvaluate());
        sumJFJL.setText(data.getRewardAndPunishmentRecords());
        sumXXYJ.setText(data.getSchoolCommitteeEvaluate());

        // The name shown is the student chosen in the app.
        infoName.setText(StudentCache.getInstance().getStuName());
        username.setText(StudentCache.getInstance().getStuName());

    }

    private void initSummarize() {
        sumJFJL = mRootView.findViewById(R.id.cqa_jfjl);
        sumXXYJ = mRootView.findViewById(R.id.cqa_xxyj);
        sumZJPY = mRootView.findViewById(R.id.cqa_zjpy);
    }

    private void initBasis() {
        basisDDPZ = mRootView.findViewById(R.id.cqa_basis_ddpz);
        basisGMSY = mRootView.findViewById(R.id.cqa_basis_gmsy);
        basisJLHZ = mRootView.findViewById(R.id.cqa_basis_jlhz);
        basisPDZF = mRootView.findViewById(R.id.cqa_basis_pdzf);
        basisSMBX = mRootView.findViewById(R.id.cqa_basis_smbx);
        basisXXNL = mRootView.findViewById(R.id.cqa_basis_xxml);
        basisYDJK = mRootView.findViewById(R.id.cqa_basis_ydjk);

    }

    private void initUserinfo() {
        infoName = mRootView.findViewById(R.id.cqa_info_name);
        infoGender = mRootView.findViewById(R.id.cqa_info_gender);
        infoGrade = mRootView.findViewById(R.id.cqa_info_grade);
        infoClass = mRootView.findViewById(R.id.cqa_info_class);
        infoSchool = mRootView.findViewById(R.id.cqa_info_school);
        infoSchoolRoll = mRootView.findViewById(R.id.cqa_info_school_roll);
    }

    private void initHeader() {
        avatar = mRootView.findViewById(R.id.cqa_avatar);
        // TextUtils.isEmpty is true for null or zero-length text, so without an icon Picasso is
        // not called and the avatar keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon())) {
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
        }
        username = mRootView.findViewById(R.id.cqa_username);
        // The name is filled before the request returns, so the header is not blank while loading.
        username.setText(StudentCache.getInstance().getStuName());
    }

    @Override
    public void onEventMainThread(Object event) {

    }
}
