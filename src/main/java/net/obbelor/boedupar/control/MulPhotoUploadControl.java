/*
 * Lets the user pick photos for an album, from the gallery picker or the camera, and then uploads
 * them one at a time. For each photo it fetches a storage token from the server, uploads the file
 * to Qiniu, then posts the resulting key with the name, description and album id back to the
 * server. selected ends with a placeholder entry whose path is "default", which the grid treats as
 * the add button, so the real photo count is size() - 1. currentSend, successNum and failingNum
 * advance as each photo finishes, and sendMessages decides whether to start the next photo or show
 * the result in a progress window. Failed photos are gathered for a retry, and cancelling raises
 * flags that stop further steps.
 */
package net.obbelor.boedupar.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.GdAdapter;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.ClassAlbumItem;
import net.obbelor.boedupar.entity.QiNiuToken;
import net.obbelor.boedupar.entity.RequestPhotoEntity;
import net.obbelor.boedupar.entity.ResultQiNiuToken;
import net.obbelor.boedupar.function.qiniu.QiNiuManager;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.Util;
import net.obbelor.boedupar.view.window.ProgressInfoWindow;

import org.json.JSONObject;

public class MulPhotoUploadControl extends BaseControl implements AdapterView.OnItemClickListener {
    //标题
    private CommonTitleHolder mCommonTitle;

    private GridView mGridView;
    private Button photo_upload_btn;
    private EditText photo_add_name;
    private EditText photo_add_remark;
    private GdAdapter adapter;
    private List<PhotoModel> selected;
    private ClassAlbumItem album;
    private Dialog dialog_choose_img_way;

    //普通进度
    private ProgressInfoWindow mWindow;

    /**
     * Request code for the gallery picker, whose result is handled in onActivityResult.
     */
    private final int SELECT_IMAGE_CODE = 1001;

    //最多可选的照片数量
    private final int MAX_PHOTOS = 100;

    private int currentSend;//当前发送的位置
    private int successNum;//发送成功的数量
    private int failingNum;//发送失败的数量
    /**
     * Holds photos whose token request, Qiniu upload or save call failed. It becomes the new
     * selection when the user retries.
     */
    private ArrayList<PhotoModel> resendUsernames;//重新发送的
    private boolean sendCancel;//发送取消标志位

    /**
     * These flags tag the save-photo and token requests so the shared callback in postServer can
     * tell their responses apart.
     */
    private int flag_upload_img = 19;
    private int flag_qiniu_token = 18;

    //取消
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    /**
     * Re-attaches the existing adapter to the grid.
     */
    public void updateGd() {

        mGridView.setAdapter(adapter);
    }
    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserInit(View rootView) {
        // The album must arrive under "activity_params" before initTitle runs, because the title
        // is read from it.
        album = (ClassAlbumItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        initTitle();
        initView();
    }

    private void initTitle(){
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(album.getAlbumName());
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }
    /**
     * Path of the last camera shot, set in onActivityResult.
     */
    private String str_choosed_img = "";

    private void initView(){

        mGridView = (GridView) mBaseActivity.findViewById(R.id.mulPhotoUpload_photos);
        photo_add_name = (EditText) mBaseActivity.findViewById(R.id.mulPhotoUpload_name);
        photo_add_remark = (EditText) mBaseActivity.findViewById(R.id.mulPhotoUpload_desc);

        photo_upload_btn = (Button) mBaseActivity.findViewById(R.id.mulPhotoUpload_upload);
        photo_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验 照片名字 照片是否有多张
                if ("".equals(photo_add_name.getText().toString())){
                    ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.photo_input_name));
                }else{
                    //开始批量上传 并显示进度
                    if(selected.size() > 1) {
                        // Counters and both cancel flags are reset so a new batch starts from the
                        // first photo, even after an earlier cancelled or failed run. Nothing
                        // starts while selected holds only the placeholder.
                        currentSend = 0;
                        successNum = 0;
                        failingNum = 0;
                        resendUsernames = null;
                        sendCancel = false;
                        mIsCancelQINiu.set(false);
                        mWindow = new ProgressInfoWindow(mBaseActivity, new ProgressInfoWindow.ProgressInfoWindowCB() {
                            @Override
                            public void onPositiveClick() {
                                //多次出现发送异常的时候（多余一次） 点击重新发送
                                if (!(Boolean) mWindow.getPositiveButton().getTag()) {
                                    if (resendUsernames != null && resendUsernames.size() > 0) { //需要重新发送次数
                                        //改变待发送个数
                                        selected = resendUsernames;
                                        // The retry list lacks the placeholder, so one is appended
                                        // to keep the size() - 1 counting in sendMessages. For
                                        // example, two failures give a list of size 3, and the
                                        // retry ends when successNum + failingNum reaches 2.
                                        PhotoModel pmResend = new PhotoModel();
                                        pmResend.setOriginalPath("default");
                                        selected.add(pmResend);
                                        resendUsernames = null;
                                        currentSend = 0;
                                        successNum = 0;
                                        failingNum = 0;
                                        mWindow.getPositiveButton().setVisibility(View.GONE);
                                        sendMessages();
                                    }
                                }

                                // Dismiss runs on both branches, including right after a retry is
                                // started, and sendMessages keeps writing to mWindow's views after
                                // this.
                                mWindow.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                // Both flags are raised. sendCancel stops later steps in this
                                // control, and mIsCancelQINiu is reported to the Qiniu upload
                                // through isCancelled.
                                sendCancel = true;
                                mIsCancelQINiu.set(true);
                                mWindow.dismiss();
                            }
                        });
                        mWindow.setTitle(mBaseActivity.getString(R.string.photo_upload));
                        // This first text counts the placeholder too. sendMessages, called just
                        // below, rewrites it using size() - 1.
                        mWindow.setContent(mBaseActivity.getString(R.string.photo_uploading) + "：" + (currentSend + 1) + "/" + selected.size());
                        mWindow.show();
                        // The positive button stays hidden until sendMessages shows it at the end
                        // of the batch.
                        mWindow.getPositiveButton().setVisibility(View.GONE);

                        sendMessages();
                    }
                }

            }
        });

        selected = new ArrayList<PhotoModel>();
        PhotoModel pm1 = new PhotoModel();
        pm1.setOriginalPath("default");
        selected.add(pm1);

        adapter = new GdAdapter(mBaseActivity, selected, mGridView);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);

    }

    /**
     * Called once to start a batch and again after every photo finishes. It refreshes the progress
     * text and either ends the batch or requests a token for the photo at currentSend. For
     * example, 3 photos make size() 4, so after 2 successes and 1 failure the sum is 3 and the
     * window offers a retry.
     */
    private void sendMessages() {
        //文字部分

        mWindow.getContent().setText(mBaseActivity.getString(R.string.photo_uploading)+ "：" + (currentSend + 1) + "/" + (selected.size() - 1) + "\n" +
                mBaseActivity.getString(R.string.success) + "：" + successNum + "\n" +
                mBaseActivity.getString(R.string.fail) + "：" + failingNum);

        //发送成功的数目是否等于要发送的数目 --> 上传完毕
        if ((successNum + failingNum) == selected.size() - 1){
            // Any failure takes precedence, so the retry button appears whenever failingNum is
            // above zero.
            if (failingNum > 0) { //出现上传异常的
                mWindow.getContent().setText(R.string.window_upload_over);
                mWindow.getContent().setGravity(Gravity.CENTER);
                mWindow.getPositiveButton().setVisibility(View.VISIBLE);
                mWindow.getPositiveButton().setText(R.string.window_reupload);
                mWindow.getPositiveButton().setTag(false);
            } else if(successNum == selected.size()-1){
                mWindow.getContent().setText(R.string.window_upload_over);
                mWindow.getContent().setGravity(Gravity.CENTER);
                mWindow.getPositiveButton().setVisibility(View.VISIBLE);
                mWindow.getPositiveButton().setText(R.string.window_upload_continue);
                mWindow.getPositiveButton().setTag(true);  //设置是否可以继续
            }
        }else{
            //没有上传完毕 继续上传下一张图片
            getServerQNToken();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The last grid cell is the placeholder add button. Any other cell opens a preview of the
        // real photos, using a copied list with the placeholder removed.
        if (pos == selected.size() - 1) { //点击的是添加按钮
            showChooseIMG_WAYDialog();
        } else {
            List<PhotoModel> list = new ArrayList<PhotoModel>();
            list.addAll(selected);
            list.remove(list.size() - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", (Serializable) list);
            CommonUtils.launchActivity(mBaseActivity, PhotoPreviewActivity.class,
                    bundle);
        }
    }


    private void enterChoosePhoto(){
        // The picker gets a copy of the current real photos without the placeholder, as a
        // parcelable list and as a serializable extra, along with the MAX_PHOTOS limit. The size
        // check avoids removing from an empty list.
        List<PhotoModel> list = new ArrayList<PhotoModel>();
        if (selected.size() > 0) {
            list.addAll(selected);
            list.remove(list.size() - 1);
        }
        Intent intent = new Intent(mBaseActivity, PhotoSelectorActivity.class);
        // 设置最多显示的数量
        intent.putExtra("key_max", MAX_PHOTOS);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected", (ArrayList<? extends Parcelable>) list);
        intent.putExtras(bundle);
        //默认选择
        intent.putExtra("value", (Serializable) list);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mBaseActivity.startActivityForResult(intent, SELECT_IMAGE_CODE);
    }
    /**
     * 选择图片弹出框
     */
    private void showChooseIMG_WAYDialog() {

       // A new dialog is built on every call, replacing the one held in the field.
       dialog_choose_img_way = new Dialog(mBaseActivity,R.style.MyDialogStyle);

        dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);

        dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });

        dialog_choose_img_way.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });

        dialog_choose_img_way.findViewById(R.id.choose_by_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                // This size includes the placeholder. The gallery path instead passes the limit to
                // the picker through key_max.
                if (selected.size() > MAX_PHOTOS) {
                    String text = String.format(mBaseActivity.getString(R.string.max_upload_number_pic), MAX_PHOTOS );
                    Toast.makeText(mBaseActivity, text, Toast.LENGTH_SHORT).show();
                }else{
                    // The shot is handled in onActivityResult under Util.REQUEST_CODE_CAMERA.
                    Util.selectPicFromCamera(mBaseActivity);
                }

            }
        });

        dialog_choose_img_way.findViewById(R.id.choose_by_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                enterChoosePhoto();
            }
        });

        dialog_choose_img_way.show();
    }
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
    @Override
    public void onEventMainThread(Object event) {
    }

    /**
     * Only RESULT_OK updates the selection. Any other result keeps the earlier choices.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMAGE_CODE:
                    // The picker returns the whole new selection, so the old list is replaced
                    // rather than merged, and a placeholder is appended again at the end.
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    selected.clear();
                    adapter.notifyDataSetChanged();
                    selected.addAll(photos);
                    PhotoModel pm1  = new PhotoModel();
                    pm1.setOriginalPath("default");
                    selected.add(pm1);
                    adapter.notifyDataSetChanged();
                    break;

                case Util.REQUEST_CODE_CAMERA: //拍照返回
                    if (Util.cameraFile != null && Util.cameraFile.exists()) {
                        str_choosed_img = Util.cameraFile.getAbsolutePath();
                        PhotoModel model = new PhotoModel();
                        model.setChecked(true);
                        model.setOriginalPath(str_choosed_img);
                        // The placeholder is removed, the new photo appended and a fresh
                        // placeholder added, so the camera shot lands just before the add cell.
                        if(selected.size()>0){
                            selected.remove(selected.size()-1);
                        }
                        selected.add(model);
                        PhotoModel pm3  = new PhotoModel();
                        pm3.setChecked(false);
                        pm3.setOriginalPath("default");
                        selected.add(pm3);
                        adapter.notifyDataSetChanged();
                        // Scanning the file lets the system media index pick up the new photo.
                        MediaScannerConnection.scanFile(mBaseActivity, new String[] { str_choosed_img }, null, null);
                    } else {
                        // 获取照片失败
                        Util.showToast(mBaseActivity,  mBaseActivity.getString(R.string.get_photo_error));
                    }
                    break;
            }
        }
    }

    /**
     * 获取七牛token
     */
    private void getServerQNToken(){
        // A fresh token is requested before every single photo. Its reply, tagged
        // flag_qiniu_token, continues in uploadToQNByTask.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultQiNiuToken.class); //七牛token
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_QINIUIMGTOKEN);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setUserValue(null);
        entity.setFlag(flag_qiniu_token);

        postServer(entity);
    }
    /**
     * 上传图片七牛
     * @param token 七牛token
     */
    private void uploadToQNByTask(final QiNiuToken token){
        //取文件上传的格式 如 .png  .jpg
        String type = AppConsts.SUPPORT_IMG_TYPE1[0];
        // The suffix defaults to the first supported type and is replaced by the first listed
        // suffix that the path ends with. For example, if ".png" is listed, a path ending in
        // ".png" gives a key made of the account, the current milliseconds and ".png".
        for (String suffix :AppConsts.SUPPORT_IMG_TYPE1){
            if (selected.get(currentSend).getOriginalPath().endsWith(suffix)){
                type = suffix;
                break;
            }
        }
        String key = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + type;
        QiNiuManager.getInstance().uploadSimpleFile(selected.get(currentSend).getOriginalPath(),
                key, String.valueOf(token.getPhotoToken()), new QiNiuManager.QiNiuCB() {
                    @Override
                    public boolean isCancelled() {
                        return mIsCancelQINiu.get();
                    }
                    @Override
                    public void progress(String filePath, double percent) {

                    }

                    @Override
                    public void complete(String savePath, ResponseInfo responseInfo, JSONObject object) {
                        // On success, the saved path is passed on as the key to store on the
                        // server, unless the batch was cancelled. On failure, onSendFailed is
                        // posted so the window update runs on the UI thread.
                        if (responseInfo.isOK()) { //七牛上传ok
                            //取消上传 跳过
                            if (sendCancel) {
                                return;
                            }
                            //上传图片到服务器  存储七牛key
                            uploadImgKey(token, savePath);
                        }else {
                            //上传异常
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSendFailed();
                                }
                            });
                        }
                    }

                    @Override
                    public boolean isProgress() {
                        return false;
                    }

                    /**
                     * 是否完成上传 立即执行 回调
                     */
                    @Override
                    public boolean isUpCompletion() {
                        return true;
                    }
                });
    }
    /**
     * Saves the uploaded file's key together with the album id and the name and description typed
     * once for the whole batch. The reply, tagged flag_upload_img, advances the batch.
     */
    protected void uploadImgKey(QiNiuToken token, String key) {
        /**
         * 根据七牛文件key 上传到服务端
         */
        AsynEntity entity = new AsynEntity();
        entity.setBackType(BaseAsynResult.class);
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SAVEPHOTO);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        //上传数据实体类封装
        RequestPhotoEntity repuestRemarks = new RequestPhotoEntity();
        repuestRemarks.setSavepath(key);
        repuestRemarks.setFilename(photo_add_name.getText().toString());
        repuestRemarks.setPhotodescription(photo_add_remark.getText().toString());
        repuestRemarks.setAlbumid(album.getAlbumId());
        entity.setUserValue(repuestRemarks);

        entity.setFlag(flag_upload_img);

        postServer(entity);
    }

    /**
     * Shared failure path for token, Qiniu and save errors. It records the current photo for retry
     * and moves to the next one, unless the batch was cancelled, in which case the batch simply
     * stops here.
     */
    private void onSendFailed() {
        if (sendCancel) {
            return;
        }
        if (resendUsernames == null) {
            resendUsernames = new ArrayList<PhotoModel>();
        }
        //添加到 重新上传列表中
        resendUsernames.add(selected.get(currentSend));
        currentSend++;  //当前上传数 ++
        failingNum++;  //失败数 ++
        //开始上传下一张
        sendMessages();
    }

    /**
     * 请求服务器
     */
    private void postServer(AsynEntity entity) {
        // One callback serves both request types, told apart by flag. The loading hooks are empty,
        // so progress is shown only through the progress window.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
            }

            @Override
            public void hiddenLoading(int flag) {
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == flag_qiniu_token) {  //七牛token成功  --> 上传七牛文件
                    // Only the first token in the returned list is used.
                    uploadToQNByTask(((ResultQiNiuToken)result).getData().get(0));

                } else if (flag == flag_upload_img) {

                    // A photo counts as a success only after the server stores its key, not when
                    // the Qiniu upload finishes.
                    currentSend++;  //当前上传数 ++
                    successNum++;  //成功数 ++
                    //继续处理消息发送
                    sendMessages();

                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // An exception or an empty reply for either request counts as a failure of the
                // current photo, and the batch continues with the next one.
                if (flag == flag_qiniu_token || flag == flag_upload_img) {
                    onSendFailed();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == flag_qiniu_token || flag == flag_upload_img) {
                    onSendFailed();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }
}
