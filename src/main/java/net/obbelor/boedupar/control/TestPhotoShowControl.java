/*
 * Shows one student's answer-sheet pages for an exam and course, and the pages of the students
 * listed as good examples, in a single pager that a radio group switches between. onUserInit sends
 * an answer-list request and a marking request through the shared callBack, which routes each
 * reply by its flag. The answer list gives page URLs shown by initView and starts one marking
 * request per good student. Each marking reply with pages is handled on a background thread: TIFF
 * pages are downloaded and decoded, scores and marks are drawn on them, and each finished page is
 * posted to imageHandle and appended to totalBitList or totalGoodBitList. For the student's own
 * pages, a final message switches the pager to these drawn bitmaps through initview.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.OpenVipActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.BitmapPhotoAdapter;
import net.obbelor.boedupar.adapter.TestPhotoAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultTestSubjectList;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.testphoto.RequestMarkingPhoto;
import net.obbelor.boedupar.entity.testphoto.RequestTestPhoto;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.FixedViewPager;
import net.obbelor.boedupar.view.MarkInfoList;
import net.obbelor.boedupar.view.mark.BlockData;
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
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 * @Description 查看试卷原图控制器
 */
public class TestPhotoShowControl extends BaseControl implements RadioGroup.OnCheckedChangeListener{

    /**
     * Header holder, built by initTitle only when isAct is true and released by recycleTitle when
     * the controller is recycled.
     */
    private CommonTitleHolder mCommonTitle;
    // 是否是Actibity引用
    private boolean isAct = false;
    /**
     * URL-based pager adapters built in initView: adapter pages through testimgs and good_adpter
     * through testimggoods. onCheckedChanged falls back to them when the drawn bitmap lists are
     * empty.
     */
    private TestPhotoAdapter adapter;
    private TestPhotoAdapter good_adpter;
    /**
     * Taken from param in both constructors and sent with all three request types.
     */
    private String testCode;
    private String courseCode;
    /**
     * Filled at construction and read again in onUserInit, so the marking request uses the student
     * id cached at the moment the view is initialised.
     */
    private String stuid;
    /**
     * Request tags. Each one is set on an AsynEntity and compared in callBack.onServerSuc, which
     * serves all three requests. The three values must stay distinct, or replies would be routed
     * to the wrong branch.
     */
    private int flag_photo = 81;
    private int flag_mark = 390;
    /**
     * testimgs holds one URL per page of this student's sheet. testimggoods holds the good
     * students' pages student by student, built in onServerSuc.
     */
    private String[] testimgs;
    private String[] testimggoods;
    /**
     * The pager and page label are shared by initView and initview. Whichever ran last owns the
     * adapter and the listener.
     */
    private FixedViewPager vp;
    private TextView tvPage;
    private RadioGroup mRadioGroup;
    private CourseParams param;
    private BitmapPhotoAdapter bitAdapter;
    private BitmapPhotoAdapter goodBitAdapter;
    /**
     * Both lists are appended to only inside runnables posted to imageHandle, so they change only
     * on the handler's thread. The BitmapPhotoAdapter instances hold these same list objects.
     */
    private List<Bitmap> totalBitList = new ArrayList<Bitmap>();//原始答卷图片
    private List<Bitmap> totalGoodBitList = new ArrayList<Bitmap>();//优秀答卷图片
    /**
     * Rebuilt on each getBitmapWithUrlList call. Index i holds the decoded page for entry i of the
     * image-head list, or null when download or decoding failed.
     */
    private ArrayList<Bitmap> mapList;
    private ImageView image;
    private BitmapFactory.Options option;
    /**
     * Set once a marking reply for this student lists at least one page. After that, a later
     * answer-list reply no longer builds the URL pager over it.
     */
    private boolean isMarked;//是否批阅过
    /**
     * Stamps drawn for drawType 6 by drawMarkType and drawMarkTypeGroupBand, chosen by
     * specialMarkType. Only the first constructor sets them; the CourseParams-only constructor
     * leaves them null.
     */
    private Bitmap waterbitmap4;
    private Bitmap waterbitmap5;
    private Bitmap waterbitmap6;
    private Bitmap waterbitmap7;
    private Bitmap waterbitmap8;

    private Bitmap itemBitmap;
    private PopupWindow notVipWindow;
    private ImageButton notVipBack;
    private Button notVipPay;
    private List<QuestionName> questionname = new ArrayList<QuestionName>();
    private List<BlockData> regions = new ArrayList<BlockData>();
    private List<Mark> resultMark = new ArrayList<Mark>();
    /**
     * Holds the dialog most recently created by showNormalDialog.
     */
    AlertDialog alertDialog;
    private int flag_mark_goods = 391;

    /**
     * Stores the decoding options and the five stamp bitmaps along with the course parameters.
     * isAct decides whether onUserInit also builds the header.
     */
    public TestPhotoShowControl(Bitmap bitmap,BitmapFactory.Options option ,Bitmap waterbitmap4 ,Bitmap waterbitmap5,
                                Bitmap waterbitmap6,Bitmap waterbitmap7,Bitmap waterbitmap8,CourseParams param, boolean isAct) {
        this.param = param;
        testCode = param.getTestCode();
        courseCode = param.getCourseCode();
        stuid = UserInfoCache.getInstance().getStudent_ID();
        this.isAct = isAct;
        this.option = option;
        this.waterbitmap4 = waterbitmap4;
        this.waterbitmap5 = waterbitmap5;
        this.waterbitmap6 = waterbitmap6;
        this.waterbitmap7 = waterbitmap7;
        this.waterbitmap8 = waterbitmap8;


    }

    /**
     * Sets up only the course and student identifiers. isAct stays false, so no header is built,
     * and the stamp bitmaps stay null.
     */
    public TestPhotoShowControl(CourseParams param) {
        super();
        this.param = param;
        testCode = param.getTestCode();
        courseCode = param.getCourseCode();
        stuid = UserInfoCache.getInstance().getStudent_ID();
    }


    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Releases the header views. Downloaded bitmaps and pending requests are not touched here.
     */
    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    /**
     * 回收标题相关View
     */
    private void recycleTitle(){
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Both requests are sent together and may be answered in either order. isMarked and the null
     * checks in onServerSuc cover each ordering.
     */
    @Override
    protected void onUserInit(View mRootview) {
        if(isAct) initTitle();
         // Read again here rather than relying on the constructor value, so getPhotoUrl2 sends the
         // id cached at initialisation time.
         stuid = UserInfoCache.getInstance().getStudent_ID();
        getPhotoUrl();
        getPhotoUrl2();
    }

    /**
     *初始化头部
     */
    private void initTitle() {
        // Guards against a second holder being created if initTitle runs again while one already
        // exists.
        if(mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            Intent intent = mBaseActivity.getIntent();
            String testName = intent.getStringExtra("testName");

            // The title reads "testName(courseName)". If the intent has no testName extra, Java
            // string concatenation writes "null" in its place.
            mCommonTitle.setTitle(testName+"("+param.getCourseName() + ")");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View rightView) {

                }

                @Override
                public void clickLeft(View leftview) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            });

            // The title area is only made visible on this path, so it stays hidden when isAct is
            // false.
            mRootView.findViewById(R.id.photodetails_title).setVisibility(View.VISIBLE);
        }
    }
    /**
     *查看答卷url请求
     */
    private void getPhotoUrl() {
        // Requests the subject list for this test and course. Its reply, tagged flag_photo,
        // supplies the page count, the page URL pattern and the good-student ids.
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ResultTestSubjectList.class);
        mEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TESTSUBJECTLIST);
        mEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestTestPhoto info = new RequestTestPhoto();
        // The "answer" flag in the request body asks for the answer-sheet subject list.
        info.setFlag("answer");
        info.setTestcode(testCode);
        info.setCourseCode(courseCode);
        mEntity.setUserValue(info);
        mEntity.setFlag(flag_photo);
        // Replies arrive in callBack, whose showLoading and hiddenLoading toggle the progress view
        // around the call.
        AsynServerManager.getInstance().postServer(mEntity, callBack);
        System.out.println("原始答卷URL"+mEntity.toString());
    }


    /**
     *查看批阅答卷url请求
     */
    private void getPhotoUrl2() {
        // Requests the marking data for the current student. The reply, tagged flag_mark, lists
        // the TIFF page names and every score and remark to draw.
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ImageMarking.class);
        mEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDDAJUAN);
        mEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestMarkingPhoto info = new RequestMarkingPhoto();
        info.setTestCode(testCode);
        info.setCourseCode(courseCode);
        // Uses stuid as re-read in onUserInit.
        info.setStuid(stuid);
        mEntity.setUserValue(info);
        mEntity.setFlag(flag_mark);
        AsynServerManager.getInstance().postServer(mEntity, callBack);
        System.out.println("答卷URL"+mEntity.toString());

    }

    /**
     * 获取优秀答卷的批阅信息
     */
    private void getPhotoUrlGoods( String stuid ) {
        // Sends the same marking request as getPhotoUrl2 but for the given student, tagged
        // flag_mark_goods, so its pages go to totalGoodBitList. onServerSuc calls it once per
        // good-student id.
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ImageMarking.class);
        mEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDDAJUAN);
        mEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestMarkingPhoto info = new RequestMarkingPhoto();
        info.setTestCode(testCode);
        info.setCourseCode(courseCode);
        info.setStuid(stuid);
        mEntity.setUserValue(info);
        mEntity.setFlag(flag_mark_goods);
        AsynServerManager.getInstance().postServer(mEntity, callBack);
        System.out.println("优秀答卷URL"+mEntity.toString());



    }


    /**
     *  处理网络请求返回值
     */
    private AsynCallBack callBack = new AsynCallBack() {
        // Subject taken from the latest answer-list reply.
        private TestSubjectItem item;

        @Override
        public void showLoading(int flag) {
            mRootView.findViewById(R.id.photodetail_progress).setVisibility(View.VISIBLE);
        }

        @Override
        public void onServerSuc(Object resultObj, int flag) {
            // The reply can arrive after the view is recycled. Nothing is touched unless both the
            // activity and the root view still exist.
            if (mBaseActivity != null && mRootView != null) {
                if (flag == flag_photo) {//查询原始答卷
                    ResultTestSubjectList result = (ResultTestSubjectList) resultObj;
                  // Only the first data entry and its first subject are used. An empty list here
                  // throws IndexOutOfBoundsException.
                  item = result.getData().get(0).getTestSubjectList().get(0);
                    // One URL per page: answerPageUrl plus the sheet_photo_url pattern, formatted
                    // with subject code, 1-based page number and the cached student id. For
                    // image_count 3, the URLs for pages 1, 2 and 3 are built at indexes 0 to 2.
                    testimgs = new String[item.getImage_count()];
                    for (int i = 0; i < testimgs.length; i++) {
                        testimgs[i] = String.format(result.getData().get(0).getAnswerPageUrl() +
                                mBaseActivity.getString(R.string.sheet_photo_url),
                                item.getSubjectcode(), i + 1,
                                StudentCache.getInstance().getStuId());
                    }
                    //获取优秀学生id，字符串处理。
                    String[] goodStudentIdArray = item.getGoodStudentId().split(",");
                    // Each good student is assumed to have as many pages as this student. For ids
                    // "a,b" and 3 pages, goodcount is 6.
                    int goodcount = item.getImage_count() * goodStudentIdArray.length;

                    // Starts one marking request per good student. Their replies come back in any
                    // order, so pages in totalGoodBitList follow reply order, not id order.
                    for (int i = 0; i < goodStudentIdArray.length; i++) {


                        getPhotoUrlGoods(goodStudentIdArray[i]);

                    }

                    testimggoods = new String[goodcount];
                    for (int i = 0; i < goodStudentIdArray.length; i++) {
                        for (int j = 0; j < testimgs.length; j++) {
                            // Student-major layout: index = student index × page count + page
                            // index. With 3 pages, student "b" (i=1), page 2 (j=1) lands at index
                            // 4.
                            testimggoods[i * testimgs.length + j] =
                                    String.format(result.getData().get(0).getAnswerPageUrl() +
                                            mBaseActivity.getString(R.string.sheet_photo_url),
                                            item.getSubjectcode(), j + 1,
                                            goodStudentIdArray[i]);
                        }


                    }

                    // If the marking reply arrived first and found pages, the URL pager is
                    // skipped, because the bitmap pager will be installed by imageHandle instead.
                    if (!isMarked) {
                        initView();
                    }

                }
                else if(flag == flag_mark){

                    ImageMarking bean  = (ImageMarking) resultObj;

                    MarkingList data = bean.getData();
                    final List<ListMobileTestImageHead> hlist = data.getListMobileTestImageHead();//获取此次考试交卷总页数
                    // With no pages, isMarked stays false and the URL pager from the answer-list
                    // reply remains the one shown.
                    if(hlist.size()>0){
                        isMarked = true;
                        // Downloading and decoding make network calls, so they run off the main
                        // thread. The results return through imageHandle.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getBitmapWithUrlList(hlist, data, 1);
                            }
                        }).start();
                    }

                }
                else if(flag == flag_mark_goods){

                    ImageMarking good_bean  = (ImageMarking) resultObj;
                    MarkingList goodData = good_bean.getData();
                    final List<ListMobileTestImageHead> goodList = goodData.getListMobileTestImageHead();
                    // A good student with no marked pages contributes nothing to totalGoodBitList.
                    if(goodList==null || goodList.size()==0)return;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getBitmapWithUrlList(goodList, goodData, 2);
                        }
                    }).start();

                }

            }
        }

        @Override
        public void onServerComplete(int flag) {
            // Nothing to do.
        }

        // Exceptions and empty replies both fall back to the default prompt handling of the
        // request layer.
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
            // Checked for the same reason as onServerSuc: the view may already be gone when the
            // request finishes.
            if (mBaseActivity != null && mRootView != null) {
                mRootView.findViewById(R.id.photodetail_progress).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Synchronized on the controller, so the threads started from callBack run one at a time. They
     * share both mapList and the single temp file written by covertTifToBitmap.
     */
    public synchronized void getBitmapWithUrlList(final List<ListMobileTestImageHead> hlist, final MarkingList data,final int flag) {
        mapList = new ArrayList<Bitmap>();
        Bitmap bitmap;


        for(int j = 0;j < hlist.size();j++){
            String imageUrls = hlist.get(j).getImageName();
            // Each page is fetched by its image name as a URL.
            bitmap = covertTifToBitmap(imageUrls);
            // a page that could not be loaded keeps its place as null, so indexes match the pages
            mapList.add(bitmap);

        }
        // showPaperRemark reads mapList by page index, so it must run after the whole list is
        // filled.
        showPaperRemark(data,flag);
        // Only the student's own pages switch the pager. This message is queued after the
        // runnables that showPaperRemark posted, so initview runs once those pages are already in
        // totalBitList.
        if (flag == 1) imageHandle.sendEmptyMessage(0);
    }



    //原始答卷和优秀答卷共用一个tvPage来设置页码
    private void initView() {
        // Builds the URL-based pager, starting on this student's pages.
        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_page);
        // The label starts at "1/n" only when there are pages, but it is made visible either way.
        if (testimgs.length > 0)
            tvPage.setText("1/" + testimgs.length);
        tvPage.setVisibility(View.VISIBLE);
        adapter = new TestPhotoAdapter(mBaseActivity, testimgs);
        // Both adapters are created up front, so onCheckedChanged can swap between them without
        // rebuilding.
        good_adpter = new TestPhotoAdapter(mBaseActivity, testimggoods);

        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        vp.setAdapter(adapter);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Updates the label against whichever list the checked radio button shows. For the
            // good list it uses getCurrentItem, for the own list the position passed in.
            @Override
            public void onPageSelected(int position) {
                if (((RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2)).isChecked()) {
                    if (testimggoods.length > 0)
                        tvPage.setText(vp.getCurrentItem() + 1 + "/" + testimggoods.length);
                } else {
                    if (testimgs.length > 0)
                        tvPage.setText(position + 1 + "/" + testimgs.length);
                }
            }
        });
    }

    //原始答卷和优秀答卷共用一个tvPage来设置页码
    public void initview() {
        // Builds the bitmap-based pager from the drawn pages. imageHandle calls it after the
        // student's marked pages are posted.
        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_page);
        // Unlike initView, there is no empty check. An empty list shows "1/0".
        tvPage.setText("1/" + totalBitList.size());
        tvPage.setVisibility(View.VISIBLE);
        // The adapter wraps totalBitList itself, so pages appended later show up when the posted
        // runnable calls notifyDataSetChanged.
        bitAdapter = new   BitmapPhotoAdapter(mBaseActivity, totalBitList);

        vp.setAdapter(bitAdapter);
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        // addOnPageChangeListener adds to the listeners already present, whereas initView's
        // setOnPageChangeListener replaces its single listener. Each initview call therefore adds
        // one more label updater.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (((RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2)).isChecked()) {
                     tvPage.setText(vp.getCurrentItem() + 1 + "/" + totalGoodBitList.size());
                } else {
                    tvPage.setText(position + 1 + "/" + totalBitList.size());
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Swaps the pager adapter for the checked tab and resets the label to "current+1/total"
        // for that tab's list.
        switch (checkedId) {
            case R.id.photodetails_rbtn1:
                // Drawn bitmaps are preferred when present. Otherwise the URL pages are shown.
                if (totalBitList.size() > 0){
                    bitAdapter = new   BitmapPhotoAdapter(mBaseActivity, totalBitList);

                    vp.setAdapter(bitAdapter);

                   tvPage.setText(vp.getCurrentItem() + 1 + "/" + totalBitList.size());



                } else {
                    vp.setAdapter(adapter);
                   tvPage.setText(vp.getCurrentItem() + 1 + "/" + testimgs.length);
                }
                break;

            case R.id.photodetails_rbtn2:
                // The choice between the drawn good pages and the URL good pages is keyed on
                // whether totalBitList has pages.
                if (this.totalBitList.size() > 0){
                    goodBitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalGoodBitList);
                    vp.setAdapter(goodBitAdapter);
                   tvPage.setText(vp.getCurrentItem() + 1 + "/" + totalGoodBitList.size());

                }
                else {

                    vp.setAdapter(good_adpter);
                    tvPage.setText(vp.getCurrentItem() + 1 + "/" + testimggoods.length);

                }


                break;
            default:
                break;
        }
    }

    /**
     * The default Handler constructor binds to the looper of the thread that constructs the
     * controller. Both the message and the posted runnables run there.
     */
    public Handler imageHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // What 0 is the only message used: it is sent by getBitmapWithUrlList for the
            // student's own pages.
            if(msg.what == 0){
                initview();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 批阅答卷信息
     */
    public void showPaperRemark(MarkingList data,int flag) {
                 	// Draws scores and marks on each decoded page in mapList and posts each
                 	// finished page to imageHandle. flag 1 sends the pages to totalBitList and
                 	// flag 2 to totalGoodBitList. The image-head list is the same one
                 	// getBitmapWithUrlList used, so index i matches mapList.
                 	final List<ListMobileTestImageHead> listMobileTestImageHeadList = data.getListMobileTestImageHead();

                    if (listMobileTestImageHeadList == null || listMobileTestImageHeadList.size() == 0)return;//如果这没有图片就不往下画了




                    final List<ListMobileSubjectiveItemInfo> listMobileSubjectiveItemInfos = data.getListMobileSubjectiveItemInfo();
                    final List<ListMobileQuestionGroupInfo> listMobileQuestionGroupInfos = data.getListMobileQuestionGroupInfo();
                    final List<ListMobileSubjectiveScoreInfo> listMobileSubjectiveScoreInfos = data.getListMobileSubjectiveScoreInfo();
                    final List<ListMobileSubjectiveSubItemInfo> listMobileSubjectiveSubItemInfos = data.getListMobileSubjectiveSubItemInfo();
                    final List<ListMobileSubjectiveRemarkInfo> listMobileSubjectiveRemarkInfos = data.getListMobileSubjectiveRemarkInfo();
                    List<ListMobileSubjectiveGroupItemInfo> listMobileSubjectiveGroupItemInfos = data.getListMobileSubjectiveGroupItemInfo();

                    //题组编码 -> 是否按题组整体批阅
                    Map<String, Boolean> map = new HashMap<String, Boolean>();
                    // First pass: every question group that has subjective items starts as not
                    // marked as a whole group.
                    for (ListMobileSubjectiveItemInfo info : listMobileSubjectiveItemInfos) {
                        String questionGroupCode = info.getQuestionGroupCode(); // 题组编码
                        map.put(questionGroupCode, false);

                    }

                    // Second pass overrides with the group info: true only when isGroupBandOpen is
                    // "1". A group code present only in the group info is added here too.
                    for (ListMobileQuestionGroupInfo info : listMobileQuestionGroupInfos) {
                        String questionGroupCode = info.getCode();
                        Boolean value = info
                                .getIsGroupBandOpen().equals("1");
                        map.put(questionGroupCode, value);

                    }



                        // objFen comes from the first ObjQueScore entry and subFen from the
                        // second. Both are parsed as double and truncated, so "12.5" becomes 12.
                        int objFen = 0;
                        int subFen = 0;

                        final List<ListMobileObjQueScore> listMobileObjQueScores = data.getListMobileObjQueScore();
                        if (listMobileObjQueScores.size() >= 1){
                            objFen =(int) Double.parseDouble(listMobileObjQueScores.get(0).getQueScore());
                        }
                        if (listMobileObjQueScores.size() >= 2){
                            subFen = (int) Double.parseDouble(listMobileObjQueScores.get(1).getQueScore());
                        }
                        int score = objFen + subFen;//总分数
                        // b is the 1-based page number compared with the image codes. It is
                        // incremented before the null check, so a failed page still uses up its
                        // number and later pages keep their right numbers.
                        int b = 0;
                        for (int i = 0; i < listMobileTestImageHeadList.size(); i++) {
                            final ListMobileTestImageHead head = listMobileTestImageHeadList.get(i);
                            head.getImageName();
                            b++;
                            Bitmap workingBitmap = mapList.get(i);
                            // Pages that failed to load are skipped entirely: nothing is drawn or
                            // posted for them.
                            if (workingBitmap == null){
                                continue;
                            }



                            // The totals are stacked on each page at x=100 and y=150, 250 and 350,
                            // in red at size 30. Each drawText call returns the bitmap the next
                            // step draws on.
                            Bitmap new_workingBitmap = ImageUtil.drawText(mBaseActivity, workingBitmap,
                                    "总分：" + score + "分", 30, Color.RED, 100, 150);
                            Bitmap obj_workingBitmap = ImageUtil.drawText(mBaseActivity, new_workingBitmap,
                                    "客观题：" + objFen + "分", 30, Color.RED, 100, 250);
                            Bitmap sub_workingBitmap = ImageUtil.drawText(mBaseActivity, obj_workingBitmap,
                                    "主观题：" + subFen + "分", 30, Color.RED, 100, 350);

                            new ArrayList<ListMobileSubjectiveScoreInfo>();
                            new MarkInfoList();

                            // Writes each subjective question's final score near its answer block,
                            // on the page whose image code matches b.
                            for (ListMobileSubjectiveScoreInfo info : listMobileSubjectiveScoreInfos) {
                                String majorQuestionID = info.getMajorQuestionID();
                                String minorQuestionID = info.getMinorQuestionID();
                                String contextOfThePage = String.valueOf(info.getFinalScore());

                                for (ListMobileSubjectiveSubItemInfo subInfo : listMobileSubjectiveSubItemInfos) {
                                    String code = subInfo.getTestImageCode();
                                    // The page number is the last two characters of the image
                                    // code. A code ending in "03" gives 3 and matches page b=3. A
                                    // code shorter than two characters throws
                                    // StringIndexOutOfBoundsException.
                                    final int curImgIndex = Integer.parseInt(code.substring(
                                            code.length() - 2, code.length()));
                                    // Only block "1" of a question gets the score, so a question
                                    // split over several blocks is scored once.
                                    if (b == curImgIndex && majorQuestionID.equals(subInfo.getMajorQuestionID()) && minorQuestionID.equals(subInfo.getMinorQuestionID()) &&
                                            subInfo.getTestImageBlockID().equals("1")) {

                                        int x1 = (int) subInfo.getCoordRight();
                                        int y1 = (int) subInfo.getCoordTop();
                                        // Placed 100 px left of the block's right edge and 100 px
                                        // below its top.
                                        sub_workingBitmap = ImageUtil.drawText(mBaseActivity, sub_workingBitmap,
                                                contextOfThePage + "分", 30, Color.RED, x1 - 100, y1 + 100);

                                    }
                                }
                            }


                            //题组批阅
                            for (String string : map.keySet()) {
                                // Groups marked as a whole draw their remarks from group-level
                                // records. The other groups draw remarks per sub-question block.
                                // HashMap iteration gives no fixed group order, which only changes
                                // the order in which marks are painted.
                                if (map.get(string)) {
                                    for (ListMobileSubjectiveGroupItemInfo addinfo : listMobileSubjectiveGroupItemInfos) {
                                        //在listMobileSubjectiveGroupItemInfo 中获取imageOrder的值，与图片的当前页对应
                                        String eachImageOrder = addinfo.getImageOrder();
                                        String eachQuestionGroupCode = addinfo.getQuestionGroupCode();
                                        int eachImageOrderTemp = Integer.parseInt(eachImageOrder);//题组图片对应在页
                                        if (eachImageOrderTemp == b && string.equals(eachQuestionGroupCode)) {
                                            //查找出所有的批阅选项  并绘制
                                            for (ListMobileSubjectiveRemarkInfo tempinfo : listMobileSubjectiveRemarkInfos) {
                                                String code = tempinfo.getTestImageCode();
                                                int q1 = Integer.parseInt(tempinfo.getMajorQuestionID());//大题id
                                                int q2 = Integer.parseInt(tempinfo.getMinorQuestionID());//小题id
                                                // Group-level remarks are those with major and minor
                                                // question ids both 0 and a test image code equal to
                                                // the group code.
                                                if (q1 == 0 && q2 == 0
                                                        && code.equals(eachQuestionGroupCode)) {
                                                    String remark = tempinfo.getRemarkValue();

                                                    // If the remark XML fails to parse, the empty list
                                                    // stays in place and nothing is drawn for that
                                                    // remark.
                                                    List<XmlModel> xmlModels = new ArrayList<XmlModel>();
                                                    try {
                                                        xmlModels = getListXmlModel(remark);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    for (int i1 = 0; i1 < xmlModels.size(); i1++) {

                                                        // Offsets come from the group item's coordinates, so
                                                        // the marks land inside the group's area.
                                                        sub_workingBitmap = drawMarkTypeGroupBand(sub_workingBitmap, addinfo,
                                                                xmlModels.get(i1), tempinfo);

                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {//写在所有小题下面
                                    // Per-question path: for each item in this group, find its
                                    // blocks on page b and draw the remarks that match its
                                    // question ids and block id.
                                    for (ListMobileSubjectiveItemInfo info : listMobileSubjectiveItemInfos) {
                                        if (string.equals(info.getQuestionGroupCode())) {
                                            String majorQuestionID = info.getMajorQuestionID();
                                            String minorQuestionID = info.getMinorQuestionID();
                                            for (ListMobileSubjectiveSubItemInfo subInfo : listMobileSubjectiveSubItemInfos) {
                                                String code = subInfo.getTestImageCode();
                                                final int curImgIndex = Integer.parseInt(code.substring(
                                                        code.length() - 2, code.length()));
                                                if (b == curImgIndex && majorQuestionID.equals(subInfo.getMajorQuestionID()) && minorQuestionID.equals(subInfo.getMinorQuestionID())) {
                                                    //查找出所有的批阅选项  并绘制
                                                    for (ListMobileSubjectiveRemarkInfo tempinfo : listMobileSubjectiveRemarkInfos) {
                                                        // Matching on the block id keeps a remark on the
                                                        // block it was made on when a question spans several
                                                        // blocks or pages.
                                                        if (tempinfo.getMajorQuestionID().equals(info.getMajorQuestionID())
                                                                && tempinfo.getMinorQuestionID().equals(info.getMinorQuestionID())
                                                                && tempinfo.getTestImageBlockID().equals(
                                                                subInfo.getTestImageBlockID())) {
                                                            String remark = tempinfo.getRemarkValue();

                                                            List<XmlModel> xmlModels = new ArrayList<XmlModel>();
                                                            try {
                                                                xmlModels = getListXmlModel(remark);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            for (int i1 = 0; i1 < xmlModels.size(); i1++) {
                                                                sub_workingBitmap = drawMarkType(sub_workingBitmap, subInfo,
                                                                        xmlModels.get(i1), tempinfo);

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                             // Copied into final locals because the runnable runs later on the
                             // handler's thread, after the loop has moved on.
                             final Bitmap pageBitmap = sub_workingBitmap;
                             final int listFlag = flag;
                             // Posting keeps every change to the adapter lists on the handler's
                             // thread. The adapter is notified only when it already exists;
                             // initview picks up earlier pages when it builds one.
                             imageHandle.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     if (listFlag == 1){
                                         totalBitList.add(pageBitmap);
                                         if (bitAdapter != null) bitAdapter.notifyDataSetChanged();
                                     }else if (listFlag == 2){
                                         totalGoodBitList.add(pageBitmap);
                                         if (goodBitAdapter != null) goodBitAdapter.notifyDataSetChanged();
                                     }
                                 }
                             });


                        }
                 }


    /**
     * Rebuilds the pager: the drawn pages if any exist, otherwise the URL pages from the
     * answer-list reply.
     */
    public void init(){
        if (totalBitList.size() > 0){
            initview();
        }else {
            initView();
        }

    }

    /**
     * Downloads a TIFF over HTTP into a fixed file on external storage, then decodes it with
     * TiffBitmapFactory. Returns null when the download throws IOException or decoding yields
     * nothing. Runs on a background thread.
     */
    public  Bitmap covertTifToBitmap(String path) {
        FileOutputStream fout = null;
        File file = null;
        List<Bitmap> bits = new ArrayList<Bitmap>();
        Bitmap bitmap1 = null;
        InputStream inputStream = null;
        try {

            HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
            inputStream = urlConnection.getInputStream();


                // The same file name is used for every page. That is why getBitmapWithUrlList is
                // synchronized: concurrent calls would overwrite each other's download.
                file = new File(Environment.getExternalStorageDirectory(),
                        "testing.tif");
                if (!file.exists()) {
                    file.createNewFile();
                }

                // Opening a FileOutputStream truncates the file, so earlier page data never mixes
                // with the new one.
                fout = new FileOutputStream(file);
                int length = -1;
                byte[] buffer = new byte[1024 * 4];
                while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    fout.write(buffer, 0, length);

                    fout.flush();

                }


            // Decoding happens only after the whole body has been written, so the decoder sees the
            // complete file.
            bitmap1 = TiffBitmapFactory.decodeFile(file);


            if (bitmap1 != null)
                bits.add(bitmap1);

            // Streams are closed here on success and again in finally.
            if (inputStream != null) {
                inputStream.close();
                fout.close();

            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes only when both streams were opened. If the connection fails
            // before the output file is opened, neither is closed here.
            if (inputStream != null && fout != null) {
                try {
                    inputStream.close();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when anything failed. Callers keep the null in mapList, and showPaperRemark skips
        // it.
        return bitmap1;
    }

    /**
     * 对话框
     */
    public void showNormalDialog(){
        // Builds a dialog with the dialog_bitmap layout. The confirm text opens the location
        // settings screen and both choices finish the activity, so the screen closes either way.
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(mBaseActivity);

        alertDialog = normalDialog.create();
        alertDialog.show();

        android.view.Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_bitmap);

        TextView tvCancle = (TextView) window.findViewById(R.id.tv_dialog_cancle);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
        final TextView tvDialog = (TextView) window.findViewById(R.id.tv_dialog);
        tvDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the settings screen before finishing the activity.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mBaseActivity.startActivity(intent);
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();

            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
            }
        });


        // Touching outside does not cancel the dialog, so leaving it takes one of its two buttons.
        // FLAG_NOT_FOCUSABLE is set on its window.
        alertDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    /**
     *
     *绘制点批阅打分框
     */
    public Bitmap drawMarkType(Bitmap bitmap, ListMobileSubjectiveSubItemInfo info2, XmlModel model, ListMobileSubjectiveRemarkInfo info1) {

        // Draws one remark element on a page, with its position taken relative to a sub-question
        // block. drawType comes from the remark record and specialMarkType from the XML element.
        // Both are parsed before any branch is chosen, so a non-numeric specialMarkType throws
        // NumberFormatException even for types that do not use it.
        int drawType = Integer.parseInt(info1.getDrawTypeID());
        int specialMarkType =Integer.parseInt(model.getSpecialMarkType());
        if (drawType == 1){		//填空文本
            String data = model.getData();

            // Position = element offset + block origin, with the block coordinate truncated. Left
            // "20" with coordLeft 300.7 gives x=320.
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            // Empty or null text is skipped. The check order still works for null because
            // "".equals(null) is false and the null test follows.
            if (!("".equals(data)) && data != null) {
                bitmap = ImageUtil.drawText(mBaseActivity, bitmap,
                        data, 30, Color.RED, tx1, ty1);
            }

        } else if (drawType == 3){	//打钩
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "√", 30, Color.RED, tx1, ty1);

        } else if (drawType == 12){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "乄", 30, Color.RED, tx1, ty1);

        } else if (drawType == 4){//打叉
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "×", 30, Color.RED, tx1, ty1);
        } else if (drawType == 10){		//打分
            // A score mark is drawn as a tick followed by the score and "分", for example "√5分".
            String data = "√" + model.getData() + "分";

            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap,
                    data, 30, Color.RED, tx1, ty1);

        } else if (drawType == 13){

        } else if (drawType == 6 && specialMarkType == 1){
            // Type 6 pastes a stamp bitmap chosen by specialMarkType: 1→waterbitmap6,
            // 2→waterbitmap5, 3→waterbitmap4, 4→waterbitmap8, 5→waterbitmap7. Type 13, and any
            // pair not listed, leave the page unchanged.
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap6, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 2){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap5, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 3){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap4, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 4){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap8, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 5){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap7, tx1, ty1);

        }



        // Returns the input bitmap when no branch drew anything. Otherwise it returns whatever
        // drawText or createWaterMask returned.
        return bitmap;
    }



    /**
     *绘制题组批阅打分框
     */
    public Bitmap drawMarkTypeGroupBand(Bitmap bitmap, ListMobileSubjectiveGroupItemInfo info2, XmlModel model, ListMobileSubjectiveRemarkInfo info1) {


        // Same mapping of drawType and specialMarkType to marks as drawMarkType. The only
        // difference is that offsets are added to the group item's coordinates instead of a
        // sub-question block's.
        int drawType = Integer.parseInt(info1.getDrawTypeID());
        int specialMarkType =Integer.parseInt(model.getSpecialMarkType());
        if (drawType == 1){		//填空文本
            String data = model.getData();

            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            if (!("".equals(data)) && data != null) {
                bitmap = ImageUtil.drawText(mBaseActivity, bitmap,
                        data, 30, Color.RED, tx1, ty1);
            }

        } else if (drawType == 3){	//打钩
            // The raw left and top strings are kept only for the console print below.
            String model_left = model.getLeft();
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            String topLV = model.getTop();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            System.out.print("√left :" +model_left+"top"+topLV);
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "√", 30, Color.RED, tx1, ty1);

        } else if (drawType == 12){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "乄", 30, Color.RED, tx1, ty1);

        } else if (drawType == 4){//打叉
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "×", 30, Color.RED, tx1, ty1);
        } else if (drawType == 10){		//打分
            String data = "√" + model.getData() + "分";

            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap,
                    data, 30, Color.RED, tx1, ty1);

        } else if (drawType == 13){

        } else if (drawType == 6 && specialMarkType == 1){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap6, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 2){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap5, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 3){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap4, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 4){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap8, tx1, ty1);

        } else if (drawType == 6 && specialMarkType == 5){
            int tx1 = Integer.parseInt(model.getLeft()) + (int) info2.getCoordLeft();
            int ty1 = Integer.parseInt(model.getTop()) + (int) info2.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap7, tx1, ty1);

        }

        return bitmap;
    }



    /**
     * Parses a remark value into XmlModel objects, one per DrawValue element. Callers catch any
     * exception and then draw nothing for that remark.
     */
    List<XmlModel> getListXmlModel(String xml) throws Exception  {
        List<XmlModel> listXmlModel = new ArrayList<XmlModel>();

        // A remark can hold several '#'-separated XML fragments, each with its own declaration.
        // Declarations and '#' are removed, and runs of three spaces are dropped.
        String xml1 = xml.replace("#<?xml version=\"1.0\"?>", "");
        xml1 = xml1.replace("   ", "");
        xml1 = xml1.replace("#", "");
        // Wrapping gives the parser a single root. "#<?xml
        // version=\"1.0\"?><DrawValue>…</DrawValue>#<?xml
        // version=\"1.0\"?><DrawValue>…</DrawValue>" becomes
        // "<Root><DrawValue>…</DrawValue><DrawValue>…</DrawValue></Root>".
        xml1 = "<Root>" + xml1 + "</Root>";
        System.out.println(xml1);
        StringReader sr = new StringReader(xml1);
        InputSource is = new InputSource(sr);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder b = dbf.newDocumentBuilder();
        org.w3c.dom.Document doc = b.parse(is);
        // DrawValue elements are collected at any depth under Root.
        NodeList items = doc.getElementsByTagName("DrawValue");
        for (int i = 0; i < items.getLength(); i++) {
            XmlModel xmlModel = new XmlModel();
            org.w3c.dom.Node n = items.item(i);
            NodeList properties = n.getChildNodes();
            for (int j = 0; j < properties.getLength(); j++) {
                org.w3c.dom.Node property = properties.item(j);

                // Whitespace text between child elements is skipped. Only element children set
                // fields.
                if (property.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {



                    Class<?> clazz = XmlModel.class;
                    Field field;

                    // Each child element's name must match a field declared in XmlModel. An
                    // unknown name throws NoSuchFieldException, which aborts the whole parse.
                    field = clazz.getDeclaredField(property.getNodeName().toString());//按节点名取实体类中的同名字段
                    field.setAccessible(true);

                    // Fields are filled with the element's first child text as a String. An empty
                    // element has no first child and throws NullPointerException.
                    field.set(xmlModel, property.getFirstChild().getNodeValue().toString());

                }
            }
            listXmlModel.add(xmlModel);
        }
        // Models come out in document order, which is the order the callers draw them.
        return listXmlModel;
    }


    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Prepares the non-member popup, sized to two-thirds of the decor view width: 1080 px gives
     * 720. The decor must already be laid out, or the width is 0. It is inflated only when no
     * window is cached; listeners are reattached on each call.
     */
    private void initNotVipWindow() {
        int width = mBaseActivity.getWindow().getDecorView().getWidth();
        if (notVipWindow == null) {
            View notVip = LayoutInflater.from(mBaseActivity).inflate(
                    R.layout.popupwindow_not_member, null);
            notVipWindow = new PopupWindow(notVip, width * 2 / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable is set and focus is turned on so the popup's buttons receive
        // clicks. Touches outside do not dismiss it.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        notVipWindow.setBackgroundDrawable(dw);
        notVipWindow.setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        notVipWindow.setFocusable(true);
        notVipWindow.setOnDismissListener(onDismissListener);
        notVipBack = (ImageButton) notVipWindow.getContentView().findViewById(
                R.id.notvip_back);
        notVipBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notVipWindow.dismiss();
            }
        });

        notVipPay = (Button) notVipWindow.getContentView().findViewById(
                R.id.notvip_pay);
        notVipPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the membership screen, then closes the popup, which runs
                // onDismissListener.
                Intent intent = new Intent(mBaseActivity, OpenVipActivity.class);
                mBaseActivity.startActivity(intent);
                notVipWindow.dismiss();
            }
        });
    }
    /**
     * Restores full window opacity on dismiss and drops the popup, so the next initNotVipWindow
     * call inflates a fresh one.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams layoutParams = mBaseActivity.getWindow()
                    .getAttributes();
            layoutParams.alpha = 1.0f;
            mBaseActivity.getWindow().setAttributes(layoutParams);
            notVipWindow = null;
        }
    };

}
