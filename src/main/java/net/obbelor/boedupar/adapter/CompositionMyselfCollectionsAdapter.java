/*
 * Binds a list of composition records into rows that show the essay, the teacher remark, the AI
 * rating and grading feedback, photos, polishing status, and like and comment counts. getView
 * fills a cached ViewHolder for each row and wires click listeners that read the row index from
 * view tags. Those listeners start the pay or picture screens, open bottom-anchored comment
 * dialogs, or send OkHttp requests whose callbacks return to the UI thread through the activity.
 * After a like or comment request succeeds, the matching bean in the list is changed in place and
 * only that row's visible views are patched; the screenshot save and the annotation toggle call
 * notifyDataSetChanged for a full rebind. The per-item annotation choice lives in remarkChecked,
 * keyed by result uuid, so it survives row recycling.
 */
package net.obbelor.boedupar.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CompositionPayActivity;
import net.obbelor.boedupar.activity.CompositionSharedCollectionsActivity;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.bean.CommentInfoBean;
import net.obbelor.boedupar.bean.CompositionMyselfConnectionsBean;
import net.obbelor.boedupar.bean.CompostionResultBean;
import net.obbelor.boedupar.bean.EssayGradingResultBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.CustomToast;
import net.obbelor.boedupar.utils.GalleryPermissionUtil;
import net.obbelor.boedupar.utils.HtmlTagRemoveUtil;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.utils.ScreenShotUtil;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.utils.StaticTextCommentUtils;
import net.obbelor.boedupar.utils.TimeAndDateUtils;
import net.obbelor.boedupar.utils.URLEncodeing;
import net.obbelor.boedupar.view.ReceivingLinearLayout;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompositionMyselfCollectionsAdapter extends BaseAdapter {
    /**
     * Log tag for the request URLs printed by the three network methods.
     */
    private String TAG = "CompositionCollectionsAdapter";
    /**
     * Held as the concrete activity rather than a plain Context so listeners can call its
     * runOnUiThread and its queryMyCompositionCollecions refresh, besides inflating views and
     * starting activities with it.
     */
    private CompositionSharedCollectionsActivity context;
    /**
     * Beans are read on every bind and changed in place when praise and comment counts change;
     * every index stored in a view tag or passed to a dialog points into this list.
     */
    private List<CompositionMyselfConnectionsBean.DataBean> list;
    /**
     * Loading indicator shown when each network request starts and hidden in both its failure and
     * response callbacks.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Used only to find the on-screen row for a position, so a single count can be patched without
     * rebinding the whole list.
     */
    private PullToRefreshListView listview;
    /**
     * Target height, in pixels, for Picasso's resize of the three thumbnails.
     */
    private int picHeight = 200;
    private int picWidth;
    private int aiState;
    /**
     * Maps a result uuid to whether its row shows the annotated essay instead of the plain one.
     */
    private Map<String, Boolean> remarkChecked = new HashMap<>();

    public CompositionMyselfCollectionsAdapter(CompositionSharedCollectionsActivity context, List<CompositionMyselfConnectionsBean.DataBean> list, TitleAnLoading titleAnLoading, PullToRefreshListView listview) {
        this.context = context;
        this.list = list;
        this.titleAnLoading = titleAnLoading;
        this.listview = listview;

        // Integer.parseInt throws NumberFormatException if the cached value is not a plain
        // integer, which aborts construction of the adapter.
        aiState = Integer.parseInt(UserInfoCache.getInstance().getAiState());
        // Each thumbnail gets a third of the screen width minus 50 pixels, e.g. 1080 / 3 - 50 =
        // 310 on a 1080-pixel-wide screen; integer division drops any remainder before the
        // subtraction.
        picWidth = ScreenUtils.getScreenWidth(context) / 3 - 50;
    }

    @Override
    public int getCount() {
        // The row count follows the list directly, so changes to the list appear only after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id; the listeners here use
        // positions stored in view tags instead.
        return 0;
    }

    /**
     * Rebuilds the AI rating as five star ImageViews: the first start of them use the selected
     * drawable and the rest the unselected one. For example, start 3 fills indices 0 to 2 and
     * leaves 3 and 4 empty, 0 or less fills none, and 5 or more fills all five.
     */
    private void initAiSatrt(int start, LinearLayout compositionAiStart) {
        // Cleared first because a recycled row still holds the stars of its previous item; without
        // this each bind would append five more.
        compositionAiStart.removeAllViews();
        // A single LayoutParams instance is shared by all five stars, each fixed at 45 by 45
        // pixels with a 10-pixel left margin.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mParams.setMargins(10, 0, 0, 0);
        mParams.width = 45;
        mParams.height = 45;

        //创建背景图片对象
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            if (i < start) {
                imageView.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.composition_start_select);
            }
            imageView.setLayoutParams(mParams);
            compositionAiStart.addView(imageView);
        }
    }

    /**
     * Binds one row in a fixed order: the screenshot button, photos, AI stars and text, the
     * owner-only polishing and payment area, the essay body with its grading feedback, then the
     * like, comment and gallery controls. The holder's views are reused across positions, so any
     * view one branch changes must be set again by the other branches.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and each
        // child view is looked up once and cached in a holder stored as the view's tag.
        if (convertView == null) {
            // Inflated without a parent, so the root element's layout_ attributes are ignored and
            // the ListView supplies default layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_composition_collections, null);
            holder = new ViewHolder();
            holder.compositionLy = convertView.findViewById(R.id.composition_ly);
            holder.compositionTitle = convertView.findViewById(R.id.composition_title);

            holder.compositionStuTitle = convertView.findViewById(R.id.composition_stu_title);
            holder.compositionStuName = convertView.findViewById(R.id.composition_stu_name);
            holder.compositionDate = convertView.findViewById(R.id.composition_date);
            holder.compositionLength = convertView.findViewById(R.id.composition_length);
            holder.compositionMessage = convertView.findViewById(R.id.composition_message);
            holder.commentLy = convertView.findViewById(R.id.comment_ly);
            holder.compositionComment = convertView.findViewById(R.id.composition_comment);
            holder.compositionStart = convertView.findViewById(R.id.composition_start);
            holder.compositionLike = convertView.findViewById(R.id.composition_like);
            holder.compositionComments = convertView.findViewById(R.id.composition_comments);
            holder.compositionShare = convertView.findViewById(R.id.composition_share);
            holder.compositionAiStart = convertView.findViewById(R.id.composition_ai_start);
            holder.compositionAiError = convertView.findViewById(R.id.composition_ai_error);

            holder.aiReceivingLy = convertView.findViewById(R.id.ai_receiving_ly);
            holder.compositionAiComment = convertView.findViewById(R.id.composition_ai_comment);
            holder.tvExpandIconAi = convertView.findViewById(R.id.tv_expand_icon_ai);
            holder.ivExpandIconAi = convertView.findViewById(R.id.iv_expand_icon_ai);
            holder.xjLy = convertView.findViewById(R.id.xj_ly);
            holder.jcLy = convertView.findViewById(R.id.jc_ly);
            holder.pyLy = convertView.findViewById(R.id.py_ly);
            holder.picLy = convertView.findViewById(R.id.pic_ly);
            holder.image1 = convertView.findViewById(R.id.image1);
            holder.image2 = convertView.findViewById(R.id.image2);
            holder.image3 = convertView.findViewById(R.id.image3);
            holder.comPay = convertView.findViewById(R.id.com_pay);
            holder.comPayImage = convertView.findViewById(R.id.com_pay_image);
            holder.fwLy = convertView.findViewById(R.id.fw_ly);
            holder.beautifyContent = convertView.findViewById(R.id.beautify_content);
            holder.comRefresh = convertView.findViewById(R.id.com_refresh);

            holder.compositionZhpy = convertView.findViewById(R.id.composition_zhpy);
            holder.compositionYd = convertView.findViewById(R.id.composition_yd);
            holder.compositionBu = convertView.findViewById(R.id.composition_bz);
            holder.compositionTsgj = convertView.findViewById(R.id.composition_tsgj);
            holder.compositionKtOrigin = convertView.findViewById(R.id.composition_kt_origin);
            holder.compositionKtAdvicse = convertView.findViewById(R.id.composition_kt_advicse);
            holder.compositionKtRevised = convertView.findViewById(R.id.composition_kt_revised);
            holder.compositionEndOrigin = convertView.findViewById(R.id.composition_end_origin);
            holder.compositionEndAdvicse = convertView.findViewById(R.id.composition_end_advicse);
            holder.compositionEndRevised = convertView.findViewById(R.id.composition_end_revised);
            holder.compositionRemarkCheck = convertView.findViewById(R.id.composition_remark_check);

            holder.compositionImage = convertView.findViewById(R.id.composition_image);

            holder.compositionMessageRemark = convertView.findViewById(R.id.composition_message_remark);
            holder.compositionSave = convertView.findViewById(R.id.save_pic);


            convertView.setTag(holder);
        } else {
            // A recycled row reuses the cached lookups, and its views are overwritten below
            // wherever a branch sets them.
            holder = (ViewHolder) convertView.getTag();
        }

        //保存条目截图
        holder.compositionSave.setTag(position);
        // The row view is captured for the click listener and drawn when the click happens.
        View finalConvertView = convertView;
        // The listener checks the gallery permission first; when it is missing, no save is
        // attempted and a dialog sends the user to the app settings instead.
        holder.compositionSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GalleryPermissionUtil.checkSaveImagePermission(context)) {
                    if (finalConvertView != null) {
                        // Measuring, laying out and drawing to a bitmap happen on the UI thread;
                        // only saving runs in the background, and the result toast and the
                        // refresh are posted back with runOnUiThread.
                        // 测量条目的宽高
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(finalConvertView.getWidth(),
                                View.MeasureSpec.EXACTLY);
                        // Measuring with EXACTLY specs at the row's current width and height and
                        // then laying out at the origin gives the bitmap the same size as the
                        // on-screen row; e.g. a 1080 by 640 row yields a 1080 by 640 ARGB_8888
                        // bitmap of about 2.7 MB.
                        int heightSpec = View.MeasureSpec
                                .makeMeasureSpec(finalConvertView.getHeight(), View.MeasureSpec.EXACTLY);
                        finalConvertView.measure(widthSpec, heightSpec); // 重新测量条目的宽高
                        finalConvertView.layout(0, 0, finalConvertView.getMeasuredWidth(),
                                finalConvertView.getMeasuredHeight()); // 调整条目的宽高

                        // 将条目绘制到bitmap
                        Bitmap b = Bitmap
                                .createBitmap(finalConvertView.getWidth(), finalConvertView.getHeight(),
                                        Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(b);
                        // draw renders the row and all its children into the bitmap through the
                        // canvas, without changing what is on screen.
                        finalConvertView.draw(c);

                        // The bitmap is fully drawn before the thread starts, so the background
                        // thread only writes it to the gallery and never touches the view.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 保存bitmap到相册
                                boolean saveSuccess = ScreenShotUtil.saveBitmapToGallery(context, b);
                                // Toasts and notifyDataSetChanged must run on the UI thread, so
                                // the save result is posted back through the activity.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (saveSuccess) {
                                            CustomToast
                                                    .show(context, "截图已保存");
                                        } else {
                                            CustomToast
                                                    .show(context, "截图保存失败");
                                        }
                                        // Forcing a rebind after saving restores the row's normal
                                        // state following the manual measure and layout.
                                        notifyDataSetChanged();
                                    }
                                });

                            }
                        }).start();
                    }
                } else {
                    PermissionDialog.showDialogTipUserGoToAppSettting(context, 3, "快乐作文");
                }

            }
        });

        //处理图片
        if (!TextUtils.isEmpty(list.get(position).getPictures())) {
            // Pictures arrive as one comma-separated string of URLs; a null or empty value takes
            // the else branch and hides the photo strip.
            Log.d("com_picture", list.get(position).getPictures());
            holder.picLy.setVisibility(View.VISIBLE);
            // Final because the three click listeners below capture the array and each opens the
            // URL at its own index.
            final String[] pic = list.get(position).getPictures().split(",");
            // The second and third slots are cancelled and cleared before loading because a
            // recycled row may still show, or still be loading, images from its previous item
            // while this item has fewer pictures; the first slot is reloaded below.
            Picasso.get().cancelRequest(holder.image2);
            holder.image2.setImageDrawable(null);
            Picasso.get().cancelRequest(holder.image3);
            holder.image3.setImageDrawable(null);

            // Each URL is resized to picWidth by picHeight and center-cropped, e.g. 310 by 200
            // pixels, so thumbnails share one size whatever the source aspect ratio.
            if (pic.length == 1) {
                Picasso.get().load(pic[0]).resize(picWidth, picHeight).centerCrop().into(holder.image1);
            } else if (pic.length == 2) {
                Picasso.get().load(pic[0]).resize(picWidth, picHeight).centerCrop().into(holder.image1);
                Picasso.get().load(pic[1]).resize(picWidth, picHeight).centerCrop().into(holder.image2);
            } else if (pic.length == 3) {
                Picasso.get().load(pic[0]).resize(picWidth, picHeight).centerCrop().into(holder.image1);
                Picasso.get().load(pic[1]).resize(picWidth, picHeight).centerCrop().into(holder.image2);
                Picasso.get().load(pic[2]).resize(picWidth, picHeight).centerCrop().into(holder.image3);
            }

            //点击图片，查看大图
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-size viewer with one URL under the PictureActivity extra; the
                    // gallery button further down passes a whole array under a different key.
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("PictureActivity", pic[0]);
                    context.startActivity(intent);
                }
            });
            // The second and third listeners return early when the item has too few pictures,
            // because those image views stay clickable after being cleared.
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pic.length < 2) {
                        return;
                    }
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("PictureActivity", pic[1]);
                    context.startActivity(intent);
                }
            });
            holder.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pic.length < 3) {
                        return;
                    }
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("PictureActivity", pic[2]);
                    context.startActivity(intent);
                }
            });
        } else {
            // With no pictures the whole strip is hidden, so the slot contents no longer affect
            // what is displayed.
            holder.picLy.setVisibility(View.GONE);
            holder.image1.setBackground(null);
            holder.image2.setBackground(null);
            holder.image3.setBackground(null);
        }

        holder.aiReceivingLy.bindExpandButton(holder.ivExpandIconAi, holder.tvExpandIconAi, R.drawable.ic_at_showall_normal, R.drawable.ic_at_showall_checked, 0);
        holder.aiReceivingLy.setLimitHeight(100);

        // Redrawn on every bind; initAiSatrt clears the previous stars first.
        initAiSatrt(list.get(position).getAiStar(), holder.compositionAiStart);

        // Both AI text views are set to an empty string when the item has no value rather than
        // left alone, so a recycled row never shows another item's AI text.
        if (!TextUtils.isEmpty(list.get(position).getAiComments())) {
            holder.compositionAiComment.setText(list.get(position).getAiComments());
        } else {
            holder.compositionAiComment.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getAiError())) {
            holder.compositionAiError.setText(list.get(position).getAiError());
        } else {
            holder.compositionAiError.setText("");
        }

        // Only the user's own compositions show the student name, built from the cached profile as
        // "<name> ( <grade><class> )", and only they can show the polishing and payment area.
        if (list.get(position).isMyself()) {
            holder.compositionStuName.setText(UserInfoCache.getInstance().getStuName() + " ( " + UserInfoCache.getInstance().getGradeName() + UserInfoCache.getInstance().getClassName() + " )");
            holder.compositionStuName.setVisibility(View.VISIBLE);

            // When aiBeautyState is "1", order state 0 shows only the pay button. Any other order
            // state hides payment and shows the polishing box, holding either the polished text or
            // a waiting message with a refresh button that asks the activity to query the list
            // again.
            if (UserInfoCache.getInstance().getAiBeautyState().equals("1")) {
                if (list.get(position).getOrderState() == 0) {
                    holder.fwLy.setVisibility(View.GONE);

                    //支付按钮
                    holder.comPay.setVisibility(View.VISIBLE);
                    holder.comPayImage.setVisibility(View.VISIBLE);

                    holder.comPay.setTag(position);
                    // The index comes from the button's tag, set just above on every bind, so a
                    // recycled button opens the item it currently shows and passes that item's
                    // result uuid and raw content to the payment screen.
                    holder.comPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            Intent intent = new Intent(context, CompositionPayActivity.class);
                            intent.putExtra("resultUuid", list.get(index).getResultUuid());
                            intent.putExtra("comContent", list.get(index).getContent());
                            context.startActivity(intent);
                        }
                    });

                } else {
                    holder.comPay.setVisibility(View.GONE);
                    holder.comPayImage.setVisibility(View.GONE);

                    holder.fwLy.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(list.get(position).getBeautifyContent())) {
                        // The refresh only calls the activity's query; this adapter does nothing
                        // more on that click.
                        holder.comRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.queryMyCompositionCollecions();
                            }
                        });
                        holder.comRefresh.setVisibility(View.VISIBLE);
                        holder.beautifyContent.setText("正在进行AI全文润色，请耐心等待，您可以点击刷新查看润色结果。");
                    } else {
                        holder.comRefresh.setVisibility(View.GONE);
                        holder.beautifyContent.setText(list.get(position).getBeautifyContent());
                    }
                }
            } else if (UserInfoCache.getInstance().getAiBeautyState().equals("2")) {
                // When aiBeautyState is "2", the polishing box starts visible and three cases
                // follow. No polished text with order state 0 hides the box and wires the pay
                // button; no polished text with order state 1 shows the waiting message with
                // refresh; any other combination shows the polished text with payment and refresh
                // hidden.
                holder.fwLy.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(list.get(position).getBeautifyContent()) && list.get(position).getOrderState() == 0) {
                    holder.comPay.setTag(position);
                    holder.fwLy.setVisibility(View.GONE);

                    holder.comPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            Intent intent = new Intent(context, CompositionPayActivity.class);
                            intent.putExtra("resultUuid", list.get(index).getResultUuid());
                            intent.putExtra("comContent", list.get(index).getContent());
                            context.startActivity(intent);
                        }
                    });


                } else if (TextUtils.isEmpty(list.get(position).getBeautifyContent()) && list.get(position).getOrderState() == 1) {
                    holder.comPay.setVisibility(View.GONE);
                    holder.comPayImage.setVisibility(View.GONE);
                    holder.fwLy.setVisibility(View.VISIBLE);

                    holder.comRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.queryMyCompositionCollecions();
                        }
                    });
                    holder.comRefresh.setVisibility(View.VISIBLE);
                    holder.beautifyContent.setText("正在进行AI全文润色，请耐心等待，您可以点击刷新查看润色结果。");
                } else {
                    holder.comPay.setVisibility(View.GONE);
                    holder.comPayImage.setVisibility(View.GONE);
                    holder.comRefresh.setVisibility(View.GONE);
                    holder.beautifyContent.setText(list.get(position).getBeautifyContent());
                }
            } else {
                // Any other aiBeautyState value hides the whole owner area and the student name.
                holder.fwLy.setVisibility(View.GONE);
                holder.comPay.setVisibility(View.GONE);
                holder.comPayImage.setVisibility(View.GONE);
                holder.compositionStuName.setVisibility(View.GONE);
            }
        } else {
            // Items that are not the user's own hide the same four views, so a recycled row never
            // keeps the owner area of an earlier item.
            holder.fwLy.setVisibility(View.GONE);
            holder.comPay.setVisibility(View.GONE);
            holder.comPayImage.setVisibility(View.GONE);
            holder.compositionStuName.setVisibility(View.GONE);
        }


        //作文
        holder.compositionTitle.setVisibility(View.GONE);
        // The title row is hidden and the composition block shown for every item bound here.
        holder.compositionLy.setVisibility(View.VISIBLE);

        holder.compositionStuTitle.setText(list.get(position).getArticleTitle());
        // The submit time is reformatted to yyyy-MM-dd HH:mm; a ParseException is only printed and
        // the date view is not updated.
        if (!TextUtils.isEmpty(list.get(position).getSubmitTime())) {
            try {
                holder.compositionDate.setText(TimeAndDateUtils.dealDateFormat(list.get(position).getSubmitTime(), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //老师备注
        if (!TextUtils.isEmpty(list.get(position).getRemark())) {
            String remarks = URLEncodeing.toURLDecoder(list.get(position).getRemark());
            // Html.fromHtml turns markup in the decoded remark into styled text, so tags are
            // rendered rather than shown literally.
            holder.compositionComment.setText(Html.fromHtml(remarks));
        } else {
            holder.compositionComment.setText("");
        }


        // The grading result decides how the essay body is shown: with a result, the feedback
        // sections and the optional annotated view are filled; without one, the raw content is
        // rendered as HTML.
        EssayGradingResultBean resultBean = list.get(position).getEssayGradingResult();
        //文章
        if (resultBean != null) {
            //文章评语
            holder.compositionZhpy.setText(resultBean.getOverallComment());
            //文章亮点
            String advantage = resultBean.getAdvantage();
            // Items are split on the full-width semicolon, and each item gets a marker plus an
            // ASCII semicolon and a newline, e.g. "A；B" becomes " ✅ A;\n ✅ B;\n".
            if (!TextUtils.isEmpty(advantage)) {
                String[] ydArray = advantage.split("；");
                for (int i = 0; i < ydArray.length; i++) {
                    ydArray[i] = " ✅ " + ydArray[i] + ";\n";
                }

                String result = String.join("", ydArray);
                holder.compositionYd.setText(result);
            }
            //文章不足
            String shortcoming = resultBean.getShortcoming();
            // Shortcomings use the same split and join, with a cross marker.
            if (!TextUtils.isEmpty(shortcoming)) {
                String[] bzArray = shortcoming.split("；");
                for (int i = 0; i < bzArray.length; i++) {
                    bzArray[i] = " ❌ " + bzArray[i] + ";\n";
                }
                String result = String.join("", bzArray);
                holder.compositionBu.setText(result);
            }
            //提升建议
            String enhance = resultBean.getEnhance();
            // Suggestions follow the same pattern with a triangle marker.
            if (!TextUtils.isEmpty(enhance)) {
                String[] tsgjArray = enhance.split("；");
                for (int i = 0; i < tsgjArray.length; i++) {
                    tsgjArray[i] = " ▶ " + tsgjArray[i] + ";\n";
                }
                String result = String.join("", tsgjArray);
                holder.compositionTsgj.setText(result);
            }

            //开头改进
            EssayGradingResultBean.ImproveStartBean improveStartBean = resultBean.getImproveStart();
            // The opening improvement fills three views (original text, suggestion and example),
            // and only when the grader returned that section.
            if (improveStartBean != null) {
                holder.compositionKtOrigin.setText(improveStartBean.getOriginalText());
                holder.compositionKtAdvicse.setText(improveStartBean.getSuggestion());
                holder.compositionKtRevised.setText(improveStartBean.getExample());
            }

            //结尾改进
            EssayGradingResultBean.ImproveEndBean improveEndBean = resultBean.getImproveEnd();
            // The ending improvement uses the same three-field layout and the same null check.
            if (improveEndBean != null) {
                holder.compositionEndOrigin.setText(improveEndBean.getOriginalText());
                holder.compositionEndAdvicse.setText(improveEndBean.getSuggestion());
                holder.compositionEndRevised.setText(improveEndBean.getExample());
            }

            //文章高亮
            List<EssayGradingResultBean.TyposBean> typos = resultBean.getTypos();
            List<EssayGradingResultBean.FaultysBean> faultys = resultBean.getFaultys();
            List<EssayGradingResultBean.WordsBean> words = resultBean.getWords();
            List<EssayGradingResultBean.CommentsBean> comments = resultBean.getComments();

            //段落分隔符换成换行，并去除html标签
            String replaceEssay = resultBean.getReplaceEssay();
            // Each # in the essay becomes a newline before the HTML tags are removed, so paragraph
            // breaks survive as plain line breaks, e.g. "First#Second" becomes "First\nSecond".
            String paragraph = replaceEssay.replaceAll("#", "\n");
            paragraph = HtmlTagRemoveUtil.removeHtmlTag(paragraph);

            // Maps each flagged stretch of essay text to the bracketed notes for it. Categories
            // are added in the order typos, faulty sentences, word misuse, then suggestions, so
            // several notes on the same text are concatenated in that order.
            Map<String, String> colorLines = new HashMap<>();

            //错别字
            if (typos != null) {
                // Typos are put directly, so a second typo with the same original text replaces
                // the first instead of being appended to it.
                for (int i = 0; i < typos.size(); i++) {
                    colorLines.put(typos.get(i).getOriginalText(), "【错别字:原句修改为“" + typos.get(i).getRevisedText() + "”】");
                }
            }
            //病句
            if (faultys != null) {
                for (int i = 0; i < faultys.size(); i++) {
                    // For faulty sentences, any note already stored for the same original text is
                    // placed in front, e.g. a typo note T followed by a faulty note F on one
                    // stretch stores "TF"; both branches below then store the combined text under
                    // that key.
                    String originalText = faultys.get(i).getOriginalText();
                    String revisedText = "【病句:原句修改为“" + faultys.get(i).getRevisedText() + "”】";

                    // 检查 colorLines 中是否已经有这个 OriginalText 作为键
                    boolean isKeyPresent = false;
                    for (Map.Entry<String, String> entry : colorLines.entrySet()) {
                        if (entry.getKey().equals(originalText)) {
                            revisedText = entry.getValue() + revisedText;
                            isKeyPresent = true;
                            break;
                        }
                    }

                    // 如果 colorLines 中没有这个 OriginalText，添加新项
                    if (!isKeyPresent) {
                        colorLines.put(originalText, revisedText);
                    } else {
                        // 如果已经存在，更新现有的 value
                        colorLines.put(originalText, revisedText);
                    }
                }
            }

            //用词不当
            if (words != null) {
                for (int i = 0; i < words.size(); i++) {
                    // Word-misuse notes merge the same way and land after any typo or
                    // faulty-sentence notes already stored for that text.
                    String originalText = words.get(i).getOriginalText();
                    String revisedText = "【用词不当:原句修改为“" + words.get(i).getRevisedText() + "”】";

                    // 检查 colorLines 中是否已经有这个 OriginalText 作为键
                    boolean isKeyPresent = false;
                    for (Map.Entry<String, String> entry : colorLines.entrySet()) {
                        if (entry.getKey().equals(originalText)) {
                            revisedText = entry.getValue() + revisedText;
                            isKeyPresent = true;
                            break;
                        }
                    }

                    // 如果 colorLines 中没有这个 OriginalText，添加新项
                    if (!isKeyPresent) {
                        colorLines.put(originalText, revisedText);
                    } else {
                        // 如果已经存在，更新现有的 value
                        colorLines.put(originalText, revisedText);
                    }
                }
            }
            //优化建议
            if (comments != null) {
                for (int i = 0; i < comments.size(); i++) {
                    // Suggestions are keyed on the selected text rather than an original and
                    // revised pair, carry the comment content as their note, and merge last.
                    String originalText = comments.get(i).getSelectedText();
                    String revisedText = "【优化建议:" + comments.get(i).getContent() + "】";

                    // 检查 colorLines 中是否已经有这个 OriginalText 作为键
                    boolean isKeyPresent = false;
                    for (Map.Entry<String, String> entry : colorLines.entrySet()) {
                        if (entry.getKey().equals(originalText)) {
                            revisedText = entry.getValue() + revisedText;
                            isKeyPresent = true;
                            break;
                        }
                    }

                    // 如果 colorLines 中没有这个 OriginalText，添加新项
                    if (!isKeyPresent) {
                        colorLines.put(originalText, revisedText);
                    } else {
                        // 如果已经存在，更新现有的 value
                        colorLines.put(originalText, revisedText);
                    }
                }
            }

            // Annotations exist only when at least one note was collected; otherwise the else
            // branch shows the plain essay and hides the annotated view.
            if (colorLines.size() > 0) {
                Map<String, String> desMap = new HashMap<>();
                // The collected notes go through the static helper on
                // CompositionCollectionsAdapter with true, and the map it returns, not colorLines
                // itself, is what gets drawn.
                desMap = CompositionCollectionsAdapter.mergeOverlappingKeysEnhanced(colorLines, true);

                StaticTextCommentUtils staticTextCommentUtils = new StaticTextCommentUtils();
                // The annotated view receives the cleaned essay and the merged notes, while the
                // plain view below gets the same essay without notes.
                staticTextCommentUtils.addStaticComment(holder.compositionMessageRemark, paragraph, desMap);

                holder.compositionMessage.setText(paragraph);
                // The count is the length of the cleaned string in UTF-16 units, newlines
                // included, e.g. "ab\ncd" reports 5.
                holder.compositionLength.setText("字数:" + paragraph.length());

                // The checkbox decides between the plain essay and the annotated essay; its
                // listener records the item's choice and calls notifyDataSetChanged, so the switch
                // happens in this branch on the next bind.
                final String remarkKey = list.get(position).getResultUuid();
                // The old listener is detached before setChecked so that restoring the saved state
                // does not fire it; otherwise binding would record the value again and start
                // another notifyDataSetChanged.
                holder.compositionRemarkCheck.setOnCheckedChangeListener(null);
                // Boolean.TRUE.equals reads a missing key as false, so an item that was never
                // toggled starts on the plain essay.
                holder.compositionRemarkCheck.setChecked(Boolean.TRUE.equals(remarkChecked.get(remarkKey)));
                if (holder.compositionRemarkCheck.isChecked()) {
                    holder.compositionMessage.setVisibility(View.GONE);
                    holder.compositionMessageRemark.setVisibility(View.VISIBLE);
                } else {
                    holder.compositionMessage.setVisibility(View.VISIBLE);
                    holder.compositionMessageRemark.setVisibility(View.GONE);
                }

                holder.compositionRemarkCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        remarkChecked.put(remarkKey, isChecked);
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Both views get the plain essay, so whichever view is made visible later holds
                // the current text.
                holder.compositionMessageRemark.setText(paragraph);
                holder.compositionMessage.setText(paragraph);
                holder.compositionMessage.setVisibility(View.VISIBLE);
                holder.compositionMessageRemark.setVisibility(View.GONE);
                holder.compositionLength.setText("字数:" + paragraph.length());
            }
        } else {
            //没有批改结果，直接显示正文
            if (!TextUtils.isEmpty(list.get(position).getContent())) {
                String content = list.get(position).getContent();
                // Content with no Han character is passed through the decoder first; content that
                // contains one goes straight to Html.fromHtml.
                if (!containsChinese(content)) {
                    content = URLEncodeing.toURLDecoder(list.get(position).getContent());
                }
                holder.compositionMessage.setText(Html.fromHtml(content));
                // Here the count comes from the rendered text, so markup tags are not counted.
                holder.compositionLength.setText("字数:" + holder.compositionMessage.getText().toString().length());
            }
        }

        // The like box shows the count as its text and is checked only when isPraised equals 1.
        holder.compositionLike.setText("" + list.get(position).getPraiseCount());
        if (list.get(position).getIsPraised() == 1) {
            holder.compositionLike.setChecked(true);
        } else {
            holder.compositionLike.setChecked(false);
        }
        int commentCount = list.get(position).getCommentCount();
        holder.compositionComments.setText("" + commentCount);

        // The teacher's star rating uses the same five-star builder, called with the arguments in
        // the other order.
        initSatrt(holder.compositionStart, list.get(position).getStarCount());

        // Positions are stored in tags so the listeners below read the index of the item each view
        // currently shows.
        holder.compositionLike.setTag(position);
        holder.compositionComments.setTag(position);
        holder.compositionImage.setTag(position);

        // The gallery button opens all image URLs of the item at once, or shows a toast when the
        // list is null or empty.
        holder.compositionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                List<String> urls = list.get(index).getImgUrls();
                if (urls != null && urls.size() != 0) {
                    String[] arrayUrls = urls.toArray(new String[0]);
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("PictureActivityList", arrayUrls);
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, "暂无图片");
                }
            }
        });


        holder.compositionLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so flipping it back
                // leaves the box unchanged until the server reply sets the real state through
                // refreshPraiseCount.
                CompoundButton compoundButton = (CompoundButton) v;
                compoundButton.setChecked(!compoundButton.isChecked());
                int index = (int) v.getTag();
                UpdatePraiseInfo(list.get(index).getResultUuid(), index);
            }
        });
        holder.compositionComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // With no comments yet, the list request is skipped and the input dialog opens
                // directly.
                if (list.get(index).getCommentCount() == 0) {
                    showCommentsInputDialog(index, list.get(index).getResultUuid());
                } else {
                    getCompostionComments(index, list.get(index));
                }
            }
        });
        return convertView;
    }

    /**
     * Returns true as soon as any character in the CJK Unified Ideographs block U+4E00 to U+9FFF
     * is found, e.g. "abc" gives false and "a中" gives true; the pattern is compiled again on each
     * call.
     */
    public boolean containsChinese(String str) {
        // 正则表达式用于判断中文字符
        String regExp = "[\\u4e00-\\u9fff]";

        // 编译正则表达式
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);

        // 查找字符串中是否包含中文字符
        return m.find();
    }

    /**
     * Fetches the comments for one item and opens the list dialog with them. The loading indicator
     * is hidden on every outcome; a non-zero code or a null parse shows a no-data toast, a
     * non-successful HTTP status does nothing further, and any exception during parsing is only
     * printed.
     */
    public void getCompostionComments(int position, CompositionMyselfConnectionsBean.DataBean dataBean) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        LeaveUrl leaveUrl = new LeaveUrl();
        // All parameters travel in the query string of a POST whose form body is empty.
        String url = leaveUrl.getUuidUrl() + "api/zwqbBaseInfo/queryCommentInfo?resultUuid=" + dataBean.getResultUuid() + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" + UserInfoCache.getInstance().getStuName();
        Log.d(TAG, url);

        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // The call is asynchronous, so the method returns right after enqueueing while the loading
        // indicator stays up.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp callback thread, since reading it is blocking
                // I/O, and only the resulting string is handed to the UI thread.
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CommentInfoBean commentInfoBeanList = gson.fromJson(responseStr, CommentInfoBean.class);
                                if (commentInfoBeanList == null || !commentInfoBeanList.getCode().equals("0")) {
                                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    List<CommentInfoBean.DataBean> list = commentInfoBeanList.getData();
                                    if (list == null) {
                                        // A null data list becomes an empty one, so the dialog
                                        // still opens and its title reads 0条评论.
                                        list = new ArrayList<>();
                                    }
                                    showCommentsDialog(position, dataBean.getResultUuid(), list);
                                }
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
     * Bottom-anchored dialog listing the comments; tapping an item or the cancel button closes it,
     * and tapping the input field swaps it for the input dialog.
     */
    private void showCommentsDialog(int index, String resultUuid, List<CommentInfoBean.DataBean> infoList) {
        AlertDialog customAlertDialog;
        customAlertDialog = new AlertDialog.Builder(context).create();
        // show comes before setContentView because the AlertDialog installs its own layout when
        // first shown; setting the custom layout afterwards replaces it.
        customAlertDialog.show();
        Window window = customAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments);
        // Zero decor padding together with the MATCH_PARENT width below lets the custom layout
        // span the full screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        customAlertDialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM allows the soft keyboard to appear for text fields inside
        // this dialog.
        customAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView selectTitle = window.findViewById(R.id.select_title);
        Button button = window.findViewById(R.id.select_cancle);
        ListView listView = window.findViewById(R.id.info_listview);
        TextView searchInput = window.findViewById(R.id.search_input);
        TextView sendComment = window.findViewById(R.id.sned_comments);
        // The title shows how many comments were loaded.
        selectTitle.setText(infoList.size() + "条评论");
        CompositionCollectionsCommentsAdapter adapter = new CompositionCollectionsCommentsAdapter(context, infoList, selectTitle, 1);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customAlertDialog.dismiss();
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentsInputDialog(index, resultUuid);
                // The input dialog is opened before this one is dismissed; the count update for a
                // new comment happens in addComments.
                customAlertDialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();

                // On cancel, the item's count is set to the number of comments loaded, syncing the
                // row with the server's list, and only that row's counter is patched.
                list.get(index).setCommentCount(infoList.size());
                refreshComments(index);
            }
        });
    }

    /**
     * Bottom dialog whose text field opens with the keyboard showing; sending a non-empty comment
     * calls addComments, and the dialog closes either way.
     */
    private void showCommentsInputDialog(int index, String resultUuid) {
        AlertDialog customAlertDialog;
        customAlertDialog = new AlertDialog.Builder(context).create();
        customAlertDialog.show();
        Window window = customAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments_input);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        final EditText searchInput = window.findViewById(R.id.search_input);
        TextView sendComment = window.findViewById(R.id.sned_comments);

        customAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE together with requestFocus below shows the keyboard as
        // soon as the dialog opens.
        customAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // A long press replaces the whole field with the text of the first clipboard item;
        // returning false lets the normal long-press handling still run.
        searchInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 获取剪贴板管理器
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // 获取剪贴板中的内容
                ClipData primaryClip = clipboard.getPrimaryClip();

                // 确保剪贴板中有内容并且有一个有效的条目
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    // 获取第一个条目
                    ClipData.Item item = primaryClip.getItemAt(0);

                    // 获取文本内容
                    CharSequence pasteData = item.getText();
                    searchInput.setText(pasteData);
                }
                return false;
            }
        });

        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = searchInput.getText().toString();
                // Blank input sends nothing, but the dialog is still dismissed below.
                if (!TextUtils.isEmpty(comment)) {
                    addComments(index, comment, resultUuid);
                }
                customAlertDialog.dismiss();
            }
        });
    }

    /**
     * Posts a new comment for one item. On a zero code the item's count rises by one locally and
     * only its visible counter is patched; otherwise the server's message is shown as a toast.
     */
    public void addComments(int index, String comment, String resultUuid) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        LeaveUrl leaveUrl = new LeaveUrl();
        // Uri.encode escapes the comment text so spaces, ampersands and Chinese characters cannot
        // break the query string; this request uses the getLeave_url base, unlike the other two
        // requests, which use getUuidUrl.
        String url = leaveUrl.getLeave_url() + "api/zwqbBaseInfo/addCommentInfo?comment=" + Uri.encode(comment) + "&resultUuid=" + resultUuid + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" + UserInfoCache.getInstance().getStuName() + "&orgUuid=" + UserInfoCache.getInstance().getSchoolCode() + "&isType=1";
        Log.d(TAG, url);

        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseData = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompostionResultBean commentInfoBeanList = gson.fromJson(responseData, CompostionResultBean.class);
                                if (commentInfoBeanList == null || !commentInfoBeanList.getCode().equals("0")) {
                                    Toast.makeText(context, commentInfoBeanList.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The count is incremented locally rather than fetched again,
                                    // e.g. 4 becomes 5.
                                    int commentCount = list.get(index).getCommentCount();
                                    commentCount = commentCount + 1;
                                    list.get(index).setCommentCount(commentCount);
                                    refreshComments(index);
                                }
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
     * 更新点赞信息
     *
     * @param resultUuid
     * @param position
     */
    public void UpdatePraiseInfo(String resultUuid, int position) {
        // Toggles the like on the server. The reply's data field is parsed as an integer: -1
        // lowers the count by one, any other value raises it, and the value itself becomes
        // isPraised. For example, count 5 with data "-1" gives 4 and an unchecked box, and data
        // "1" gives 6 and a checked box.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        LeaveUrl leaveUrl = new LeaveUrl();
        String url = leaveUrl.getUuidUrl() + "api/zwqbBaseInfo/updatePraiseInfo?resultUuid=" + resultUuid + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" + UserInfoCache.getInstance().getStuName();
        Log.d(TAG, url);

        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseData = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompostionResultBean commentInfoBeanList = gson.fromJson(responseData, CompostionResultBean.class);
                                if (commentInfoBeanList == null || !commentInfoBeanList.getCode().equals("0")) {
                                    Toast.makeText(context, commentInfoBeanList.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    // A data value that is not an integer throws here, and the
                                    // catch below only prints it, so the counts stay unchanged.
                                    int statue = Integer.parseInt(commentInfoBeanList.getData());
                                    int count = list.get(position).getPraiseCount();
                                    if (statue == -1) {//减1
                                        count = count - 1;
                                    } else {//加1
                                        count = count + 1;
                                    }
                                    list.get(position).setPraiseCount(count);
                                    list.get(position).setIsPraised(statue);
                                    refreshPraiseCount(position);
                                }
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
     * Patches the like box of one visible row without rebinding the list; an out-of-range position
     * or a missing list view returns early.
     */
    private void refreshPraiseCount(int position) {
        if (listview == null) {
            return;
        }
        if (position < 0 || position >= list.size()) {
            return;
        }
        int firstVisiblePosition = listview.getRefreshableView().getFirstVisiblePosition();
        // The child index treats the inner ListView as holding one extra row before the data, e.g.
        // position 5 with first visible position 3 reads child 3. A row scrolled off screen yields
        // null and is skipped; its new values appear on the next bind because the bean was already
        // updated.
        View view = listview.getRefreshableView().getChildAt(position - firstVisiblePosition + 1);
        if (view != null) {
            CheckBox compositionLike = view.findViewById(R.id.composition_like);
            compositionLike.setText("" + list.get(position).getPraiseCount());
            if (list.get(position).getIsPraised() == 1) {
                compositionLike.setChecked(true);
            } else {
                compositionLike.setChecked(false);
            }
        }
    }

    /**
     * Uses the same visible-row lookup as refreshPraiseCount, but updates only the comment counter
     * text.
     */
    private void refreshComments(int position) {
        if (listview == null) {
            return;
        }
        if (position < 0 || position >= list.size()) {
            return;
        }

        int firstVisiblePosition = listview.getRefreshableView().getFirstVisiblePosition();
        View view = listview.getRefreshableView().getChildAt(position - firstVisiblePosition + 1);
        if (view != null) {
            TextView commentsText = view.findViewById(R.id.composition_comments);
            commentsText.setText("" + list.get(position).getCommentCount());
        }
    }

    /**
     * Same five-star builder as initAiSatrt with the arguments in the other order, used for the
     * teacher's star count.
     */
    private void initSatrt(LinearLayout compositionStart, int start) {
        compositionStart.removeAllViews();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mParams.setMargins(10, 0, 0, 0);
        mParams.width = 45;
        mParams.height = 45;

        //创建背景图片对象
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            if (i < start) {
                imageView.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.composition_start_select);
            }
            imageView.setLayoutParams(mParams);
            compositionStart.addView(imageView);
        }
    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is first inflated;
     * the holder is stored as the row's tag.
     */
    static class ViewHolder {
        private LinearLayout compositionLy;
        private TextView compositionTitle;
        private TextView compositionStuTitle;
        private TextView compositionStuName;
        private TextView compositionDate;
        private TextView compositionLength;
        private TextView compositionMessage;
        private LinearLayout commentLy;
        private TextView compositionComment;
        private LinearLayout compositionStart;
        private CheckBox compositionLike;
        private TextView compositionComments;
        private TextView compositionShare;
        private LinearLayout compositionAiStart;
        private TextView compositionAiError;

        /**
         * Collapsible container for the AI comment, bound to the expand icon and text on each
         * bind.
         */
        private ReceivingLinearLayout aiReceivingLy;
        private TextView compositionAiComment;
        private TextView tvExpandIconAi;
        private ImageView ivExpandIconAi;
        private LinearLayout xjLy;

        private LinearLayout jcLy;
        //评语、亮点、不足、提升建议
        private TextView compositionZhpy;
        private TextView compositionYd;
        private TextView compositionBu;
        private TextView compositionTsgj;
        //开头
        private TextView compositionKtOrigin;
        private TextView compositionKtAdvicse;
        private TextView compositionKtRevised;
        //结尾
        private TextView compositionEndOrigin;
        private TextView compositionEndAdvicse;
        private TextView compositionEndRevised;
        //图片
        private LinearLayout picLy;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        //批阅
        private LinearLayout pyLy;

        /**
         * Switches between the plain essay view and the annotated essay view, with its state kept
         * in remarkChecked.
         */
        private CheckBox compositionRemarkCheck;
        private Button comPay;
        private ImageView comPayImage;
        /**
         * Polishing box that holds either the polished text or the waiting message with its
         * refresh button.
         */
        private LinearLayout fwLy;
        private TextView beautifyContent;
        private TextView comRefresh;

        private TextView compositionImage;
        /**
         * Annotated essay view, filled by StaticTextCommentUtils when notes exist and with the
         * plain essay otherwise.
         */
        private TextView compositionMessageRemark;

        private TextView compositionSave;
    }
}
