/*
 * Shows a chat image full screen in a zoomable PhotoView, using paths passed as intent extras. A
 * thumbnail already in ImageCache is shown at once, and long-pressing it opens the picture window
 * from LocalObtainPictureUtil. Otherwise a LoadImageTask is started with the thumbnail, local and
 * remote paths, the chat type, the view and the activity. The title bar's left button closes the
 * activity.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chrisbanes.photoview.PhotoView;
import com.easemob.util.EMLog;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.easemob.task.LoadImageTask;
import net.obbelor.boedupar.function.easemob.util.ImageCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.LocalObtainPictureUtil;
import net.obbelor.boedupar.utils.UniversalImageLoader;

public class ChatImageControl extends BaseControl {
    private PhotoView chat_image;
    private CommonTitleHolder mCommonTitle;

    @Override
    public void onEventMainThread(Object obj) {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    @Override
    protected void onUserInit(View rootView) {
        initTitle();
        initView();
    }

    /**
     * Every value is read from intent extras; an extra that is missing comes back as null and is
     * passed on as null.
     */
    public void initView(){
        chat_image = mRootView.findViewById(R.id.chat_image);
        Intent intent = mBaseActivity.getIntent();
        String thumbnailPath = intent.getStringExtra("thumbnailPath");
        String filePath = intent.getStringExtra("filePath");
        String localUrl = intent.getStringExtra("localUrl");
        String remoteUrl = intent.getStringExtra("remotePath");
        String chatType = intent.getStringExtra("chatType");
        showImageView(thumbnailPath, chat_image, filePath, remoteUrl, localUrl, chatType);
    }

    /**
     * Both branches return true, so the result never tells whether the image was already cached.
     */
    private boolean showImageView(final String thumbernailPath, final ImageView iv, final String localFullSizePath, String remoteDir, String localUrl, String chatType) {
        EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir );
        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            iv.setImageBitmap(bitmap);
            iv.setClickable(true);
            // The long-click listener is attached only on the cache-hit path.
            iv.setOnLongClickListener(new MyLongClickListener(iv));
            return true;
        } else {
            // The task gets the view and the activity, so it can do the loading that the
            // cache-miss path leaves out here.
            new LoadImageTask().execute(thumbernailPath, localFullSizePath, remoteDir, chatType, iv, mBaseActivity);
        }
        return true;
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Does nothing for a null or empty path; otherwise the image loader gets the same gallery
     * drawable for all three drawable slots of its display options.
     */
    public void loadImg(String path, ImageView img) {
        if (!TextUtils.isEmpty(path)) {
            UniversalImageLoader.getInstance().getImageLoader().displayImage(path,
                    img, UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60), null);
        }
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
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

    /**
     * Holds the image view so that a long press opens the picture window for that image.
     */
    private class MyLongClickListener implements View.OnLongClickListener {
        private ImageView img;
        public MyLongClickListener(ImageView img){
            this.img = img;
        }

        @Override
        public boolean onLongClick(View v) {
            LocalObtainPictureUtil.getInstance().showWindow(mBaseActivity, img);
            return true;
        }
    }
}
