/*
 * Shows an exam paper full screen with marking images. Before the layout is returned,
 * addUserLayout decodes the paper drawable and five marking drawables, scales them, and passes
 * them with the intent's course parameters to a TestPhotoShowControl, created only once.
 * onUserInit then hands that control the inflated root view, and config changes and recycling are
 * forwarded to it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.TestPhotoShowControl;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

/**
 * 扫一扫显示试卷
 */
public class TestPhotoShowActivity extends BaseActivity {

    private TestPhotoShowControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View view) {
        // Full-screen is set both here and before the layout is chosen in addUserLayout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }


    @Override
    protected int addUserLayout() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        if (mControl == null) {
            // Null when the "activity_params" extra is absent; the cast passes null on to the
            // control.
            CourseParams courseParams = (CourseParams) getIntent().getSerializableExtra("activity_params");
            // Defaults to false when "activity_params1" is missing.
            boolean isShouSu = getIntent().getBooleanExtra("activity_params1", false);
            Resources resources = this.getResources();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int heightPixels = dm.heightPixels;
            int widthPixels = dm.widthPixels;

            // 试卷使用原比例显示
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, R.drawable.test001, options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            options.inJustDecodeBounds = false;
            Bitmap backGroundBM = BitmapFactory.decodeResource(resources, R.drawable.test001);
            // Scales the paper to the size found by the bounds pass.
            backGroundBM = Bitmap.createScaledBitmap(backGroundBM, outWidth, outHeight, true);

            // 分数，评价
            options.inJustDecodeBounds = true;
            // Reuses the same options, so outWidth and outHeight now hold marking_04's size, and
            // that size becomes the base for all five marks.
            BitmapFactory.decodeResource(resources, R.drawable.marking_04, options);
            outHeight = options.outHeight;
            outWidth = options.outWidth;
            options.inJustDecodeBounds = false;
            Bitmap makBM04 = BitmapFactory.decodeResource(resources, R.drawable.marking_04);
            Bitmap makBM05 = BitmapFactory.decodeResource(resources, R.drawable.marking_05);
            Bitmap makBM06 = BitmapFactory.decodeResource(resources, R.drawable.marking_06);
            Bitmap makBM07 = BitmapFactory.decodeResource(resources, R.drawable.marking_07);
            Bitmap makBM08 = BitmapFactory.decodeResource(resources, R.drawable.marking_08);

            // Each mark becomes three times marking_04's size whatever its own size; a 40x20
            // marking_04 gives 120x60 for all five.
            makBM04 = Bitmap.createScaledBitmap(makBM04, outWidth * 3, outHeight * 3, true);
            makBM05 = Bitmap.createScaledBitmap(makBM05, outWidth * 3, outHeight * 3, true);
            makBM06 = Bitmap.createScaledBitmap(makBM06, outWidth * 3, outHeight * 3, true);
            makBM07 = Bitmap.createScaledBitmap(makBM07, outWidth * 3, outHeight * 3, true);
            makBM08 = Bitmap.createScaledBitmap(makBM08, outWidth * 3, outHeight * 3, true);

            // The options passed here end with inJustDecodeBounds false and marking_04's
            // dimensions, not the paper's.
            mControl = new TestPhotoShowControl(backGroundBM, options,
                    makBM04, makBM05, makBM06, makBM07, makBM08, courseParams, isShouSu);
        }
        return R.layout.activity_photodetails;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
