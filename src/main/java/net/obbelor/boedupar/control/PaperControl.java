/*
 * Downloads a test's answer-sheet pages for the current student and for the listed good students,
 * draws the marking results onto each page, and shows them in a pager with a radio pair to switch
 * between own and good sheets. onUserInit reads the test code and posts the subject-list request;
 * the shared callBack then dispatches on the echoed flag. The subject-list branch fills the course
 * strip and the page URL arrays, then asks for the current student's marking data. A marking
 * response starts a worker thread that downloads each TIFF page through covertTifToBitmap and has
 * showPaperRemark draw scores and remarks, posting every finished page to imageHandle so that
 * totalBitList or totalGoodBitList grows on that handler's thread. Message 0 on imageHandle then
 * builds the pager in initView, and a tapped course resets both lists and asks for marking data
 * again.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.BitmapPhotoAdapter;
import net.obbelor.boedupar.adapter.SetScoreAdapter;
import net.obbelor.boedupar.adapter.TestPhotoAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultTestSubjectList;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.TestSubjectListItem;
import net.obbelor.boedupar.entity.testphoto.Coordinate;
import net.obbelor.boedupar.entity.testphoto.RequestMarkingPhoto;
import net.obbelor.boedupar.entity.testphoto.RequestTestPhoto;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.FixedViewPager;
import net.obbelor.boedupar.view.HorizontalListView;
import net.obbelor.boedupar.view.mark.BlockData;
import net.obbelor.boedupar.view.mark.DrawMark;
import net.obbelor.boedupar.view.mark.GroupBandOpen;
import net.obbelor.boedupar.view.mark.ImageMarking;
import net.obbelor.boedupar.view.mark.ImageUtil;
import net.obbelor.boedupar.view.mark.ListMobileObjQueScore;
import net.obbelor.boedupar.view.mark.ListMobileQuestionGroupInfo;
import net.obbelor.boedupar.view.mark.ListMobileSubjectiveGroupItemInfo;
import net.obbelor.boedupar.view.mark.ListMobileSubjectiveItemInfo;
import net.obbelor.boedupar.view.mark.ListMobileSubjectiveRemarkInfo;
import net.obbelor.boedupar.view.mark.ListMobileSubjectiveScoreInfo;
import net.obbelor.boedupar.view.mark.ListMobileSubjectiveSubItemInfo;
import net.obbelor.boedupar.view.mark.ListMobileTestImageHead;
import net.obbelor.boedupar.view.mark.Mark;
import net.obbelor.boedupar.view.mark.MarkingList;
import net.obbelor.boedupar.view.mark.QuestionName;
import net.obbelor.boedupar.view.mark.XmlModel;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Also acts as the listener for the own/good radio groups; its handlers update the pager on the UI
 * side, while downloading and drawing run on worker threads started from callBack.
 */
public class PaperControl extends BaseControl implements RadioGroup.OnCheckedChangeListener {

    private TestPhotoAdapter adapter;
    private TestPhotoAdapter good_adpter;
    private BitmapPhotoAdapter bitAdapter;
    private BitmapPhotoAdapter goodBitAdapter;
    private BitmapPhotoAdapter myAdapter;
    private BitmapFactory.Options option;
    /**
     * One page URL per image of the first subject, for the current student; when no bitmaps are
     * loaded its length is the page count shown in the label.
     */
    private String[] testimgs;
    /**
     * Good students' page URLs, laid out student by student: entry k + pageCount * j is page k + 1
     * of student j. With 2 students and 3 pages there are 6 entries, and student 1's page 2 sits
     * at index 1 + 3 * 1 = 4.
     */
    private String[] testimggoods;
    /**
     * Course code sent with every request; it starts null, takes the first course of the subject
     * list, and is replaced when a course is tapped in the strip.
     */
    private String courseCode;
    private String stuid;
    private String testCode;
    /**
     * Good-student ids split on commas from the first subject; choosing the good tab with no good
     * pages loaded sends one marking request per id.
     */
    private String[] goodIds;
    private FixedViewPager vp;
    /**
     * Course names shown in the horizontal strip; the list runs parallel to cousre, so one tapped
     * position indexes both.
     */
    private List<String> namelist;
    private String[] coursecode;
    private SetScoreAdapter setScoreAdapter;
    private HorizontalListView hListView;
    private TextView tvPage;
    private CommonTitleHolder mCommonTitle;
    /**
     * Bitmaps from the latest getBitmapWithUrlList call, one per page; each call replaces the
     * whole list.
     */
    private ArrayList<Bitmap> mapList;
    private boolean isMarked;
    private Bitmap itemBitmap;
    private RadioGroup mRadioGroup;
    private ImageView image;
    private boolean isAct = false;
    private RadioButton photodetailsRbtn1s;
    private RadioButton photodetailsRbtn2s;
    /**
     * Request flags that AsynServerManager hands back to callBack.onServerSuc, which picks its
     * branch by comparing against them, so the four values must stay distinct.
     */
    private int flag_photo = 81;
    private int flag_new_photo = 359;
    private int flag_mark = 390;
    private int flag_mark_goods = 391;
    private CourseParams param;
    /**
     * Test code for every request; it keeps this default unless the intent carries a testCode, and
     * the subject-list response overwrites it with the server's code.
     */
    private String currentTextCode = "-1";
    private PhotoView photoView;
    private Map<String, String> questionGroup = new HashMap<>();


    private Map<String, Double> questionScore = new HashMap<>();

    private Map<String, Coordinate> coordinate = new HashMap<>();
    private Map<String, DrawMark> drawMark = new HashMap<>();
    /**
     * setTextAndWaterBitmap reads questionname, regions and resultMark together and clears all
     * three when it finishes.
     */
    private List<QuestionName> questionname = new ArrayList<>();
    private List<BlockData> regions = new ArrayList<>();
    private List<Mark> resultMark = new ArrayList<>();
    private Map<String, String> courseCodeList = new HashMap<String, String>();
    /**
     * Course codes in the order of the subject list, matching namelist entry for entry.
     */
    private List<Integer> cousre;


    /**
     * Finished pages for the current student and for the good students; pages are appended to them
     * only inside runnables posted to imageHandle, and a tapped course swaps in new empty lists.
     */
    private List<Bitmap> totalBitList;
    private List<Bitmap> totalGoodBitList;
    private List<GroupBandOpen> groupBandList = new ArrayList<>();
    private BitmapPhotoAdapter goodAdapter;
    /**
     * Stamp images pasted by the two drawMark methods for Draw_Type 6: waterbitmap6 for
     * SpecialMarkType 1, 5 for 2, 4 for 3, 8 for 4 and 7 for 5.
     */
    private Bitmap waterbitmap4;
    private Bitmap waterbitmap5;
    private Bitmap waterbitmap6;
    private Bitmap waterbitmap7;
    private Bitmap waterbitmap8;
    AlertDialog alertDialog;


    /**
     * Leaves option and all five stamp bitmaps null; only the seven-argument constructor supplies
     * the stamps that Draw_Type 6 marks paste.
     */
    public PaperControl() {

    }


    /**
     * Keeps option and the five stamp images; the first bitmap argument is not stored anywhere.
     */
    public PaperControl(Bitmap bitmap, BitmapFactory.Options option, Bitmap waterbitmap4, Bitmap waterbitmap5, Bitmap waterbitmap6, Bitmap waterbitmap7, Bitmap waterbitmap8) {
        this.option = option;
        this.waterbitmap4 = waterbitmap4;
        this.waterbitmap5 = waterbitmap5;
        this.waterbitmap6 = waterbitmap6;
        this.waterbitmap7 = waterbitmap7;
        this.waterbitmap8 = waterbitmap8;

    }

    /**
     * Drops the title holder so that a later onUserInit builds a fresh one through initTitle.
     */
    @Override
    protected void onUserRecycle() {
        recycleTitle();

    }

    /**
     * The null check lets this run more than once; after the first call it does nothing.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }

    }

    /**
     * The order matters: the title is set up first, then the intent's testCode is read, because
     * getPhotoUrl puts currentTextCode into the request.
     */
    @Override
    protected void onUserInit(View mRoot) {

        initTitle();

        //获取传入的testCode
        String stringExtra = mBaseActivity.getIntent().getStringExtra("testCode");
        // A missing or blank extra leaves currentTextCode at its default value.
        if

                ("".equals(stringExtra) || stringExtra == null) {

        } else {
            currentTextCode = stringExtra;
        }

        getPhotoUrl();//请求试卷的url
    }

    /**
     * Runs only while mCommonTitle is null, so repeated init calls do not stack a second holder;
     * the title text comes from the intent's testName extra.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            String testName = mBaseActivity.getIntent().getStringExtra("testName");
            mCommonTitle.setTitle(testName);
            // The left button closes the screen through scrollToFinishActivity; the right button
            // has no action.
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
            mRootView.findViewById(R.id.photodetails_titles).setVisibility(View.VISIBLE);

        }
    }

    //请求试卷的url
    private void getPhotoUrl() {
        // Posts the subject-list request; its answer arrives in callBack.onServerSuc under
        // flag_photo, which fills the URL arrays and then chains to getPhotoMarkUrl.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultTestSubjectList.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TESTSUBJECTLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        final RequestTestPhoto rp = new RequestTestPhoto();

        // The request carries the fixed flag value "answer" together with the test code and the
        // course code, which is still null on the first call.
        rp.setFlag("answer");
        rp.setTestcode(currentTextCode);//textCode
        rp.setCourseCode(courseCode);

        asynEntity.setUserValue(rp);
        asynEntity.setFlag(flag_photo);

        // callBack is the one listener shared by all four requests, so the flag set just above is
        // the only thing that tells the responses apart.
        AsynServerManager.getInstance().postServer(asynEntity, callBack);
        System.out.print("asynEntity" + asynEntity);
    }

    //请求批改后试卷的url
    private void getPhotoMarkUrl() {
        // The student id is reread from StudentCache on each call, so the request always uses the
        // cached student at send time.
        stuid = StudentCache.getInstance().getStuId();
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ImageMarking.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDDAJUAN);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        final RequestMarkingPhoto rp = new RequestMarkingPhoto();

        rp.setTestCode(currentTextCode);
        rp.setCourseCode(courseCode);
        rp.setStuid(stuid);

        asynEntity.setUserValue(rp);
        asynEntity.setFlag(flag_mark);

        // The response comes back under flag_mark and is handled as the current student's own
        // sheet (index 1).
        AsynServerManager.getInstance().postServer(asynEntity, callBack);
        Log.d("DAJUAN", asynEntity.toString());

    }


    //根据学生编号请求优秀试卷的批改数据
    private void getPhotoUrlGoods(String studentId) {
        // Same request as getPhotoMarkUrl but with a good student's id; onCheckedChanged calls it
        // once per id, so several responses can come back under flag_mark_goods.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ImageMarking.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDDAJUAN);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        final RequestMarkingPhoto rp = new RequestMarkingPhoto();

        rp.setTestCode(currentTextCode);
        rp.setCourseCode(courseCode);
        rp.setStuid(studentId);

        asynEntity.setUserValue(rp);
        // flag_mark_goods sends the response to the good-sheet branch, whose pages go to
        // totalGoodBitList.
        asynEntity.setFlag(flag_mark_goods);

        AsynServerManager.getInstance().postServer(asynEntity, callBack);
        System.out.println("优秀答卷URL" + asynEntity.toString());

    }

    //批改图片加载完成后刷新界面
    public Handler imageHandle = new Handler() {
        // Built with the looper of the thread that creates this control, and the worker threads
        // post to it. Message 0 comes from getBitmapWithUrlList after a non-empty score list and
        // rebuilds the pager through initView; other codes fall through to the default handling.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //加载试卷界面
    private AsynCallBack callBack = new AsynCallBack() {
        // First subject of the latest subject-list response; both photo branches read its image
        // count, subject code and good-student ids.
        private TestSubjectItem item;

        @Override
        public void showLoading(int falg) {
            // Shows the shared loading prompt and the on-page progress bar for every request,
            // whatever its flag.
            PaperControl.this.showLoading(null, R.string.loadingtext_prompt);
            mRootView.findViewById(R.id.photodetail_progresss).setVisibility(View.VISIBLE);
        }

        @Override
        public void hiddenLoading(int falg) {
            // The screen may be gone when a late response arrives; without this guard hideLoading
            // and findViewById would run on released state.
            if (mBaseActivity == null || mRootView == null) {
                return;
            }
            hideLoading();
            mRootView.findViewById(R.id.photodetail_progresss).setVisibility(View.GONE);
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
        public void onServerSuc(Object entity, int falg) {

            // Same guard as hiddenLoading: responses that arrive after teardown are ignored.
            if (mBaseActivity == null || mRootView == null) {
                return;
            }

            // Subject-list branch. Both bitmap lists are reset here, and only the first data entry
            // and its first subject drive the URLs, so an empty data or subject list makes get(0)
            // throw.
            if (falg == flag_photo) {
                totalGoodBitList = new ArrayList<>();//优秀试卷
                totalBitList = new ArrayList<>();//我的试卷
                ResultTestSubjectList entity2 = (ResultTestSubjectList) entity;
                final TestSubjectListItem do_testSubjectListItem = entity2.getData().get(0);
                do_testSubjectListItem.getTestName();
                List<TestSubjectItem> testSubjectList = entity2.getData().get(0).getTestSubjectList();
                namelist = new ArrayList<>();
                cousre = new ArrayList<>();
                // Builds namelist and cousre entry for entry from the subject list, so the strip
                // position maps directly to a course code.
                for (int i = 0; i < testSubjectList.size(); i++) {
                    TestSubjectItem testSubjectItem = testSubjectList.get(i);
                    String courseName = testSubjectItem.getCoursename();
                    namelist.add(courseName);
                    int courseCode = testSubjectItem.getCourse_code();
                    cousre.add(courseCode);

                }
                // namelist must be filled before this call, since the strip adapter is built from
                // it; later subject-list responses do not rebuild the strip.
                initCourseName();
                // An empty subject list leaves courseCode unchanged.
                if (cousre.size() > 0) {
                    courseCode = cousre.get(0) + "";
                }
                TestSubjectItem testSubjectItem = do_testSubjectListItem.getTestSubjectList().get(0);
                item = testSubjectItem;
                // Pages are numbered from 1: an image count of 3 gives three URLs with page
                // numbers 1, 2 and 3, each formatted with the subject code and the cached student
                // id into the pattern from sheet_photo_url.
                testimgs = new String[item.getImage_count()];
                for (int j = 0; j < testimgs.length; j++) {
                    testimgs[j] = String.format(do_testSubjectListItem.getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url), item.getSubjectcode(), j + 1, StudentCache.getInstance().getStuId());
                }

                //优秀

                goodIds = item.getGoodStudentId().split(",");
                // The array holds pageCount entries per good id; a good-student string of "a,b"
                // yields 2 * pageCount URLs.
                testimggoods = new String[goodIds.length * item.getImage_count()];
                String url = do_testSubjectListItem.getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url);
                for (int j = 0; j < goodIds.length; j++) {
                    for (int k = 0; k < testimgs.length; k++) {
                        testimggoods[k + (testimgs.length * j)] = String.format(url, item.getSubjectcode(), k + 1, goodIds[j]);
                    }
                }

                // The server's test code replaces the intent value before getPhotoMarkUrl reads
                // it, so the marking request uses the code from this response.
                currentTextCode = do_testSubjectListItem.getTestCode();

                // Chains straight into the marking request; the pager is only built later, after
                // the pages are drawn.
                getPhotoMarkUrl();



            } else if (falg == flag_new_photo) {
                // Rebuilds both URL arrays the same way as the flag_photo branch, but leaves the
                // course lists, currentTextCode and the goodIds field untouched; the goodIds
                // declared below is a local that hides the field.
                ResultTestSubjectList entity2 = (ResultTestSubjectList) entity;
                TestSubjectItem testSubjectItem = entity2.getData().get(0).getTestSubjectList().get(0);
                item = testSubjectItem;
                testimgs = new String[item.getImage_count()];
                for (int j = 0; j < testimgs.length; j++) {
                    testimgs[j] = String.format(entity2.getData().get(0).getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url), item.getSubjectcode(), j + 1, StudentCache.getInstance().getStuId());
                }

                //优秀

                String[] goodIds = item.getGoodStudentId().split(",");
                // The index layout is the same as in the flag_photo branch: entry k + pageCount *
                // j.
                testimggoods = new String[goodIds.length * item.getImage_count()];
                String url = entity2.getData().get(0).getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url);
                for (int j = 0; j < goodIds.length; j++) {
                    for (int k = 0; k < testimgs.length; k++) {
                        testimggoods[k + (testimgs.length * j)] = String.format(url, item.getSubjectcode(), k + 1, goodIds[j]);
                    }
                }

            } else if (falg == flag_mark) {
                // Marks that own-sheet marking data has arrived.
                isMarked = true;
                // Downloading and drawing run on a new thread because Android forbids network
                // access on the main thread; the finished pages come back through imageHandle.
                final ImageMarking entity2 = (ImageMarking) entity;
                final MarkingList itemMark = entity2.getData();
                final List<ListMobileTestImageHead> listMobileTestImageHead = itemMark.getListMobileTestImageHead();

                //批改试卷Bitmap集合
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getBitmapWithUrlList(listMobileTestImageHead, itemMark, 1);
                    }
                }).start();

            } else if (falg == flag_mark_goods) {
                // Each good student's response starts its own thread; getBitmapWithUrlList is
                // synchronized, so these threads draw one after another and never interleave.
                ImageMarking imageMarking = (ImageMarking) entity;
                final MarkingList itemMark = imageMarking.getData();

                final List<ListMobileTestImageHead> listMobileTestImageHead = itemMark.getListMobileTestImageHead();

                //优秀试卷Bitmap集合
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getBitmapWithUrlList(listMobileTestImageHead, itemMark, 2);
                    }
                }).start();
            }
        }

        @Override
        public void onServerComplete(int flag) {

        }

    };

    //根据图片名称得到批改图片
    public synchronized void getBitmapWithUrlList(List<ListMobileTestImageHead> listMobileTestImageHead, MarkingList itemMark, int index) {
        // Synchronized on this control, so only one worker at a time uses covertTifToBitmap's
        // shared temporary file through here. It downloads every page into mapList, after which
        // showPaperRemark decodes its own copy of each page to draw on and posts it to the
        // matching list.
        mapList = new ArrayList<>();
        for (int i = 0; i < listMobileTestImageHead.size(); i++) {
            ListMobileTestImageHead item = listMobileTestImageHead.get(i);
            String imageName = item.getImageName();
            Log.d("tif答卷：", index + "---" + imageName);

            Bitmap net_bitmap = covertTifToBitmap(imageName);
            mapList.add(net_bitmap);
        }
        showPaperRemark(itemMark, index);
        // Message 0 is sent only when the score list is non-empty, the same case in which
        // showPaperRemark produces pages; a good-sheet response also sends it, and initView then
        // shows the good pages first.
        if (itemMark.getListMobileObjQueScore().size() != 0) {
            imageHandle.sendEmptyMessage(0);
        }
    }




    //第一中展示方法
    public void initMarkView() {
        // Uses the views whose ids end in "s", the same ones initView binds; the page label starts
        // at 1 of the own-page count.
        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vps);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_pages);
        tvPage.setVisibility(View.VISIBLE);
        if (totalBitList.size() > 0) {
            tvPage.setText("1" + "/" + totalBitList.size());
            bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
            vp.setAdapter(adapter);
        }

        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_groups);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton rbtn1 = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2s);
                if (rbtn1.isChecked()) {
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalGoodBitList.size());
                } else {
                    tvPage.setText((position + 1) + "/" + totalBitList.size());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //第二中展示批改方法
    public void initviewMark() {
        // Binds the views without the "s" suffix (photo_vp, photodetail_page, photodetails_group)
        // and always shows the own pages first.
        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_page);
        tvPage.setText((1) + "/" + totalBitList.size());
        tvPage.setVisibility(View.VISIBLE);
        bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
        vp.setAdapter(bitAdapter);


        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton rbtn1 = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2);
                if (rbtn1.isChecked()) {
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalGoodBitList.size());
                } else {
                    tvPage.setText((position + 1) + "/" + totalBitList.size());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    //进入试卷展示方法
    public void initview() {
        // Same bindings and listener as initviewMark; the label counts own pages unless the second
        // radio button is checked.
        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_page);
        tvPage.setText((1) + "/" + totalBitList.size());
        tvPage.setVisibility(View.VISIBLE);
        bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
        vp.setAdapter(bitAdapter);


        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton rbtn1 = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2);
                if (rbtn1.isChecked()) {
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalGoodBitList.size());
                } else {
                    tvPage.setText((position + 1) + "/" + totalBitList.size());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    //初始化加载出 viewpage
    private void initView() {

        // Binds the views whose ids end in "s" and stores the two radio buttons; until they are
        // stored, initCourseName's click handler ignores taps.
        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vps);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_pages);
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_groups);
        photodetailsRbtn1s = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn1s);
        photodetailsRbtn2s = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2s);

        tvPage.setVisibility(View.VISIBLE);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);

        // When good pages exist the pager shows them first; otherwise it shows the own pages, even
        // if that list is still empty.
        if (totalGoodBitList != null && totalGoodBitList.size() > 0) {
            goodBitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalGoodBitList);
            goodBitAdapter.notifyDataSetChanged();
            vp.setAdapter(goodBitAdapter);
            tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalGoodBitList.size());
        } else {
            bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
            vp.setAdapter(bitAdapter);
            tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalBitList.size());
        }
        // The label shows the bitmap counts once own pages exist; before that it falls back to the
        // URL array lengths.
        vp.setOnPageChangeListener(new FixedViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton rbtns = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2s);
                if (totalBitList.size() > 0) {
                    if (rbtns.isChecked()) {
                        tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalGoodBitList.size());
                    } else {
                        tvPage.setText((position + 1) + "/" + totalBitList.size());
                    }
                } else {
                    if (rbtns.isChecked()) {
                        // Without own bitmaps the good label counts every good student's pages,
                        // for example 2 students of 3 pages show "/6".
                        tvPage.setText((vp.getCurrentItem() + 1) + "/" + testimggoods.length);
                    } else {
                        tvPage.setText((position + 1) + "/" + testimgs.length);
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    //初始化课程名称
    private void initCourseName() {
        // The strip is set up only while setScoreAdapter is null, so later subject-list responses
        // leave the existing strip and its click handler in place.
        hListView = (HorizontalListView) mRootView.findViewById(R.id.hlvSimpleList);
        if (namelist.size() >= 0 && setScoreAdapter == null) {
            setScoreAdapter = new SetScoreAdapter(mBaseActivity, namelist);
            hListView.setAdapter(setScoreAdapter);
            //获取编号
            hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap before initView has stored the radio buttons does nothing, because
                    // checking them is the first step below.
                    if (photodetailsRbtn1s == null || photodetailsRbtn2s == null) {
                        return;
                    }
                    photodetailsRbtn1s.setChecked(true);
                    photodetailsRbtn2s.setChecked(false);
                    // New empty lists and adapters blank the pager before the chosen course's
                    // pages are requested; pages drawn afterwards are added to these new lists.
                    totalBitList = new ArrayList<>();
                    totalGoodBitList = new ArrayList<>();
                    setScoreAdapter.setDefSelect(position);
                    setScoreAdapter.notifyDataSetChanged();

                    //选择了某一个课程
                    int courseCode1 = cousre.get(position);
                    // The tapped position indexes cousre, which runs parallel to the names shown
                    // in the strip.
                    courseCode = "" + courseCode1;

                    goodBitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalGoodBitList);
                    goodBitAdapter.notifyDataSetChanged();
                    vp.setAdapter(goodBitAdapter);
                    tvPage.setText("");
                    bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
                    vp.setAdapter(bitAdapter);
                    tvPage.setText("");
                    //重新请求当前课程的批改试卷
                    getPhotoMarkUrl();


                }
            });

        }

    }

    /**
     * 在试卷图片上画出分数和批注
     *
     * @param markResult 批改数据
     * @param index      1，表示我的试卷   2，表示优秀试卷
     */

    public void showPaperRemark(MarkingList markResult, int index) {


        //1. 图片集合

        List<ListMobileTestImageHead> listMobileTestImageHead = markResult.getListMobileTestImageHead();
        //2. 大题集合


        List<ListMobileSubjectiveItemInfo> listMobileSubjectiveItemInfo = markResult.getListMobileSubjectiveItemInfo();
        //3. 题或者题组集合
        List<ListMobileQuestionGroupInfo> listMobileQuestionGroupInfo = markResult.getListMobileQuestionGroupInfo();
        //4. 题＋区域块集合
        List<ListMobileSubjectiveScoreInfo> listMobileSubjectiveScoreInfo = markResult.getListMobileSubjectiveScoreInfo();
        //5.大题+区域块集合
        List<ListMobileSubjectiveSubItemInfo> listMobileSubjectiveSubItemInfo = markResult.getListMobileSubjectiveSubItemInfo();
        //6.题 + 区域块 + 批注集合
        List<ListMobileSubjectiveRemarkInfo> listMobileSubjectiveRemarkInfo = markResult.getListMobileSubjectiveRemarkInfo();
        //7. 题组+区域块(组卷阅卷模式下)
        List<ListMobileSubjectiveGroupItemInfo> listMobileSubjectiveGroupBlockInfo = markResult.getListMobileSubjectiveGroupItemInfo();


        // Maps each question group code to whether its marks are read per group-band image (true)
        // or per question (false).
        Map<String, Boolean> groupBand = new HashMap<>();


        //所有题组默认不是组卷阅卷模式
        for (ListMobileSubjectiveItemInfo item : listMobileSubjectiveItemInfo) {
            // Every group named by an item gets false first; the loop below overrides it for any
            // group that appears in the group info list.
            groupBand.put(item.getQuestionGroupCode(), false);
        }

        //根据题组信息判断是否开启组卷阅卷
        for (ListMobileQuestionGroupInfo item : listMobileQuestionGroupInfo) {
            // Only the exact string "1" turns group-band mode on; for example an item with code
            // "G1" and value "1" becomes true and any other value becomes false.
            boolean isGroupBand = item.getIsGroupBandOpen().equals("1") ? true : false;
            String code = item.getCode();
            groupBand.put(code, isGroupBand);
        }
        //二. 获取客观题分数
        List<ListMobileObjQueScore> listMobileObjQueScore = markResult.getListMobileObjQueScore();
        // The score list is read by position: entry 0 is the objective score and entry 1 the
        // subjective score.
        int objScore = 0;
        int subjectiveScore = 0;
        // An empty score list returns before any page is downloaded or posted, so neither bitmap
        // list grows.
        if (listMobileObjQueScore.size() == 0) {
            return;

        } else if (listMobileObjQueScore.size() == 1) {
            // Scores are parsed as doubles and truncated: "7.5" becomes 7. A list with more than
            // two entries matches no branch and leaves both scores at 0.
            objScore = (int) Double.parseDouble(listMobileObjQueScore.get(0).getQueScore());
        } else if (listMobileObjQueScore.size() == 2) {
            objScore = (int) Double.parseDouble(listMobileObjQueScore.get(0).getQueScore());
            subjectiveScore = (int) Double.parseDouble(listMobileObjQueScore.get(1).getQueScore());
        }
        // The total shown is the sum of the two truncated parts, for example 45 + 30 = 75.
        int sumScore = objScore + subjectiveScore;

        //三、遍历图片集合
        int currerntPage = 0;
        // currerntPage counts from 1 in the order of the image list and is compared against the
        // page number parsed from each image code.
        for (ListMobileTestImageHead taskObj : listMobileTestImageHead) {
            currerntPage++;
            Bitmap itembitmap = null;
            String pictureName = taskObj.getImageName();

            // Each page is downloaded again here; a failed download gives null, which is then
            // passed to the drawing calls.
            itembitmap = covertTifToBitmap(pictureName);


            // The three header lines go at x = 100, y = 150, 250 and 350 in size 30 red text.
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "总分：" + sumScore + "分", 30, Color.RED, 100, 150);

            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "客观题：" + objScore + "分", 30, Color.RED, 100, 250);

            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "主观题：" + subjectiveScore + "分", 30, Color.RED, 100, 350);

//            1. 获取当前图片的大题数与分数
            for (ListMobileSubjectiveScoreInfo info : listMobileSubjectiveScoreInfo) {
                //大题
                String majorQuestionId = info.getMajorQuestionID();
                //小题
                String minorQuestionId = info.getMinorQuestionID();
                String testImageCode = null;

                //分数
                String markText = String.valueOf(info.getFinalScore());
                // For each score, searches the sub-items for one on this page with the same major
                // and minor question ids.
                for (ListMobileSubjectiveSubItemInfo item : listMobileSubjectiveSubItemInfo) {
                    testImageCode = item.getTestImageCode();
                    //截取图片序号
                    String substring = testImageCode.substring(testImageCode.length() - 2, testImageCode.length());
                    // The last two characters of the image code are the page number: a code ending
                    // in "03" matches page 3. A code shorter than two characters or with non-digit
                    // ending throws.
                    int parseInt = Integer.parseInt(substring);
                    String majorQuestionID = item.getMajorQuestionID();
                    String minorQuestionID = item.getMinorQuestionID();
                    if (currerntPage == parseInt && majorQuestionId.equals(majorQuestionID) && minorQuestionId.equals(minorQuestionID)) {//当前的第index个图片
                        //获取坐标的位置
                        if (item.getTestImageBlockID().equals("1")) {
                            // Only block "1" of a question gets its score, placed 100 px left of
                            // the block's right edge and 100 px below its top: right 800 and top
                            // 200 give (700, 300).
                            int x = (int) item.getCoordRight();
                            int y = (int) item.getCoordTop();
                            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, markText + "分", 30, Color.RED, x - 100, y + 100);
                        }

                    }
                }

            }

            //遍历groupBand
            Set<String> keySet = groupBand.keySet();
            // Each group is drawn in one of two ways, chosen by the groupBand flag built above.
            for (String key : keySet) {
                Boolean isOneImage = groupBand.get(key);
                if (isOneImage) {
                    for (ListMobileSubjectiveGroupItemInfo groupItemInfo : listMobileSubjectiveGroupBlockInfo) {
                        //第几张图片
                        String imageOrder = groupItemInfo.getImageOrder();
                        //题组编码
                        String questionGroupCode = groupItemInfo.getQuestionGroupCode();
                        // In group-band mode the page comes from imageOrder, parsed as an integer
                        // and compared with currerntPage.
                        if (Integer.parseInt(imageOrder) == currerntPage && key.equals(questionGroupCode)) {
                            for (ListMobileSubjectiveRemarkInfo remarkInfo : listMobileSubjectiveRemarkInfo) {
                                String testImageCode = remarkInfo.getTestImageCode();
                                String majorQuestionId = remarkInfo.getMajorQuestionID();
                                int majorQuestion = Integer.parseInt(majorQuestionId);
                                String minorQuestionID = remarkInfo.getMinorQuestionID();
                                int minorQuestion = Integer.parseInt(minorQuestionID);
                                // Group-band remarks are those whose major and minor ids both
                                // parse to 0 and whose testImageCode equals the group code; any
                                // non-numeric id throws here.
                                if (majorQuestion == 0 && minorQuestion == 0 && testImageCode.equals(questionGroupCode)) {
                                    String remarkValue = remarkInfo.getRemarkValue();
                                    List<XmlModel> parseXmlToList = new ArrayList<>();
                                    // If the remark XML fails to parse, the empty list stays, so
                                    // that remark draws nothing and the page loop goes on.
                                    try {
                                        parseXmlToList = getListXmlModel(remarkValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    for (int i = 0; i < parseXmlToList.size(); i++) {
                                        XmlModel model = parseXmlToList.get(i);
                                        itembitmap = drawMarkTypeGroupBand(itembitmap, groupItemInfo, model, remarkInfo);
                                    }
                                }
                            }
                        }

                    }
                } else {//题
                    // Per-question mode: finds the items of this group, then the sub-item on this
                    // page with the same ids, then every remark with those ids and the same block
                    // id.
                    for (ListMobileSubjectiveItemInfo itemInfo : listMobileSubjectiveItemInfo) {
                        if (key.equals(itemInfo.getQuestionGroupCode())) {
                            //大题
                            String majorQuestionId = itemInfo.getMajorQuestionID();
                            //小题
                            String minorQuestionId = itemInfo.getMinorQuestionID();
                            String testImageCode = null;
                            for (ListMobileSubjectiveSubItemInfo item : listMobileSubjectiveSubItemInfo) {
                                testImageCode = item.getTestImageCode();
                                //截取图片序号
                                String substring = testImageCode.substring(testImageCode.length() - 2, testImageCode.length());
                                int currerntpage = Integer.parseInt(substring);
                                String majorQuestionId1 = item.getMajorQuestionID();
                                String minorQuestionID = item.getMinorQuestionID();
                                if (currerntPage == currerntpage && majorQuestionId.equals(majorQuestionId1) && minorQuestionId.equals(minorQuestionID)) {
                                    //获取批注集合

                                    for (ListMobileSubjectiveRemarkInfo remarkInfo : listMobileSubjectiveRemarkInfo) {
                                        // The block id must match as well, so remarks are drawn
                                        // relative to the block they belong to.
                                        if (remarkInfo.getMajorQuestionID().equals(itemInfo.getMajorQuestionID()) && remarkInfo.getMinorQuestionID().equals(itemInfo.getMinorQuestionID()) && remarkInfo.getTestImageBlockID().equals(item.getTestImageBlockID())) {
                                            String remarkValue = remarkInfo.getRemarkValue();
                                            List<XmlModel> parseXmlToList = new ArrayList<>();
                                            try {
                                                parseXmlToList = getListXmlModel(remarkValue);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            for (int i = 0; i < parseXmlToList.size(); i++) {
                                                XmlModel model = parseXmlToList.get(i);
                                                itembitmap = drawMarkType(itembitmap, item, model, remarkInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }

            }

            // Final copies for the runnable. Because worker calls are serialized and posts run in
            // order, pages are appended in page order, and good students' pages follow one another
            // in the order their responses were processed.
            final Bitmap pageBitmap = itembitmap;
            final int listIndex = index;
            // The list is changed only on the handler's thread, and the adapter is notified if one
            // exists yet.
            imageHandle.post(new Runnable() {
                @Override
                public void run() {
                    if (listIndex == 1) {
                        totalBitList.add(pageBitmap);
                        if (bitAdapter != null) bitAdapter.notifyDataSetChanged();
                    } else if (listIndex == 2) {
                        totalGoodBitList.add(pageBitmap);
                        if (goodBitAdapter != null) goodBitAdapter.notifyDataSetChanged();
                    }
                }
            });


        }//图片的循环

    }


    //2.2 展示试卷批阅内容
    public Bitmap setTextAndWaterBitmap(Bitmap itembitmap) {
        // Draws scores from questionname and regions: the first matching block "1" draws on
        // itembitmap and every later one on the previous result, so marks accumulate on one
        // bitmap.
        boolean isOneImage = false;
        Bitmap markedBitmap = null;
        for (int i = 0; i < questionname.size(); i++) {
            QuestionName item = questionname.get(i);

            //最终得分
            double finalScore = item.getFinalScore();
            DecimalFormat df = new DecimalFormat("#.#");

            String finalScore2 = df.format(finalScore);

            for (int j = 0; j < regions.size(); j++) {
                BlockData item2 = regions.get(j);
                //判断,当前图片是否需要打分

                if (item.getMajorQuestionID().equals(item2.getMajorQuestionID()) && item.getMinorQuestionID().equals(item2.getMinorQuestionID())) {
                    //每一块区域块的坐标
                    double Left = item2.getCoordLeft();
                    double Right = item2.getCoordRight();
                    double Top = item2.getCoordTop();
                    double Bottom = item2.getCoordBottom();


                    // Coordinates are formatted with "#.#" and then parsed as integers; a whole
                    // value such as 150.0 formats as "150", which parses.
                    DecimalFormat df2 = new DecimalFormat("#.#");
                    int left = Integer.parseInt(df2.format(Left));
                    int right = Integer.parseInt(df2.format(Right));
                    int top = Integer.parseInt(df2.format(Top));
                    int bottom = Integer.parseInt(df2.format(Bottom));

                    if (item2.getTestImageBlockID().equals("1")) {
                        //每块区域块的分数的位置 原始数据
                        if (isOneImage == false) {
                            markedBitmap = ImageUtil.drawText(mBaseActivity, itembitmap, finalScore2 + "分", 30, Color.RED, right - 100, top + 100);
                            isOneImage = true;
                        } else {
                            markedBitmap = ImageUtil.drawText(mBaseActivity, markedBitmap, finalScore2 + "分", 30, Color.RED, right - 100, top + 100);
                        }
                    }
                    //画图
                    for (int k = 0; k < resultMark.size(); k++) {
                        Mark item3 = resultMark.get(k);
                        //用当前的图片集合去遍历返回的集合
                        if (item3.getMajorQuestionID().equals(item2.getMajorQuestionID()) && item3.getMinorQuestionID().equals(item2.getMinorQuestionID()) && item3.getTestImageBlockID().equals(item2.getTestImageBlockID())) {
                            if (item3.getMajorQuestionID().equals("11")) {
                                String minorQuestionID = item3.getMinorQuestionID();

                            }
                            String remarkValue = item3.getRemarkValue();
                            List<XmlModel> listXmlModel = null;
                            try {
                                listXmlModel = getListXmlModel(remarkValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            for (int i1 = 0; i1 < listXmlModel.size(); i1++) {
                                XmlModel itemXml = listXmlModel.get(i1);

                            }

                        }
                    }

                }
            }
        }
        //左上角
        markedBitmap = ImageUtil.drawText(mBaseActivity, markedBitmap, "总分：" + "\t", 40, Color.RED, 100, 200);
        markedBitmap = ImageUtil.drawText(mBaseActivity, markedBitmap, "客观题：" + "\t", 40, Color.RED, 100, 400);
        markedBitmap = ImageUtil.drawText(mBaseActivity, markedBitmap, "主观题：" + "\t", 40, Color.RED, 100, 600);
        // All three lists are cleared after drawing, so the next call works only with entries
        // added after this one.
        questionname.clear();
        regions.clear();
        resultMark.clear();
        return markedBitmap;
    }

    //将网络上的tif图片转换成bitmap
    public Bitmap covertTifToBitmap(String netUrl) {

        // This local list only holds the decoded bitmap and is separate from the field of the same
        // name.
        final List<Bitmap> mapList = new ArrayList<>();
        File file = null;
        // 1. 访问的资源路径
        URL conUrl = null;
        // Each call streams the URL into the same file and decodes it from there, so calls that
        // overlap would overwrite each other's data; getBitmapWithUrlList's lock keeps its own
        // calls apart.
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        Bitmap net_bitmap = null;
        try {
            conUrl = new URL(netUrl);
            // 2. 打开连接
            conn = (HttpURLConnection) conUrl.openConnection();

            // 3. 打开图片流
            is = conn.getInputStream();

            Log.d("PaperControl", "length: " + conn.getContentLength());

            // The file sits at the root of external storage under a fixed name, so each download
            // replaces the previous one.
            file = new File(Environment.getExternalStorageDirectory(), "testing.tif");
            Log.d("PaperControl", "isExists: " + file.exists());

            // The file is created if absent; opening a FileOutputStream on it truncates any older
            // content.
            if (!file.exists()) {
                Log.d("PaperControl", "isCreate: " + file.createNewFile());
            }

            // 3.4 读流，写流
            // 文件输出流（输入=读..输出=写...）
            fos = new FileOutputStream(file);
            // 缓冲区
            byte[] flush = new byte[1024 * 4];
            // 开始读流
            int read = -1;
            // Copies in 4 KB chunks until read returns -1, flushing after every chunk.
            while ((read = is.read(flush, 0, 1024 * 4)) != -1) {
                // 读一点，写一点
                fos.write(flush, 0, read);
                //将缓存数据写入文件中
                fos.flush();
            }
            LogUtil.log_D("PaperControl", "File: " + file.length());
            // TiffBitmapFactory reads the whole file once the copy finishes; a null result means
            // it could not decode it.
            net_bitmap = TiffBitmapFactory.decodeFile(file);
            Log.d("PaperControl", "" + net_bitmap);

            mapList.add(net_bitmap);
            // A null decode shows the dialog through imageHandle, because this method runs on a
            // worker thread and dialogs must be shown from the UI thread. An IOException also
            // returns null but shows no dialog.
            if (net_bitmap == null) {
                imageHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        showNormalDialog();
                    }
                });
            }

            if (is != null && fos != null) {
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed only when both were opened; if the connection fails before
            // fos exists, neither is closed here.
            try {
                if (is != null && fos != null) {
                    is.close();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return net_bitmap;
    }

    /**
     * Dialog shown when a page cannot be decoded; both of its actions end by finishing the
     * activity.
     */
    public void showNormalDialog() {
        TextView tv_dialog;
        TextView tv_dialog_title;
        TextView tv_dialog_cancle;
        // The dialog is shown before its window content is replaced, so the custom layout is set
        // on a window that already exists.
        alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Note that tv_dialog holds the view with id tv_dialog_title, and tv_dialog_title holds
        // the view with id tv_dialog.
        window.setContentView(R.layout.dialog_bitmap);
        tv_dialog = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog);
        // Tapping the view with id tv_dialog starts an activity for the settings action named in
        // the intent and then finishes this screen.
        tv_dialog_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                mBaseActivity.startActivity(intent);
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        });
        tv_dialog_cancle = (TextView) window.findViewById(R.id.tv_dialog_cancle);
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        });
        // Touching outside does not close it, so the user must pick one of the two views.
        alertDialog.setCanceledOnTouchOutside(false);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }


    /**
     * Maps one parsed remark onto the page. Draw_Type comes from the remark record and
     * SpecialMarkType from the XML item; both are parsed before any branch, so a non-numeric value
     * throws even for a text mark. Positions are the item's offsets added to the block's left and
     * top: Left "20" on a block at CoordLeft 150.7 gives x = 20 + 150 = 170. Type 13 and any
     * unlisted type return the bitmap unchanged.
     */
    public Bitmap drawMarkType(Bitmap itembitmap, ListMobileSubjectiveSubItemInfo itembitmapinfo, XmlModel item, ListMobileSubjectiveRemarkInfo remarkInfo) {
        //判断当前划线的类型
        int Draw_Type = Integer.parseInt(remarkInfo.getDrawTypeID());
        int SpecialMarkType = Integer.parseInt(item.getSpecialMarkType());

        if (Draw_Type == 1) {//文本
            String data = item.getData();
            // Text marks with empty or null data draw nothing.
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            if (!"".equals(data) && data != null) {
                itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, data, 30, Color.RED, x, y);
            }
        } else if (Draw_Type == 3) {//对号
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "√", 30, Color.RED, x, y);
        } else if (Draw_Type == 12) {//叉
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "乄", 30, Color.RED, x, y);


        } else if (Draw_Type == 4) {//错误
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "×", 30, Color.RED, x, y);


        } else if (Draw_Type == 10) {//分数
            String data = item.getData();
            // Type 10 draws the value with a check sign before it and the score unit after it, for
            // example data "3" gives "√3分".
            String data10 = "√" + data + "分";
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, data10, 30, Color.RED, x, y);

        } else if (Draw_Type == 13) {


        } else if (Draw_Type == 6 && SpecialMarkType == 1) {//正确

            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap6, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 2) {//半错半对
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap5, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 3) {//错误
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap4, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 4) {//语音批注
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap8, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 5) {//手写批注
            int x = Integer.parseInt(item.getLeft()) + (int) itembitmapinfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) itembitmapinfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap7, x, y);

        }

        return itembitmap;
    }

    /**
     * Same type mapping as drawMarkType, but the offsets are added to the group item's coordinates
     * instead of a question block's.
     */
    public Bitmap drawMarkTypeGroupBand(Bitmap itembitmap, ListMobileSubjectiveGroupItemInfo groupItemInfo, XmlModel item, ListMobileSubjectiveRemarkInfo remarkInfo) {
        //判断当前划线的类型
        int Draw_Type = Integer.parseInt(remarkInfo.getDrawTypeID());
        // As in drawMarkType, both codes are parsed up front, so a bad SpecialMarkType throws even
        // for non-stamp types.
        int SpecialMarkType = Integer.parseInt(item.getSpecialMarkType());

        if (Draw_Type == 1) {//文本
            String data = item.getData();
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            if (!"".equals(data) && data != null) {
                itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, data, 30, Color.RED, x, y);
            }
        } else if (Draw_Type == 3) {//对号
            String left = item.getLeft();
            int x = Integer.parseInt(left) + (int) groupItemInfo.getCoordLeft();
            String top = item.getTop();
            int y = Integer.parseInt(top) + (int) groupItemInfo.getCoordTop();
            System.out.print("√left :" + left + "top" + top);
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "√", 30, Color.RED, x, y);
        } else if (Draw_Type == 12) {//叉
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();

            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "乄", 30, Color.RED, x, y);
        } else if (Draw_Type == 4) {//错误
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, "×", 30, Color.RED, x, y);
        } else if (Draw_Type == 10) {//分数
            String data = item.getData();
            String data10 = "√" + data + "分";
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            itembitmap = ImageUtil.drawText(mBaseActivity, itembitmap, data10, 30, Color.RED, x, y);

        } else if (Draw_Type == 13) {

        } else if (Draw_Type == 6 && SpecialMarkType == 1) {
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap6, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 2) {
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap5, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 3) {
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap4, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 4) {
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap8, x, y);

        } else if (Draw_Type == 6 && SpecialMarkType == 5) {
            int x = Integer.parseInt(item.getLeft()) + (int) groupItemInfo.getCoordLeft();
            int y = Integer.parseInt(item.getTop()) + (int) groupItemInfo.getCoordTop();
            itembitmap = ImageUtil.createWaterMask(mBaseActivity, itembitmap, waterbitmap7, x, y);
        }

        return itembitmap;
    }

    /**
     * 将批注内容包裹成 XML，解析每个 DrawValue 节点，按子节点名填充 XmlModel 的同名字段
     */
    List<XmlModel> getListXmlModel(String str) throws Exception {
        // Turns one remark string into models, one per DrawValue element.
        List<XmlModel> models = new ArrayList<>();
        // A remark may hold several XML fragments, each with its own declaration; removing the
        // declarations, runs of three spaces and every '#' leaves bare elements that the Root
        // wrapper joins into one document.
        String main_remarkvalue = str.replace("#<?xml version=\"1.0\"?>", "");
        String single_remarkvalue = main_remarkvalue.replace("   ", "");
        String RemarkValue = single_remarkvalue.replace("#", "");
        // Without a single root the parser would reject input with more than one top-level
        // element.
        String root = "<Root>" + RemarkValue + "</Root>";
        System.out.println(root);

        StringReader sr = new StringReader(root);
        // 根据StringReader对象，创建一个InputSource对象
        InputSource is = new InputSource(sr);
        // 解析XML
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;

        builder = factory.newDocumentBuilder();


        // Parse errors propagate as exceptions; showPaperRemark catches them and draws nothing for
        // that remark.
        Document doc = builder.parse(is);
        NodeList mainNodeList = doc.getElementsByTagName("DrawValue");
        for (int i = 0; i < mainNodeList.getLength(); i++) {
            XmlModel item = new XmlModel();
            NodeList nodeList = mainNodeList.item(i).getChildNodes();
            for (int j = 0; j < nodeList.getLength(); j++) {

                Node node = nodeList.item(j);
                // Only element children count, so whitespace text nodes between elements are
                // skipped.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Each child's tag name must exactly match a field declared in XmlModel: a
                    // child <Foo>x</Foo> sets field Foo to "x". An unknown tag throws
                    // NoSuchFieldException and stops the whole parse.
                    Field declaredField = XmlModel.class.getDeclaredField(nodeList.item(j).getNodeName().toString());//获取类中指定的字段
                    declaredField.setAccessible(true);
                    // The value is the first child's text as a String, so each target field must
                    // be String-typed; an empty element has no child node and throws here.
                    String nodeValue = nodeList.item(j).getFirstChild().getNodeValue().toString();
                    declaredField.set(item, nodeValue);//代表设置该字段的值
                }

            }
            models.add(item);
        }
        return models;
    }


    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Switches the pager between own and good pages on each radio change.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.photodetails_rbtn1s:

                // With own pages loaded they replace the adapter; otherwise the adapter field is
                // set and the label counts testimgs.
                if (totalBitList.size() > 0) {
                    bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
                    vp.setAdapter(bitAdapter);
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalBitList.size());
                } else {
                    vp.setAdapter(adapter);
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + testimgs.length);

                }

                break;
            case R.id.photodetails_rbtn2s:
                // Good pages already drawn are shown straight away; otherwise they are requested
                // and appear once initView runs from message 0.
                if (totalGoodBitList != null && totalGoodBitList.size() > 0) {
                    goodBitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalGoodBitList);
                    goodBitAdapter.notifyDataSetChanged();
                    vp.setAdapter(goodBitAdapter);

                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + totalGoodBitList.size());
                } else {
                    // With no good ids there is nothing to request, so the tab change does nothing
                    // further.
                    if (goodIds == null || goodIds.length <= 0) {
                        return;
                    }
                    // One marking request per good student; all their pages end up appended to the
                    // one good list.
                    for (int i = 0; i < goodIds.length; i++) {
                        getPhotoUrlGoods(this.goodIds[i]);
                    }

                }

                break;
        }

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
