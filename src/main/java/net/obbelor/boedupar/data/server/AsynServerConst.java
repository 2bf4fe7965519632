/*
 * Holds the string codes that name the server operation a request calls. USERMANAGER_PROTOCOL is a
 * four-character protocol number, and every other constant is an eight-character business code.
 * Every business code starts with the same four characters as USERMANAGER_PROTOCOL, and no two
 * constants share a value, so a business code alone identifies its operation. The codes are listed
 * neither in numeric order nor without gaps. AsynEntity carries one of each kind in protocolCode
 * and bussinessCode, and addParams sends them as two separate request parameters.
 */
package net.obbelor.boedupar.data.server;

/**
 * 接口协议类
 * 
 */
public class AsynServerConst {
    /**
     * This value is sent alongside a business code, not joined to it. Changing it does not change
     * any business code, because each business code is its own literal that merely repeats these
     * characters.
     */
    public final static String USERMANAGER_PROTOCOL = "0001";// 协议号

    /** 登录接口 */
    public final static String BUSSNIESSCODE_LOGIN = "00010001";

    /** 查询孩子列表 */
    public final static String BUSSNIESSCODE_CHILDRENLIST = "00010002";

    /** 验证手机 */
    public final static String BUSSNIESSCODE_VERPHONE = "00010003";

    /** 验证码 */
    public final static String BUSSNIESSCODE_PHONEFINDNEXT = "00010004";

    /** 设置新密码 */
    public final static String BUSSNIESSCODE_PHONERESETPSW = "00010005";

    /** 验证邮箱 */
    public final static String BUSSNIESSCODE_VEREMAIL = "00010006";

    /** 邮件获取验证码 */
    public final static String BUSSNIESSCODE_EMAILFINDNEXT = "00010007";

    /** 邮件密码重置 */
    public final static String BUSSNIESSCODE_EMAILRESETPSW = "00010008";

    /** 家长绑定验证码 */
    public final static String BUSSNIESSCODE_VERSUBPAR = "00010009";

    /** 家长绑定 */
    public final static String BUSSNIESSCODE_SUBPARINFO = "00010010";

    /** 学生绑定 */
    public final static String BUSSNIESSCODE_VERSUBSTU = "00010011";

    /** 提交绑定信息 */
    public final static String BUSSNIESSCODE_SUBSTUINFO = "00010012";

    /** 七牛图片token */
    public final static String BUSSNIESSCODE_QINIUIMGTOKEN = "00010013";

    /** 七牛文件token */
    public final static String BUSSNIESSCODE_QINIUFILETOKEN = "00010014";

    /** 意见反馈 */
    public final static String BUSSNIESSCODE_FEEDBACK = "00010015";

    /** 修改密码 */
    public final static String BUSSNIESSCODE_MODPASSWORD = "00010016";

    /** 保存或修改头像 */
    public final static String BUSSNIESSCODE_SAVEICON = "00010017";

    /** 保存邮箱 */
    public final static String BUSSNIESSCODE_MODEMAIL = "00010018";

    /** 保存手机号 */
    public final static String BUSSNIESSCODE_MODPHONE = "00010019";

    /** 检查更新 */
    public final static String BUSSNIESSCODE_UPGRADE = "00010020";

    /** 光荣榜 */
    public final static String BUSSNIESSCODE_GLORYWALL = "00010021";

    /** 班级相册 */
    public final static String BUSSNIESSCODE_CLASSALBUM = "00010022";

    /** 班级相册图片 */
    public final static String BUSSNIESSCODE_CLASSALBUMPHOTO = "00010023";

    /** 首页banner */
    public final static String BUSSNIESSCODE_BANNER = "00010024";

    /** 学校邮箱 */
    public final static String BUSSNIESSCODE_COMPEMAIL = "00010025";

    /** 电话号 */
    public final static String BUSSNIESSCODE_COMPPHONE = "00010026";

    /** 首页红点 */
    public final static String BUSSNIESSCODE_HOMERED = "00010027";

    /** 通知公告列表 */
    public final static String BUSSNIESSCODE_TZGGLIST = "00010028";

    /** 通知公告详细 */
    public final static String BUSSNIESSCODE_TZGGDETAIL = "00010029";

    /** 教务在线列表 */
    public final static String BUSSNIESSCODE_JTZYLIST = "00010030";

    /** 教务在线详细 */
    public final static String BUSSNIESSCODE_JTZYDETAIL = "00010031";

    /** 问卷调查列表 */
    public final static String BUSSNIESSCODE_WJDCLIST = "00010032";

    /** 问卷调查详细 */
    public final static String BUSSNIESSCODE_WJDCDETAIL = "00010033";

    /** 打印错题本列表 */
    public final static String BUSSNIESSCODE_DACXLIST = "00010034";

    /** 打印错题本详细 */
    public final static String BUSSNIESSCODE_DACXDETAIL = "00010035";

    /** 创建相册 */
    public final static String BUSSNIESSCODE_ALBUMCREATEL = "00010036";

    /** 修改相册 */
    public final static String BUSSNIESSCODE_ALBUMMOD = "00010037";

    /** 联系学校列表 */
    public final static String BUSSNIESSCODE_CONTACTSCHOOL = "00010038";

    /** 删除相册 */
    public final static String BUSSNIESSCODE_ALBUMDELETE = "00010039";

    /** 学生评价列表 */
    public final static String BUSSNIESSCODE_XSPJLIST = "00010040";

    /** 学生评价详细 **/
    public final static String BUSSNIESSCODE_XSPJDETAIL = "00010041";

    /** 问卷提交 */
    public final static String BUSSNIESSCODE_WJDCSUMIT = "00010074";

    /** 删除图片 */
    public final static String BUSSNIESSCODE_DELPHOTO = "00010075";

    /** 保存发布图片 */
    public final static String BUSSNIESSCODE_SAVEPHOTO = "00010073";

    /** 课程表 */
    public final static String BUSSNIESSCODE_KECHENGBIAO = "00010076";

    /** 修改头像 */
    public final static String BUSSNIESSCODE_MODPHOTO = "00010077";

    /** 学生老师获取 */
    public final static String BUSSNIESSCODE_GETTEACHER = "00010078";

    /** 获取群组成员 */
    public final static String BUSSNIESSCODE_GETGROUPMEMBER = "00010079";

    /** 获取群组 */
    public final static String BUSSNIESSCODE_GETGROUP = "00010080";

    /** 获取HX用户 */
    public final static String BUSSNIESSCODE_GETHXUSER = "00010081";

    /** 获取测试科目列表 */
    public final static String BUSSNIESSCODE_TESTSUBJECTLIST = "00010051";

    /** 获取系统信息 */
    public final static String BUSSNIESSCODE_GETSYSINFO = "00010067";

    /**
     * This value lies far from its neighbours. When adding a code, search the whole class for the
     * value first, since nothing here rejects a duplicate.
     */
    public final static String BUSSNIESSCODE_DELGROUP = "00010130";

    /** 群组详情 */
    public final static String BUSSNIESSCODE_GETGROUPDETAIL = "00010135";

    /** 家长会群组创建 */
    public final static String BUSSNIESSCODE_PARENTLIST = "00010136";

    /** 年级名称列表 */
    public final static String BUSSNIESSCODE_GRADENAMELIST = "00010052";

    /** 获取试题列表 */
    public final static String BUSSNIESSCODE_STQLIST = "00010053";

    /** 学科列表 */
    public final static String BUSSNIESSCODE_SUBJECTLIST = "00010054";

    /** 考点列表 */
    public final static String BUSSNIESSCODE_KNOWLEDGEPOINTLIST = "00010055";

    /** 考点解析列表 */
    public final static String BUSSNIESSCODE_KNOWLEDGEPOINTDETAILLIST = "00010056";

    /** 试题类型分类列表 */
    public final static String BUSSNIESSCODE_QUESTIONTYPESLIST = "00010057";

    /** 试题类型分类解析列表 */
    public final static String BUSSNIESSCODE_QUESTIONTYPEDETAILLIST = "00010058";

    /** 成果查询列表 */
    public final static String BUSSNIESSCODE_COGRESLIST = "00010059";

    /** 成果查询详细 */
    public final static String BUSSNIESSCODE_COGRESDETAILLIST = "00010060";

    /** 查询测试科目--新版本 */
    public final static String BUSSNIESSCODE_TESTSUBJECTLIST_EX = "00010168";
    
    /** 家长学校消息 **/
    public final static String BUSSNIESSCODE_PARENTSSCHOOLNEWS = "00010151";
    
    /** 相册信息 **/
    public final static String BUSSNIESSCODE_ALBUMINFO = "00010152";
    
    /** 保存回传信息 **/
    public final static String BUSSNIESSCODE_VIPREPORT = "00010153";
    
    /** 更新性别 **/
    public final static String BUSSNIESSCODE_UPDATEGENDER = "00010154";
    
    /** 学期 **/
    public final static String BUSSNIESSCODE_TERMTOTALDATA = "00010155";
    
    /** 升级考 **/
    public final static String BUSSNIESSCODE_STQLISTV2 = "00010156";
    
    /** 保存回传信息--新版本 **/
    public final static String BUSSNIESSCODE_VIPREPORT_EX = "00010169";
    
    /** 班级列表 **/
    public final static String BUSSNIESSCODE_CLASSLIST = "00010157";
    
    /** 流水号 **/
    public final static String BUSSNIESSCODE_SERIALNUMBER = "00010158";
    
    /** 重点校广告 **/
    public final static String BUSSNIESSCODE_CQAINFO = "00010159";
    
    /** 获取总报表 */
    public final static String BUSSNIESSCODE_VIPTOTALREPORT = "00010160";
    
    /** 获取总报表测试 */
    public final static String BUSSNIESSCODE_VIPTOTALREPORT_EX = "00010170";
    
    /**
     * OPENVIP through VALIDDATE share the 00010160 to 00010171 range with VIPTOTALREPORT,
     * TESTSUBJECTLIST_EX and the _EX report codes. Choose a new value by checking that whole
     * range, not by adding one to the line above.
     */
    public final static String BUSSNIESSCODE_OPENVIP = "00010161";
    
    public final static String BUSSNIESSCODE_VIPPAY = "00010162";
    
	public final static String BUSSNIESSCODE_PRODUCTLIST = "00010163";
	
	public final static String BUSSNIESSCODE_UIDISPLAY = "00010165";
	
	public final static String BUSSNIESSCODE_SYSINFODETAIL = "00010166";

	public final static String BUSSNIESSCODE_VALIDDATE = "00010171";
	
	//初中多学科模考
	public final static String BUSSNIESSCODE_CJDDAJUAN = "00010186";
	//支付宝微信支付成功时回调接口
	public final static String BUSSNIESSCODE_ZFBVIPPAY = "00010183";
	/**
	 * Its value, 00010050, sits just below TESTSUBJECTLIST's 00010051, far from the 00010184 to
	 * 00010191 values of the CJD codes declared beside it.
	 */
	public final static String BUSSNIESSCODE_CJDLIST = "00010050";
	public final static String BUSSNIESSCODE_CJDV1ALLDATA="00010184";
	public final static String BUSSNIESSCODE_CJDV1SHOOLDATA="00010189";
	public final static String BUSSNIESSCODE_CJDV1INFOTEXT="00010191";
	public final static String BUSSNIESSCODE_EVALUATIONBUSSNIESSCODE_EVALUATION="00010192";
    /**
     * Declared after CJDV1INFOTEXT although its value, 00010190, is lower, so declaration order
     * gives no guide to value order.
     */
    public final static String BUSSNIESSCODE_CJDV1GRADEDATA = "00010190";
    //消息推送
    public final static String BUSSNIESSCODE_TZGG="00010201";
    //获取重点分析的接口
    public final static String BUSSNIESSCODE_CJDXTDFXD="00010118";
    //获取重点分析的接口
    public final static String BUSSNIESSCODE_CJDDCYL="00010115";
    //重点分析--意见建议
    public final static String BUSSNIESSCODE_ADVICE="00010125";
    //重点分析--意见建议--查询服务意见建议
    public final static String BUSSNIESSCODE_ADVICESUG="00010124";

    //友盟解绑
    public final static String BUSSNIESSCODE_UNTYING="00010198";
}
