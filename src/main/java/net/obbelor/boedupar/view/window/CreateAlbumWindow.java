/*
 * Shows a dialog for entering or viewing an album's name and description, with an optional delete
 * button and thumbnail. Callers set labels, hints, the title, existing values, the thumbnail path,
 * the delete callback and info mode before showing. initUserView applies the title, labels and
 * info mode once, while show refills the fields and reveals the delete button and thumbnail on
 * every call. The left button reports the typed values and closes the dialog. The right and delete
 * buttons pass the dialog to their callbacks and leave it open.
 */
package net.obbelor.boedupar.view.window;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.UniversalImageLoader;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

public class CreateAlbumWindow extends BaseUserDialog implements View.OnClickListener {

    /**
     * These are the width and height in dp. They are not final, so setWindowWidth and
     * setWindowHeight can change them before getWindowAttr and show read them.
     */
    private int WINDOWWIDTH = 250;
    private int WINDOWHEIGHT = 250;
    private CreateAlbumWindowCB mCB;
    private CreateAlbumWindowDelCB mDCB;

    private Button mRight;
    private Button mLeft;
    private EditText mName;
    private EditText mDesc;
    private Button mDel;
    private ImageView ivThumb;

    private String mLeftStr;
    private String mRightStr;
    private String mNameStr;
    private String mDescStr;
    private String mTitleStr;
    private String mNameInfo;
    private String mDescInfo;

    private String mThumbPath;

    private boolean mCancelable = true;
    private TextView mTitle;

    private boolean isInfoWindow = false;

    public CreateAlbumWindow(Context context, CreateAlbumWindowCB cb) {
        super(context, R.style.CircleDialog);
        mCB = cb;
    }

    /**
     * Resolves five string resource ids through the context, so each must be a valid id.
     */
    public void setStr(int left, int right, int nameStr, int descStr, int titleStr) {
        mLeftStr = getContext().getString(left);
        mRightStr = getContext().getString(right);
        mNameStr = getContext().getString(nameStr);
        mDescStr = getContext().getString(descStr);
        mTitleStr = getContext().getString(titleStr);
    }

    @Override
    public void setTitle(int title) {
        mTitleStr = getContext().getString(title);
    }

    @Override
    public void initUserView(View view) {
        mRight = (Button) view.findViewById(R.id.windowalbumcrt_right);
        mLeft = (Button) view.findViewById(R.id.windowalbumcrt_left);
        mName = (EditText) view.findViewById(R.id.windowalbumcrt_name);
        mDesc = (EditText) view.findViewById(R.id.windowalbumcrt_description);
        mTitle = (TextView) view.findViewById(R.id.windowalbumcrt_title);
        mDel = (Button) view.findViewById(R.id.windowalbumcrt_del);
        ivThumb = (ImageView) view.findViewById(R.id.windowalbumcrt_thumb);
        mTitle.setText(mTitleStr);
        mRight.setText(mRightStr);
        mLeft.setText(mLeftStr);
        mRight.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mDel.setOnClickListener(this);
        // Info mode makes the dialog read-only: the right button is hidden, and both fields can
        // neither be edited nor focused. The else branch restores all of these, so reusing the
        // dialog in either mode works.
        if (isInfoWindow) {
            mRight.setVisibility(View.GONE);
            mName.setEnabled(false);
            mDesc.setEnabled(false);
            mName.setFocusable(false);
            mDesc.setFocusable(false);
        } else {
            mRight.setVisibility(View.VISIBLE);
            mName.setEnabled(true);
            mDesc.setEnabled(true);
            mName.setFocusable(true);
            mDesc.setFocusable(true);
        }
    }

    @Override
    public void recycleView() {
        mCB = null;
        if (mRight != null) {
            mRight.setOnClickListener(null);
            mRight = null;
        }
        if (mLeft != null) {
            mLeft.setOnClickListener(null);
            mLeft = null;
        }
    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout ret = new WindowLayout();
        ret.mHeight = WINDOWHEIGHT;
        ret.mWidth = WINDOWWIDTH;
        return ret;
    }

    @Override
    public void show() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts the height from dp to pixels; for example, 250 dp at density 2.0 gives 500 px.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WINDOWHEIGHT,
                this.getContext().getResources().getDisplayMetrics());
        super.show();
        // These checks are needed because the fields stay null until initUserView assigns them.
        // Each show resets the text to the stored album info, or to empty when that value is null
        // or empty. Input typed during an earlier show is therefore not kept.
        if (mName != null) {
            mName.setHint(mNameStr);
            if (TextUtils.isEmpty(mNameInfo)) {
                mName.setText("");
            } else {
                mName.setText(mNameInfo);
            }
        }
        if (mDesc != null) {
            mDesc.setHint(mDescStr);
            if (TextUtils.isEmpty(mDescInfo)) {
                mDesc.setText("");
            } else {
                mDesc.setText(mDescInfo);
            }
        }
        // The delete button is only ever made visible here and is never hidden again. It appears
        // once a delete callback has been set.
        if (mDCB != null) {
            mDel.setVisibility(View.VISIBLE);
        }
        if (mThumbPath != null) {
            ivThumb.setVisibility(View.VISIBLE);
            loadImg("file://" + mThumbPath, ivThumb);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.windowalbumcrt_left:
                if (mCB != null) {
                    // Both buttons pass the name first, then the description, as the varargs. The
                    // left button dismisses only when a callback is set.
                    mCB.onClickLeft(this, mName.getText().toString(), mDesc.getText().toString());
                    dismiss();
                }
                break;
            case R.id.windowalbumcrt_right:
                if (mCB != null) {
                    // The right button does not dismiss. The callback receives the dialog and can
                    // close it itself, for example after checking the input.
                    mCB.onClickRight(this, mName.getText().toString(), mDesc.getText().toString());
                }
                break;
            case R.id.windowalbumcrt_del:
                if (mDCB != null) {
                    // Delete also leaves the dialog open for the callback to close.
                    mDCB.onClickDel(this);
                }
            default:
                break;
        }
    }

    /**
     * Skips null or empty paths. The same placeholder drawable is passed three times to the
     * display options.
     */
    private void loadImg(String path, ImageView imgView) {
        if (!TextUtils.isEmpty(path)) {

            UniversalImageLoader.getInstance().getImageLoader().displayImage(path, imgView,
                    UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry,
                            60)
                    , null);
        }
    }


    @Override
    public int addUserLayout() {
        return R.layout.window_albumcrt;
    }

    @Override
    public boolean canCancel() {
        return mCancelable;
    }

    public void hasCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setWindowWidth(int width) {
        WINDOWWIDTH = width;
    }

    public void setWindowHeight(int height) {
        WINDOWHEIGHT = height;
    }

    public void setAlbumInfo(String name, String desc) {
        mNameInfo = name;
        mDescInfo = desc;
    }

    public void setStr(String leftStr, String rightStr, String nameStr, String descStr, String titleStr) {
        mRightStr = rightStr;
        mLeftStr = leftStr;
        mNameStr = nameStr;
        mDescStr = descStr;
        mTitleStr = titleStr;
    }

    public void setTitle(String titleStr) {
        mTitleStr = titleStr;
    }

    public void setThumb(String path) {
        mThumbPath = path;
    }

    public void setCreateAlbumWindowDelCB(CreateAlbumWindowDelCB cb) {
        mDCB = cb;
    }

    public void setInfoWindow(boolean info) {
        this.isInfoWindow = info;
    }

    public interface CreateAlbumWindowCB {
        void onClickLeft(Dialog dialog, String... msg);

        void onClickRight(Dialog dialog, String... msg);
    }

    public interface CreateAlbumWindowDelCB {
        void onClickDel(Dialog dialog);
    }


}
