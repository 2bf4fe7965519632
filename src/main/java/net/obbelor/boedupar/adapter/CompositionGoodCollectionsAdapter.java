/*
 * Binds a list of collected essay records into rows of a pull-to-refresh list. Each row shows
 * pictures, AI stars and remarks, the grading result with an annotated copy of the text, likes,
 * comment count and a star rating. getView fills or recycles a row through ViewHolder and wires
 * per-row taps. The comment-count tap runs getCompostionComments, whose response opens
 * showCommentsDialog; addComments and UpdatePraiseInfo post changes, update the item in place,
 * then patch only the visible row through refreshComments or refreshPraiseCount. Every network
 * callback hops to the activity's UI thread before touching the loading indicator or any view.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.bean.CommentInfoBean;
import net.obbelor.boedupar.bean.CompositionGoodConnectionsBean;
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

public class CompositionGoodCollectionsAdapter extends BaseAdapter {
    /**
     * Held as an Activity rather than a plain Context because the callbacks need runOnUiThread and
     * the taps start activities and build dialogs from it.
     */
    private Activity context;
    /**
     * Log tag for the request URLs printed before each call.
     */
    private String TAG = "CompositionCollectionsAdapter";
    /**
     * Target height in pixels passed to Picasso's resize; with centerCrop each picture is scaled
     * to cover picWidth by picHeight and the overflow is cropped.
     */
    private int picHeight = 200;
    /**
     * Target width for each of the three picture slots, computed once in the constructor from the
     * screen width.
     */
    private int picWidth;
    /**
     * Parsed once at construction from the cached user info string.
     */
    private int aiState;
    /**
     * Per-item choice of the annotation switch, keyed by result UUID so the choice follows the
     * data and not the recycled row view; a missing key reads as unchecked.
     */
    private Map<String, Boolean> remarkChecked = new HashMap<>();
    /**
     * Shown at the start of every request and hidden in every callback, on failure and on response
     * alike.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Used only to locate the on-screen child for an item when a single row is patched after a
     * request.
     */
    private PullToRefreshListView listview;
    /**
     * The caller's list, stored by reference; like and comment counts are written straight into
     * its items.
     */
    private List<CompositionGoodConnectionsBean.DataBean.ArticleInfoDTOSBean> list;

    public CompositionGoodCollectionsAdapter(Activity context, List<CompositionGoodConnectionsBean.DataBean.ArticleInfoDTOSBean> result, TitleAnLoading titleAnLoading, PullToRefreshListView listview) {
        this.context = context;
        this.list = result;
        this.titleAnLoading = titleAnLoading;
        this.listview = listview;
        // The cached AI state must be a decimal integer string, otherwise Integer.parseInt throws
        // and the adapter is never built.
        this.aiState = Integer.parseInt(UserInfoCache.getInstance().getAiState());
        // A third of the screen width less 50 pixels; for a 1080 pixel screen that is 1080 / 3 -
        // 50 = 310.
        this.picWidth = ScreenUtils.getScreenWidth(context) / 3 - 50;
    }


    @Override
    public int getCount() {
        // The row count is the size of the shared list, so the list must not be null and changes
        // to it show after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, not a copy.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; nothing in this class looks rows up by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied; the ListView supplies its own.
            view = LayoutInflater.from(context).inflate(R.layout.item_composition_collections, null);
            holder = new ViewHolder();
            //作文标题
            holder.compositionLy = view.findViewById(R.id.composition_ly);
            holder.compositionTitle = view.findViewById(R.id.composition_title);
            holder.compositionStuTitle = view.findViewById(R.id.composition_stu_title);
            holder.compositionStuName = view.findViewById(R.id.composition_stu_name);
            //作文日期
            holder.compositionDate = view.findViewById(R.id.composition_date);
            //作文字数
            holder.compositionLength = view.findViewById(R.id.composition_length);
            //作文内容
            holder.compositionMessage = view.findViewById(R.id.composition_message);
            //作文评论
            holder.commentLy = view.findViewById(R.id.comment_ly);
            holder.compositionComment = view.findViewById(R.id.composition_comment);
            //作文评星、点赞
            holder.compositionStart = view.findViewById(R.id.composition_start);
            holder.compositionLike = view.findViewById(R.id.composition_like);
            //作文评价
            holder.compositionComments = view.findViewById(R.id.composition_comments);
            holder.compositionShare = view.findViewById(R.id.composition_share);
            //AI评语
            holder.compositionAiStart = view.findViewById(R.id.composition_ai_start);
            holder.compositionAiError = view.findViewById(R.id.composition_ai_error);
            holder.aiReceivingLy = view.findViewById(R.id.ai_receiving_ly);
            holder.compositionAiComment = view.findViewById(R.id.composition_ai_comment);
            holder.tvExpandIconAi = view.findViewById(R.id.tv_expand_icon_ai);
            holder.ivExpandIconAi = view.findViewById(R.id.iv_expand_icon_ai);
            holder.xjLy = view.findViewById(R.id.xj_ly);
            holder.jcLy = view.findViewById(R.id.jc_ly);
            holder.pyLy = view.findViewById(R.id.py_ly);
            //图片
            holder.picLy = view.findViewById(R.id.pic_ly);
            holder.image1 = view.findViewById(R.id.image1);
            holder.image2 = view.findViewById(R.id.image2);
            holder.image3 = view.findViewById(R.id.image3);
            //付费使用

            holder.comPay = view.findViewById(R.id.com_pay);
            holder.comPayImage = view.findViewById(R.id.com_pay_image);
            holder.fwLy = view.findViewById(R.id.fw_ly);
            holder.beautifyContent = view.findViewById(R.id.beautify_content);
            holder.comRefresh = view.findViewById(R.id.com_refresh);
            holder.compositionZhpy = view.findViewById(R.id.composition_zhpy);
            holder.compositionYd = view.findViewById(R.id.composition_yd);
            holder.compositionBu = view.findViewById(R.id.composition_bz);
            holder.compositionTsgj = view.findViewById(R.id.composition_tsgj);

            holder.compositionKtOrigin = view.findViewById(R.id.composition_kt_origin);
            holder.compositionKtAdvicse = view.findViewById(R.id.composition_kt_advicse);
            holder.compositionKtRevised = view.findViewById(R.id.composition_kt_revised);

            holder.compositionEndOrigin = view.findViewById(R.id.composition_end_origin);
            holder.compositionEndAdvicse = view.findViewById(R.id.composition_end_advicse);
            holder.compositionEndRevised = view.findViewById(R.id.composition_end_revised);
            //批注显示开关
            holder.compositionRemarkCheck = view.findViewById(R.id.composition_remark_check);
            holder.compositionImage = view.findViewById(R.id.composition_image);
            //标记信息
            holder.compositionMessageRemark = view.findViewById(R.id.composition_message_remark);
            //保存
            holder.compositionSave = view.findViewById(R.id.save_pic);

            // Stores the holder on the row so later binds of this view skip the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The row view is captured in an effectively final local so the save listener below can
        // draw this exact view.
        View finalConvertView = view;
        holder.compositionSave.setTag(position);
        // The listener is replaced on every bind, so it always refers to the row view as currently
        // bound.
        holder.compositionSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission the screenshot is not attempted and the settings
                // guidance dialog is shown.
                boolean checkPermissional = GalleryPermissionUtil.checkSaveImagePermission(context);

                if (checkPermissional) {

                    if (finalConvertView != null) {
                        // 测量和布局
                        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(finalConvertView.getWidth(), View.MeasureSpec.EXACTLY);
                        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(finalConvertView.getHeight(), View.MeasureSpec.EXACTLY);
                        finalConvertView.measure(widthMeasureSpec, heightMeasureSpec);
                        finalConvertView.layout(0, 0, finalConvertView.getMeasuredWidth(), finalConvertView.getMeasuredHeight());

                        // ARGB_8888 takes four bytes per pixel, so the 1080 by 1500 row above
                        // needs 1080 * 1500 * 4 = 6,480,000 bytes.
                        Bitmap bitmap = Bitmap.createBitmap(finalConvertView.getWidth(), finalConvertView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        finalConvertView.draw(canvas);

                        // 子线程中执行存储操作
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 调用 ScreenShotUtil 的静态方法保存到相册
                                boolean success = ScreenShotUtil.saveBitmapToGallery(context, bitmap);

                                // 回到主线程显示 Toast
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            CustomToast.show(context, "截图已保存");
                                        } else {
                                            CustomToast.show(context, "截图保存失败");
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }).start();
                    }
                } else {
                    PermissionDialog.showDialogTipUserGoToAppSettting(context, 3,"快乐作文");
                }
            }
        });
        // The pay and beautify views are hidden on every bind, so no item in this adapter shows
        // them.
        holder.comPay.setVisibility(View.GONE);
        holder.comPayImage.setVisibility(View.GONE);
        holder.fwLy.setVisibility(View.GONE);
        holder.beautifyContent.setVisibility(View.GONE);
        holder.comRefresh.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(list.get(position).getPictures())) {
            Log.d("com_picture", list.get(position).getPictures());
            holder.picLy.setVisibility(View.VISIBLE);
            // Up to three comma separated URLs fill the three image slots; URLs beyond the third
            // are not shown, and slots without a URL are cleared.
            String pic[] = list.get(position).getPictures().split(",");
            // Before a slot is cleared its pending Picasso request is cancelled, so an earlier
            // item's image still loading into a recycled slot cannot arrive after the clear; for
            // "a,b" slots one and two load and slot three is cancelled and emptied.
            if (pic.length == 1) {
                Picasso.get().load(pic[0]).resize(picWidth, picHeight).centerCrop().into(holder.image1);
                Picasso.get().cancelRequest(holder.image2);
                holder.image2.setImageDrawable(null);
                Picasso.get().cancelRequest(holder.image3);
                holder.image3.setImageDrawable(null);
            } else if (pic.length == 2) {
                Picasso.get().load(pic[0]).resize(picWidth, picHeight).centerCrop().into(holder.image1);
                Picasso.get().load(pic[1]).resize(picWidth, picHeight).centerCrop().into(holder.image2);
                Picasso.get().cancelRequest(holder.image3);
                holder.image3.setImageDrawable(null);
            } else if (pic.length >= 3) {
                Picasso.get().load(pic[0]).resize(picWidth, picHeight).centerCrop().into(holder.image1);
                Picasso.get().load(pic[1]).resize(picWidth, picHeight).centerCrop().into(holder.image2);
                Picasso.get().load(pic[2]).resize(picWidth, picHeight).centerCrop().into(holder.image3);
            }
            // Each listener captures this bind's pic array, so a tap opens the URL shown in that
            // slot for the current item.
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("PictureActivity", pic[0]);
                    context.startActivity(intent);
                }
            });
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Slots two and three check the array length so a tap on an empty slot does
                    // nothing.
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
            // No pictures: the whole picture layout is hidden and the three slots' backgrounds are
            // set to null.
            holder.picLy.setVisibility(View.GONE);
            holder.image1.setBackground(null);
            holder.image2.setBackground(null);
            holder.image3.setBackground(null);
        }

        // Passes the expand and collapse drawables and the icon and label to the AI comment
        // container, then a limit height of 130; both run on each bind because the row view may be
        // reused.
        holder.aiReceivingLy.bindExpandButton(
                holder.ivExpandIconAi,          // 展开图标
                holder.tvExpandIconAi,          // 文本
                R.drawable.ic_at_showall_normal, // 展开图标
                R.drawable.ic_at_showall_checked, // 收起图标
                0
        );
        holder.aiReceivingLy.setLimitHeight(130);
        //AI评星
        initAiSatrt(list.get(position).getAiStar(), holder.compositionAiStart);
        //AI评语
        if (!TextUtils.isEmpty(list.get(position).getAiComments())) {
            holder.compositionAiComment.setText(list.get(position).getAiComments());
        } else {
            holder.compositionAiComment.setText("");
        }
        //AI错误
        if (!TextUtils.isEmpty(list.get(position).getAiError())) {
            holder.compositionAiError.setText(list.get(position).getAiError());
        } else {
            holder.compositionAiError.setText("");
        }

        // 自己编辑的作文
        if (list.get(position).isMyself()) {
            holder.compositionStuName.setText(UserInfoCache.getInstance().getStuName() + " ( " + UserInfoCache.getInstance().getGradeName() + UserInfoCache.getInstance().getClassName() + " )");
            holder.compositionStuName.setVisibility(View.VISIBLE);
        } else {
            holder.compositionStuName.setVisibility(View.GONE);

        }
        // The plain title view is always hidden and the essay layout always shown; the essay title
        // goes into compositionStuTitle.
        holder.compositionTitle.setVisibility(View.GONE);
        holder.compositionLy.setVisibility(View.VISIBLE);
        //标题
        holder.compositionStuTitle.setText(list.get(position).getArticleTitle());
        // If the submit time is empty, or parsing fails and the stack trace is printed, the date
        // view keeps whatever text it already had.
        if (!TextUtils.isEmpty(list.get(position).getSubmitTime())) {
            try {
                holder.compositionDate.setText(TimeAndDateUtils.dealDateFormat(list.get(position).getSubmitTime(), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        EssayGradingResultBean essayGradingResult = list.get(position).getEssayGradingResult();
        // With a grading result the text shown comes from the grading result; without one it comes
        // from the item's raw content in the else branch.
        if (essayGradingResult != null) {
            //作文综合评语
            holder.compositionZhpy.setText(essayGradingResult.getOverallComment());
            //优点
            String gerYd = essayGradingResult.getAdvantage();
            if (!TextUtils.isEmpty(gerYd)) {
                // Splits on the full-width semicolon and rebuilds each part with a marker and a
                // line break, so "A；B" becomes " ✅ A;\n ✅ B;\n"; a text with no such semicolon
                // yields one line.
                String[] gerYdList = gerYd.split("；");
                for (int i = 0; i < gerYdList.length; i++) {
                    gerYdList[i] = "" + " \u2705 " + gerYdList[i] + ";\n";
                }
                holder.compositionYd.setText(String.join("", gerYdList));
            } else {
                holder.compositionYd.setText("");
            }
            //不足
            String geerBu = essayGradingResult.getShortcoming();
            if (!TextUtils.isEmpty(geerBu)) {
                // Same rebuild as the strengths list, with the cross mark: "C；D" becomes " ❌ C;\n
                // ❌ D;\n".
                String[] gerBuList = geerBu.split("；");
                for (int i = 0; i < gerBuList.length; i++) {
                    gerBuList[i] = "" + " \u274C " + gerBuList[i] + ";\n";
                }
                holder.compositionBu.setText(String.join("", gerBuList));
            } else {
                holder.compositionBu.setText("");
            }
            //可提升的点
            String gerTs = essayGradingResult.getEnhance();
            if (!TextUtils.isEmpty(gerTs)) {
                // Same rebuild again for the improvement points, with the play-triangle mark.
                String[] gerTsList = gerTs.split("；");
                for (int i = 0; i < gerTsList.length; i++) {
                    gerTsList[i] = "" +  " \u25B6 " + gerTsList[i] + ";\n";
                }
                holder.compositionTsgj.setText(String.join("", gerTsList));
            } else {
                holder.compositionTsgj.setText("");
            }
            //开头改进建议
            EssayGradingResultBean.ImproveStartBean improveStart = essayGradingResult.getImproveStart();
            // When the opening suggestion is absent these three views are left untouched.
            if (improveStart != null) {
                //原句
                holder.compositionKtOrigin.setText(improveStart.getOriginalText());
                //建议
                holder.compositionKtAdvicse.setText(improveStart.getSuggestion());
                //改后示例
                holder.compositionKtRevised.setText(improveStart.getExample());
            }
            //结尾改进建议
            EssayGradingResultBean.ImproveEndBean improveEnd = essayGradingResult.getImproveEnd();
            // When the ending suggestion is absent these three views are left untouched.
            if (improveEnd != null) {
                //原句
                holder.compositionEndOrigin.setText(improveEnd.getOriginalText());
                //建议
                holder.compositionEndAdvicse.setText(improveEnd.getSuggestion());
                //改后示例
                holder.compositionEndRevised.setText(improveEnd.getExample());
            }

            //批阅内容

            List<EssayGradingResultBean.TyposBean> typos = essayGradingResult.getTypos();
            List<EssayGradingResultBean.FaultysBean> faultys = essayGradingResult.getFaultys();
            List<EssayGradingResultBean.WordsBean> words = essayGradingResult.getWords();
            List<EssayGradingResultBean.CommentsBean> comments = essayGradingResult.getComments();
            String article = essayGradingResult.getReplaceEssay();
            // Turns each "#" into a line break and then strips HTML tags, giving the plain text
            // shown and counted; "ab#cd" becomes "ab\ncd", whose length of 5 includes the line
            // break.
            String replace = article.replaceAll("#", "\n");
            String contentStr = HtmlTagRemoveUtil.removeHtmlTag(replace);

            //原句 -> 批注内容
            Map<String, String> methodOneMap = new HashMap<>();
            //错别字
            if (typos != null) {
                for (int i = 0; i < typos.size(); i++) {
                    // Typos are put straight in, so two typos with the same original text keep
                    // only the later one's note.
                    methodOneMap.put(typos.get(i).getOriginalText(), "【错别字:原句修改为“" + typos.get(i).getRevisedText() + "”】");
                }
            }
            //病句
            if (faultys != null) {
                // For each faulty sentence, a note already stored for the same original text is
                // placed first and the new note appended, so a typo and a faulty sentence on "X"
                // give the typo note followed by the sentence note.
                for (int i = 0; i < faultys.size(); i++) {
                    String desObj = "【病句:原句修改为“" + faultys.get(i).getRevisedText() + "”】";
                    String oriObj = faultys.get(i).getOriginalText();
                    Set<Map.Entry<String, String>> entries = methodOneMap.entrySet();
                    for (Map.Entry<String, String> mapKey : entries) {
                        if (mapKey.getKey().equals(oriObj)) {
                            desObj = mapKey.getValue() + desObj;
                            break;
                        }
                    }
                    methodOneMap.put(oriObj, desObj);
                }
            }

            // Word-choice notes merge the same way, after any typo or sentence note on the same
            // text.
            if (words != null) {
                //用词
                for (int i = 0; i < words.size(); i++) {
                    String desObj = "【用词不当:原句修改为“" + words.get(i).getRevisedText() + "”】";
                    String oriObj = words.get(i).getOriginalText();
                    Set<Map.Entry<String, String>> entries = methodOneMap.entrySet();
                    for (Map.Entry<String, String> mapKey : entries) {
                        if (mapKey.getKey().equals(oriObj)) {
                            desObj = mapKey.getValue() + desObj;
                            break;
                        }
                    }
                    methodOneMap.put(oriObj, desObj);
                }
            }

            // Optimisation suggestions are keyed by the selected text and appended after every
            // earlier note on that text.
            if (comments != null) {
                //优化点
                for (int i = 0; i < comments.size(); i++) {
                    String desObj = "【优化建议:" + comments.get(i).getContent() + "】";
                    String oriObj = comments.get(i).getSelectedText();
                    Set<Map.Entry<String, String>> entries = methodOneMap.entrySet();
                    for (Map.Entry<String, String> mapKey : entries) {
                        if (mapKey.getKey().equals(oriObj)) {
                            desObj = mapKey.getValue() + desObj;
                            break;
                        }
                    }
                    methodOneMap.put(oriObj, desObj);
                }
            }
            if (methodOneMap.size() > 0) {
                Map<String, String> methodTwoMap = new HashMap<>();
                // The empty map created on the line above is replaced at once by the result of
                // CompositionCollectionsAdapter.mergeOverlappingKeysEnhanced, which receives the
                // notes map and true; that result is what addStaticComment gets.
                methodTwoMap = CompositionCollectionsAdapter.mergeOverlappingKeysEnhanced(methodOneMap, true);
                StaticTextCommentUtils staticTextCommentUtils = new StaticTextCommentUtils();
                // The annotated copy goes into the remark view and the plain text into the message
                // view; the word count is the plain text's character count, line breaks included.
                staticTextCommentUtils.addStaticComment(holder.compositionMessageRemark, contentStr, methodTwoMap);
                holder.compositionMessage.setText(contentStr);
                holder.compositionLength.setText("字数:" + contentStr.length());

                // The checkbox state is kept per item; its listener records the item's choice and
                // calls notifyDataSetChanged, so the switch between the plain text and the
                // annotated text takes effect on the next bind of this row.
                final String remarkKey = list.get(position).getResultUuid();
                // The old listener is removed before the stored state is applied; otherwise
                // setChecked on a recycled row would fire the previous item's listener and store
                // the value under that item's key.
                holder.compositionRemarkCheck.setOnCheckedChangeListener(null);
                // Boolean.TRUE.equals treats an item never toggled, whose key is missing, as
                // unchecked, so rows start on the plain text.
                holder.compositionRemarkCheck.setChecked(Boolean.TRUE.equals(remarkChecked.get(remarkKey)));
                if (holder.compositionRemarkCheck.isChecked()) {
                    holder.compositionMessage.setVisibility(View.GONE);
                    holder.compositionMessageRemark.setVisibility(View.VISIBLE);
                } else {
                    holder.compositionMessage.setVisibility(View.VISIBLE);
                    holder.compositionMessageRemark.setVisibility(View.GONE);
                }
                // 添加选择监听器
                holder.compositionRemarkCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Records the new state for this item and rebinds the list so the chosen
                        // view is shown.
                        remarkChecked.put(remarkKey, isChecked);
                        notifyDataSetChanged();
                    }
                });

            } else {
                // With no notes at all, both the remark view and the plain message view receive
                // the text.
                holder.compositionMessageRemark.setText(contentStr);
                holder.compositionMessage.setText(contentStr);
                holder.compositionLength.setText("字数:" + contentStr.length());
            }
        } else {
            // Without a grading result the four summary views are cleared so a recycled row does
            // not show another item's grading.
            holder.compositionZhpy.setText("");
            holder.compositionYd.setText("");
            holder.compositionBu.setText("");
            holder.compositionTsgj.setText("");
            if (!TextUtils.isEmpty(list.get(position).getContent())) {
                String contentUrl = list.get(position).getContent();
                // Content with no CJK ideograph is taken to be URL-encoded and decoded first;
                // content that already holds ideographs is used as it is.
                if (!containsChinese(contentUrl)) {
                    contentUrl = URLEncodeing.toURLDecoder(list.get(position).getContent());
                }
                // The content is parsed as HTML, and the word count is taken from the rendered
                // text, so tags are not counted.
                holder.compositionMessage.setText(Html.fromHtml(contentUrl));
                holder.compositionLength.setText("字数:" + holder.compositionMessage.getText().toString().length());
            }
        }
        // The position is read back from the tag at tap time, so the tap uses the item bound to
        // the row at that moment.
        holder.compositionImage.setTag(position);
        holder.compositionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postion = (int) v.getTag();
                List<String> imgUrls = list.get(postion).getImgUrls();
                // A null or empty image URL list shows a toast instead of opening the viewer.
                if (imgUrls != null && imgUrls.size() != 0) {
                    String[] imgArr = imgUrls.toArray(new String[0]);
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("PictureActivityList", imgArr);
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, "暂无图片");
                }
            }
        });

        if (!TextUtils.isEmpty(list.get(position).getRemark())) {
            // The teacher remark is HTML and is rendered through Html.fromHtml; an empty remark
            // clears the view.
            holder.compositionComment.setText(Html.fromHtml(list.get(position).getRemark()));
        } else {
            holder.compositionComment.setText("");
        }
        holder.compositionLike.setText("" + list.get(position).getPraiseCount());
        // Only an isPraised value of 1 shows the like box checked; any other value leaves it
        // unchecked.
        if (list.get(position).getIsPraised() == 1) {
            holder.compositionLike.setChecked(true);
        } else {
            holder.compositionLike.setChecked(false);
        }
        int commentCount = list.get(position).getCommentCount();
        holder.compositionComments.setText("" + commentCount);
        // initSatrt takes the layout first and the count second, the reverse of initAiSatrt.
        initSatrt(holder.compositionStart, list.get(position).getStarCount());
        holder.compositionLike.setTag(position);
        holder.compositionComments.setTag(position);
        // Reads the position back from the tag and fetches that item's comments, which then open
        // in the dialog.
        holder.compositionComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectPostion = (int) v.getTag();
                getCompostionComments(selectPostion, list.get(selectPostion));
            }
        });
        return view;
    }

    /**
     * AI几星
     */
    private void initAiSatrt(int aiStart, LinearLayout ly) {
        // Without clearing, each rebind of a recycled row would add five more stars.
        ly.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 0, 0);
        //设置每个星星的宽度
        params.width = 45;
        //设置每个星星的高度
        params.height = 45;
        for (int i = 0; i < 5; i++) {
            //创建星星
            ImageView imageView = new ImageView(context);
            //判断是否设置为选中图片
            if (i < aiStart) {
                imageView.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.composition_start_select);
            }
            //设置星星布局
            imageView.setLayoutParams(params);
            //加入父容器
            ly.addView(imageView);
        }
    }


    /**
     * Caches a row's child views after the first lookup; it is stored as the row's tag and read
     * back on reuse.
     */
    static class ViewHolder {
        private LinearLayout compositionLy;
        private TextView compositionTitle;
        private TextView compositionStuTitle;
        private TextView compositionStuName;
        private TextView compositionDate;
        private TextView compositionLength;
        private TextView compositionMessage;
        private TextView compositionMessageRemark;
        private LinearLayout commentLy;
        private TextView compositionComment;
        private LinearLayout compositionStart;
        private CheckBox compositionLike;
        private TextView compositionComments;
        private TextView compositionShare;
        private LinearLayout compositionAiStart;
        private TextView compositionAiError;
        private TextView compositionAiComment;
        private ReceivingLinearLayout aiReceivingLy;
        private TextView tvExpandIconAi;
        private ImageView ivExpandIconAi;
        private LinearLayout xjLy;
        private LinearLayout jcLy;
        private LinearLayout pyLy;
        private LinearLayout picLy;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private Button comPay;
        private ImageView comPayImage;
        private LinearLayout fwLy;
        private TextView beautifyContent;
        private TextView comRefresh;
        private TextView compositionZhpy;
        private TextView compositionEndOrigin;
        private TextView compositionEndAdvicse;
        private TextView compositionEndRevised;
        private TextView compositionYd;
        private TextView compositionBu;
        private TextView compositionTsgj;
        private TextView compositionKtOrigin;
        private TextView compositionKtAdvicse;
        private TextView compositionKtRevised;
        private TextView compositionImage;
        private CheckBox compositionRemarkCheck;
        private TextView compositionSave;
    }

    /**
     * Returns true as soon as one character in the CJK Unified Ideographs range U+4E00 to U+9FFF
     * is found; the pattern is compiled anew on each call.
     */
    public boolean containsChinese(String content) {
        String regex = "[\u4e00-\u9fff]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        return m.find();
    }



    /**
     * Fetches the comments for one item with a POST whose body is empty and whose parameters are
     * all in the query string; a successful reply with code "0" opens showCommentsDialog, any
     * other code shows a toast and an HTTP failure shows an error toast.
     */
    public void getCompostionComments(final int tag, final CompositionGoodConnectionsBean.DataBean.ArticleInfoDTOSBean dataBean) {
        //显示Loading
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient();
        //创建请求路径
        LeaveUrl leaveUrl = new LeaveUrl();
        //请求地址
        String url = leaveUrl.getUuidUrl() + "api/zwqbBaseInfo/queryCommentInfo?resultUuid=" + dataBean.getResultUuid() +
                "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" + UserInfoCache.getInstance().getStuName();
        // The URL is built on the getUuidUrl base, whereas addComments uses getLeave_url.
        Log.d(TAG, url);
        //创建FormBody，传入请求参数
        FormBody formBody = new FormBody.Builder().build();
        //创建请求，传入url，传入请求参数
        Request request = new Request.Builder().url(url).post(formBody).build();
        //创建一个Call
        Call call = client.newCall(request);
        //加入队列 异步执行
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //通知主线程
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, because reading it is blocking
                // I/O and it can be read only once.
                final String responseStr = response.body().string();
                //通知主线程
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        titleAnLoading.hideLoading();
                        try {
                            // A non-successful HTTP status only hides the loading indicator;
                            // nothing else is shown.
                            if (response.isSuccessful()) {
                                CommentInfoBean result = new Gson().fromJson(responseStr, CommentInfoBean.class);
                                if (result != null && result.getCode().equals("0")) {
                                    // This local list shadows the adapter's field for the rest of
                                    // the block; a null data list becomes empty, so the dialog
                                    // shows a count of 0.
                                    List<CommentInfoBean.DataBean> list = result.getData();
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    showCommentsDialog(tag, dataBean.getResultUuid(), list);
                                } else {
                                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // A parse error or any other exception in this block is printed and
                            // the user sees nothing beyond the hidden loading indicator.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the fetched comments in a full-width dialog pinned to the bottom of the screen;
     * closing it with the cancel button writes the fetched count back into the item.
     */
    private void showCommentsDialog(int tag, String resultUuid, List<CommentInfoBean.DataBean> list) {
        AlertDialog commentsAlertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced with the comments layout and
        // its attributes are set.
        commentsAlertDialog.show();
        Window window = commentsAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置显示在窗口的底部
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口的宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // 点击外部不会消失
        commentsAlertDialog.setCanceledOnTouchOutside(false);
        // Clearing this flag lets the soft keyboard work with the dialog's window.
        commentsAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //标题
        TextView tvTitle = window.findViewById(R.id.select_title);
        Button btnCan = window.findViewById(R.id.select_cancle);
        //评论列表
        ListView comments_recyclerview = window.findViewById(R.id.info_listview);
        //输入框
        TextView searchInput = window.findViewById(R.id.search_input);
        TextView send = window.findViewById(R.id.sned_comments);
        tvTitle.setText(list.size() + "条评论");

        // The comments adapter gets the title view and the value 1 along with the list.
        CompositionCollectionsCommentsAdapter commentsAdapter = new CompositionCollectionsCommentsAdapter(context, list, tvTitle, 1);
        comments_recyclerview.setAdapter(commentsAdapter);
        commentsAdapter.notifyDataSetChanged();

        // Tapping any comment closes the dialog without updating the count.
        comments_recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commentsAlertDialog.dismiss();
            }
        });
        // The input field is hidden here, so its click listener below is never reached while it
        // stays gone.
        searchInput.setVisibility(View.GONE);

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentsAlertDialog.dismiss();
            }
        });
        //取消按钮
        btnCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentsAlertDialog.dismiss();
                // The outer class name is needed because the parameter list shadows the adapter's
                // list; the row's count is set to the number of comments fetched and only that
                // visible row is patched.
                CompositionGoodCollectionsAdapter.this.list.get(tag).setCommentCount(list.size());
                refreshComments(tag);
            }
        });
    }

    /**
     * Builds a bottom text-entry dialog for a new comment on the item at tag.
     */
    private void showCommentsInputDialog(final int tag, final String resultUuid) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments_input);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置显示在窗口的底部
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口的宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        //输入框
        final EditText searchInput = window.findViewById(R.id.search_input);
        TextView send = window.findViewById(R.id.sned_comments);

        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //软键盘弹出
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        //长按输入框
        searchInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //粘贴剪贴板内容
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = cmb.getPrimaryClip();
                if (data != null && data.getItemCount() > 0) {
                    CharSequence clipData = data.getItemAt(0).getText();
                    searchInput.setText(clipData);
                }
                return false;
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text is sent; the dialog closes either way.
                String input = searchInput.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    addComments(tag, input, resultUuid);
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts a comment with all parameters in the query string (the comment text encoded, as in the
     * other two collection adapters), and on success bumps the row's comment count by one.
     */
    public void addComments(final int tag, String content, String resultUuid) {
        //显示Loading
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient();
        //创建请求路径
        LeaveUrl leaveUrl = new LeaveUrl();
        //请求地址
        String url = leaveUrl.getLeave_url() + "api/zwqbBaseInfo/addCommentInfo?comment=" + Uri.encode(content) + "&resultUuid=" + resultUuid +
                "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" + UserInfoCache.getInstance().getStuName() +
                "&orgUuid=" + UserInfoCache.getInstance().getSchoolCode() + "&isType=1";
        // The comment is posted on the getLeave_url base with isType=1 and the school code as
        // orgUuid.
        Log.d(TAG, url);
        //创建FormBody，传入请求参数
        FormBody formBody = new FormBody.Builder().build();
        //创建请求，传入url，传入请求参数
        Request request = new Request.Builder().url(url).post(formBody).build();
        //创建一个Call
        Call call = client.newCall(request);
        //加入队列 异步执行
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //通知主线程
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread before switching to the UI thread, for
                // the same reason as in getCompostionComments.
                final String responseStr = response.body().string();
                //通知主线程
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                CompostionResultBean result = new Gson().fromJson(responseStr, CompostionResultBean.class);
                                if (result != null && result.getCode().equals("0")) {
                                    // Success adds one to the item's count locally rather than
                                    // refetching, then patches the visible row.
                                    int commentCount = list.get(tag).getCommentCount() + 1;
                                    list.get(tag).setCommentCount(commentCount);
                                    refreshComments(tag);
                                } else {
                                    // A reply with a non-"0" code shows the server message; if the
                                    // reply did not parse into a bean, the exception is caught
                                    // below and only printed.
                                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Toggles the user's like on one item; the server's data field says whether the like was
     * removed or added, and the local count and state follow it.
     */
    public void UpdatePraiseInfo(String resultUuid, int position) {
        //显示Loading
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient();
        //创建请求路径
        LeaveUrl leaveUrl = new LeaveUrl();
        //请求地址
        String url = leaveUrl.getUuidUrl() + "api/zwqbBaseInfo/updatePraiseInfo?resultUuid=" + resultUuid + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() +
                "&name=" + UserInfoCache.getInstance().getStuName();
        Log.d(TAG, url);
        //创建FormBody，传入请求参数
        FormBody formBody = new FormBody.Builder().build();
        //创建请求，传入url，传入请求参数
        Request request = new Request.Builder().url(url).post(formBody).build();
        //创建一个Call
        Call call = client.newCall(request);
        //加入队列 异步执行
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //通知主线程
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                //通知主线程
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                CompostionResultBean result = new Gson().fromJson(responseStr, CompostionResultBean.class);
                                if (result != null && result.getCode().equals("0")) {
                                    // The data field must be an integer string; anything else
                                    // throws, is caught below and leaves the item unchanged.
                                    int code = Integer.parseInt(result.getData());
                                    int count = list.get(position).getPraiseCount();
                                    // A code of -1 removes one like; any other code adds one, for
                                    // example 7 likes become 6 on -1 and 8 on 1.
                                    if (code == -1) {//取消
                                        count = count - 1;
                                    } else {//点赞
                                        count = count + 1;
                                    }
                                    list.get(position).setPraiseCount(count);
                                    // The returned code is stored as the praised state, so only a
                                    // code of 1 shows the like box checked when the row is drawn
                                    // again.
                                    list.get(position).setIsPraised(code);
                                    refreshPraiseCount(position);
                                } else {
                                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Patches only the like box of the item's on-screen row; a row that is off screen reads the
     * updated item when it is next bound.
     */
    private void refreshPraiseCount(int position) {
        if (listview != null && position >= 0 && position < list.size()) {
            int firstVisiblePos = listview.getRefreshableView().getFirstVisiblePosition();
            // The +1 treats the list as having one view ahead of item 0; with first visible
            // position 4 and item 5 the child index is 5 - 4 + 1 = 2, and getChildAt returns null
            // when the row is not on screen.
            View child = listview.getRefreshableView().getChildAt((position - firstVisiblePos) + 1);
            if (child != null) {
                CheckBox compositionLike = child.findViewById(R.id.composition_like);
                compositionLike.setText("" + list.get(position).getPraiseCount());
                if (list.get(position).getIsPraised() == 1) {
                    compositionLike.setChecked(true);
                } else {
                    compositionLike.setChecked(false);
                }
            }
        }
    }

    /**
     * Patches only the comment count of the item's on-screen row, finding the child with the same
     * +1 offset as refreshPraiseCount.
     */
    private void refreshComments(int position) {
        if (listview != null && position >= 0 && position < list.size()) {
            int firstVisiblePos = listview.getRefreshableView().getFirstVisiblePosition();
            View child = listview.getRefreshableView().getChildAt((position - firstVisiblePos) + 1);
            if (child != null) {
                TextView compositionState = child.findViewById(R.id.composition_comments);
                compositionState.setText("" + list.get(position).getCommentCount());
            }
        }
    }

    /**
     * Draws the item's star rating with the same five-star layout as initAiSatrt; despite the
     * parameter's name it receives the star count, not the AI star count.
     */
    private void initSatrt(LinearLayout ly, int aiStart) {
        ly.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 0, 0);
        //设置每个星星的宽度
        params.width = 45;
        //设置每个星星的高度
        params.height = 45;
        for (int i = 0; i < 5; i++) {
            //创建星星
            ImageView imageView = new ImageView(context);
            //判断是否设置为选中图片
            if (i < aiStart) {
                imageView.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.composition_start_select);
            }
            //设置星星布局
            imageView.setLayoutParams(params);
            //加入父容器
            ly.addView(imageView);
        }
    }
}
