/*
 * Shows a swipeable pager of album photos that opens at the index passed in the launching intent,
 * with an info bar for the visible photo's creator, good count and good state. onUserInit must
 * read the intent before initContent, because initContent indexes photoList with curPosition.
 * Swiping runs onPageSelected, which moves curPosition and refreshes the info bar. Tapping the
 * info-bar button posts a request tagged with flag_zan that carries the current photo's id. The
 * success callback then raises or lowers that photo's count and switches its icon to match the
 * isGood value in the reply.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.AlbumPhotoPagerAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.AlbumPhotoItem;
import net.obbelor.boedupar.entity.album.PhotoGood;
import net.obbelor.boedupar.entity.album.PhotoLikeResult;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.FixedViewPager;

public class AlbumPhotoDetailsControl extends BaseControl implements ViewPager.OnPageChangeListener,
        View.OnClickListener{

    /**
     * Created once in initTitle and released in recycleTitle, so the guard in initTitle stops a
     * second holder being built.
     */
    private CommonTitleHolder mCommonTitle;                            //通用标题

    /**
     * Pager and adapter are dropped in recycltContent; the pager also loses its page listener
     * there.
     */
    private FixedViewPager vp;
    private AlbumPhotoPagerAdapter mAdapter;

    private LinearLayout infoLayout;
    private TextView curAuthor;
    private TextView curGood;
    private ImageView isGood;
    private LinearLayout zan;
    /**
     * Index into photoList of the photo the info bar shows. It comes from the intent, is changed
     * by onPageSelected, and is read by onClick and by the success callback.
     */
    private int curPosition;

    /**
     * Read from the intent extra and handed to the adapter. The success callback edits count and
     * good state on this list's items directly.
     */
    private List<AlbumPhotoItem> photoList;

    /**
     * Tags the like request so that the callbacks act only when the flag they receive equals this
     * value.
     */
    private int flag_zan = 1;

    @Override
    protected void onUserRecycle() {
        recycleTitle();                                                //回收标题
        recycltContent();
    }

    private void recycleTitle(){
        if( mCommonTitle != null ){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycltContent(){
        if (vp != null){
            // Detaching the listener stops the pager from calling onPageSelected on this control
            // after recycle.
            vp.setOnPageChangeListener(null);
            vp = null;
        }

        mAdapter = null;
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    private void getIntentData()
    {
        Intent intent = mBaseActivity.getIntent();
        // Starting page index, or -1 when the extra is absent.
        curPosition = intent.getIntExtra("activity_params", -1);
        // The photo list arrives as a Serializable extra under "activity_params1" and is cast to
        // ArrayList.
        photoList = (ArrayList<AlbumPhotoItem>) intent.getSerializableExtra("activity_params1");
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitleBackgroundResource(R.color.common_black);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    private void initContent(){
        mRootView.findViewById(R.id.photodetails_title).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.photodetails_group).setVisibility(View.GONE);

        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);

        infoLayout = (LinearLayout) mRootView.findViewById(R.id.photodetail_info);
        infoLayout.setVisibility(View.VISIBLE);
        curAuthor = (TextView) mRootView.findViewById(R.id.photodetail_creater);
        // Fills the info bar for the starting photo directly, because the page listener is
        // attached only after setCurrentItem and so is not called for the first page.
        curAuthor.setText(photoList.get(curPosition).getCreater());
        curGood = (TextView) mRootView.findViewById(R.id.photodetail_goodcount);
        curGood.setText(String.valueOf(photoList.get(curPosition).getGoodCount()));
        isGood = (ImageView) mRootView.findViewById(R.id.photodetail_isgood);
        // The good state is a string: exactly "0" shows the white icon, and any other value, such
        // as "1", shows the red one.
        if (photoList.get(curPosition).getIsGood().equals("0"))
            isGood.setImageResource(R.drawable.icon_good_white);
        else
            isGood.setImageResource(R.drawable.icon_good_red);

        zan = (LinearLayout) mRootView.findViewById(R.id.photodetail_zan);
        // This control is the click listener, and onClick filters by view id.
        zan.setOnClickListener(this);

        mAdapter = new AlbumPhotoPagerAdapter(mBaseActivity, photoList);
        vp.setAdapter(mAdapter);
        // The jump happens after setAdapter so the target page exists, and before the listener is
        // attached.
        vp.setCurrentItem(curPosition);
        vp.setOnPageChangeListener(this);
    }

    @Override
    protected void onUserInit(View rootView) {
        getIntentData();
        initTitle();
        initContent();
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectPosition) {
        // Keeps curPosition in step with the pager, so a later tap sends the id of the photo now
        // on screen.
        curPosition = selectPosition;
        curAuthor.setText(photoList.get(selectPosition).getCreater());
        curGood.setText(String.valueOf(photoList.get(selectPosition).getGoodCount()));
        if (photoList.get(curPosition).getIsGood().equals("0"))
            isGood.setImageResource(R.drawable.icon_good_white);
        else
            isGood.setImageResource(R.drawable.icon_good_red);
    }

    @Override
    public void onClick(View v) {
        // Only the info-bar button sends a request; other ids are ignored.
        if (v.getId() == R.id.photodetail_zan)
            zan(curPosition);
    }

    private void zan(int position) {
        AsynEntity entity = new AsynEntity();
        // The reply is parsed into PhotoLikeResult, which onServerSuc checks for before casting.
        entity.setBackType(PhotoLikeResult.class);
        entity.setCurAct(mBaseActivity);
        entity.setFlag(flag_zan);
        entity.setLoadType(AsynEntity.LoadingType.User);
        PhotoGood photoGood = new PhotoGood();
        // The numeric photo id is sent as a string inside the PhotoGood body.
        photoGood.setPhotoId(String.valueOf(photoList.get(position).getPhotoId()));
        entity.setUserValue(photoGood);
        entity.setBussinessCode("00010121");
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setLifetime(0L);
        postServer(entity);
    }

    private void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                // The loading prompt appears only for this control's like request.
                if (flag == flag_zan) {
                    AlbumPhotoDetailsControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                if (flag == flag_zan && data instanceof PhotoLikeResult) {
                    PhotoLikeResult result = (PhotoLikeResult) data;
                    // The server's isGood decides the direction. For example, a count of 4 with
                    // reply "1" becomes 5, stored "1" and a red icon, while any other reply gives
                    // 3, stored "0" and a white icon.
                    if (result.getData().getIsGood().equals("1")) {
                        photoList.get(curPosition).setGoodCount(photoList.get(curPosition).getGoodCount()+1);
                        curGood.setText(String.valueOf(photoList.get(curPosition).getGoodCount()));
                        photoList.get(curPosition).setIsGood("1");
                        isGood.setImageResource(R.drawable.icon_good_red);
                    } else {
                        photoList.get(curPosition).setGoodCount(photoList.get(curPosition).getGoodCount()-1);
                        curGood.setText(String.valueOf(photoList.get(curPosition).getGoodCount()));
                        photoList.get(curPosition).setIsGood("0");
                        isGood.setImageResource(R.drawable.icon_good_white);
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Failures and empty replies fall back to the default prompt, with no extra
                // handling here.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if(flag == flag_zan){
                    hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }
        });
    }
}
