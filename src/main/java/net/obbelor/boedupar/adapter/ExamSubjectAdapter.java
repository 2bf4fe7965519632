/*
 * Lists the subjective questions of an exam. Each row shows the question name with its photo limit
 * and a horizontal list of photo slots served by an ExamHorizontalAdapter. getView builds a fresh
 * slot adapter on each bind and keeps the latest in examHorizontalAdapter, and showPicture
 * forwards picture results to that adapter. getData turns the bitmaps stored on each question bean
 * into the submission list, one entry per question, with Base64 images padded to the question's
 * image count.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ExamSubmitBean;
import net.obbelor.boedupar.bean.exam.ExamImageBean;
import net.obbelor.boedupar.bean.exam.ExamQuestionBean;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.MyScrollHorizontalListView;
import net.obbelor.boedupar.view.MyScrollListview;

public class ExamSubjectAdapter extends BaseAdapter {
    private List<ExamQuestionBean.SubjectiveQuestionsBean> items;
    private Activity mBaseActivity;

    private MyScrollListview myListView;

    //获取手机内所有图片的路径
    private List<String> allImagePathList;

    /**
     * Replaced on every getView call, so it belongs to whichever row was bound last.
     */
    private ExamHorizontalAdapter examHorizontalAdapter;

    private int REQUESTCODE_BT_ALBUM = 291;
    private Uri imageUri;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    private int clickPostion;//当前点击的item位置position

    int screeWidth;
    int screeHeight;

    public ExamSubjectAdapter(Activity baseActivity, List<ExamQuestionBean.SubjectiveQuestionsBean> items, MyScrollListview myListView) {
        this.items = items;
        this.mBaseActivity = baseActivity;
        this.myListView = myListView;
        allImagePathList = new ArrayList<>();
        screeWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        screeHeight = ScreenUtils.getScreenHeight(mBaseActivity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Walks the questions in list order and returns one answer entry per question carrying its
     * major and minor IDs. A question with no bitmaps gets imageCount empty strings. Otherwise
     * each bitmap is encoded and the list is padded with empty strings up to imageCount; for
     * example, imageCount 3 with one bitmap gives [base64, "", ""]. A list longer than imageCount
     * is not cut.
     */
    public List<ExamSubmitBean.SubjectiveAnswersBean> getData() {
        List<ExamSubmitBean.SubjectiveAnswersBean> bitmap = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            List<String> images = new ArrayList<String>();
            List<Bitmap> bitmapList = items.get(i).getBitmapList();
            String image = null;
            if (bitmapList == null || bitmapList.size() == 0) {
                for (int j = 0; j < items.get(i).getImageCount(); j++) {
                    images.add("");
                }
            } else {
                for (int j = 0; j < bitmapList.size(); j++) {
                    image = bitmapToBase64(bitmapList.get(j));
                    images.add(image);
                }
                if (images.size() < items.get(i).getImageCount()) {
                    for (int k = images.size(); k < items.get(i).getImageCount(); k++) {
                        images.add("");
                    }
                }
            }

            ExamSubmitBean.SubjectiveAnswersBean imageInfo = new ExamSubmitBean.SubjectiveAnswersBean();
            imageInfo.setMajorQuesitonID(items.get(i).getMajorQuestionID());
            imageInfo.setMinorQuestionID(items.get(i).getMinorQuestionID());
            imageInfo.setImages(images);

            bitmap.add(imageInfo);
        }
        return bitmap;
    }

    /**
     * Returns "" for null. A bitmap is encoded as it is when either side is under 1024 pixels.
     * Only when both sides are at least 1024 is it first passed to compressImage with 1024 by 1024
     * bounds, so a 2000x800 image goes uncompressed while a 2000x1500 one is compressed.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        if (bitmap == null) {
            return "";
        } else {
            if (bitmap.getHeight() < 1024 || bitmap.getWidth() < 1024) {
                result = ImageHelper.getBase64FromImage(bitmap);
            } else {
                result = ImageHelper.getBase64FromImage(ImageHelper.compressImage(bitmap, 1024f, 1024f));
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_exam_sbject, null);
            holder = new ViewHolder();
            holder.subjiecName = convertView.findViewById(R.id.subjiec_name);
            holder.questionListview = convertView.findViewById(R.id.question_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title appends the question's photo limit, e.g. a limit of 2 reads "(最多2张照片)".
        holder.subjiecName.setText(items.get(position).getQuestionName() + ".(最多" + items.get(position).getImageCount() + "张照片)");
        List<ExamImageBean> list = new ArrayList<ExamImageBean>();
        // One ExamImageBean per allowed photo, holding its slot index and this row's position; an
        // image count of zero gives an empty slot list.
        for (int i = 0; i < items.get(position).getImageCount(); i++) {
            ExamImageBean bean = new ExamImageBean();
            bean.setCount(i);
            bean.setCurrentPost(position);
            list.add(bean);
        }
        // The slot adapter receives the whole question list as well as this row's slots.
        examHorizontalAdapter = new ExamHorizontalAdapter(mBaseActivity, list, items);
        holder.questionListview.setAdapter(examHorizontalAdapter);
        return convertView;
    }

    /**
     * Forwards to the slot adapter of the most recently bound row, so at least one row must have
     * been bound before this is called.
     */
    public void showPicture(int requestCode, int resultCode, Intent data, ExamSubjectAdapter obj) {
        examHorizontalAdapter.showPicture(requestCode, resultCode, data, obj);
    }

    private List<ExamQuestionBean.SubjectiveQuestionsBean> getRefreshData() {
        return items;
    }

    class ViewHolder {
        private TextView subjiecName;
        private MyScrollHorizontalListView questionListview;

    }
}
