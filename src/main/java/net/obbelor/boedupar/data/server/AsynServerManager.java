/*
 * Sends form-encoded POST requests and file uploads through AsynClients and hands the outcome of
 * each to an AsynCallBack on the calling activity's UI thread. Each request entity is first
 * validated and given a default server address and result type. postServer looks up a cached
 * response keyed by the entity's toString(); a hit is parsed and delivered at once, and a miss
 * goes to the network. Responses pass from ResponseServerHandler to a runnable on the UI thread,
 * and DoSuc parses them and branches on the result code into success (which also fills the cache),
 * empty or exception callbacks. One shared instance holds a single token-expired dialog that is
 * reused until dismissed.
 */
package net.obbelor.boedupar.data.server;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.ContextUtil;
import miky.android.common.util.LogUtil;
import miky.android.common.util.StringUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.AppManager;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.data.cache.CacheUtil;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.url.BoJiaoYuUrl;
import net.obbelor.boedupar.view.window.SimpleInfoWindow;

import org.apache.http.Header;

public class AsynServerManager {

    /**
     * Created on the first getInstance call and then shared by every caller, so mWindow below is
     * shared as well.
     */
    private static AsynServerManager mInstance;

    /**
     * Token-expired dialog; kept so repeated token failures reuse one dialog, and set back to null
     * by its dismiss listener so the next failure builds a new one bound to the then-current
     * activity.
     */
    private SimpleInfoWindow mWindow;

    private AsynServerManager() {
    }

    /**
     * @return the instance of AsynServerManager
     */
    public static AsynServerManager getInstance() {
        if (mInstance == null) {
            mInstance = new AsynServerManager();
        }
        return mInstance;
    }

    /**
     * Turns a server body, possibly wrapped as "Callback(...)" or "callback(...)", into an
     * instance of clazz through JsonConvertService; throws InvalidParameterException for a blank
     * string or null class, which DoSuc catches.
     */
    public Object getJsonObject(String jsonStr, Class<?> clazz) {
        //预先判断传入参数的有效性
        if (StringUtils.isBlank(jsonStr) || clazz == null)
            throw new InvalidParameterException("the params is invalid...");
        //有效性通过后进行逻辑处理
        String result = "";
        if (jsonStr.length() > 0) {
            // A first character whose first byte falls outside 97–126 (lowercase letters through
            // '~') is dropped before parsing, unless it opens the "Callback(" wrapper handled
            // below. A string starting with '{' (123) or 'c' (99) is kept whole.
            if ((jsonStr.getBytes()[0] < 97 || jsonStr.getBytes()[0] > 126) && !jsonStr.startsWith("Callback(")) {
                result = jsonStr.substring(1);
            } else {
                result = jsonStr;
            }
        }
        // Example: "callback({\"a\":1})" keeps its first 'c', loses the 9 characters of
        // "callback(" to give "{\"a\":1})", and the check below then strips the final ")".
        if (result.startsWith("Callback(") || result.startsWith("callback(")) {
            result = result.substring(9);
        }
        // One trailing ")" is removed whether or not a wrapper was found.
        if (result.endsWith(")")) {
            result = result.substring(0, result.length() - 1);
        }
        return JsonConvertService.getInstance().convertObject(result, clazz);
    }

    /**
     * 判断外层传入参数的有效性
     *
     * @param htppEntity
     */
    private void judgeParams(AsynEntity htppEntity, AsynCallBack callBack) {
        //判断参数实体正确性
        boolean isError = false;
        // Checks the entity and fills its defaults in place; it must run before addParams or
        // getServerUrl, which depend on the activity and the address it guarantees.
        String errorMsg = "";
        // Results reach the caller through this activity's runOnUiThread, and the token dialog is
        // built on it, so a null or finishing activity is refused up front.
        if (callBack == null || htppEntity == null || htppEntity.getCurAct() == null || htppEntity.getCurAct().isFinishing()) {
            errorMsg = "the httpEntity is invalid...";
            isError = true;
        } else {
            if (StringUtils.isBlank(htppEntity.getProtocolCode())) {
                errorMsg = "the protocolcode is invalid...";
                isError = true;
            } else if (StringUtils.isBlank(htppEntity.getBussinessCode())) {
                errorMsg = "the bussinesscode is invalid...";
                isError = true;
            } else if (htppEntity.getBackType() != null && !travelSuperClass(htppEntity.getBackType())) {
                errorMsg = "the back type is invalid...";
                isError = true;
            }
        }
        // Rules are checked in else-if order, so only the first failing one is reported.
        if (isError) {
            throw new InvalidParameterException(errorMsg);
        }

        //有效性通过后进行逻辑处理
        //添加服务器地址项
        htppEntity.getCurAct().getString(BoJiaoYuUrl.getBoJiaoYuUrl());
        // A caller's own address wins; else the address saved on the network settings screen
        // (App_Url); else the one BoJiaoYuUrl names.
        if (StringUtils.isBlank(htppEntity.getServerUrl())) {
            // An address stored under key "App_Url" in preferences "App_Url_Sp" takes effect for
            // every entity without its own address.
            String appUrl = htppEntity.getCurAct().getSharedPreferences("App_Url_Sp", Context.MODE_PRIVATE).getString("App_Url", "");
            htppEntity.setServerUrl(TextUtils.isEmpty(appUrl) ? htppEntity.getCurAct().getString(BoJiaoYuUrl.getBoJiaoYuUrl()) : appUrl);
        }

        //如果没有设定返回类型，则默认为BaseAsynResult
        if (htppEntity.getBackType() == null)
            htppEntity.setBackType(BaseAsynResult.class);
    }

    /**
     * Applies the same entity rules and also refuses a null path array; an empty array passes and
     * yields an upload with no file parts.
     */
    private void judgeFileParams(AsynEntity htppEntity, AsynCallBack callBack, String... urls) {
        judgeParams(htppEntity, callBack);

        if (urls == null) {
            throw new InvalidParameterException("the urls is invalid...");
        }
    }

    /**
     * Walks the superclass chain comparing simple names, so a class is accepted when it or any
     * ancestor is named BaseAsynResult; reaching Object's null superclass returns false, and
     * interfaces are not looked at.
     */
    private boolean travelSuperClass(Class<?> clazz) {
        if (clazz != null) {
            if (clazz.getSimpleName().equals("BaseAsynResult")) {
                return true;
            } else {
                return travelSuperClass(clazz.getSuperclass());
            }
        }
        return false;
    }

    /**
     * Form fields are keyed by string resources: the business and protocol codes always, the token
     * and student id only when their caches hold a non-empty value, the key_appKbn field fixed to
     * "1", and userValue as JSON.
     */
    private RequestParams addParams(AsynEntity httpEntity) {
        RequestParams params = new RequestParams();

        params.put(httpEntity.getCurAct().getString(R.string.key_bussinesscode), httpEntity.getBussinessCode());
        params.put(httpEntity.getCurAct().getString(R.string.key_protocolcode),
                httpEntity.getProtocolCode());

        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getToken())) {
            params.put(httpEntity.getCurAct().getString(R.string.key_token),
                    UserInfoCache.getInstance().getToken());
        }

        if (!TextUtils.isEmpty(StudentCache.getInstance().getStuId())) {
            params.put(httpEntity.getCurAct().getString(R.string.key_stuid),
                    StudentCache.getInstance().getStuId());
        }

        params.put(httpEntity.getCurAct().getString(R.string.key_appKbn), "1");
        if (httpEntity.getUserValue() != null) {
            // The user value is wrapped in a one-element list, so the data field always carries a
            // JSON array such as [{...}].
            List<Object> list = new ArrayList<Object>();
            list.add(httpEntity.getUserValue());
            params.put(httpEntity.getCurAct().getString(R.string.key_data), JsonConvertService
                    .getInstance().convertJsonStr(list));
        }

        return params;
    }


    /**
     * File parts are named by the key_files resource followed by a 1-based index.
     */
    private RequestParams addMulUrlParams(AsynEntity httpEntity, String... filePath) {
        RequestParams params = addParams(httpEntity);
        String prefix = httpEntity.getCurAct().getString(R.string.key_files);

        int count = 0;
        for (String path : filePath) {
            // The counter moves before the file is opened, so a missing file still uses up its
            // number: paths a, missing b, c give parts 1 and 3, and b is only printed as a stack
            // trace.
            count++;
            try {
                params.put(prefix + count, new File(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    private void promptMsg(int msg) {
    }

    /**
     * 过滤部分提示后以Toast显示
     *
     * @param promptMsg
     */
    private void promptMsg(String promptMsg) {
        promptMsg.length();
        // A non-empty message is shown as a toast on the application context unless it equals one
        // of the two listed server messages or contains "接口".
        if (!TextUtils.isEmpty(promptMsg) && !"缺少上报参数".equals(promptMsg) && !"新增用户设备映射关系失败".equals(promptMsg)
                && !promptMsg.contains("接口")) {
            ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), promptMsg);
        }
    }

    /**
     * 提示无更多数据
     *
     * @param flag
     * @param
     */
    public void doNoMore(final int flag, final AsynCallBack callBack) {
        // Waits 30 * 1000 ms, that is 30 seconds, then calls promptMsg(R.string.page_over) and
        // onServerComplete(flag).
        if (callBack == null) {
            throw new InvalidParameterException("the callBack is invalid...");
        }
        // new Handler() binds to the calling thread's Looper, so doNoMore must be called from a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                promptMsg(R.string.page_over);
                if (callBack != null) {
                    callBack.onServerComplete(flag);
                }
            }
        }, 30 * 1000);
    }

    /**
     * UI线程运行程序
     *
     * @param curAct
     * @param runnable
     */
    private void runOnUi(FragmentActivity curAct, Runnable runnable) {
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // posts it to that thread.
        curAct.runOnUiThread(runnable);
    }

    /**
     * 过滤掉异常字符，转换为UTF-8
     *
     * @param content
     * @param httpEntity
     * @param callBack
     */
    private void DoSuc(byte[] content, AsynEntity httpEntity, AsynCallBack callBack) {
        // Runs on the UI thread through DoSucRunnable; the dispatch sits in finally so a decode or
        // parse failure, which leaves result null, still reaches onException and a toast.
        if (callBack != null && httpEntity != null) {
            String contentStr = "";
            String promptContent = "";
            Object result = null;
            try {
                contentStr = new String(content, "UTF-8");
                result = getJsonObject(contentStr, httpEntity.getBackType());

                LogUtil.log_D("AsynServer", "DoSuc: "+result+ " "+ contentStr);
            } catch (UnsupportedEncodingException | InvalidParameterException e) {
                // A body of only whitespace is refused by getJsonObject and told the same way.
                LogUtil.log_D("AsynServer", "DoSuc: "+ e);
                promptContent = "BC:" + httpEntity.getBussinessCode() + "\n"
                        + httpEntity.getCurAct().getString(R.string.translate_exception);
            } finally {
                // Non-null results are cast to BaseAsynResult and split three ways: the result_suc
                // code calls onServerSuc and stores the raw text in the cache under
                // entity.toString() for its lifetime, the result_empty code calls onEmpty, and any
                // other code calls onException.
                if (result != null) {
                    BaseAsynResult baseResult = (BaseAsynResult) result;
                    // 判断是否成功
                    if (httpEntity.getCurAct().getString(R.string.result_suc)
                            .equals(baseResult.getResultCode())) {
                        // 成功进行回调处理
                        callBack.onServerSuc(result, httpEntity.getFlag());
                        // 成功后进行缓存存储
                        CacheUtil.getInstance().addData2Cache(httpEntity.toString(), contentStr,
                                httpEntity.getLifetime());

                        // 非成功
                    } else if (httpEntity.getCurAct().getString(R.string.result_empty)
                            .equals(baseResult.getResultCode())) {
                        // 返回空处理
                        AsynEntity.PromptType type = callBack.onEmpty(httpEntity.getFlag());
                        // 返回业务弹框显示类型为默认，提醒异常
                        if (type == null || type == AsynEntity.PromptType.Default) {
                            // The server description becomes the toast only if the callback
                            // returns null or Default; any other PromptType silences it.
                            promptContent = baseResult.getDescription();
                        }
                        // 非成功非空处理
                    } else {
                        // 返回异常处理
                        AsynEntity.PromptType type = callBack.onException(httpEntity.getFlag());
                        // 返回业务弹框显示类型为默认，提醒异常
                        if (type == null || type == AsynEntity.PromptType.Default) {
                            promptContent = baseResult.getDescription();
                        }

                        // The token check runs after onException, so the callback is told of the
                        // failure before the dialog appears.
                        if (baseResult.getResultCode() != null
                                && baseResult.getResultCode().equals(
                                httpEntity.getCurAct().getString(R.string.result_token))) {
                            // A dialog still on screen is reused and only its text is replaced.
                            if (mWindow == null) {
                                mWindow = new SimpleInfoWindow(
                                        httpEntity.getCurAct(),
                                        new SimpleInfoWindow.SimplenfoWindowCB() {

                                            @Override
                                            public void onPositiveClick(Context context) {
                                                // 清空环信登录信息
                                                HXSDKManager.getInstance().logout(null);

                                                // 清空缓存信息
                                                UserInfoCache.getInstance().clearUserInfo();
                                                // With both caches cleared, later addParams calls
                                                // stop sending the token and student id.
                                                StudentCache.getInstance().clearUserInfo();
                                                // 任务栈中页面关闭
                                                context.startActivity(new Intent(context,
                                                        LoginActivity.class));
                                                // Called after the LoginActivity start is requested,
                                                // passing LoginActivity as the class to keep.
                                                AppManager.getInstance().finishOthersActivity(
                                                        LoginActivity.class);
                                                // Dismissing triggers the listener set below, which
                                                // recycles the view and clears mWindow.
                                                mWindow.dismiss();
                                            }

                                            @Override
                                            public void onNegativeClick(Context context) {

                                            }
                                        });
                            }
                            // Set on every show; nulling mWindow on dismiss makes the next token
                            // failure build a fresh dialog rather than reuse a recycled one.
                            mWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mWindow.recycleView();
                                    mWindow = null;
                                }
                            });
                            mWindow.setContent(baseResult.getDescription());
                            mWindow.show();
                            mWindow.setVisibility();
                        }
                    }
                    // 返回结果集为空处理
                } else {
                    // 返回异常处理
                    AsynEntity.PromptType type = callBack.onException(httpEntity.getFlag());
                    // 返回业务弹框显示类型为默认，提醒异常
                    if (type == null || type == AsynEntity.PromptType.Default) {
                        LogUtil.log_D("AsynServer", "DoSuc finally: "+ type);
                        // A body that parsed to nothing gets the same "BC:" plus business code
                        // message as a decode failure.
                        promptContent = "BC:" + httpEntity.getBussinessCode() + "\n"
                                + httpEntity.getCurAct().getString(R.string.translate_exception);
                    }
                }
                // At most one toast per response; isBlank keeps whitespace-only descriptions from
                // being shown.
                if (!StringUtils.isBlank(promptContent)) {
                    promptMsg(promptContent);
                }
            }
        }
    }

    /**
     * Validates the entity, then uses entity.toString() as the cache key, so that string must
     * differ for every request whose answer differs. A hit is parsed on the calling thread and
     * delivered without any network call or showLoading.
     */
    public void postServer(AsynEntity httpEntity, AsynCallBack callBack) {
        judgeParams(httpEntity, callBack);
        // 从存储中取出结果，再判断结果的有效性
        String cacheResult = CacheUtil.getInstance().getDataFromCache(httpEntity.toString());
        Log.d("重定向：", "URL :" + cacheResult);
        // Only an absent or empty cached string counts as a miss.
        if (TextUtils.isEmpty(cacheResult)) {
            AsynClients.getInstance().post(httpEntity.getServerUrl(), addParams(httpEntity),
                    new ResponseServerHandler(httpEntity, callBack));
        } else {
            // 回调处理
            runOnUi(httpEntity.getCurAct(), new DoCacheRunnable(httpEntity,
                    getJsonObject(cacheResult, httpEntity.getBackType()), callBack));
        }
    }

    /**
     * Skips the cache lookup, but a successful upload response is still written to the cache by
     * DoSuc under the entity's toString().
     */
    public void postServerFile(AsynEntity httpEntity, AsynCallBack callBack, String... urls) {
        judgeFileParams(httpEntity, callBack, urls);

        AsynClients.getInstance().upLoadFile(httpEntity.getServerUrl(),
                addMulUrlParams(httpEntity, urls), new ResponseServerHandler(httpEntity, callBack));
    }

    /**
     * Bridges the HTTP library's callbacks to the UI thread, one handler per request, carrying
     * that request's entity and callback.
     */
    private class ResponseServerHandler extends AsyncHttpResponseHandler {
        private AsynCallBack callBack;
        private AsynEntity httpEntity;

        public ResponseServerHandler(AsynEntity httpEntity, AsynCallBack callBack) {
            this.httpEntity = httpEntity;
            this.callBack = callBack;

            // Constructed as the request is issued, so the loading indicator starts together with
            // the request.
            showLoading();
        }

        private void hiddenLoading() {
            // Loading callbacks fire only for LoadingType.User; other load types get no show or
            // hide calls.
            if (httpEntity.getLoadType() == AsynEntity.LoadingType.User) {
                callBack.hiddenLoading(httpEntity.getFlag());
            }
        }

        private void showLoading() {
            if (httpEntity.getLoadType() == AsynEntity.LoadingType.User) {
                callBack.showLoading(httpEntity.getFlag());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // hiddenLoading runs right after the runnable is scheduled, not after it has finished.
            runOnUi(httpEntity.getCurAct(), new DoFailRunnable(responseBody, httpEntity, callBack));
            hiddenLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            runOnUi(httpEntity.getCurAct(), new DoSucRunnable(responseBody, httpEntity, callBack));
            hiddenLoading();
        }
    }

    /**
     * Handles a transport or HTTP failure: logs any body as UTF-8, calls onException, asks
     * promptMsg for R.string.net_exception when the prompt type is null or Default, then reports
     * completion.
     */
    private class DoFailRunnable implements Runnable {
        private AsynCallBack callBack;
        private AsynEntity httpEntity;
        private byte[] exceptionByte;

        public DoFailRunnable(byte[] exceptionByte, AsynEntity httpEntity, AsynCallBack callBack) {
            this.httpEntity = httpEntity;
            this.callBack = callBack;
            this.exceptionByte = exceptionByte;
        }

        @Override
        public void run() {
            try {
                if (exceptionByte != null)
                    LogUtil.log_E("DoFailRunnable net exception info ======", new String(exceptionByte, "UTF-8"));
            } catch (Exception e) {
                LogUtil.log_E("DoFailRunnable other exception info ======", e.toString());
            }
            AsynEntity.PromptType type = callBack.onException(httpEntity.getFlag());
            if (type == null || type == AsynEntity.PromptType.Default) {
                // 提示网络连接异常
                promptMsg(R.string.net_exception);
            }

            // onServerComplete comes last, after the exception handling, for every failed request.
            if (callBack != null)
                callBack.onServerComplete(httpEntity.getFlag());
        }
    }

    /**
     * Handles a completed HTTP response; an empty or null body goes straight to onException with
     * R.string.server_exception, and anything else goes to DoSuc.
     */
    private class DoSucRunnable implements Runnable {
        private AsynCallBack callBack;
        private AsynEntity httpEntity;
        private byte[] contentByte;

        public DoSucRunnable(byte[] contentByte, AsynEntity httpEntity, AsynCallBack callBack) {
            this.httpEntity = httpEntity;
            this.callBack = callBack;
            this.contentByte = contentByte;
        }

        @Override
        public void run() {
            if (contentByte == null || contentByte.length <= 0) {
                // 返回异常处理
                AsynEntity.PromptType type = callBack.onException(httpEntity.getFlag());
                // 返回业务弹框显示类型为默认，提醒异常
                if (type == null || type == AsynEntity.PromptType.Default) {
                    // 提示数据处理异常
                    promptMsg(R.string.server_exception);
                }
            } else {

                DoSuc(contentByte, httpEntity, callBack);
            }

            // Either branch ends here, so each delivered response produces one onServerComplete
            // call after its success, empty or exception callback.
            if (callBack != null)
                callBack.onServerComplete(httpEntity.getFlag());
        }
    }

    /**
     * Delivers an already parsed cached result with no result-code check; in this class the cache
     * is filled only from DoSuc's success branch.
     */
    private class DoCacheRunnable implements Runnable {
        private AsynCallBack callBack;
        private AsynEntity httpEntity;
        private Object result;

        public DoCacheRunnable(AsynEntity httpEntity, Object result, AsynCallBack callBack) {
            this.httpEntity = httpEntity;
            this.result = result;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // 运行在主线程中，进行回调操作
            callBack.onServerSuc(result, httpEntity.getFlag());
            // hiddenLoading is called here whatever the load type, and no onServerComplete
            // follows, unlike the network path.
            callBack.hiddenLoading(httpEntity.getFlag());
        }
    }
}
