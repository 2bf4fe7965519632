/*
 * Hands the answer-sheet work to PaperControl through BaseActivity's hooks. addUserLayout builds
 * the control once with the sheet background and five mark bitmaps, and onUserInit binds it to the
 * inflated view. onRecycleUserView recycles the control and drops it, and configuration changes
 * are forwarded to it. Because the control is dropped on recycle, the next addUserLayout decodes
 * every bitmap again.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.PaperControl;

/**
 * 查看试卷: the marked answer sheets of one test ("testCode", "testName"), course by course, the
 * student's own and an excellent student's; the work is done by PaperControl, which gets the same
 * sheet and mark images as TestPhotoShowActivity gives its control.
 */
public class PaperActivity extends BaseActivity {

    private PaperControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View view) {
        // Does nothing until addUserLayout has created the control.
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            Resources resources = this.getResources();
            // 试卷使用原比例显示
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass reads the sheet's size without allocating pixels; the full decode
            // below is then scaled to that size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, R.drawable.test001, options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            options.inJustDecodeBounds = false;
            Bitmap backGroundBM = BitmapFactory.decodeResource(resources, R.drawable.test001);
            backGroundBM = Bitmap.createScaledBitmap(backGroundBM, outWidth, outHeight, true);

            // 分数，评价: every mark is scaled to three times marking_04's size
            options.inJustDecodeBounds = true;
            // The same options object is reused, so after this pass its outWidth and outHeight
            // hold marking_04's size, and that is what PaperControl receives.
            BitmapFactory.decodeResource(resources, R.drawable.marking_04, options);
            outHeight = options.outHeight;
            outWidth = options.outWidth;
            options.inJustDecodeBounds = false;
            // All five marks take marking_04's size times three, whatever each one's own size; a
            // 40×20 mark becomes 120×60.
            Bitmap makBM04 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.marking_04), outWidth * 3, outHeight * 3, true);
            Bitmap makBM05 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.marking_05), outWidth * 3, outHeight * 3, true);
            Bitmap makBM06 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.marking_06), outWidth * 3, outHeight * 3, true);
            Bitmap makBM07 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.marking_07), outWidth * 3, outHeight * 3, true);
            Bitmap makBM08 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.marking_08), outWidth * 3, outHeight * 3, true);

            mControl = new PaperControl(backGroundBM, options, makBM04, makBM05, makBM06, makBM07, makBM08);
        }
        return R.layout.activity_paper;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so that a later addUserLayout builds a fresh control.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
