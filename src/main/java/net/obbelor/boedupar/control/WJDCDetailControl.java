/*
 * Shows the detail screen of one questionnaire and lets the user answer and submit it. initView
 * reads the list item passed as the "activity_params" intent extra and fills the header.
 * postServer then sends that item to fetch the questions. When the reply arrives, updateInfo
 * builds one view per question, each holding up to 15 option rows. Taps on options change
 * mSubList, which holds one answer record per question at the same index and is wrapped in
 * mSubWJDC. The title's right button checks that every record has a question id and then posts
 * mSubWJDC. Both requests share one callback, and the flags server_flag and sub_flag tell the load
 * and the submit apart.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.GcMemoryUtil;
import miky.android.common.util.StringUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.WJDCDetailActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.ResultWJDC1;
import net.obbelor.boedupar.entity.SubWJDC;
import net.obbelor.boedupar.entity.WJDCItem;
import net.obbelor.boedupar.entity.WJDCItem1;
import net.obbelor.boedupar.entity.WJDCItem3;
import net.obbelor.boedupar.entity.enumtype.QuesFlag;
import net.obbelor.boedupar.entity.enumtype.SelectModeType;
import net.obbelor.boedupar.entity.enumtype.SendStatus;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.DateUtils;

import org.apache.http.util.TextUtils;

public class WJDCDetailControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    private LinearLayout mContent;
    private TextView mTitle;
    private TextView mCreater;

    /**
     * Total vote count from the detail reply; it stays 0 until the reply arrives, and while it is
     * 0 addLineOption computes no percentages.
     */
    private int voteCountNum = 0;

    private TextView mCreatTime;
    private TextView mStatus;
    private WJDCItem item;
    /**
     * Passed in the AsynEntity and handed back to every callback method, so they can tell the
     * detail load (17) from the submit (33).
     */
    private final int server_flag = 17;
    private final int sub_flag = 33;
    private ProgressBar mProgressBar;
    /**
     * Payload of the submit request; it is created on the first non-empty updateInfo and keeps
     * mSubList as its result list.
     */
    private SubWJDC mSubWJDC = null;

    /**
     * 是否已递交
     */
    private boolean mSubmitStatus = false;
    /**
     * 问卷发送状态
     */
    private int mSendStatus = SendStatus.Canceled.value();
    /**
     * One answer record per question, at the same index as the question in the server list; it is
     * null until the first non-empty reply, and clickRight returns early while it is null.
     */
    private List<WJDCItem3> mSubList;
    /**
     * Lock object that the option click handlers synchronize on.
     */
    private Object mClick = new Object();

    @Override
    protected void onUserRecycle() {
        // Releases the title holder first and then drops the view references that initView looked
        // up.
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserInit(View view) {
        // The order matters: initView assigns item, and postServer sends item as the request
        // value.
        initTitle();
        initView();
        postServer();
    }

    private void initView() {
        // The list item is read from the intent; if the extra is missing this is null and the next
        // line throws.
        item = (WJDCItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        // Any flag other than QuesFlag.NO counts as already submitted, and then addLineOption
        // attaches no click listeners.
        mSubmitStatus = (item.getQuesFlag() != QuesFlag.NO.value());
        mSendStatus = item.getSendState();

        mContent = (LinearLayout) mRootView.findViewById(R.id.wjdcdetail_content);
        mTitle = (TextView) mRootView.findViewById(R.id.wjdcdetail_title);
        mCreater = (TextView) mRootView.findViewById(R.id.wjdcdetail_creater);
        mCreatTime = (TextView) mRootView.findViewById(R.id.wjdcdetail_createtime);
        mStatus = (TextView) mRootView.findViewById(R.id.wjdcdetail_status);

        mTitle.setText(item.getQuesTitle());
        // NO selects the wjdclist_stateprex text; every other flag selects wjdclist_stateprex1.
        mStatus.setText(mBaseActivity.getString((item.getQuesFlag() == QuesFlag.NO.value()) ? R.string.wjdclist_stateprex : R.string.wjdclist_stateprex1));
        mCreater.setText(item.getCreater());
        mCreatTime.setText(mBaseActivity.getString(R.string.publish_time) + item.getCreateTime());
    }

    /**
     * A null or empty list leaves the content area and the answer records untouched.
     */
    private void updateInfo(List<WJDCItem1> list) {
        if (list != null && list.size() > 0) {
            GcMemoryUtil.clearMemorys(mContent);
            // Answer records are created only on the first call, one empty WJDCItem3 per question,
            // so a later call keeps the first list's size.
            if (mSubWJDC == null) {
                mSubWJDC = new SubWJDC();
                mSubList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    WJDCItem3 item = new WJDCItem3();
                    mSubList.add(item);
                }
                mSubWJDC.setQuestionNaireResultList(mSubList);
            }

            for (int i = 0; i < list.size(); i++) {
                // Inflated with no parent, so the layout params come from the addView call below.
                View itemA = LayoutInflater.from(mBaseActivity).inflate(R.layout.wjdcdetail_item, null);
                TextView title = (TextView) itemA.findViewById(R.id.wjdcdetaiitem_title);
                LinearLayout optionLayout = (LinearLayout) itemA.findViewById(R.id.wjdcdetaiitem_optionlayout);

                WJDCItem1 item = list.get(i);
                StringBuilder titlesb = new StringBuilder();
                // Builds "serial, space, mode label, [multi-mode prefix, max, suffix], space,
                // content"; for example, serial 3 in multi mode with max 2 gives "3", a space, the
                // multi label, prefix+"2"+suffix, a space, then the question text.
                titlesb.append(item.getSerialNumber()).append(mBaseActivity.getString(R.string.space_params))
                        .append(mBaseActivity.getString(item.getSelectMode() == SelectModeType.SingleMode.value() ? R.string.single_mode : R.string.mul_mode))
                        .append((item.getSelectMode() == SelectModeType.MulMode.value()) ? (mBaseActivity.getString(R.string.mul_prex) + item.getMultiModeMax() + mBaseActivity.getString(R.string.mul_prex1)) : "")
                        .append(mBaseActivity.getString(R.string.space_params))
                        .append(item.getQuestionContent());
                title.setText(titlesb.toString());

                addOptionLayout(i, optionLayout, item);

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                mContent.addView(itemA, p);
            }
        }
    }

    /**
     * Letter prefixes indexed by slot value minus 1, one for each of the 15 option slots.
     */
    private String[] flags = {"A ", "B ", "C ",
            "D ", "E ", "F ", "G ", "H ",
            "I ", "J ", "K ", "L ", "M ", "N ", "O "};

    /**
     * Runs the fifteen slots in order; an op value of 1 draws that slot as selected, and
     * addLineOption skips slots whose text is blank, so only filled options get rows.
     */
    private void addOptionLayout(int position, LinearLayout optionLayout, WJDCItem1 iteminfo) {
        boolean b01 = (iteminfo.getOp1() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option1, optionLayout, iteminfo.getOption1(), iteminfo, b01, iteminfo.getOptionCount1());
        boolean b02 = (iteminfo.getOp2() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option2, optionLayout, iteminfo.getOption2(), iteminfo, b02, iteminfo.getOptionCount2());
        boolean b03 = (iteminfo.getOp3() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option3, optionLayout, iteminfo.getOption3(), iteminfo, b03, iteminfo.getOptionCount3());
        boolean b04 = (iteminfo.getOp4() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option4, optionLayout, iteminfo.getOption4(), iteminfo, b04, iteminfo.getOptionCount4());
        boolean b05 = (iteminfo.getOp5() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option5, optionLayout, iteminfo.getOption5(), iteminfo, b05, iteminfo.getOptionCount5());
        boolean b06 = (iteminfo.getOp6() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option6, optionLayout, iteminfo.getOption6(), iteminfo, b06, iteminfo.getOptionCount6());
        boolean b07 = (iteminfo.getOp7() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option7, optionLayout, iteminfo.getOption7(), iteminfo, b07, iteminfo.getOptionCount7());
        boolean b08 = (iteminfo.getOp8() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option8, optionLayout, iteminfo.getOption8(), iteminfo, b08, iteminfo.getOptionCount8());
        boolean b09 = (iteminfo.getOp9() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option9, optionLayout, iteminfo.getOption9(), iteminfo, b09, iteminfo.getOptionCount9());
        boolean b10 = (iteminfo.getOp10() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option10, optionLayout, iteminfo.getOption10(), iteminfo, b10, iteminfo.getOptionCount10());
        boolean b11 = (iteminfo.getOp11() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option11, optionLayout, iteminfo.getOption11(), iteminfo, b11, iteminfo.getOptionCount11());
        boolean b12 = (iteminfo.getOp12() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option12, optionLayout, iteminfo.getOption12(), iteminfo, b12, iteminfo.getOptionCount12());
        boolean b13 = (iteminfo.getOp13() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option13, optionLayout, iteminfo.getOption13(), iteminfo, b13, iteminfo.getOptionCount13());
        boolean b14 = (iteminfo.getOp14() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option14, optionLayout, iteminfo.getOption14(), iteminfo, b14, iteminfo.getOptionCount14());
        boolean b15 = (iteminfo.getOp15() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option15, optionLayout, iteminfo.getOption15(), iteminfo, b15, iteminfo.getOptionCount15());
    }


    /**
     * Numbers the 15 option slots of the entities; value() is the 1-based slot number used to
     * index flags.
     */
    public enum OptionNum {
        option1(1),
        option2(2),
        option3(3),
        option4(4),
        option5(5),
        option6(6),
        option7(7),
        option8(8),
        option9(9),
        option10(10),
        option11(11),
        option12(12),
        option13(13),
        option14(14),
        option15(15),
        /**
         * Sentinel that judgeSingleEmpty returns when no slot is marked; its value 100 matches no
         * real slot.
         */
        empty(100);

        private int value;

        private OptionNum(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Builds one option row, tagged with its slot, and appends it to the question's option layout.
     * The row is clickable only while the questionnaire is open for answers; otherwise it shows
     * the vote bar. position is the question's index in mSubList.
     */
    private void addLineOption(final int position,
                               final OptionNum optionposition,
                               final LinearLayout optionLayout,
                               String content,
                               final WJDCItem1 iteminfo,
                               boolean b1,
                               int count) {
        // A blank option text makes no row, so that slot has no tagged view in optionLayout.
        if (TextUtils.isBlank(content)) {
            return;
        }
        LinearLayout optionlineLayout = (LinearLayout) LayoutInflater.from(mBaseActivity).inflate(R.layout.wjdcdetail_itemline, null);
        // The slot tag lets updateOption find this row again with findViewWithTag.
        optionlineLayout.setTag(optionposition);
        final TextView t = (TextView) optionlineLayout.findViewById(R.id.wjdcdetaiitemline_optionone);
        NumberProgressBar np = (NumberProgressBar) optionlineLayout.findViewById(R.id.wjdcdetaiitemline_progress);
        np.setReachedBarHeight(16);
        np.setProgressTextSize(16);
        // The vote bar is hidden unless the row ends up not selectable, as decided below.
        np.setVisibility(View.GONE);
        // The positive check avoids a division by zero. Integer division truncates: count 3 of 8
        // votes gives 3*100/8 = 37, with suffix "%，3票".
        if (voteCountNum > 0) {
            np.setProgress(count * 100 / voteCountNum);
            np.setSuffix("%，" + count + "票");
        }
        // Real slots get their letter, for example option3 gives flags[2] = "C ".
        if (optionposition.value <= 15) {
            t.setText(flags[optionposition.value - 1] + content);
        } else {
            t.setText(content);
        }
        // Only the icon and the select_status tag are set from the server flag; the record in
        // mSubList changes only through clicks and updateOption.
        updateSelectItem(t, b1);
        // 仅未递交、已发送且未过期的问卷可以选择
        if (!mSubmitStatus && (mSendStatus == SendStatus.Sended.value()) && !item.isOutTime()) {
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handler bodies on this screen run one at a time on the shared lock.
                    synchronized (mClick) {
                        WJDCItem3 item = null;
                        // If the record list is shorter than this question's index, the click is
                        // ignored.
                        if (mSubList.size() > position) {
                            item = mSubList.get(position);
                        }
                        if (item == null) {
                            return;
                        }
                        // Single choice: with nothing marked, the clicked slot is set; clicking
                        // the marked slot clears it; clicking another slot clears the old one and
                        // then sets the new one, for example option2 marked and option4 tapped
                        // gives option4 only.
                        if (iteminfo.getSelectMode() == SelectModeType.SingleMode.value()) {
                            OptionNum n = judgeSingleEmpty(item);
                            if (n == OptionNum.empty) {
                                item = updateOption(optionposition, iteminfo, item, ActionType.Set, optionLayout);
                            } else {
                                if (optionposition.value == n.value) {
                                    item = updateOption(optionposition, iteminfo, item, ActionType.Clear, optionLayout);
                                } else {
                                    item = updateOption(n, iteminfo, item, ActionType.Clear, optionLayout);
                                    item = updateOption(optionposition, iteminfo, item, ActionType.Set, optionLayout);
                                }
                            }
                            // updateOption returns the same record it was given, so this store
                            // keeps the list entry the same.
                            mSubList.set(position, item);
                        } else {
                            // Multiple choice: count is the number of marked slots in this
                            // question's record.
                            int count = judgeMul(item);
                            // At or over the max, only a click on a marked slot has an effect, and
                            // it clears that slot. Any other click shows a toast with the max; for
                            // example, with max 2 and options 1 and 3 marked, tapping option5
                            // shows the toast.
                            if (count >= iteminfo.getMultiModeMax()) {
                                List<OptionNum> optionNums = judgeMulEmpty(item);
                                // With nothing marked there is no loop and no toast; this happens
                                // only when the max is 0 or less.
                                if (optionNums.size() > 0) {
                                    boolean show = true;
                                    for (int i = 0; i < optionNums.size(); i++) {
                                        OptionNum n = optionNums.get(i);
                                        if (n.value == optionposition.value) {
                                            item = updateOption(optionposition, iteminfo, item, ActionType.Clear, optionLayout);
                                            mSubList.set(position, item);
                                            show = false;
                                        }
                                    }
                                    if (show) {
                                        ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.wjdcdetail_prompt1) + iteminfo.getMultiModeMax() + mBaseActivity.getString(R.string.wjdcdetail_prompt2));
                                    }
                                }
                            } else {
                                // Below the max, a click on any picked option clears it, anything
                                // else sets the clicked option.
                                OptionNum n = judgeSingleEmpty(item);
                                if (n.value == optionposition.value || judgeMulEmpty(item).contains(optionposition)) {
                                    item = updateOption(optionposition, iteminfo, item, ActionType.Clear, optionLayout);
                                } else {
                                    // updateOption changes the record in place, so the mSubList
                                    // entry already holds the change and no set call is needed.
                                    item = updateOption(optionposition, iteminfo, item, ActionType.Set, optionLayout);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Rows of submitted, unsent or timed-out questionnaires show the vote bar instead of
            // taking clicks.
            np.setVisibility(View.VISIBLE);
        }
        // Each row is appended at full width below the rows already added.
        optionLayout.addView(optionlineLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lists the marked slots of a record, meaning those whose field is not blank, in ascending
     * slot order; the list is empty when none is marked.
     */
    private List<OptionNum> judgeMulEmpty(WJDCItem3 item) {
        List<OptionNum> optionNums = new ArrayList<>();
        if (!StringUtils.isBlank(item.getOption1())) {
            optionNums.add(OptionNum.option1);
        }
        if (!StringUtils.isBlank(item.getOption2())) {
            optionNums.add(OptionNum.option2);
        }
        if (!StringUtils.isBlank(item.getOption3())) {
            optionNums.add(OptionNum.option3);
        }
        if (!StringUtils.isBlank(item.getOption4())) {
            optionNums.add(OptionNum.option4);
        }
        if (!StringUtils.isBlank(item.getOption5())) {
            optionNums.add(OptionNum.option5);
        }
        if (!StringUtils.isBlank(item.getOption6())) {
            optionNums.add(OptionNum.option6);
        }
        if (!StringUtils.isBlank(item.getOption7())) {
            optionNums.add(OptionNum.option7);
        }
        if (!StringUtils.isBlank(item.getOption8())) {
            optionNums.add(OptionNum.option8);
        }
        if (!StringUtils.isBlank(item.getOption9())) {
            optionNums.add(OptionNum.option9);
        }
        if (!StringUtils.isBlank(item.getOption10())) {
            optionNums.add(OptionNum.option10);
        }
        if (!StringUtils.isBlank(item.getOption11())) {
            optionNums.add(OptionNum.option11);
        }
        if (!StringUtils.isBlank(item.getOption12())) {
            optionNums.add(OptionNum.option12);
        }
        if (!StringUtils.isBlank(item.getOption13())) {
            optionNums.add(OptionNum.option13);
        }
        if (!StringUtils.isBlank(item.getOption14())) {
            optionNums.add(OptionNum.option14);
        }
        if (!StringUtils.isBlank(item.getOption15())) {
            optionNums.add(OptionNum.option15);
        }
        return optionNums;
    }

    /**
     * Counts the marked slots of a record, from 0 to 15; multi-choice clicks and updateOption use
     * it.
     */
    private int judgeMul(WJDCItem3 item) {
        int count = 0;
        if (!StringUtils.isBlank(item.getOption1())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption2())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption3())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption4())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption5())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption6())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption7())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption8())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption9())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption10())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption11())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption12())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption13())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption14())) {
            count++;
        }
        if (!StringUtils.isBlank(item.getOption15())) {
            count++;
        }
        return count;
    }

    /**
     * Tells updateOption whether to mark or clear a slot.
     */
    private enum ActionType {
        Clear,
        Set;

        private ActionType() {
        }
    }

    /**
     * Writes "1" to mark or "" to clear the slot, and sets the question id together with it.
     * Clearing blanks the question id only when no option remains marked, and the submit check
     * treats a blank id as an unanswered question. The check mark is updated on the row tagged
     * with that slot in the option layout.
     */
    private WJDCItem3 updateOption(OptionNum optionposition, WJDCItem1 iteminfo, WJDCItem3 item, ActionType type, LinearLayout optionLayout) {
        // Only the field for the given slot is written; the empty sentinel matches no branch and
        // leaves the record as it is.
        if (optionposition == OptionNum.option1) {
            item.setOption1((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option2) {
            item.setOption2((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option3) {
            item.setOption3((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option4) {
            item.setOption4((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option5) {
            item.setOption5((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option6) {
            item.setOption6((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option7) {
            item.setOption7((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option8) {
            item.setOption8((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option9) {
            item.setOption9((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option10) {
            item.setOption10((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option11) {
            item.setOption11((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option12) {
            item.setOption12((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option13) {
            item.setOption13((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option14) {
            item.setOption14((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        } else if (optionposition == OptionNum.option15) {
            item.setOption15((type == ActionType.Clear) ? "" : "1");
            item.setQuestionid(type == ActionType.Clear ? "" : String.valueOf(iteminfo.getQuestionId()));
        }
        if (type == ActionType.Clear && judgeMul(item) > 0) {
            item.setQuestionid(String.valueOf(iteminfo.getQuestionId()));
        }

        if (type == ActionType.Clear) {
            // The row is found by the OptionNum tag set in addLineOption, searching only the
            // clicked question's option layout.
            updateSelectItem((TextView) optionLayout.findViewWithTag(optionposition).findViewById(R.id.wjdcdetaiitemline_optionone), false);
        } else {
            updateSelectItem((TextView) optionLayout.findViewWithTag(optionposition).findViewById(R.id.wjdcdetaiitemline_optionone), true);
        }
        return item;
    }

    /**
     * Returns the lowest marked slot, for example option2 when options 2 and 5 are marked, or
     * empty when none is marked.
     */
    private OptionNum judgeSingleEmpty(WJDCItem3 item) {
        if (!StringUtils.isBlank(item.getOption1())) {
            return OptionNum.option1;
        } else if (!StringUtils.isBlank(item.getOption2())) {
            return OptionNum.option2;
        } else if (!StringUtils.isBlank(item.getOption3())) {
            return OptionNum.option3;
        } else if (!StringUtils.isBlank(item.getOption4())) {
            return OptionNum.option4;
        } else if (!StringUtils.isBlank(item.getOption5())) {
            return OptionNum.option5;
        } else if (!StringUtils.isBlank(item.getOption6())) {
            return OptionNum.option6;
        } else if (!StringUtils.isBlank(item.getOption7())) {
            return OptionNum.option7;
        } else if (!StringUtils.isBlank(item.getOption8())) {
            return OptionNum.option8;
        } else if (!StringUtils.isBlank(item.getOption9())) {
            return OptionNum.option9;
        } else if (!StringUtils.isBlank(item.getOption10())) {
            return OptionNum.option10;
        } else if (!StringUtils.isBlank(item.getOption11())) {
            return OptionNum.option11;
        } else if (!StringUtils.isBlank(item.getOption12())) {
            return OptionNum.option12;
        } else if (!StringUtils.isBlank(item.getOption13())) {
            return OptionNum.option13;
        } else if (!StringUtils.isBlank(item.getOption14())) {
            return OptionNum.option14;
        } else if (!StringUtils.isBlank(item.getOption15())) {
            return OptionNum.option15;
        }

        return OptionNum.empty;
    }

    /**
     * Draws the selected icon (icon_duihao1) or the unselected one (icon_duihao) to the left of
     * the text, and records the state under the select_status tag.
     */
    private void updateSelectItem(TextView title, boolean b) {
        Drawable drawable = mBaseActivity.getResources().getDrawable(b ? R.drawable.icon_duihao1 : R.drawable.icon_duihao);
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be set to
        // its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(drawable, null, null, null);
        title.setTag(R.id.select_status, b);
    }

    /**
     * Submit request: it carries mSubWJDC, whose list is mSubList, expects a BaseAsynResult, and
     * is tagged with sub_flag.
     */
    private void postSubServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_WJDCSUMIT);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setUserValue(mSubWJDC);
        entity.setFlag(sub_flag);
        postServer(entity);
    }

    /**
     * Detail request: it carries the intent item, expects a ResultWJDC1, and is tagged with
     * server_flag.
     */
    private void postServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultWJDC1.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_WJDCDETAIL);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setUserValue(item);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    /**
     * Every request goes through one callback that branches on the flag it gets back.
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // The progress bar is looked up on the first showLoading; hiddenLoading for the
                // load uses it and relies on this lookup having run.
                if (mProgressBar == null) {
                    mProgressBar = (ProgressBar) mRootView.findViewById(R.id.wjdcdetail_progress);
                }
                if (flag == server_flag) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if (flag == sub_flag) {
                    // The submit shows the control's loading display with the submitting text
                    // instead of the inline bar.
                    WJDCDetailControl.this.showLoading(null, R.string.wjdcdetail_subloading);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    ResultWJDC1 content = (ResultWJDC1) result;
                    // The total must be stored before updateInfo, because addLineOption reads it
                    // while it builds each row's percentage.
                    voteCountNum = content.getData().getVoteCountNum();
                    updateInfo(content.getData().getMobileQuestionCountDeList());
                    //更新未读数
                    SimpleEvent event = new SimpleEvent();
                    event.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
                    EventBus.getDefault().post(event);
                    //更新列表数
                    SimpleEvent event1 = new SimpleEvent();
                    event1.setCode(SimpleEvent.UserEventType.WJDCList);
                    // The message carries this questionnaire's id so listeners can find its entry
                    // in the list.
                    event1.setMsg(item.getQuesId());
                    EventBus.getDefault().post(event1);
                } else if (flag == sub_flag) {
                    //更新列表数
                    SimpleEvent event1 = new SimpleEvent();
                    // After a successful submit, the list is notified with the questionnaire id
                    // and the screen then closes.
                    event1.setCode(SimpleEvent.UserEventType.WJDCListQues);
                    event1.setMsg(item.getQuesId());
                    EventBus.getDefault().post(event1);
                    ((WJDCDetailActivity) mBaseActivity).scrollToFinishActivity();
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == sub_flag) {
                    // Re-enables the submit button that clickRight disabled before posting.
                    mCommonTitle.getRight().setClickable(true);
                }
            }

            @Override
            public net.obbelor.boedupar.data.server.AsynEntity.PromptType onException(int flag) {
                // Failures and empty replies both use the default prompt type for either request.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public net.obbelor.boedupar.data.server.AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag) {
                    // Uses the bar looked up in showLoading for the same flag.
                    mProgressBar.setVisibility(View.GONE);
                } else if (flag == sub_flag) {
                    WJDCDetailControl.this.hideLoading();
                }
            }
        });
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    private void recycleTitle() {
        // The null check lets recycle run more than once without error.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        // The null check means a second call does nothing while the holder exists.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.wjdcdetail_title);
            // The extra is read again because initTitle runs before initView assigns item.
            WJDCItem p = (WJDCItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
            // The submit button is shown only when the questionnaire is not yet submitted and has
            // been sent.
            if ((p.getQuesFlag() == QuesFlag.NO.value()) && (p.getSendState() == SendStatus.Sended.value())) {
                mCommonTitle.getRight().setText(R.string.wjdcdetail_sub);
                mCommonTitle.getRight().setVisibility(View.VISIBLE);
            }
            // It is hidden again for an unsubmitted questionnaire when DateUtils.compareDate of
            // the current date and the end time returns 1.
            if ((DateUtils.compareDate(DateUtils.getCurrentDate(), p.getEndTime()) == 1) && (p.getQuesFlag() == QuesFlag.NO.value())) {
                mCommonTitle.getRight().setVisibility(View.GONE);
            }
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    // Before the detail reply has built the records there is nothing to submit.
                    if (mSubList == null) {
                        return;
                    }
                    // A blank question id means that question has no marked option, because
                    // updateOption blanks it once every slot is cleared; one such question stops
                    // the submit with a toast.
                    for (WJDCItem3 item : mSubList) {
                        String qid = item.getQuestionid();
                        if (StringUtils.isBlank(qid)) {
                            ToastUtils.show(mBaseActivity, R.string.wjdcdetail_unselectall);
                            return;
                        }
                    }
                    postSubServer();
                    // Disabled so repeated taps cannot post again; onServerComplete for sub_flag
                    // turns it back on.
                    mCommonTitle.getRight().setClickable(false);
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * Drops the header and content view references; the title holder is released in recycleTitle.
     */
    private void recycleView() {
        mContent = null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mStatus = null;
    }

    @Override
    public void onEventMainThread(Object event) {
    }
}
