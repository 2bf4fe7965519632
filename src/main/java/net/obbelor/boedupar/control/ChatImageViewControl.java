/*
 * Shows one image full screen in a zoomable PhotoView under a black title bar, whose left button
 * closes the activity. The image comes from a local Uri passed in the intent extras, or from a
 * remote URL loaded with Picasso if the Uri is unusable.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class ChatImageViewControl extends BaseControl {
    private PhotoView mPhoto;
    private CommonTitleHolder mCommonTitle;
    private Uri localUrl;
    private String remoteUrl;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    public void onEventMainThread(Object obj) {
    }

    @Override
    protected void onUserInit(View rootView) {
        // The extras must be read before initView, because initView picks the image source from
        // them.
        getRequestData();
        initTitle();
        initView();
    }

    /**
     * "activity_params" holds a parcelable Uri and "activity_params1" holds the remote URL string;
     * either one may be absent.
     */
    private void getRequestData() {
        localUrl = mBaseActivity.getIntent().getParcelableExtra("activity_params");
        remoteUrl = mBaseActivity.getIntent().getStringExtra("activity_params1");
    }

    private void initView() {
        mPhoto = mRootView.findViewById(R.id.chativ_view);
        // A local Uri with a non-empty path always wins; with neither a usable Uri nor a remote
        // URL, the view stays empty.
        if(localUrl!=null && !TextUtils.isEmpty(localUrl.getPath())) {
            mPhoto.setImageURI(localUrl);
        }else{
            if(!TextUtils.isEmpty(remoteUrl))
                Picasso.get().load(remoteUrl).into(mPhoto);
        }
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitleBackgroundResource(R.color.common_black);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }

            });
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
