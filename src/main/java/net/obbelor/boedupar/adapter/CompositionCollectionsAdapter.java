/*
 * Binds essay entries to rows of a pull-to-refresh list and runs the network calls behind each
 * row's comment and praise counts. getView fills a recycled row with the payment or polishing
 * panel for the user's own essays, up to three pictures, star ratings, and the grading result,
 * whose per-phrase corrections are collected in a map, merged by mergeOverlappingKeysEnhanced and
 * passed to StaticTextCommentUtils. Tapping the comment count leads through getCompostionComments,
 * showCommentsDialog, showCommentsInputDialog and addComments to refreshComments; UpdatePraiseInfo
 * ends in refreshPraiseCount the same way. These callbacks update fields of the shared list
 * entries on the UI thread and patch only the visible row.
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
import android.os.Build;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CompositionCollectionsActivity;
import net.obbelor.boedupar.activity.CompositionPayActivity;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.bean.CommentInfoBean;
import net.obbelor.boedupar.bean.CompositionConnectionsBean;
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

/**
 * Entries are read from the list reference passed in, not a copy, so the comment and praise counts
 * written back by the request callbacks land in that same list and show on the next bind.
 */
public class CompositionCollectionsAdapter extends BaseAdapter {

    private String TAG = "CompositionCollectionsAdapter";

    /**
     * The hosting activity: rows are inflated with it, screens are started from it, request
     * results are posted back through its runOnUiThread, and its refreshAiData is called from the
     * polishing panel's refresh link.
     */
    private CompositionCollectionsActivity context;
    /**
     * Indexed by row position everywhere in this adapter, including inside click listeners and
     * request callbacks, so those positions stay valid only while the list keeps its order and
     * length.
     */
    private List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> list;
    /**
     * Loading overlay shown at the start of each request method and hidden first thing in both the
     * failure and the response UI callbacks.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Used only to find the on-screen row of an entry when a count changes, so just that row is
     * updated instead of rebinding the whole list.
     */
    private PullToRefreshListView listview;
    /**
     * When this is 2, rows carry an essay-title header that is shown only at the first row of each
     * run of entries with the same composition name; any other value hides every header.
     */
    private int SelectState;

    private int aiState;

    /**
     * Target width in pixels for each picture thumbnail, set once in the constructor from the
     * screen width.
     */
    private int picWidth;

    /**
     * Target height in pixels; Picasso resizes to picWidth by this and center-crops, so each
     * thumbnail fills that box whatever the source aspect ratio.
     */
    private int picHeight = 200;
    /**
     * Annotated-view choice per entry, keyed by resultUuid; a missing key counts as unchecked. It
     * outlives row recycling, which is why the checkbox state is restored from here rather than
     * from the view.
     */
    private Map<String, Boolean> remarkChecked = new HashMap<>();

    public CompositionCollectionsAdapter(CompositionCollectionsActivity context, List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> list, TitleAnLoading titleAnLoading,
                                         PullToRefreshListView listview, int select) {
        this.context = context;
        this.list = list;
        this.titleAnLoading = titleAnLoading;
        this.listview = listview;
        this.SelectState = select;
        aiState = Integer.parseInt(UserInfoCache.getInstance().getAiState());
        // Three thumbnails share the screen width with 50 pixels taken off each; for a
        // 1080-pixel-wide screen that is 1080 / 3 - 50 = 310, for 720 it is 190.
        int screenWidth = ScreenUtils.getScreenWidth(context) / 3 - 50;
        picWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0; the listeners here locate entries through the position stored in a
     * view's tag instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View finalConvertView = convertView;
        // A fresh row has its views looked up once and cached in a ViewHolder on the view's tag; a
        // recycled row gets the cached holder back, skipping all findViewById calls.
        if (finalConvertView == null) {
            finalConvertView = LayoutInflater.from(context).inflate(R.layout.item_composition_collections, null);
            holder = new ViewHolder();
            holder.compositionLy = finalConvertView.findViewById(R.id.composition_ly);
            holder.compositionTitle = finalConvertView.findViewById(R.id.composition_title);
            holder.compositionStuTitle = finalConvertView.findViewById(R.id.composition_stu_title);
            holder.compositionStuName = finalConvertView.findViewById(R.id.composition_stu_name);
            holder.compositionDate = finalConvertView.findViewById(R.id.composition_date);
            holder.compositionLength = finalConvertView.findViewById(R.id.composition_length);

            holder.compositionMessage = finalConvertView.findViewById(R.id.composition_message);
            holder.commentLy = finalConvertView.findViewById(R.id.comment_ly);
            holder.compositionComment = finalConvertView.findViewById(R.id.composition_comment);
            holder.compositionStart = finalConvertView.findViewById(R.id.composition_start);
            holder.compositionLike = finalConvertView.findViewById(R.id.composition_like);
            holder.compositionComments = finalConvertView.findViewById(R.id.composition_comments);
            holder.compositionShare = finalConvertView.findViewById(R.id.composition_share);

            holder.compositionAiStart = finalConvertView.findViewById(R.id.composition_ai_start);
            holder.compositionAiError = finalConvertView.findViewById(R.id.composition_ai_error);

            holder.aiReceivingLy = finalConvertView.findViewById(R.id.ai_receiving_ly);
            holder.compositionAiComment = finalConvertView.findViewById(R.id.composition_ai_comment);
            holder.tvExpandIconAi = finalConvertView.findViewById(R.id.tv_expand_icon_ai);
            holder.ivExpandIconAi=finalConvertView.findViewById(R.id.iv_expand_icon_ai);

            holder.xjLy = finalConvertView.findViewById(R.id.xj_ly);
            holder.jcLy = finalConvertView.findViewById(R.id.jc_ly);
            holder.pyLy = finalConvertView.findViewById(R.id.py_ly);
            holder.picLy = finalConvertView.findViewById(R.id.pic_ly);
            holder.image1 = finalConvertView.findViewById(R.id.image1);
            holder.image2 = finalConvertView.findViewById(R.id.image2);
            holder.image3 = finalConvertView.findViewById(R.id.image3);

            holder.comPay = finalConvertView.findViewById(R.id.com_pay);
            holder.comPayImage = finalConvertView.findViewById(R.id.com_pay_image);
            holder.fwLy = finalConvertView.findViewById(R.id.fw_ly);
            holder.beautifyContent = finalConvertView.findViewById(R.id.beautify_content);
            holder.comRefresh = finalConvertView.findViewById(R.id.com_refresh);

            holder.compositionZhpy = finalConvertView.findViewById(R.id.composition_zhpy);
            holder.compositionYd = finalConvertView.findViewById(R.id.composition_yd);
            holder.compositionBu = finalConvertView.findViewById(R.id.composition_bz);
            holder.compositionTsgj = finalConvertView.findViewById(R.id.composition_tsgj);

            holder.compositionKtOrigin = finalConvertView.findViewById(R.id.composition_kt_origin);
            holder.compositionKtAdvicse = finalConvertView.findViewById(R.id.composition_kt_advicse);
            holder.compositionKtRevised = finalConvertView.findViewById(R.id.composition_kt_revised);

            holder.compositionEndOrigin = finalConvertView.findViewById(R.id.composition_end_origin);
            holder.compositionEndAdvicse = finalConvertView.findViewById(R.id.composition_end_advicse);
            holder.compositionEndRevised = finalConvertView.findViewById(R.id.composition_end_revised);

            holder.compositionRemarkCheck = finalConvertView.findViewById(R.id.composition_remark_check);
            holder.compositionImage = finalConvertView.findViewById(R.id.composition_image);
            holder.compositionMessageRemark = finalConvertView.findViewById(R.id.composition_message_remark);
            holder.compositionSave = finalConvertView.findViewById(R.id.save_pic);
            finalConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) finalConvertView.getTag();
        }

        // Only the user's own essays show the student name and may show the pay button or the
        // polishing panel; the panel depends on the cached AI polishing state, and values other
        // than "1" and "2" hide all of it.
        if (list.get(position).isMyself()) {
            holder.compositionStuName.setText(UserInfoCache.getInstance().getStuName() + " ( " + UserInfoCache.getInstance().getGradeName() + UserInfoCache.getInstance().getClassName() + " )");
            holder.compositionStuName.setVisibility(View.VISIBLE);
            // Under state "1" the order state alone decides: 0 shows the pay button, anything else
            // shows the panel with either the polished text or the waiting message and refresh
            // link.
            if (UserInfoCache.getInstance().getAiBeautyState().equals("1")) {
                if (list.get(position).getOrderState() == 0) {
                    holder.fwLy.setVisibility(View.GONE);
                    holder.comPay.setVisibility(View.VISIBLE);
                    holder.comPayImage.setVisibility(View.VISIBLE);
                    // The position goes into the tag and the listener reads it at click time, so a
                    // recycled button starts the payment screen for the entry bound last, with its
                    // resultUuid and content as extras.
                    holder.comPay.setTag(position);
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
                    // Empty polished text after an order means the result is not ready; the
                    // refresh link asks the activity to reload rather than polling here.
                    if (TextUtils.isEmpty(list.get(position).getBeautifyContent())) {
                        holder.comRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.refreshAiData();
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
                // Under state "2" the polished text decides first: with no text and order state 0
                // the pay button shows, with no text and order state 1 the waiting message shows,
                // and in every other case (text present, or another order state) the text is
                // displayed as is, possibly empty.
                holder.fwLy.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(list.get(position).getBeautifyContent()) && list.get(position).getOrderState() == 0) {
                    holder.comPay.setTag(position);
                    holder.fwLy.setVisibility(View.GONE);
                    holder.comPay.setVisibility(View.VISIBLE);
                    holder.comPayImage.setVisibility(View.VISIBLE);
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
                            context.refreshAiData();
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
                // Own essays under any other polishing state show neither the panel, the pay
                // button nor the name.
                holder.fwLy.setVisibility(View.GONE);
                holder.comPay.setVisibility(View.GONE);
                holder.comPayImage.setVisibility(View.GONE);
                holder.compositionStuName.setVisibility(View.GONE);
            }
        } else {
            // Another student's essay: name, pay button and panel are all hidden.
            holder.fwLy.setVisibility(View.GONE);
            holder.comPay.setVisibility(View.GONE);
            holder.comPayImage.setVisibility(View.GONE);
            holder.compositionStuName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(position).getPictures())) {
            Log.d("com_picture", list.get(position).getPictures());
            holder.picLy.setVisibility(View.VISIBLE);
            // Up to three comma-separated picture URLs are used. URLs beyond the third are not
            // shown, and slots without a URL are cleared.
            String pic[] = list.get(position).getPictures().split(",");
            // For "u1,u2" the array has length 2: image1 and image2 load, and image3's pending
            // request is cancelled before its drawable is cleared, so a late download started for
            // an earlier entry cannot land in it.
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
            // Each listener reads pic[i] when it is clicked. With fewer URLs than slots, tapping
            // an unused slot does nothing.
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
            holder.picLy.setVisibility(View.GONE);
            holder.image1.setBackground(null);
            holder.image2.setBackground(null);
            holder.image3.setBackground(null);
        }
        // The AI comment box gets the expand icon, its label and a height limit of 130; both calls
        // run on every bind since the holder may come from another entry.
        holder.aiReceivingLy.bindExpandButton(holder.ivExpandIconAi,holder.tvExpandIconAi, R.drawable.ic_at_showall_normal, R.drawable.ic_at_showall_checked, 0);
        holder.aiReceivingLy.setLimitHeight(130);
        // Rebuilds the AI star row from this entry's aiStar, replacing the stars left by the
        // previous entry.
        initAiSatrt(list.get(position).getAiStar(), holder.compositionAiStart);
        // Both AI texts are reset on every bind, to "" when the entry has none.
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

        // Entries are expected in runs sharing a composition name: for names A, A, B at positions
        // 0, 1, 2 the header shows at 0 and 2 and hides at 1. Position 0 always shows it, since
        // there is no previous entry to compare.
        if (SelectState == 2) {
            if (position > 0 && list.get(position).getCompositionName().equals(list.get(position - 1).getCompositionName())) {
                holder.compositionTitle.setVisibility(View.GONE);
            } else {
                holder.compositionTitle.setVisibility(View.VISIBLE);
            }
            holder.compositionTitle.setText("习作题目:" + list.get(position).getCompositionName());
        } else {
            holder.compositionTitle.setVisibility(View.GONE);
        }
        // Only submitted essays show the content block; everything down to the star row below is
        // bound in this branch alone.
        if (list.get(position).isSubmited()) {
            //已提交
            holder.compositionLy.setVisibility(View.VISIBLE);
            holder.compositionStuTitle.setText(list.get(position).getArticleTitle());
            holder.compositionStuName.setText(UserInfoCache.getInstance().getStuName() + " ( " + UserInfoCache.getInstance().getGradeName() + UserInfoCache.getInstance().getClassName() + " ) ");
            // An unparsable submit time is printed and leaves the date view with whatever text it
            // had.
            if (!TextUtils.isEmpty(list.get(position).getSubmitTime())) {
                try {
                    holder.compositionDate.setText(TimeAndDateUtils.dealDateFormat(list.get(position).getSubmitTime(), "yyyy-MM-dd HH:mm:ss"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // A grading result takes precedence over the raw content: its rewritten essay text is
            // what the message views show.
            EssayGradingResultBean essayGradingResult = list.get(position).getEssayGradingResult();
            if (essayGradingResult != null) {
                //回显评语
                holder.compositionZhpy.setText(essayGradingResult.getOverallComment());
                //优点
                String advantage = essayGradingResult.getAdvantage();
                if (!TextUtils.isEmpty(advantage)) {
                    // Points are separated by the full-width semicolon; "A；B" becomes " ✅ A;\n ✅
                    // B;\n", one marked line per point. The two blocks below format their fields
                    // the same way with their own markers.
                    String[] yd = advantage.split("；");
                    for (int i = 0; i < yd.length; i++) {
                        yd[i] = " ✅ " + yd[i] + ";\n";
                    }
                    // These text views are cleared when the field is empty, so a recycled row does
                    // not show the previous item's text.
                    String advantageStr = String.join("", yd);
                    holder.compositionYd.setText(advantageStr);
                } else {
                    holder.compositionYd.setText("");
                }
                //不足
                String shortcoming = essayGradingResult.getShortcoming();
                if (!TextUtils.isEmpty(shortcoming)) {
                    String[] bz = shortcoming.split("；");
                    for (int i = 0; i < bz.length; i++) {
                        bz[i] = " ❌ " + bz[i] + ";\n";
                    }
                    String shortcomingStr = String.join("", bz);
                    holder.compositionBu.setText(shortcomingStr);
                } else {
                    holder.compositionBu.setText("");
                }
                //提升
                String tsgj = essayGradingResult.getEnhance();
                if (!TextUtils.isEmpty(tsgj)) {
                    String[] tsgjs = tsgj.split("；");
                    for (int i = 0; i < tsgjs.length; i++) {
                        tsgjs[i] = " ▶ " + tsgjs[i] + ";\n";
                    }
                    String tsgjStr = String.join("", tsgjs);
                    holder.compositionTsgj.setText(tsgjStr);
                } else {
                    holder.compositionTsgj.setText("");
                }

                //开头建议
                EssayGradingResultBean.ImproveStartBean improveStart = essayGradingResult.getImproveStart();
                // The opening and closing suggestion views are filled only when that part of the
                // result exists.
                if (improveStart != null) {
                    holder.compositionKtOrigin.setText(improveStart.getOriginalText());
                    holder.compositionKtAdvicse.setText(improveStart.getSuggestion());
                    holder.compositionKtRevised.setText(improveStart.getExample());
                }
                //结尾建议
                EssayGradingResultBean.ImproveEndBean improveEnd = essayGradingResult.getImproveEnd();
                if (improveEnd != null) {
                    holder.compositionEndOrigin.setText(improveEnd.getOriginalText());
                    holder.compositionEndAdvicse.setText(improveEnd.getSuggestion());
                    holder.compositionEndRevised.setText(improveEnd.getExample());
                }
                String logical = "";
                String middle = "";
                String primary = "";
                List<EssayGradingResultBean.TyposBean> typos = essayGradingResult.getTypos();
                List<EssayGradingResultBean.FaultysBean> faultys = essayGradingResult.getFaultys();
                List<EssayGradingResultBean.WordsBean> words = essayGradingResult.getWords();
                List<EssayGradingResultBean.CommentsBean> comments = essayGradingResult.getComments();
                // The rewritten essay marks line breaks with '#': "P1#P2" turns into two lines
                // before HTML tags are stripped, and its length after that is the character count
                // shown.
                String replaceEssay = HtmlTagRemoveUtil.removeHtmlTag(essayGradingResult.getReplaceEssay().replaceAll("#", "\n"));
                Object object = null;

                // Keys are the original phrases and values the labels to attach. Corrections are
                // added in the fixed order typos, faulty sentences, misused words, suggestions;
                // when a later kind hits a phrase already in the map, its label is appended after
                // the stored one, so one phrase can carry several labels.
                Map<String, String> map = new HashMap<>();
                if (typos != null) {
                    for (int i = 0; i < typos.size(); i++) {
                        //错别字
                        primary = "【错别字:原句修改为“" + typos.get(i).getRevisedText() + "”】";
                        map.put(typos.get(i).getOriginalText(), primary);
                    }
                }
                if (faultys != null) {
                    for (int i = 0; i < faultys.size(); i++) {
                        String s = faultys.get(i).getOriginalText();
                        object = "【病句:原句修改为“" + faultys.get(i).getRevisedText() + "”】";

                        Set<Map.Entry<String, String>> entries = map.entrySet();
                        // The scan over entries finds the stored label for the same phrase, as
                        // map.get would. Example: a typo and a faulty sentence on phrase P leave
                        // "【错别字…】【病句…】" stored for P.
                        for (Map.Entry<String, String> entry : entries) {
                            if (entry.getKey().equals(s)) {
                                object = entry.getValue() + (String) object;
                                break;
                            }
                        }
                        map.put(s, (String) object);
                    }
                }
                // Misused words and, below, suggestions follow the same append rule; suggestions
                // are keyed by the selected text rather than the original text.
                if (words != null) {
                    for (int i = 0; i < words.size(); i++) {
                        Object o = words.get(i).getOriginalText();
                        middle = "【用词不当:原句修改为“" + words.get(i).getRevisedText() + "”】";
                        Set<Map.Entry<String, String>> entries = map.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            if (entry.getKey().equals(o)) {
                                middle = entry.getValue() + middle;
                                break;
                            }
                        }
                        map.put((String) o, middle);
                    }
                }
                if (comments != null) {
                    for (int i = 0; i < comments.size(); i++) {
                        Object o = comments.get(i).getSelectedText();
                        logical = "【优化建议:" + comments.get(i).getContent() + "】";
                        Set<Map.Entry<String, String>> entries = map.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            if (entry.getKey().equals(o)) {
                                logical = entry.getValue() + logical;
                                break;
                            }
                        }
                        map.put((String) o, logical);
                    }
                }
                // With at least one correction, the annotated text goes to
                // compositionMessageRemark and the plain text to compositionMessage, and the
                // checkbox picks which one is visible.
                if (map.size() > 0) {
                    Map<String, String> jsonToMap = new HashMap<>();
                    // Phrases contained in longer phrases are folded into them first, so nested
                    // annotations such as "天气" inside "好天气" become one annotation on the longer
                    // phrase.
                    Map<String, String> stringStringMap = mergeOverlappingKeysEnhanced(map, true);
                    StaticTextCommentUtils staticTextCommentUtils = new StaticTextCommentUtils();
                    // StaticTextCommentUtils receives the target view, the cleaned essay and the
                    // merged phrase-to-label map; a new instance is made for each bind.
                    staticTextCommentUtils.addStaticComment(holder.compositionMessageRemark, replaceEssay, stringStringMap);
                    holder.compositionMessage.setText(replaceEssay);
                    holder.compositionLength.setText("字数:" + replaceEssay.length());
                    // The checkbox state is kept per item, so the visible variant follows this
                    // item's choice. Toggling it records the choice and calls notifyDataSetChanged
                    // so that every row runs this branch again.
                    final String remarkKey = list.get(position).getResultUuid();
                    // The old listener is removed before restoring the state; otherwise setChecked
                    // on a recycled box would fire the previous entry's listener, store the value
                    // under that entry's key and rebind the whole list.
                    holder.compositionRemarkCheck.setOnCheckedChangeListener(null);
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
                    // With no annotations there is only the plain text, so it goes into both
                    // views.
                    holder.compositionMessageRemark.setText(replaceEssay);
                    holder.compositionMessage.setText(replaceEssay);
                    holder.compositionLength.setText("字数:" + replaceEssay.length());
                }

            } else {
                holder.compositionZhpy.setText("");
                holder.compositionYd.setText("");
                holder.compositionBu.setText("");
                holder.compositionTsgj.setText("");
                // Without a grading result the raw content is shown, parsed as HTML.
                if (!TextUtils.isEmpty(list.get(position).getContent())) {
                    String content = list.get(position).getContent();
                    // Content with no CJK ideograph is taken as URL-encoded and decoded first;
                    // content with at least one ideograph is used as stored.
                    if (!containsChinese(content)) {
                        content = URLEncodeing.toURLDecoder(list.get(position).getContent());
                    }
                    holder.compositionMessage.setText(Html.fromHtml(content));
                    // The count is taken from the displayed text after HTML parsing, so tags are
                    // not counted.
                    holder.compositionLength.setText("字数:" + holder.compositionMessage.getText().toString().length());
                }
            }

            holder.compositionSave.setTag(position);
            // The listener captures this row view and renders it at click time, so it saves
            // whatever entry the row shows by then.
            final View saveView = finalConvertView;
            holder.compositionSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存当前item为图片
                    //判断是否有权限，如果没有权限提示去设置中开启
                    if (GalleryPermissionUtil.checkSaveImagePermission(context)) {

                        if (saveView != null) {
                            // 按当前尺寸重新测量和布局item
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(saveView.getWidth(), View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(saveView.getHeight(), View.MeasureSpec.EXACTLY);
                            saveView.measure(widthSpec, heightSpec);
                            saveView.layout(0, 0, saveView.getMeasuredWidth(), saveView.getMeasuredHeight());
                            // 创建Bitmap并绘制View到Bitmap
                            final Bitmap bitmap = Bitmap.createBitmap(saveView.getWidth(), saveView.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            saveView.draw(canvas);
                            // Drawing happens on the UI thread, and only writing the finished
                            // bitmap to the gallery moves to a new thread; the result toast is
                            // posted back to the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 保存Bitmap到图库
                                    final boolean saveSuccess = ScreenShotUtil.saveBitmapToGallery(context, bitmap);
                                    // UI线程显示结果
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (saveSuccess) {
                                                CustomToast.show(context, "截图已保存");
                                            } else {
                                                CustomToast.show(context, "截图保存失败");
                                            }
                                            // The row was laid out at (0, 0) for drawing;
                                            // rebinding makes the list lay its rows out again.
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

            holder.compositionImage.setTag(position);
            // The whole image URL list goes to the picture screen as a String array; a null or
            // empty list shows a toast instead.
            holder.compositionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    List<String> imgUrls = list.get(index).getImgUrls();
                    if (imgUrls != null && imgUrls.size() != 0) {
                        // 转换为String数组
                        String[] resultArray = imgUrls.toArray(new String[0]);
                        Intent intent = new Intent(context, PictureActivity.class);
                        intent.putExtra("PictureActivityList", resultArray);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.show(context, "暂无图片");
                    }
                }
            });

            // The remark is rendered as HTML and cleared when the entry has none.
            if (!TextUtils.isEmpty(list.get(position).getRemark())) {
                holder.compositionComment.setText(Html.fromHtml(list.get(position).getRemark()));
            } else {
                holder.compositionComment.setText("");
            }
            holder.compositionLike.setText(list.get(position).getPraiseCount() + "");
            // Only isPraised equal to 1 checks the like box; any other value, including -1 from
            // UpdatePraiseInfo, leaves it unchecked.
            if (list.get(position).getIsPraised() == 1) {
                holder.compositionLike.setChecked(true);
            } else {
                holder.compositionLike.setChecked(false);
            }
            // A missing or empty comment count shows as "0"; addComments reads it as 0 the same
            // way when it increments.
            String commentCount = list.get(position).getCommentCount();
            if (TextUtils.isEmpty(commentCount)) {
                commentCount = "0";
            }
            holder.compositionComments.setText(commentCount);

            // The second star row uses starCount and, like the AI row, is rebuilt from scratch on
            // every bind.
            initSatrt(holder.compositionStart, list.get(position).getStarCount());

        } else {
            //未提交
            holder.compositionLy.setVisibility(View.GONE);
        }

        // These tags and listeners are set for every row, submitted or not, so they always point
        // at the entry bound last.
        holder.compositionLike.setTag(position);
        holder.compositionComments.setTag(position);
        // The like box is not clickable, so it never toggles itself; its text and checked state
        // come only from the entry data.
        holder.compositionLike.setClickable(false);
        holder.compositionComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                getCompostionComments(index, list.get(index));

            }
        });

        return finalConvertView;
    }

    /**
     * Returns true as soon as one character in the range U+4E00 to U+9FFF, the basic CJK Unified
     * Ideographs block, is found: "abc" gives false, "a中" gives true. Callers pass non-empty text.
     */
    public boolean containsChinese(String text) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fff]");
        Matcher matcher = pattern.matcher(text);
        return matcher.find(); // 包含中文返回 true
    }


    // 合并key互为子串的批注：较短key的值追加到包含它的较长key上
    public static Map<String, String> mergeOverlappingKeysEnhanced(Map<String, String> map, boolean ignoreCase) {
        // Null or empty input gives a new empty map, not the argument.
        if (map == null || map.isEmpty()) {
            return new HashMap<String, String>();
        }

        // 1. 先按key长度降序排序
        List<String> sortedKeys = null;
        // Keys are ordered longest first so every key is visited before any shorter key it could
        // absorb; keys of equal length keep the map's iteration order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sortedKeys = map.keySet()
                    .stream()
                    .sorted((a, b) -> Integer.compare(b.length(), a.length()))
                    .collect(Collectors.toList());
        }

        Map<String, String> result = new HashMap<String, String>();
        Set<String> mergedKeys = new HashSet<String>();

        // 2. 遍历每个key（从长到短）
        for (String key : sortedKeys) {
            // A key already appended to a longer one is skipped, so it does not appear in the
            // result on its own.
            if (mergedKeys.contains(key)) continue;

            String value = map.get(key);
            StringBuilder valueBuilder = new StringBuilder(value != null ? value : "");

            // 3. 查找所有较短的key是该key的子字符串
            for (String otherKey : sortedKeys) {
                // Each shorter key goes to the first longer key in sorted order that contains it,
                // and to no other. Example: for keys "好天气" and "天气", visiting "好天气" appends the
                // value of "天气" and marks it merged, so the result holds only "好天气" with both
                // labels.
                if (key.equals(otherKey) || mergedKeys.contains(otherKey)) continue;

                // 只需要检查otherKey是否是key的子字符串
                // 因为key是较长的，所以不需要问otherKey是否包含key
                if (key.length() > otherKey.length()) {
                    // Only strictly shorter keys can be contained, so the length check just skips
                    // comparisons that cannot match; with ignoreCase both sides are lower-cased
                    // first, which leaves Chinese characters unchanged.
                    boolean isSubstring = ignoreCase ?
                            key.toLowerCase().contains(otherKey.toLowerCase()) :
                            key.contains(otherKey);

                    if (isSubstring) {
                        String otherValue = map.get(otherKey);
                        valueBuilder.append(otherValue != null ? otherValue : "");
                        mergedKeys.add(otherKey);
                    }
                }
            }

            // 无合并内容时保留原始值
            result.put(key, valueBuilder.length() > 0 ? valueBuilder.toString() : value);
        }

        // The result has one entry per key that was not absorbed; a key whose own and absorbed
        // values are all null or empty maps to its original value, which may be null.
        return result;
    }


    /**
     * Clears the row, then always adds exactly five 45-pixel star images with a 10-pixel left
     * margin, the first aiStar of them selected. aiStar 3 gives three selected and two unselected;
     * 0 or less gives none selected, 5 or more all five.
     */
    private void initAiSatrt(int aiStar, LinearLayout compositionAiStart) {
        compositionAiStart.removeAllViews();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(10, 0, 0, 0);
        ll.width = 45;
        ll.height = 45;
        for (int i = 0; i < 5; i++) {
            ImageView view = new ImageView(context);
            if (i < aiStar) {
                view.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                view.setBackgroundResource(R.drawable.composition_start_select);
            }
            view.setLayoutParams(ll);
            compositionAiStart.addView(view);
        }
    }

    /**
     * Fetches the comments of one entry and opens the comment list dialog with them. index is
     * carried through the dialogs to addComments so the count update reaches the same entry.
     */
    public void getCompostionComments(int index, CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean compostionsBean) {
        // The loading overlay stays up until one of the callbacks below hides it.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The base comes from getUuidUrl, and entry and student are passed as query parameters;
        // the POST body is an empty form.
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryCommentInfo?resultUuid=" + compostionsBean.getResultUuid()
                + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" + UserInfoCache.getInstance().getStuName();

        Log.d(TAG, url);
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(url)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp background thread, so every view change is
        // posted to the activity's UI thread.
        call.enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching threads, since reading
                // it may block on the network.
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            // Only an HTTP success with code "0" opens the dialog; any other code
                            // shows a toast, a non-success status only hides the loading overlay,
                            // and a parse failure is printed.
                            if (response.isSuccessful()) {
                                CommentInfoBean compostionResultBean = new Gson().fromJson(responseStr, CommentInfoBean.class);
                                if (compostionResultBean != null && compostionResultBean.getCode().equals("0")) {
                                    List<CommentInfoBean.DataBean> dataBeans = compostionResultBean.getData();
                                    // A missing data array opens the dialog with an empty list,
                                    // shown as zero comments.
                                    if (dataBeans == null) {
                                        dataBeans = new ArrayList<>();
                                    }
                                    showCommentsDialog(index, compostionsBean.getResultUuid(), dataBeans);
                                } else {
                                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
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

    //文章评论样式
    private void showCommentsDialog(int index, String resultUuid, List<CommentInfoBean.DataBean> dataBeans) {
        // Shows the comments in a dialog docked to the bottom and spanning the screen width. The
        // dialog is shown before its window content is set, so the layout set here replaces the
        // default AlertDialog content.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_comments);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Touching outside does not close it; the cancel button, a tap on any comment, or opening
        // the input dialog does.
        dialog.setCanceledOnTouchOutside(false);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this window bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancle = window.findViewById(R.id.select_cancle);
        ListView compostionCommontsListView = window.findViewById(R.id.info_listview);
        TextView searchInput = window.findViewById(R.id.search_input);
        TextView sned_comments = window.findViewById(R.id.sned_comments);
        LinearLayout commentsLy = window.findViewById(R.id.comments_ly);
        commentsLy.setVisibility(View.GONE);


        // The title shows the comment count, for example "3条评论" for three entries.
        selectTitle.setText(dataBeans.size() + "条评论");
        CompositionCollectionsCommentsAdapter collectionsCommentsAdapter = new CompositionCollectionsCommentsAdapter(context, dataBeans, selectTitle, 0);
        compostionCommontsListView.setAdapter(collectionsCommentsAdapter);
        collectionsCommentsAdapter.notifyDataSetChanged();

        compostionCommontsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
            }
        });
        // The input field here acts as a button: tapping it opens the separate input dialog for
        // this entry and closes the list.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentsInputDialog(index, resultUuid);
                dialog.dismiss();
            }
        });
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //评论编辑
    private void showCommentsInputDialog(int index, String resultUuid) {
        // Opens the comment input dialog at the bottom of the screen with the field focused and
        // the keyboard forced visible.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_comments_input);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        EditText searchInput = window.findViewById(R.id.search_input);
        TextView sned_comments = window.findViewById(R.id.sned_comments);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();


        // Long-press replaces the field's whole text with the first clipboard item's text, if
        // there is one, and returns false so the normal long-press handling still runs.
        searchInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 获取剪切板管理器
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // 获取剪切板中的数据
                ClipData clipData = clipboardManager.getPrimaryClip();

                if (clipData != null && clipData.getItemCount() > 0) {
                    // 获取剪切板中的第一项数据（可以是文本）
                    CharSequence text = clipData.getItemAt(0).getText();

                    // 填入输入框
                    searchInput.setText(text);
                }
                return false;
            }
        });
        // Blank input just closes the dialog; anything else is sent through addComments and the
        // dialog closes without waiting for the reply.
        sned_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comments = searchInput.getText().toString();
                if (!TextUtils.isEmpty(comments)) {
                    addComments(index, comments, resultUuid);
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * 增加评论
     */
    public void addComments(int index, String comments, String resultUuid) {
        // Posts one comment for the entry and, on success, raises that entry's comment count by
        // one locally rather than reloading. The base URL comes from getLeave_url and the comment
        // text is URL-encoded with Uri.encode.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = new LeaveUrl().getLeave_url() + "api/zwqbBaseInfo/addCommentInfo?comment=" + Uri.encode(comments) + "&resultUuid=" + resultUuid + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" +
                UserInfoCache.getInstance().getStuName() + "&orgUuid=" + UserInfoCache.getInstance().getSchoolCode() + "&isType=1";
        Log.d(TAG, url);
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(url)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                CompostionResultBean compostionResultBean = new Gson().fromJson(responseStr, CompostionResultBean.class);
                                if (compostionResultBean != null && compostionResultBean.getCode().equals("0")) {
                                    // The count is stored as a string: "4" becomes "5", and an
                                    // empty count is read as 0, giving "1".
                                    int commentCount = 0;
                                    if (!TextUtils.isEmpty(list.get(index).getCommentCount())) {
                                        commentCount = Integer.parseInt(list.get(index).getCommentCount());
                                    }
                                    commentCount = commentCount + 1;
                                    list.get(index).setCommentCount(commentCount + "");
                                    // Only the on-screen row is patched; if the entry is scrolled
                                    // off, its next bind reads the new count from the list.
                                    refreshComments(index);

                                } else {
                                    Toast.makeText(context, compostionResultBean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * 文章点赞接口
     */
    public void UpdatePraiseInfo(String resultUuid, int position) {
        // Toggles the user's praise on an entry through the server. The reply's data field is the
        // new state: "-1" lowers the count by one, any other value raises it by one, and the value
        // is stored as isPraised.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/updatePraiseInfo?resultUuid=" + resultUuid + "&uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&name=" +
                UserInfoCache.getInstance().getStuName();
        Log.d(TAG, url);
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(url)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                CompostionResultBean compostionResultBean = new Gson().fromJson(responseStr, CompostionResultBean.class);
                                if (compostionResultBean != null && compostionResultBean.getCode().equals("0")) {
                                    // Example: count 7 and data "-1" give count 6 and an unchecked
                                    // box; data "1" gives 8 and a checked box. A non-numeric data
                                    // field throws and is caught below, leaving the entry
                                    // unchanged.
                                    int isPraised = Integer.parseInt(compostionResultBean.getData());
                                    int praiseCount = list.get(position).getPraiseCount();
                                    if (isPraised == -1) {
                                        praiseCount = praiseCount - 1;
                                    } else {
                                        praiseCount = praiseCount + 1;
                                    }
                                    list.get(position).setPraiseCount(praiseCount);
                                    list.get(position).setIsPraised(isPraised);
                                    refreshPraiseCount(position);
                                } else {
                                    Toast.makeText(context, compostionResultBean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * 动态更新点赞状态
     */
    private void refreshPraiseCount(int position) {
        // 确保 listview 存在且位置有效
        if (listview == null || position < 0 || position >= list.size()) {
            return;
        }

        // 获取 ListView 的引用（PullToRefreshListView 需要获取内部 ListView）
        ListView refreshableView = listview.getRefreshableView();

        // 计算可见项的第一个位置
        int firstVisiblePosition = refreshableView.getFirstVisiblePosition();

        // 计算目标位置在可见区域中的相对位置（考虑 Header View）
        int relativePosition = position - firstVisiblePosition + 1;

        // 获取目标 item 的 View
        View targetView = refreshableView.getChildAt(relativePosition);

        // The row's child index is the entry position minus the first visible list position plus
        // one for the header: entry 5 with first visible position 3 is child 3. A row off screen
        // gives null, and the updated list data shows on the next bind.
        if (targetView != null) {
            // 找到 CheckBox 并更新
            CheckBox topPraiseCount = (CheckBox) targetView.findViewById(R.id.composition_like);

            // The like text and checked state are set exactly as getView sets them, so the patched
            // row matches a full rebind.
            topPraiseCount.setText(list.get(position).getPraiseCount() + "");

            if (list.get(position).getIsPraised() == 1) {
                topPraiseCount.setChecked(true);
            } else {
                topPraiseCount.setChecked(false);
            }
        }
    }


    /**
     * Uses the same child-index lookup as refreshPraiseCount, but only the comment count text is
     * rewritten.
     */
    private void refreshComments(int position) {
        // 确保 listview 存在且位置有效
        if (listview == null || position < 0 || position >= list.size()) {
            return;
        }

        // 获取 ListView 的引用（PullToRefreshListView 需要获取内部 ListView）
        ListView refreshableView = listview.getRefreshableView();

        // 计算可见项的第一个位置
        int firstVisiblePosition = refreshableView.getFirstVisiblePosition();

        // 计算目标位置在可见区域中的相对位置（考虑 Header View）
        int relativePosition = position - firstVisiblePosition + 1;

        // 获取目标 item 的 View
        View targetView = refreshableView.getChildAt(relativePosition);

        if (targetView != null) {
            // 找到 TextView 并更新
            TextView topComments = (TextView) targetView.findViewById(R.id.composition_comments);

            topComments.setText("" + list.get(position).getCommentCount());


        }

    }

    /**
     * Same five-star layout as initAiSatrt, driven by starCount; the row is cleared first so
     * recycled rows do not accumulate stars.
     */
    private void initSatrt(LinearLayout compositionStart, int starCount) {
        compositionStart.removeAllViews();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(10, 0, 0, 0);
        ll.width = 45;
        ll.height = 45;
        for (int i = 0; i < 5; i++) {
            ImageView view = new ImageView(context);
            if (i < starCount) {
                view.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                view.setBackgroundResource(R.drawable.composition_start_select);
            }
            view.setLayoutParams(ll);
            compositionStart.addView(view);
        }
    }

    /**
     * One per inflated row, stored as the row view's tag and reused whenever that row is recycled,
     * so its fields are looked up only once.
     */
    static class ViewHolder {
        private LinearLayout compositionLy;
        private TextView compositionTitle;
        private TextView compositionStuTitle;
        private TextView compositionStuName;
        private TextView compositionDate;
        private TextView compositionLength;

        private TextView compositionMessage;
        private LinearLayout xjLy;
        private LinearLayout jcLy;
        private LinearLayout pyLy;
        private LinearLayout commentLy;
        private TextView compositionComment;
        private LinearLayout compositionStart;

        /**
         * A checkbox used for display: its text holds the praise count and its checked state the
         * entry's isPraised.
         */
        private CheckBox compositionLike;
        private TextView compositionComments;
        private TextView compositionShare;

        //AI评价
        private LinearLayout compositionAiStart;
        private TextView compositionAiError;
        private ReceivingLinearLayout aiReceivingLy;
        private TextView compositionAiComment;
        private TextView tvExpandIconAi;
        private ImageView ivExpandIconAi;


        //图片信息
        private LinearLayout picLy;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;

        //支付
        private Button comPay;
        private ImageView comPayImage;

        //服务
        private LinearLayout fwLy;
        private TextView beautifyContent;
        private TextView comRefresh;

        private TextView compositionZhpy;
        private TextView compositionYd;
        private TextView compositionBu;
        private TextView compositionTsgj;

        private TextView compositionKtOrigin;
        private TextView compositionKtAdvicse;
        private TextView compositionKtRevised;

        private TextView compositionEndOrigin;
        private TextView compositionEndAdvicse;
        private TextView compositionEndRevised;
        /**
         * Chooses between compositionMessage and compositionMessageRemark; its state is restored
         * from remarkChecked on each bind.
         */
        private CheckBox compositionRemarkCheck;

        private TextView compositionImage;

        private TextView compositionMessageRemark;
        private TextView compositionSave;

    }

}
