package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.activity.XCAlbumActivity;
import net.obbelor.boedupar.bean.CompostionResultBean;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HealthPicAdapter extends BaseAdapter {
    /**
     * Supplied by the caller and changed in place; it must end with one empty-string entry, which
     * is drawn as the add button.
     */
    private List<String> imageSelectedList;
    private int screeWidth;
    private final int REQUESTCODE = 1;
    private int REQUESTCODE_BT_ALBUM = 0x123;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 0x124;
    private Activity mBaseActivity;
    private Uri imageUri;
    private TitleAnLoading titleAnLoading;
    private int screeHeight;
    /**
     * Picture string for the record; each path deleted on the server is cut out of it, and
     * `getPic` returns what is left.
     */
    private String pictureMsg;
    private String id ;

    public HealthPicAdapter(Activity mBaseActivity, List<String> imageSelectedList, TitleAnLoading titleAnLoading, String id, String pictureMsg) {
        this.imageSelectedList = imageSelectedList;
        this.mBaseActivity = mBaseActivity;
        // Screen width less 58px, split three ways; for a 1080px screen this is 340.
        screeWidth = (ScreenUtils.getScreenWidth(mBaseActivity)-58) / 3;
        this.pictureMsg = pictureMsg;
        this.titleAnLoading = titleAnLoading;
        this.id = id;
    }

    @Override
    public int getCount() {
        return imageSelectedList.size();
    }

    @Override
    public String getItem(int position) {
        return imageSelectedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.show_image, null);
            holder = new ViewHolder();
            holder.imageClose = (ImageView) convertView.findViewById(R.id.image_close);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.framLy = (FrameLayout) convertView.findViewById(R.id.fram_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty entry draws the placeholder add image instead of loading a picture.
        if (!TextUtils.isEmpty(imageSelectedList.get(position))) {
            if (imageSelectedList.get(position).contains("http://")) {
                Picasso.get().load(imageSelectedList.get(position)).into(holder.image);
            } else {
                Picasso.get().load(new File(imageSelectedList.get(position))).into(holder.image);
            }
        } else {
            Picasso.get().load(R.drawable.health_picture).into(holder.image);
        }
        //设置图片框大小
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dip2pxHeight(),dip2pxWidth());
        // The frame is set to 75dp wide and 80dp tall, the width coming from `dip2pxHeight` and
        // the height from `dip2pxWidth`.
        holder.framLy.setLayoutParams(params);

        // 最后一项是添加按钮，不显示删除
        if (position == imageSelectedList.size() - 1) {
            // The trailing add cell has no close badge, so it can't be removed.
            holder.imageClose.setVisibility(View.GONE);
        } else {
            holder.imageClose.setVisibility(View.VISIBLE);
        }

        holder.imageClose.setTag(position);
        holder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read back from the tag set at bind time, so a recycled badge
                // acts on its current row.
                int i = (int) v.getTag();
                if (imageSelectedList.get(i).contains("http://")) {
                    // Removing the server's image-URL prefix leaves the stored path that the
                    // delete call expects.
                    String imagepath = imageSelectedList.get(i).replace(new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=", "");
                    deleteImages(imagepath, i);
                } else {
                    // Local picks exist only on the device, so they are dropped without a server
                    // call.
                    imageSelectedList.remove(i);
                    notifyDataSetChanged();
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last cell is the add button, whatever is stored in it.
                if (position == imageSelectedList.size() - 1) {
                    // The settings dialog appears only when both READ_MEDIA_IMAGES and
                    // WRITE_EXTERNAL_STORAGE are denied; granting either one lets the picker open.
                    if (ContextCompat.checkSelfPermission(mBaseActivity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(mBaseActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        PermissionDialog.showDialogTipUserGoToAppSettting(mBaseActivity, 1, "健康检测");
                    } else {
                        pickImage();
                    }
                } else {
                    //点击查看大图
                    Intent intent = new Intent(mBaseActivity, PictureActivity.class);
                    // Any other cell opens the full-size viewer with its path or URL.
                    intent.putExtra("HealthImage", imageSelectedList.get(position));
                    mBaseActivity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Converts 75dp to pixels, rounding to nearest: at density 2 this is (int)(150 + 0.5) = 150.
     */
    public int dip2pxHeight() {
        final float scale = mBaseActivity.getResources().getDisplayMetrics().density;
        return (int) (75 * scale + 0.5f);
    }

    /**
     * Same rounding for 80dp: at density 3 this is (int)(240 + 0.5) = 240.
     */
    public int dip2pxWidth() {
        final float scale = mBaseActivity.getResources().getDisplayMetrics().density;
        return (int) (80 * scale + 0.5f);
    }

    private void deleteImages(final String imagepath,final int deletePosition) {

        // The loading indicator stays up until one of the two callbacks below hides it.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String encodedPath;
        // The path is URL-encoded in UTF-8; if encoding throws, the raw path is sent instead.
        try {
            encodedPath = URLEncoder.encode(imagepath, "UTF-8");
        } catch (Exception e) {
            encodedPath = imagepath;
        }
        // The record id and the path go in the query string, while the POST body is an empty form.
        String url = new LeaveUrl().getLeave_url() + "api/health/deleteStudentPicture?id=" + id + "&deletePicture=" + encodedPath;
        Log.d("deleteImages", url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Request.Builder requesBuilder = new Request.Builder().url(url).post((formBody));
        // OkHttp runs these callbacks off the main thread, so all UI work in them is posted back
        // with `runOnUiThread`.
        client.newCall(requesBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(mBaseActivity, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read to a string here, before posting, because reading it blocks on
                // the network.
                final String str = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("deleteImages", str);
                        try {
                            // An HTTP error shows a generic failure toast; a 2xx reply is then
                            // checked against the JSON code field.
                            if (response.isSuccessful()) {
                                CompostionResultBean bean = new Gson().fromJson(str, CompostionResultBean.class);
                                // Only code "0" counts as success; any other code shows the
                                // server's message.
                                if (bean != null && bean.getCode().equals("0")) {
                                    // Removes by the position captured at click time, so the list
                                    // is assumed unchanged while the request was pending.
                                    imageSelectedList.remove(deletePosition);
                                    // Cuts the deleted path out of the picture string so `getPic`
                                    // no longer includes it.
                                    pictureMsg = pictureMsg.replace(imagepath, "");
                                    notifyDataSetChanged();
                                    Toast.makeText(mBaseActivity, "删除成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mBaseActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mBaseActivity, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * 选择照片按钮
     */
    private void pickImage() {
        Intent getImageByalbum = null;

        getImageByalbum = new Intent(mBaseActivity, XCAlbumActivity.class);
        // Lets the album select up to 100 images at once.
        getImageByalbum.putExtra("select_image_count", 100);
        // The result reaches the host activity, which must pass it to `showPicture` with this
        // request code.
        mBaseActivity.startActivityForResult(getImageByalbum, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Other request codes only refresh the grid; for the album code, `data` must carry the
     * "select_result" list.
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        if (requestCode == REQUESTCODE_BT_ALBUM) {
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            // 去掉末尾的添加项，追加新图片后再补回
            imageSelectedList.remove(imageSelectedList.size() - 1);
            // The trailing add entry was just removed, so the picks are appended after the
            // existing pictures: ["a", ""] plus ["b", "c"] becomes ["a", "b", "c"].
            for (int i = 0; i < path.size(); i++) {
                imageSelectedList.add(path.get(i));
            }
            // Puts the empty add entry back at the end, giving ["a", "b", "c", ""].
            imageSelectedList.add("");
        }
        notifyDataSetChanged();
    }

    class ViewHolder {

        private FrameLayout framLy;
        private ImageView imageClose;
        private ImageView image;
    }

    /**
     * Returns the live list, trailing empty add entry included.
     */
    public List<String> getImage() {
        return imageSelectedList;
    }

    /**
     * Returns the picture string minus every path deleted on the server through this adapter.
     */
    public String getPic(){
        return pictureMsg;
    }
}
