/*
 * Shows one questionnaire: it reads the questionnaire item from the launching intent, fills the
 * header views, then requests the questions from the server and lists them through an option
 * adapter. Each returned question carries numbered option fields, read by reflection into option
 * lists. The submit button takes the choices back from the adapter, checks that every question has
 * at least one choice, writes them into numbered fields of submit items and posts them. Both
 * requests share one callback that tells them apart by a flag: 17 for loading, 34 for submitting.
 * Whether answering is allowed is fixed once at init from the answered flag and the end date.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.QuestionnaireDetailsActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.QuestionnaireOptionAdapter;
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
import net.obbelor.boedupar.entity.enumtype.SendStatus;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.questionnaire.QuestionnaireOption;
import net.obbelor.boedupar.entity.questionnaire.QuestionnaireTopic;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.DateUtils;

public class QuestionnaireDetailsControl extends BaseControl {

	private TextView mTitle;
	private TextView mCreater;
	private TextView mCreatTime;
	private TextView mStatus;
	private ListView mContent;

	private CommonTitleHolder mCommonTitle;

	/**
	 * Questionnaire from the intent, read by init, both requests and the success events; the
	 * callback declares a local of the same name, so the events reach this one through the outer
	 * instance.
	 */
	private WJDCItem item;

	private boolean isOpenResult = false;
	private boolean isAnswered;
	private boolean isOverdue;

	/**
	 * Vote total from the detail response, handed to the adapter.
	 */
	private int voteCountNum = 0;
	/**
	 * Request tags: the callback runs the detail branch for 17 and the submit branch for 34, and
	 * ignores any other flag.
	 */
	private int server_flag = 17;
	private int sub_flag = 34;

	/**
	 * Stays null until the detail load succeeds; the submit button checks this and refuses with a
	 * toast before then.
	 */
	private QuestionnaireOptionAdapter adapter = null;

	@Override
	protected void onUserInit(View view) {
		item = (WJDCItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");

		// Any quesFlag other than QuesFlag.NO counts as already answered.
		isAnswered = (item.getQuesFlag() != QuesFlag.NO.value());
		// Overdue only when compareDate of the current date against the end time returns 1; any
		// other result leaves the questionnaire open.
		isOverdue = (DateUtils.compareDate(DateUtils.getCurrentDate(), item.getEndTime()) == 1);

		// 调查结果是否公开
		if (item.getOpenQuesResult() == 1) {
			isOpenResult = true;
		} else {
			isOpenResult = false;
		}

		// Order matters: title and content need item and the flags set above, and the request runs
		// last because its response fills the list.
		initTitle();
		initContent();
		getQuestionnaire();
	}

	private void getQuestionnaire() {
		AsynEntity asyn = new AsynEntity();
		asyn.setCurAct(mBaseActivity);
		asyn.setLoadType(AsynEntity.LoadingType.User);
		asyn.setBackType(ResultWJDC1.class);
		asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_WJDCDETAIL);
		asyn.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		// The whole intent item is sent as the request value for the detail lookup.
		asyn.setUserValue(item);
		asyn.setFlag(server_flag);
		postServer(asyn);
	}

	private void postServer(AsynEntity asyn) {
		AsynServerManager.getInstance().postServer(asyn, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == server_flag) {
					QuestionnaireDetailsControl.this.showLoading(null, R.string.loadingtext_prompt);
				} else if (flag == sub_flag) {
					QuestionnaireDetailsControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object obj, int flag) {
				if (flag == server_flag) {
					if (obj instanceof ResultWJDC1) {
						// This local hides the item field, which is why the event below uses
						// QuestionnaireDetailsControl.this.item.
						ResultWJDC1 item = (ResultWJDC1) obj;
						voteCountNum = item.getData().getVoteCountNum();
						List<QuestionnaireTopic> list = refromData(item
								.getData().getMobileQuestionCountDeList());
						// The adapter gets true as its last argument only when the questionnaire
						// is neither answered nor overdue; every other case passes false.
						if (!isAnswered && isOverdue == false) {
							adapter = new QuestionnaireOptionAdapter(list,
									mBaseActivity, voteCountNum, isOpenResult,
									true);
						} else {
							adapter = new QuestionnaireOptionAdapter(list,
									mBaseActivity, voteCountNum, isOpenResult,
									false);
						}

						mContent.setAdapter(adapter);

						// 发送通知 更新 未读消息数量
						SimpleEvent simple = new SimpleEvent();
						simple.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
						EventBus.getDefault().post(simple);
						
						// 发送通知 更新 未读消息列表
						SimpleEvent simple1 = new SimpleEvent();
						simple1.setCode(SimpleEvent.UserEventType.WJDCList);
						simple1.setMsg(QuestionnaireDetailsControl.this.item.getQuesId());
						EventBus.getDefault().post(simple1);
						
					}
				} else if (flag == sub_flag) {
					// 通知未填写问卷的列表更新
					SimpleEvent simple = new SimpleEvent();
					// After a successful submit, the list is told this questionnaire's id and then
					// the screen closes.
					simple.setCode(SimpleEvent.UserEventType.WJDCListQues);
					simple.setMsg(item.getQuesId());
					EventBus.getDefault().post(simple);
					// 问卷提交成功后，返回上级页面
					((QuestionnaireDetailsActivity) mBaseActivity)
							.scrollToFinishActivity();
				}
			}

			@Override
			public void onServerComplete(int flag) {

			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				// Exceptions and empty results both fall back to the default prompt.
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == server_flag) {
					hideLoading();
				} else if (flag == sub_flag) {
					hideLoading();
				}
			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
	}

	/**
	 * Copies each question's fields into a topic, and turns option1..option15 into an option list.
	 */
	protected List<QuestionnaireTopic> refromData(List<WJDCItem1> items) {
		List<QuestionnaireTopic> list = new ArrayList<QuestionnaireTopic>();
		for (int i = 0; i < items.size(); i++) {
			WJDCItem1 item = items.get(i);
			QuestionnaireTopic topic = new QuestionnaireTopic();
			topic.setContent(item.getQuestionContent());
			topic.setCreater(item.getCreater());
			topic.setCreateTime(item.getCreateTime());
			topic.setId(item.getQuestionId());
			topic.setModifier(item.getModifier());
			topic.setModifyTime(item.getModifyTime());
			topic.setMultiModeMax(item.getMultiModeMax());
			topic.setSelectMode(item.getSelectMode());
			topic.setSerialNumber(item.getSerialNumber());
			List<QuestionnaireOption> options = new ArrayList<QuestionnaireOption>();
			// 选项字段 option1..option15，遇到空选项即结束
			for (int j = 1; j <= 15; j++) {
				QuestionnaireOption op = new QuestionnaireOption();
				Field f = null;
				try {
					f = item.getClass()
							.getDeclaredField("option" + j);
					f.setAccessible(true);
					String s = (String) f.get(item);
					if (TextUtils.isEmpty(s)) {
						break;
					}
					op.setTitle(s);
					f = item.getClass().getDeclaredField("op" + j);
					f.setAccessible(true);
					// The opN field marks the option selected only when it equals 1.
					if (f.getInt(item) == 1) {
						op.setSelected(true);
					} else {
						op.setSelected(false);
					}

					f = item.getClass().getDeclaredField(
							"optionCount" + j);
					f.setAccessible(true);
					// optionCountN becomes the option's selection count.
					op.setSelectedCount(f.getInt(item));
				} catch (Exception e) {
					e.printStackTrace();
				}
				options.add(op);
			}
			topic.setOptions(options);
			list.add(topic);
		}

		return list;
	}

	private void initContent() {
		mTitle = (TextView) mRootView.findViewById(R.id.quesdetails_title);
		mCreater = (TextView) mRootView.findViewById(R.id.quesdetails_creater);
		mCreatTime = (TextView) mRootView
				.findViewById(R.id.quesdetails_createtime);
		mStatus = (TextView) mRootView.findViewById(R.id.quesdetails_status);
		mContent = (ListView) mRootView.findViewById(R.id.quesdetails_list);
		mTitle.setText(item.getQuesTitle());
		// Answered wins over overdue, and overdue over open; the answered branch leaves the text
		// color unchanged.
		if (isAnswered) {
			mStatus.setText(mBaseActivity.getString(R.string.wjdclist_stateprex1));
		} else if (isOverdue) {
			mStatus.setText(mBaseActivity.getString(R.string.wjdclist_stateprex2));
			mStatus.setTextColor(mBaseActivity.getResources().getColor(R.color.common_red));
		} else {
			mStatus.setText(mBaseActivity.getString(R.string.wjdclist_stateprex));
			mStatus.setTextColor(mBaseActivity.getResources().getColor(R.color.common_blue));
		}
		mCreater.setText(mBaseActivity
				.getString(R.string.wjdclist_createrprex) + item.getCreater());
		mCreatTime.setText(item.getCreateTime());
	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.wjdcdetail_title);
			// The submit button shows only for an unanswered questionnaire whose send state is
			// Sended.
			if (!isAnswered && item.getSendState() == SendStatus.Sended.value()) {
				mCommonTitle.getRight().setText(R.string.wjdcdetail_sub);
				mCommonTitle.getRight().setVisibility(View.VISIBLE);
			}
			// Overdue hides the button even if the check above showed it.
			if (isOverdue) {
				mCommonTitle.getRight().setVisibility(View.GONE);
			}
			mCommonTitle
					.setEventCB(new CommonTitleHolder.EventCB() {

						@Override
						public void clickRight(View v) {
							if (adapter == null) {
								ToastUtils
										.show(mBaseActivity,
												mBaseActivity
														.getString(R.string.wjdcdetail_not_get));
								return;
							}

							List<QuestionnaireTopic> list = adapter
									.getSubmitQuestionnaire();
							// -1 means every question has a choice; otherwise the zero-based index
							// of the first empty one is shown plus one, so an empty second
							// question gives index 1 and the message shows 2.
							int index = checkSubmitable(list);
							if (index == -1) {
								// 提交
								subQuestionnaire(list);
							} else {
								ToastUtils.show(mBaseActivity, String.format(
										mBaseActivity
												.getString(R.string.wjdcdetail_disable_put),
										index + 1));
							}
						}

						@Override
						public void clickLeft(View v) {
							((BaseActivity) mBaseActivity)
									.scrollToFinishActivity();
						}
					});
		}
	}

	/**
	 * Maps the option at position j onto field option(j+1) of a submit item; only selected options
	 * are set to "1", and the rest keep their default.
	 */
	protected void subQuestionnaire(List<QuestionnaireTopic> list) {
		SubWJDC sub = new SubWJDC();
		List<WJDCItem3> subList = new ArrayList<WJDCItem3>();
		for (int i = 0; i < list.size(); i++) {
			WJDCItem3 subItem = new WJDCItem3();
			QuestionnaireTopic topic = list.get(i);
			subItem.setQuestionid(String.valueOf(topic.getId()));
			for (int j = 0; j < topic.getOptions().size(); j++) {
				QuestionnaireOption option = topic.getOptions().get(j);
				Field f = null;
				try {
					f = subItem.getClass().getDeclaredField(
							"option" + (j + 1));
					f.setAccessible(true);
					if (option.isSelected()) {
						f.set(subItem, "1");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			subList.add(subItem);
		}
		sub.setQuestionNaireResultList(subList);
		postSubServer(sub);
	}

	private void postSubServer(SubWJDC sub) {
		AsynEntity asyn = new AsynEntity();
		asyn.setCurAct(mBaseActivity);
		asyn.setLoadType(AsynEntity.LoadingType.User);
		// The submit response is read only as a base result.
		asyn.setBackType(BaseAsynResult.class);
		asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_WJDCSUMIT);
		asyn.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		asyn.setUserValue(sub);
		asyn.setFlag(sub_flag);
		postServer(asyn);
	}

	/**
	 * 检测提交的选项是否有效,有效返回-1，无效返回相应的问题下标
	 */
	protected int checkSubmitable(List<QuestionnaireTopic> list) {
		// Counts selected options per question and returns the first index with none; an empty
		// list returns -1.
		for (int i = 0; i < list.size(); i++) {
			QuestionnaireTopic topic = list.get(i);
			List<QuestionnaireOption> options = topic.getOptions();
			int index = 0;
			for (int j = 0; j < options.size(); j++) {
				if (options.get(j).isSelected()) {
					index++;
				}
			}
			if (index == 0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}
}
