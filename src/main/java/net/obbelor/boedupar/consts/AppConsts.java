/*
 * Holds the app's shared constants as static fields. These are relative server endpoint paths,
 * request and response status codes, key names for passing and storing values, image and cache
 * settings, chart colours, feedback message templates and two long agreement texts. Most fields
 * are compile-time literals. exam_uesername, exam_psd and SchoolCode are instead computed from
 * StudentCache when the class is first initialized, so the values StudentCache returns at that
 * moment are the ones kept. Endpoint strings that end in "=" or "?" expect the caller to append
 * the value or the query pairs directly after them.
 */
package net.obbelor.boedupar.consts;

import miky.android.common.consts.MIKY_Consts;

import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.utils.MyMD5Utils;

/**
 * Declares only static members, so no instance is ever needed. Because it extends MIKY_Consts, any
 * static fields declared there can also be reached through the name AppConsts.
 */
public class AppConsts extends MIKY_Consts {

    /**
     * 获取答题卡
     */
    public static final String getAnswerCard = "report/student/getAnswerCard";
    /**
     * These paths have no scheme, host or leading slash, unlike StuRegirste and getStuName further
     * down, which are full addresses. A base address has to be put in front of them before a
     * request can be made.
     */
    public static final String getExamListOfKeMu = "report/student/getExamListOfKeMu";             //根据科目名称查询所有含有该科目的考试
    public static final String getScoreReportByStjcIdAndStudentUUID = "report/getScoreReportByStjcIdAndStudentUUID";             //根据考试ID查询成绩报告
    public static final String getStudentScoreRatio = "report/student/getStudentScoreRatio";             //同班 同年级有该科目的学生分数占比
    public static final String getKeMuByStudent = "errorQuestion/student/getKeMuByStudent";             //查询学生的科目
    public static final String getErrorQuestionCategoriesByTime = "errorQuestion/student/getErrorQuestionCategoriesByTime";             //时间条件查询知识点下的错题信息
    public static final String getErrorQuestionByTime = "errorQuestion/student/getErrorQuestionByTime";             //时间条件查询查询错题
    /**
     * Lookups by key are case-sensitive and these values use the exact casing "UUId", so a
     * hand-typed "studentUUID" would not match STUDENT_UUID.
     */
    public static final String ELEMENT_UUID = "elementUUId";
    public static final String ACTIVITY_UUID = "activityUUId";
    public static final String STUDENT_UUID = "studentUUId";

    /**
     * Only the string value matters to whoever reads the entry back. Renaming a field is harmless,
     * but changing its value makes data written under the old value unreachable.
     */
    public static final String TOTAL_PROGRESS = "totalProgress";//总课程进度
    public static final String EVALUATION_PROGRESS = "evaluationProgress";//课程评价进度
    public static final String EVALUATION_FINISH = "evaluationFinish";//已评价数量
    public static final String EVALUATION_TYPE_COUNT = "evaluationTypeCount";//评价类型数量
    public static final String CURRENT_STYLE_PROGRESS = "currentStyleProgress";//当前评价课堂进度
    /**
     * Two distinct int codes, 1 and 2. Code that branches on them compares ints, so any new type
     * needs a value not already taken.
     */
    public static final int TEACH_BEHAVIOR = 1;
    public static final int TEACH_STYLE = 2;
    //成绩报告详情页
    public static final int GZFX_CJDETAIL_SUBJECT = 0;
    public static final int GZFX_CJDETAIL_SCORE = 1;

    public static final int XTDFXD_QUE_SUMMARY = 0;//试题总结
    public static final int XTDFXD_OBJECTIVE = 1;//客观题
    public static final int XTDFXD_SUBJECTIVE = 2;//主观题

    public final static int CLASS_MANAGER = 4;//班级管理

    /**
     * Both values are key names, not the type itself. What gets stored under them is decided by
     * the code that writes it.
     */
    public final static String CURRENT_TYPE = "currentType";//当前登陆类型
    public final static String CLASS_MANAGE_CURRENT_TYPE = "classManageCurrentType";//班级管理当前列表

    /**
     * The key styles are mixed: ClassCode maps to "classNumber", and StudentName and SchoolNumber
     * start with a capital while the rest do not. Writers and readers should both go through these
     * constants, since a name retyped by hand easily misses these differences.
     */
    public static final String ClassName = "className";
    public static final String ClassCode = "classNumber";
    public static final String StudentName = "StudentName";
    public static final String CourseName = "courseName";
    public static final String CourseCode = "courseCode";
    public static final String TestName = "testName";
    public static final String GradeName = "gradeName";
    public static final String SchoolNumber = "SchoolNumber";

    public static final String TestCode = "testCode";

    /**
     * Putting a second value under the same extra key replaces the first. INTENT_PARAMS1 gives a
     * separate slot, so two values can be passed side by side.
     */
    public static final String INTENT_PARAMS = "activity_params";
    public static final String INTENT_PARAMS1 = "activity_params1";
    public static final String INTENT_ENTER = "enter_param";

    /**
     * Several values differ from their field names; for example, HAS_NEWVERSION is
     * "newversion_prompt" and SAVEVERSION_KEY is "SaveVersion_key". A stored entry is only found
     * again under the same value.
     */
    public static final String APP_URL_SP = "App_Url_Sp";
    public static final String APP_URL = "App_Url";
    public static final String APP_INSTALLURL = "App_InstallUrl";
    public static final String APP_DOWNLOADID = "App_DownloadId";
    public static final String SAVEVERSION_KEY = "SaveVersion_key";
    public static final String CURVERSION_URL = "CurVersion_Url";
    public static final String HAS_NEWVERSION = "newversion_prompt";

    /**
     * Evaluated once, when the JVM initializes AppConsts, and never refreshed. If StudentCache
     * changes later, for example after another login, this field, exam_psd and SchoolCode keep the
     * earlier values for as long as the class stays loaded.
     */
    public static final String exam_uesername = StudentCache.getInstance().getStuId();
    // 学号 + 学校代码 + 盐值 的MD5
    public static final String exam_psd = MyMD5Utils.StringInMd5(StudentCache.getInstance().getStuId() + StudentCache.getInstance().getSchoolCode() + "SALT_PLACEHOLDER");
    public static final String SchoolCode = StudentCache.getInstance().getSchoolCode();
    /**
     * A full address ending in "stuId=", so the student id is appended straight after it. Unlike
     * the relative paths, it is not joined to a base address.
     */
    public static final String StuRegirste = "http://www.portal.example/stu/reg/reg?stuId=";
    /**
     * Prompt text meaning "please tap to choose".
     */
    public static final String select = "请点击选择";
    public static final String ENCODING = "UTF-8";
    /**
     * Three success markers for different services: "0", "0000" and "SUCCESS". They are strings,
     * so checks must use equals, and "0000" does not equal "0".
     */
    public static final String success_code = "0";
    public static final String stjcSuccessCode = "0000";
    public static final String SUCCESS = "SUCCESS";

    /**
     * The values are exactly the literal strings shown. A check made through these constants
     * matches only that exact text.
     */
    public static final String Ture = "ture";
    public static final String Flase = "flase";

    /**
     * DeleteImage and Health_QueryStudentHealthState end in "=", so the id or uuid is appended.
     * UpdateStudentHealth ends in "?", so the caller adds whole name=value pairs. Health_UserInfo
     * already carries type=2, so any further parameter must start with "&".
     */
    public static final String DeleteImage = "api/health/deleteStudentPicture?id=";
    public static final String UpdateStudentHealth = "api/health/updateStudentHealth?";
    public static final String getStuName = "http://www.portal.example/stu/reg/find?schoolCode=";
    public static final String Health_UserInfo = "api/health/queryUserInfo?type=2";
    public static final String Health_QueryStudentHealthState = "api/health/queryStudentHealthState?uuid=";
    /**
     * The image address becomes the imgUrl value. An address that contains "&" or "?" needs URL
     * encoding before it is appended, or the server reads its parts as extra parameters.
     */
    public static final String ShowImage = "api/commons/showImg?imgUrl=";

    /**
     * The query endpoint takes the student uuid appended to it. The create endpoint has no query
     * part at all.
     */
    public static final String queryLeaveMssage = "api/parentMessage/query?studentUuid=";

    public static final String sendLeaveMssage = "api/parentMessage/create";

    /**
     * SUCCESS_CODE is a string while the codes below are ints, so they are compared in different
     * ways. The int successCode 0 and the string success_code "0" hold the same digit but are not
     * interchangeable in Java comparisons.
     */
    public static final String SUCCESS_CODE = "S00001";
    public static final int RelandingCode = 30001;//token失效
    public static final int successCode = 0;//成功
    /**
     * This code is 1, not 0, so a check on that result must not reuse successCode.
     */
    public static final int yuejuan_successCode = 1;//阅卷报告成功
    public static final int failedCode = 40001;//失败

    /**
     * Each path ends with its first parameter name and "=", so the first value is appended
     * directly and any later ones follow as "&name=value". For example, GetTestCourseList + "T1"
     * gives "TeacherQueryAnalysis/GetTestCourseListByStudent?testCode=T1". GetSchoolYearList has
     * no query part.
     */
    public static final String GetStudentTestCourseInfo = "StudentWrongTopicBook/GetStudentTestCourseInfo?schoolCode=";
    public static final String GetStudentWrongTopicByStudent = "StudentWrongTopicBook/GetStudentWrongTopicByStudent?schoolCode=";
    public static final String GetSchoolYearList = "TeacherQueryAnalysis/GetSchoolYearList";
    public static final String GetTestInfoList = "TeacherQueryAnalysis/GetTestInfoListByStudent?schoolCode=";
    public static final String GetTestCourseList = "TeacherQueryAnalysis/GetTestCourseListByStudent?testCode=";
    public static final String GetStudentClassInfo = "TeacherQueryAnalysis/GetStudentClassInfo?testCode=";
    public static final String GetSingleCourseTestContrast = "TeacherQueryAnalysis/GetSingleCourseTestContrast?testCode=";
    public static final String GetStudentTestCousreGradeRankContrast = "TeacherQueryAnalysis/GetStudentTestCousreGradeRankContrast?testCode=";
    public static final String GetStudentScoreReport = "TeacherQueryAnalysis/GetStudentScoreReport?testCode=";
    public static final String GetStudentTestGradeWinningRateTrend = "TeacherQueryAnalysis/GetStudentTestGradeWinningRateTrend?testCode=";
    public static final String GetStudentPaperImagePath = "TeacherQueryAnalysis/GetStudentPaperImagePath?testCode=";
    public static final String GetExcellentStudentPaperImagePath = "TeacherQueryAnalysis/GetExcellentStudentPaperImagePath?testCode=";
    public static final String GetStudentMinorQuestionScoreList = "TeacherQueryAnalysis/GetStudentMinorQuestionScoreList?testCode=";
    public static final String GetStudentCourseRadarChartData = "TeacherQueryAnalysis/GetStudentCourseRadarChartData?testCode=";
    public static final String GetCurrentStudentPartialAnalysis = "TeacherQueryAnalysis/GetCurrentStudentPartialAnalysis?testCode=";
    /**
     * The value is a file path. Spaces, backslashes or "&" in it need URL encoding before it is
     * appended.
     */
    public static final String ConvertTiffToJpeg = "StudentWrongTopicBook/ConvertTiffToJpeg?tifpath=";

    //分析报告 写作
    public static final String Compostion_Shared_Collections = "api/zwqbBaseInfo/queryShareArticles?titleUuid=";

    //分析报告 写作
    public static final String Compostion_Stu_Collections = "api/zwqbBaseInfo/queryMyArticles?uuid=";
    /**
     * Most endpoints in this group take orgUuid as their first value. Compostion_Pay and
     * Compostion_Pay_Free have no query part, while Compostion_Good_Collections and
     * Compostion_submit end in "?" and expect full name=value pairs.
     */
    public static final String Compostion_Anlyse = "api/zwqbBaseInfo/queryArticleDays?orgUuid="; // 坚持写作
    public static final String Compostion_Analyse_Article = "api/zwqbBaseInfo/queryArticleTotal?orgUuid="; // 共完成
    public static final String Compostion_Analyse_GradeInfo = "api/zwqbBaseInfo/queryGradeInfo?orgUuid="; // 年级,品质的带星星成绩
    public static final String Compostion_Pay = "api/article-order/queryPrepayId";//支付
    public static final String Compostion_PayStatus = "api/article-order/updatePayResult?orderUuid="; // 订单号 判断支付成功并更新状态
    public static final String Compostion_Pay_Free = "api/article-order/queryNopayBeauty"; //免付费成优美作文
    public static final String Compostion_TermInfo = "api/zwqbBaseInfo/querySchoolTerm?orgUuid="; //获取学年学期
    public static final String Compostion_TitleInfo = "api/zwqbBaseInfo/queryArticleTitle?orgUuid="; //历史作文题列表
    public static final String Compostion_Query_ArticleStar = "api/zwqbBaseInfo/queryArticleStar?orgUuid="; //美文 成绩
    public static final String Compostion_Good = "api/show/queryArticleBest?orgUuid="; //美文 已付费 未付费
    public static final String Compostion_Good_Collections = "api/zwqbBaseInfo/queryArticleInfo?";
    public static final String Compostion_Myself_Collections = "api/zwqbBaseInfo/queryMyselfArticle?titleUuid=";
    public static final String Compostion_submit = "api/zwqbBaseInfo/addArticleInfo?";
    public static final String Compostion_QueryComments = "api/zwqbBaseInfo/queryCommentInfo?resultUuid=";
    /**
     * The comment text itself goes into the query string. Text with spaces, "&", "#" or non-ASCII
     * characters must be URL-encoded first, for example with URLEncoder and ENCODING, or the
     * server receives it cut short or altered.
     */
    public static final String Compostion_AddComments = "api/zwqbBaseInfo/addCommentInfo?comment=";
    public static final String Compostion_DeleteComments = "api/zwqbBaseInfo/deleteCommentInfo?id=";
    public static final String Compostion_UpdatePraiseInfo = "api/zwqbBaseInfo/updatePraiseInfo?resultUuid=";
    public static final String Compostion_AiState = "api/zwqbBaseInfo/queryAiState?orgUuid=";
    public static final String Compostion_AiBeautyState = "api/zwqbBaseInfo/queryBeautyState?orgUuid=";

    /**
     * The two get endpoints take the student uuid appended. The two save endpoints have no query
     * part.
     */
    public static final String getPerpSelectInfo = "api/bpcs/perp/getPerpSelectInfo?studentUuid=";
    public static final String savePerpSelect = "api/bpcs/perp/savePerpSelect";
    public static final String getFormalSelectInfo = "api/bpcs/formal/getFormalSelectInfo?studentUuid=";
    public static final String saveFormalSelect = "api/bpcs/formal/saveFormalSelect";
    /**
     * A string "1", not an int, so checks against it must use equals.
     */
    public static final String status = "1";

    // 社团管理
    public static final String Society_Login = "stgl/AuthorizeService/login?password=";
    /**
     * These endpoints take a task id, society id, uuid or file name appended in the same way,
     * except Society_Tasks, which takes none.
     */
    public static final String Society_Tasks = "stgl/ClientService/getTasks";
    public static final String Society_Types = "stgl/ClientService/getSocietyTypes?taskId=";
    public static final String Society_AvailableSocieties = "stgl/ClientService/getAvailableSocieties?taskId=";
    public static final String Society_SignedSocieties = "stgl/ClientService/getSignedSocieties?taskId=";
    public static final String Society_SignLimit = "stgl/ClientService/getSignLimit?taskId=";
    public static final String Society_Info = "stgl/ClientService/getSocietyInfo?id=";
    public static final String Society_TeacherInfo = "stgl/ClientService/getTeacherInfo?uuid=";
    public static final String Society_Signup = "stgl/ClientService/signup?societyId=";
    public static final String Society_Signdown = "stgl/ClientService/signdown?societyId=";
    /**
     * File names with spaces or non-ASCII characters need encoding before they are appended as the
     * name value.
     */
    public static final String Society_Files_Image = "stgl/ClientService/images?name=";
    public static final String Society_Files_Viedo = "stgl/ClientService/videos?name=";
    /**
     * Holds the same "0" as success_code but is a separate constant, so changing one leaves the
     * other unchanged.
     */
    public static final String Society_SuccessCode = "0";
    /**
     * Toast text meaning roughly "failed to connect to the server, please contact the
     * administrator".
     */
    public static final String Society_Toast_Error = "连接服务器失败，请联系管理员";


    /***************************用于缓存数据的常量 start  ****************************/
    public final static String APP_CACHE = "Android/data/com.obbelor.boedu/imgCache";
    /**
     * Both are relative paths with no leading slash. APP_CACHE is the "imgCache" folder inside
     * APP_DER, so keeping that nesting means changing both together.
     */
    public final static String APP_DER = "Android/data/com.obbelor.boedu"; //缓存目录
    /*****************************用于缓存数据的常量 end  ******************************/

    public static final String[] SUPPORT_IMG_TYPE = new String[]{"jpg", "png", "jpeg", "bmp", "gif"};//支持的图片格式
    /**
     * Both arrays list the same five lowercase formats in the same order; the first holds bare
     * extensions and the second includes the leading dot. A name such as "A.JPG" matches neither
     * unless it is lowercased first.
     */
    public static final String[] SUPPORT_IMG_TYPE1 = new String[]{".jpg", ".png", ".jpeg", ".bmp", ".gif"};//支持的图片格式

    /*********************折线图表的颜色值*********************/
    public static final int[] CHARTCOLOR = new int[]{0xffC05050, 0xff588DD5, 0xff07A2A4, 0xffF5994E, 0xff9A7FD1, 0xffDC69AA, 0xff95706D, 0xff97B552, 0xffE5CF0D, 0xff8D98B3};

    // 登录模式
    public static final String LOGIN_TYPE1 = "当前是正常系统";
    /**
     * This text and the one above mean "currently the normal system" and "currently the demo
     * system".
     */
    public static final String LOGIN_TYPE2 = "当前是演示系统";
    // 统考成绩分析C值
    public static final String MESSAGE_001 = "本次考试你的成绩很不理想哦，再不奋力赶超，就掉队啦！千万不要白白浪费自己的才智和美好光阴。";
    /**
     * Together with MESSAGE_001, these five texts run from weakest to strongest result, with 001
     * the poorest and 005 the best.
     */
    public static final String MESSAGE_002 = "本次考试你的成绩很一般。学如逆水行舟，不进则 退，小心被大部队甩在后面哦！你要再多一点努力了！";
    public static final String MESSAGE_003 = "本次考试你考得还不错哦，成绩属于中等偏上，但不要骄傲，继续努力，期待你更好的表现！";
    public static final String MESSAGE_004 = "本次考试你考得很不错哦，成绩超过了大部分同学，希望百尺竿头更进一步！";
    public static final String MESSAGE_005 = "学霸！请收下小博的膝盖！我再想不出更好的词来赞美你了。天道酬勤！继续保持！";
    // 进步分析C值
    public static final String MESSAGE_006 = "哇塞！小宇宙爆发啦！你最近@1次考试成绩直线上升，地心引力已经不能束缚你了！继续保持哦！你离学霸又近了一步！";
    public static final String MESSAGE_007 = "最近是什么情况呢？怎么最近@1次考试成绩连续下滑，再这样下去可很危险了哦！赶紧清醒一下，制定好学习计划，加速赶超吧！";
    public static final String MESSAGE_008 = "不进步其实也是一种退步的表现哦，看看身边其他同学都在加速前进，你怎能按兵不动呢。加油吧，少年！";
    public static final String MESSAGE_009 = "看到你最近的考试成绩，小博的心情也像在坐过山车，时起时落。要总结经验教训，稳中求进才是王道哦！";
    public static final String MESSAGE_010 = "跟上一次考试相比，你的总成绩进步了哦！比上一次考试多打败了@1%的同学哦！恭喜你！希望再接再励，继续超越，所向披靡！";
    public static final String MESSAGE_011 = "跟上一次考试相比，你这次的总成绩考得很不理想哦，跟全年级同学相比，你退步了@1%哦！最近好像有些松懈哦，是该好好努力了！";
    public static final String MESSAGE_012 = "这次考试总成绩和上次基本持平。稳中求进才是王道。迈开你健硕的腿，大步向前奔跑吧。期待你的完美超越，不仅仅是超越别人，更是超越自我！加油！";

    /**
     * Full text of the user license agreement. The line breaks ("\n") and full-width spaces used
     * as paragraph indents are inside the string itself. Unlike most fields here it is not final,
     * so any code can assign a new text and later readers see that text.
     */
    public static String yhxy = "用户使用协议\n　　欢迎您使用博乐学APP软件及服务！\n　　请务必认真阅读和理解本《博乐学许可使用协议》\n　　（以下简称《协议》）中规定的所有权利和限制。除非您接受本《协议》条款，否则您无权下载、安装或使用本“软件”及其相关服务。您一旦安装、复制、下载、访问或以其它方式使用本软件产品，将视为对本《协议》的接受，即表示您同意接受本《协议》各项条款的约束。如果您不同意本《协议》中的条款，请不要安装、复制或使用本软件。\n　　1.权利声明\n　　“博乐学”的一切知识产权，以及与“博乐学”相关的所有信息内容，包括但不限于：文字表述及其组合、图标、图饰、图像、图表、色彩、界面设计、版面框架、有关数据、附加程序、印刷材料或电子文档等均为示例网络服务机构（以下简称本公司）所有，受著作权法和国际著作权条约以及其他知识产权法律法规的保护。\n　　2.许可范围\n　　2.1下载、安装和使用：用户免费下载安装本软件，用户可以非商业性、无限制数量地下载、安装及使用本软件。\n　　2.2复制、分发和传播：用户可以非商业性、无限制数量地复制、分发和传播本软件产品。但必须保证每一份复制、分发和传播都是完整和真实的，包括所有有关“博乐学”产品的软件、电子文档，版权和商标，亦包括本协议。\n　　3.权利限制\n　　3.1禁止反向工程、反向编译和反向汇编：用户不得对本软件产品进行反向工程（Reverse Engineer）、反向编译（Decompile）或反向汇编（Disassemble），同时不得改动编译在程序文件内部的任何资源。除法律、法规明文规定允许上述活动外，用户必须遵守此协议限制。\n　　3.2组件分割：本软件产品是作为一个单一产品而被授予许可使用，用户不得将各个部分分开用于任何目的。\n　　3.3个别授权：如需进行商业性的销售、复制、分发，包括但不限于软件销售、预装、捆绑等，必须获得示例网络服务机构的授权和许可。\n　　3.4保留权利：本协议未明示授权的其他一切权利仍归示例网络服务机构所有，用户使用其他权利时必须获得示例网络服务机构的书面同意。\n　　3.5用户在注册、下载和使用过程中，不得在其账号名称、昵称、头像、简介等内容中提供任何违法信息，否则，本公司有权终止服务并追究用户的法律责任。本公司对上述内容已向用户尽到明确告知的义务，请用户自觉遵守。\n　　4.用户使用须知\n　　4.1本软件提供学生成绩查询、请假、成绩分析报告单等功能，部分功能非免费功能。\n　　4.2本软件仅适用于安卓和I0S操作系统，软件可随操作系统启动而自动运行，以便随时提供所有功能服务并减少响应时间。如果用户在安装本软件后因任何原因欲放弃使用，可删除本软件。\n　　4.3本软件由示例网络服务机构提供产品支持。\n　　4.4软件的修改和升级：示例网络服务机构保留为用户提供本软件的修改、升级版本的权利。\n　　4.5本软不含有任何旨在破坏手机数据和获取用户隐私信息的恶意代码，不含有任何恶意跟踪、监视用户计算机的功能代码，不会监控用户网上、网下的行为，不会收集用户使用其它软件、文档等个人信息，不会泄漏用户隐私。\n　　4.6用户应在遵守法律及本协议的前提下使用本软件。用户无权实施包括但不限于下列行为：\n　　4.6.1不得利用科技技术删除或者改变本软件上的所有权利管理电子信息；\n　　4.6.2不得故意避开或者破坏著作权人为保护本软件著作权而采取的技术措施；\n　　4.6.3用户不得利用本软件误导、欺骗他人；\n　　4.6.4违反国家规定，利用本软件对他人手机信息系统功能进行删除、修改、增加、干扰，造成手机信息系统不能正常运行；\n　　4.6.5破坏本软件系统或网站的正常运行，故意传播手机病毒等破坏性程序；\n　　4.6.6其他任何危害手机安全的行为。\n　　4.7对于从非本公司指定站点下载的本公司产品以及从非公司发行的介质上获得的本软件产品，本公司无法保证该软件是否感染手机病毒、是否隐藏有伪装的木马程序或者黑客软件，使用此类软件，将可能导致不可预测的风险，建议用户不要轻易下载、安装、使\n用，本公司不承担任何由此产生的一切法律责任。\n4.8不得使用本软件发布违反国家法律的非法广告信息，如色情，赌博等，其造成的一切后果与本公司无关，请自觉营造和谐性的手机网络环境。违法行为一经发现，本公司有权终止服务并追究法律责任。\n4.9本软件用户承诺遵守国家法律法规、社会主义制度、国家利益、公民合法权益、公共次序、社会道德风尚和信息真实性等,否则，本公司有权终止服务并追究法律责任。\n4.10用户一旦安装、复制、下载、访问或以其它方式使用本软件产品，将视为接受和授权本软件对用户手机号、头像、昵称数据进行采集。本软件已对用户履行相关告知义务。\n4.11为提升公司的服务意识、完善公司服务质量，公司对客户投诉处理进行以下规范:\n4.11.1客户投诉指客户对公司产品、服务等方面的问题，通过QQ、电话等渠道向本公司提出，公司进行及时回复、处理和解决的机制。\n4.11.2投诉方式\n　　客服电话：400-000-0000\n　　QQ1:10000001\nQQ2:10000002\n　　4.11.3处理责任部门及其职责\n　　客服部作为公司对外处理客户投诉的主要部门，负责协调各部门及时处理客户投诉，主要内容包括：\n　　（1）对直接收到的及各部门转呈的客户投诉进行登记。\n　　（2）了解客户投诉内容、理由及要求。\n　　（3）根据客户投诉内容召集相关部门人员分析原因，判定责任归属，制定处理方案。\n　　（4）对客户投诉的处理进程进行督促。\n　　（5）对客户投诉的最终处理结果进行登记。\n　　（6）根据客户投诉情况，对公司相关部门提出改进产品、服务的建议；根据客户投诉问题的责任归属，由各部门负责客户投诉问题的具体解决。\n　　4.11.4客户投诉处理流程\n　　（1）客服人员在接到客户投诉时，作为“首问责任人”，必须对客户投诉进行记录，了解客户投诉内容、理由及要求；“首问责任人”必须关注、配合客户投诉的处理进程；对无合理理由而未能按客户指定期限内解决客户投诉的，“首问责任人”承担连带责任。\n　　（2）“首问责任人”对能够独立解决的客户投诉问题，应立即予以解释、解决。\n　　（3）客服部根据客户投诉内容召集相关部门人员分析原因，判定责任归属，制定处理方案。\n　　（4）对属于客户自身原因的，公司由客服部或相关部门予以解释，协助客户解决问题。\n　　（5）对属于公司原因的，由有关责任部门在客户指定的期限内给予答复、解决问题，直到客户满意。\n　　（6）服部对客户投诉的处理进程进行督促。\n　　（7）对客户投诉的最终处理结果进行登记。\n　　（8）根据客户投诉情况，对公司相关部门提出改进产品、服务的建议。\n　　（9）客户投诉处理完成后，由投诉处理部门上级主管或总经理提出投诉处理意见，被处罚人有异议的可向总经理申诉。\n　　（10）对客户投诉事项的责任难以明确的（包括公司与客户之间、公司各部门之间的责任），由客服部提交公司分管副总或总经理处理。\n　　4.11.5客户投诉处理期限：自“首问责任人”受理起5个工作日或客户与公司协商确定的日期。\n　　5.免责与责任限制\n　　5.1本软件经过详细的测试，但不能保证与所有手机的软硬件系统完全兼容，不能保证本软件完全没有错误。如果出现不兼容及软件错误的情况，用户可登录“博乐学\"官网或者客服QQ群将情况报告本公司，获得技术支持。如果无法解决兼容性问题，可向本公司申请退回当月付费功能费用。\n　　5.2使用本软件产品风险由用户自行承担，在适用法律允许的最大范围内，对因使用或不能使用本软件所产生的损害及风险，包括但不限于直接或间接的个人损害、商业赢利的丧失、贸易中断、商业信息的丢失或任何其它经济损失，本公司不承担任何责任。\n　　5.3对于因网络故障、手机故障或病毒、信息损坏或丢失、计算机系统问题或其它任何不可抗力原因而产生损失，本公司不承担任何责任。\n　　5.4用户违反本协议规定，对本公司造成损害的，本公司有权采取包括但不限于中断使用许可、停止提供服务、限制使用、法律追究等措施。\n　　6.法律及争议解决\n　　6.1本协议适用中华人民共和国法律。\n　　6.2因本协议引起的或与本协议有关的任何争议，各方应友好协商解决，协商不成的，任何一方均可将有关争议提交被告所在地有管辖权之法院诉讼解决。\n　　7.其他条款\n　　7.1本公司严格遵守法律法规底线、社会主义制度底线、国家利益底线、公民合法权益底线、社会公共秩序底线、道德风尚底线信息真实性底线。\n　　7.2如果本协议中的任何条款无论因何种原因完全或部分无效或不具有执行力，或违反任何适用的法律，则该条款被视为删除，但本协议的其余条款仍应有效并且有约束力。\n　\n　　7.3示例网络服务机构有权根据有关法律、法规的变化以及公司经营状况和经营策略的调整等修改本协议。修改后的协议会随附于新版本软件。当发生有关争议时，以最新的协议文本为准。如果不同意改动的内容，用户可以自行删除本软件。如果用户继续使用本软件，则视为您接受本协议的变动。\n　　7.4本协议的一切解释权与修改权归示例网络服务机构所有。\n";

    /**
     * Full text of the membership service agreement. It uses the same "\n" line breaks but no
     * full-width indents, and it is also non-final, so it can be reassigned at run time.
     */
    public static String vipxy = "一、协议概述\n（一）协议主体\n本协议由您（以下简称 “用户”）与示例网络服务机构（以下简称 “平台 ” ）共同签署。平台 为 [博乐学(家长端)] 的运营主体，统一社会信用代码为 [000000000000000000]，注册地址为 [示例省示例市示例路 1号]。\n（二）协议效力\n本协议是用户与平台 之间就会员服务所订立的完整协议，取代双方此前就相关事宜达成的任何口头或书面约定。用户点击“同意并继续”按钮，即视为已充分阅读、理解并接受本协议全部条款，包括平台后续依法修改的内容。若用户不同意本协议，应立即停止使用会员服务。\n二、会员服务内容\n（一）服务范围\n1.会员用户可享受平台提供的专属功能，包括但不限于 [总评及单科成绩详细分析报告，历次考试详细分析报告，单科查看小题得分和答卷图像]。\n2.平台有权根据业务发展调整会员服务内容，调整前将通过 APP 弹窗、站内信等方式提前通知用户。\n（二）服务期限\n1.会员服务期限自用户完成会员购买并支付相应费用之日起计算，具体期限以用户购买的会员套餐为准（如月度会员 30 天、年度会员 365 天等）。\n2.若用户在会员服务期限届满前未及时续费，服务将自动终止，平台不承担任何补偿或赔偿责任。\n三、会员费用及支付\n（一）费用标准\n1.平台 会员服务实行有偿收费制，具体费用以 APP 内展示的会员套餐价格为准。\n2.平台 有权根据市场情况调整会员费用，调整后新价格将适用于后续新购买及续费的用户，已购买会员服务的用户不受影响。\n（二）支付方式\n1.用户可通过 APP 支持的支付渠道（支付宝）支付会员费用。\n2.用户完成支付后，会员服务即时生效，费用一经支付，除本协议另有约定外，不予退还。\n四、用户权利与义务\n（一）用户权利\n1.在会员服务期限内，依法享受本协议约定的会员服务。\n2.对会员服务质量有异议的，有权通过平台 客服渠道提出投诉和建议，平台 应及时处理并反馈。\n（二）用户义务\n1.应提供真实、准确、完整的注册信息，并及时更新，若因信息不实或未及时更新导致的损失，由用户自行承担。\n2.不得将会员账号转借、出租、出售给他人使用，否则平台 有权暂停或终止其会员服务，且不退还已支付的费用。\n3.应遵守国家法律法规及本协议约定，不得利用会员服务从事违法违规活动，不得侵犯平台 及第三方的合法权益。\n五、平台 权利与义务\n（一）平台权利\n1.有权根据业务发展需要，对 APP 功能、会员服务内容进行优化和调整。\n2.若用户违反本协议约定，有权采取警告、暂停会员服务、终止会员服务等措施，且不承担任何违约责任。\n3.有权在法律法规允许的范围内，收集、使用用户的相关信息，具体以平台《隐私政策》为准。\n（二）平台义务\n1.按照本协议约定提供会员服务，保障服务的稳定性和安全性，尽力避免服务中断。\n2.建立健全客服体系，及时响应用户的咨询、投诉和建议，一般问题应在 3 个工作日内给予反馈，复杂问题应在 7 个工作日内给出处理方案。\n3.严格遵守《中华人民共和国个人信息保护法》等相关法律法规，保护用户的个人信息安全，不得泄露、篡改、出售用户信息。\n六、账号管理\n1.用户应妥善保管会员账号及密码，因账号被盗用、密码泄露导致的损失，由用户自行承担，平台 不承担责任。\n2.若发现账号异常使用情况，用户应及时通知平台，平台 将采取相应的保护措施。\n3.用户若需要注销会员账号，应按照 APP 内的注销流程办理，账号注销后，会员服务即时终止，已支付的费用不予退还，用户的相关信息将按照平台《隐私政策》的约定处理。\n七、隐私保护\n1.平台 将按照《隐私政策》的约定收集、使用、存储和保护用户的个人信息，用户同意平台按照该政策处理其信息。\n2.平台 不会向第三方泄露用户的个人信息，除非获得用户的明确授权，或法律法规另有规定。\n八、违约责任\n（一）用户违约\n1.若用户违反本协议约定，平台有权视情节轻重采取警告、暂停会员服务、终止会员服务等措施，同时用户应承担由此给平台造成的损失。\n2.若用户利用会员服务从事违法违规活动，平台将立即终止服务，并配合相关部门追究其法律责任。\n（二）平台违约\n1.若因平台 自身原因导致会员服务中断，平台 应及时修复，并根据服务中断的时长，相应延长用户的会员服务期限。\n2.若平台 未按照本协议约定提供会员服务，给用户造成损失的，应承担相应的赔偿责任，但赔偿金额不超过用户已支付的会员费用。\n九、协议的变更与解除\n（一）协议变更\n1.平台 有权根据法律法规的修订或业务发展需要，对本协议进行修改，修改后的协议将通过 APP 弹窗、站内信等方式通知用户。\n2.用户若对修改后的协议有异议，应立即停止使用会员服务；若继续使用，视为接受修改后的协议。\n（二）协议解除\n1.双方协商一致，可以解除本协议。\n2.用户违反本协议约定，平台有权单方解除本协议，并终止会员服务。\n3.因不可抗力导致本协议无法履行的，双方均可解除本协议，互不承担违约责任。\n十、不可抗力\n1.不可抗力是指双方在签订协议时无法预见、对其发生和后果无法避免且无法克服的事件，包括但不限于地震、火灾、洪水、台风等自然灾害，以及战争、政策调整等社会事件。\n2.若因不可抗力导致一方无法履行协议义务，该方不承担违约责任，但应及时通知对方，并在合理期限内提供相关证明文件。\n十一、争议解决\n1.本协议的签订、履行、解释及争议解决均适用中华人民共和国法律。\n2.双方因本协议产生的任何争议，应首先通过友好协商解决；协商不成的，任何一方均有权向平台所在地有管辖权的人民法院提起诉讼。\n十二、其他\n1.本协议自用户完成会员注册并支付费用之日起生效，有效期至会员服务期限届满之日止。\n2.平台 的《用户服务协议》《隐私政策》等相关规则为本协议的补充协议，与本协议具有同等法律效力，用户应一并遵守。\n3.若本协议中的任何条款被认定为无效或不可执行，不影响其他条款的效力。\n4.用户对本协议有任何疑问，可通过 APP 内客服渠道联系平台 ，平台 将给予解答。";
}
