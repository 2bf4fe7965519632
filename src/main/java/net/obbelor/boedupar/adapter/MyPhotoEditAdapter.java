/*
 * Backs an editable grid of photos, where each cell shows a remote image, a local file or nothing,
 * with a delete badge on top. Tapping the badge opens a confirmation dialog. Confirming removes a
 * photo whose picId is 0 straight from the list. Any other photo goes through examineStuPhotos,
 * which posts its id as JSON to the deletePhoto endpoint on a background OkHttp call and removes
 * the entry on the UI thread only when the server answers with code "0". The list given to the
 * constructor is held by reference and changed in place, so getData returns that same edited list.
 */
package net.obbelor.boedupar.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.MyPhotoEditActivity;
import net.obbelor.boedupar.bean.PhotoInfoBean;
import net.obbelor.boedupar.bean.YunSchoolSuccessBean;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyPhotoEditAdapter extends BaseAdapter {


    /**
     * Typed as the activity rather than a plain Context because the network callbacks need
     * runOnUiThread to touch views and the list.
     */
    private MyPhotoEditActivity mContext;
    private ArrayList<PhotoInfoBean> list;
    /**
     * Loading overlay shown while a delete request is in flight; both the failure and response
     * callbacks hide it.
     */
    private TitleAndLoading titleAndLoading;
    public MyPhotoEditAdapter(MyPhotoEditActivity context, ArrayList<PhotoInfoBean> list) {
        this.mContext = context;
        this.list = list;
        titleAndLoading = new TitleAndLoading(mContext, "");
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PhotoInfoBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            // Inflated with a null parent, so the root layout params in item_photo are not
            // resolved against the grid.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_photo,null);
            vh = new ViewHolder();
            vh.photoView = view.findViewById(R.id.photo_view);
            vh.photoFlag = view.findViewById(R.id.photo_flag);
            view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        // Reset on every bind because a recycled cell may come from any earlier position.
        vh.photoFlag.setBackgroundResource(R.drawable.pic_delete);
        // Three cases are chosen by path. The literal "path" clears the cell. Any path containing
        // "http" is loaded as a URL. Everything else, such as "/sdcard/a.jpg", is loaded as a
        // local File.
        if (TextUtils.equals(list.get(i).getPhotoPath(), "path") || list.get(i).getPhotoPath().contains("http")){
            if (list.get(i).getPhotoPath().contains("http")) {
                Picasso.get().load(list.get(i).getPhotoPath())
                        .placeholder(R.drawable.img_loading)
                        .into(vh.photoView);
            } else {
                // Cancelling first stops a pending load started for the cell's previous item from
                // filling it later.
                Picasso.get().cancelRequest(vh.photoView);
                vh.photoView.setImageDrawable(null);
            }
        }else {
            Picasso.get().load(new File(list.get(i).getPhotoPath()))
                    .placeholder(R.drawable.img_loading)
                    .into(vh.photoView);
        }
        // The position goes in the badge's tag so the click reads the position of the latest bind,
        // not the one the cell was first created for.
        vh.photoFlag.setTag(i);
        vh.photoFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = (int) view.getTag();
                showApprovalDialog(id);
            }
        });
        return view;
    }

    class ViewHolder{
        private ImageView photoView;
        private ImageView photoFlag;
    }

    /**
     * The dialog is shown before its window content is replaced, so the custom layout takes the
     * place of the one AlertDialog installs when shown. clickPostion is captured by the confirm
     * listener and must still point at the same photo when it is tapped.
     */
    public void showApprovalDialog(int clickPostion){
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0); // 让边缘的阴影去掉

        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        // 点击Dialog外部消失

        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView apprTextView = (TextView) window.findViewById(R.id.tv_delete);

        TextView noappTextView = (TextView) window.findViewById(R.id.cancle_delelte);

        TextView titleTextView = (TextView) window.findViewById(R.id.dialog_title);

        titleTextView.setText("是否删除该照片？");


        apprTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (list.get(clickPostion).getPicId() == 0){// 未上传的照片直接移除
                    list.remove(clickPostion);
                    notifyDataSetChanged();
                }else {
                    examineStuPhotos(clickPostion);
                }
            }
        });
        noappTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows the loading overlay, builds the request and enqueues it. The entry at clickPostion is
     * removed only after a successful reply.
     */
    private void examineStuPhotos(int clickPostion){

        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);

        // The endpoint is the LeaveUrl base followed directly by "api/app/deletePhoto", so the
        // base is expected to end with a slash.
        String deleteUrl = new LeaveUrl().getUuidUrl();
        String url = deleteUrl + "api/app/deletePhoto";
        Log.d("submitResult",url);
        // A new client is built for each delete, with 50-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(50, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(50, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        PicDeleteBean deleteBean = new PicDeleteBean();
        deleteBean.setId(list.get(clickPostion).getPicId());
        // The body is the Gson form of PicDeleteBean, a single "id" field holding the photo's
        // picId.
        RequestBody requestBody = getRequestBody(deleteBean);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks off the main thread, which is why both of them post their UI
        // work through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, because string() does blocking
                // I/O and consumes the response. Only the resulting String crosses to the UI
                // thread.
                final String responseStr = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        if (response.isSuccessful()) {
                            YunSchoolSuccessBean submitResultBean = new Gson().fromJson(responseStr, YunSchoolSuccessBean.class);
                            // Only code "0" removes the entry. Any other code shows the server's
                            // message and keeps the photo.
                            if (submitResultBean.getCode().equals("0")) {
                                Toast.makeText(mContext, submitResultBean.getMsg(), Toast.LENGTH_SHORT).show();

                                // Removes by the index captured when the dialog opened.
                                list.remove(clickPostion);
                                notifyDataSetChanged();

                            } else {
                                Toast.makeText(mContext, submitResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Serializes the bean with Gson, logs the JSON and wraps it as a UTF-8 application/json body.
     */
    private RequestBody getRequestBody(PicDeleteBean picDeleteBean){
        Gson gson = new Gson();
        String picBehaviorDataJson = gson.toJson(picDeleteBean);
        LogUtil.log_D("commitDimension", "behaviorDataJson: "+picBehaviorDataJson);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, picBehaviorDataJson);
    }

    /**
     * Gson uses the private field name, so the JSON key is "id".
     */
    class PicDeleteBean{
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Returns the live list, including removals made by this adapter.
     */
    public ArrayList<PhotoInfoBean> getData(){
        return list;
    }
}
