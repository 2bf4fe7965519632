/*
 * Hosts a Flutter screen on an engine cached by MainApplication, with its behaviour chosen by the
 * mode number passed to start. Modes 0 and 4 use the intent string as the initial route, mode 1
 * opens a basic message channel, mode 2 an event channel fed with that string, and mode 3 a method
 * channel. In mode 1, onStart sends the string to Flutter with onShowMessage as the reply handler.
 * A "Read_Picture" reply leads through the camera permission check, the album picker and a
 * background multipart upload, and the server's data field, or "error", goes back over the same
 * channel on the UI thread.
 */
package net.obbelor.boedupar.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.MainApplication;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.interfaces.IShowMessage;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.BasicMessageChannelPlugin;
import net.obbelor.boedupar.utils.EventChannelPlugin;
import net.obbelor.boedupar.utils.MethodChannelPlugin;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FlutterAppActivity extends FlutterActivity implements IShowMessage {
    /**
     * Intent extra key for the string given to start; it serves as the route in modes 0 and 4, the
     * event channel argument in mode 2, and the message sent from onStart.
     */
    public static final String INIT_PARAMS = "initParams";
    String mInitParam;
    private static int moduleType;
    /**
     * Written only by start and static, so it holds the mode of the most recent start call and
     * every instance reads that same value in configureFlutterEngine, sendMessage and
     * getTransparencyMode.
     */
    private static int mtype;
    /**
     * Non-null only after configureFlutterEngine ran with mode 1; both sendMessage and the upload
     * result use it.
     */
    private BasicMessageChannelPlugin basicMessageChannelPlugin;
    /**
     * Parsed reply of the latest upload, written on the upload thread and read by the runnable
     * posted to the UI thread.
     */
    PicSuccessBean dateBean;
    private final int REQUESTCODE = 1;
    /**
     * Request code for the album picker, matched in onActivityResult to pick out its result.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    /**
     * Stores both numbers in the static fields before launching, so they are already set when the
     * new instance configures its engine.
     */
    public static void start(Activity activity, String initParams, int mType, int mModule) {
        moduleType = mModule;
        mtype = mType;
        Intent intent = new Intent(activity, FlutterAppActivity.class);
        intent.putExtra(INIT_PARAMS, initParams);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the album picker, so in mode 1 the init
        // string is sent again each time; other modes make this a no-op.
        sendMessage(getIntent().getStringExtra(INIT_PARAMS));
    }
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Only modes 0 and 4 set mInitParam, so in modes 1 to 3 getInitialRoute falls back to the
        // FlutterActivity default; other mode values register nothing.
        if (mtype == 0) {
            mInitParam = getIntent().getStringExtra(INIT_PARAMS);
        } else if (mtype == 1) {
            basicMessageChannelPlugin = BasicMessageChannelPlugin
                    .registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        } else if (mtype == 2) {
            EventChannelPlugin.registerWith(flutterEngine.getDartExecutor(),
                    getIntent().getStringExtra(INIT_PARAMS));
        } else if (mtype == 3) {
            MethodChannelPlugin.registerWith(flutterEngine.getDartExecutor(), this);
        } else if (mtype == 4) {
            mInitParam = getIntent().getStringExtra(INIT_PARAMS);
            overridePendingTransition(R.anim.pageup_enter, R.anim.pageup_exit);
        }

    }
    @Override
    public String getInitialRoute() {
        // Null here means the mode did not supply a route, for example mode 1.
        if (mInitParam == null) {
            return super.getInitialRoute();
        }
        return mInitParam;
    }
    @NonNull
    @Override
    public String getCachedEngineId() {
        // Makes the activity attach to the engine MainApplication caches under this id instead of
        // creating its own.
        return MainApplication.ENG_INED;
    }
    @Override
    public void onShowMessage(String message) {
        // Null or empty messages and any text other than the two commands are ignored.
        if(!TextUtils.isEmpty(message)){
            if (message.equals("PopFlutterPage")) {
                finish();
            } else if (message.equals("Read_Picture")) {
                getPermissions();
            }
        }
    }
    private void getPermissions() {
        // Only the camera permission is checked; if it is granted the picker opens at once,
        // otherwise camera and storage are requested with code 1 in both branches, and the picker
        // is not opened on this path.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(FlutterAppActivity.this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            pickImage();
        }
    }
    private void pickImage() {
        Intent intent = new Intent(FlutterAppActivity.this, ChoseAlbumActivity.class);
        // Asks the picker for a single image, so only the first entry of its result is used.
        intent.putExtra("select_image_count", 1);
        startActivityForResult(intent, REQUESTCODE_BT_ALBUM);

    }
    @Override
    public void sendMessage(String message) {
        // Only mode 1 has a message channel to send on; other modes drop the message.
        if (mtype == 1) {
            basicMessageChannelPlugin.send(message, this::onShowMessage);
        }
    }

    /**
     * Gson target for the upload reply JSON, filled by field name; only data is read afterwards.
     */
    class PicSuccessBean implements Serializable {

        private String code;
        private String data;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log_D("MyPhotoActivity", "onActivityResult: "+resultCode);
        // Handles only a successful album pick; the upload runs on a new thread because
        // uploadImage blocks on the network call.
        if (resultCode == RESULT_OK ) {
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                // "select_result" holds the chosen file paths; a null or empty list sends nothing
                // back to Flutter.
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //上传文件
                                String imagePath = mSelectPath.get(0);
                                //上传文件地址
                                String imgPath = new LeaveUrl().getUuidUrl()+"/api/ydttp/addBookPhoto";
                                //获取图片类型
                                String imageType = getLocaPathMimeType(imagePath);
                                // 上传图片
                                uploadImage(imgPath, imagePath, imageType);
                            } catch (Exception e) {
                                // A failure before uploadImage runs is only printed, so Flutter
                                // gets no reply in that case.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }
    }
    /**
     * Despite the names, imagePath is the upload URL and filePath the local file; the file is
     * posted as form field "images" with its full local path as filename and type "image/" plus
     * imageTypeString, and the call blocks, so it must run off the UI thread.
     */
    public void uploadImage(String imagePath, String filePath, String imageTypeString) {
        dateBean = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            //创建一个文件
            File file = new File(filePath);
            //封装参数为okhttp3.MediaType类型
            MediaType mediaType = MediaType.parse("image/" + imageTypeString);
            RequestBody fileBody = RequestBody.create(mediaType, file);
            //创建MultipartBody
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("images", filePath, fileBody)
                    .build();
            //封装创建请求
            Request request = new Request.Builder()
                    .url(imagePath)
                    .post(requestBody)
                    .build();
            //创建新的请求调用任务
            Call call = okHttpClient.newCall(request);
            //执行任务，并获取请求返回的数据
            Response response = call.execute();
            Gson gson = new Gson();
            // The whole body is read as a string and mapped onto PicSuccessBean; a network or
            // parse failure lands in the catch with dateBean left null.
            PicSuccessBean picSuccessBean = gson.fromJson(response.body().string(), PicSuccessBean.class);
             // Kept in a field, which is cleared at the start of each upload, so a failed upload
             // sends "error".
             dateBean = picSuccessBean;


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply goes to Flutter from the UI thread, because platform channel messages must be
        // sent on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String base64;
                // An empty data field counts as failure, so for example {"code":"1","data":""}
                // makes Flutter receive "error".
                if (dateBean != null && !TextUtils.isEmpty(dateBean.getData())) {
                    base64 = dateBean.getData();
                } else {
                    base64 = "error";
                }
                basicMessageChannelPlugin.send(base64, FlutterAppActivity.this::onShowMessage);
            }
        });
    }
    /**
     * Decodes only the image bounds, which fills outMimeType from the file header without loading
     * pixels; "image/png" becomes "png".
     */
    public static String getLocaPathMimeType(String path) {
        String imgType = "jpeg";
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);
            imgType = opt.outMimeType;
            imgType = imgType.replace("image/", "");
        } catch (Exception e) {

        }
        return imgType;
    }
    //改变页面背景色为透明，实现灌注效果
    @NonNull
    @Override
    public TransparencyMode getTransparencyMode() {
        // Only mode 4 renders transparent; all other modes keep FlutterActivity's default.
        if (mtype == 4) {
            return TransparencyMode.transparent;
        } else {
            return super.getTransparencyMode();
        }
    }

}
