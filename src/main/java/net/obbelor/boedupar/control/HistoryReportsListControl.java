/*
 * Lists a student's past test reports grouped by term and hands back the test the user picks. On
 * init it sets up the title and requests the term totals for the cached student id. A successful
 * reply stores the term list and only then builds the expandable list, with the first term opened.
 * Tapping a test sets it as the activity result, posts it as an event and closes the screen. A
 * failed or empty reply puts an error layout on the content area, and that layout's empty action
 * closes the screen.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import de.greenrobot.event.EventBus;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.vipreport.MobileTermTest;
import net.obbelor.boedupar.entity.vipreport.RequestTermTotal;
import net.obbelor.boedupar.entity.vipreport.ResultTermTotal;
import net.obbelor.boedupar.entity.vipreport.TermTotalDatas;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class HistoryReportsListControl extends BaseControl{

    private final String TAG = "HistoryReportsListControl";
    
    /**
     * Tags the single request so the callback methods can tell its calls apart.
     */
    private int server_flag = 129;

    private CommonTitleHolder mCommonTitle;
    
    private ExpandableListView elv;
    
    /**
     * Term list from the last successful reply; the adapter reads it directly, so it must be set
     * before initContent builds the list.
     */
    private List<TermTotalDatas> data;
    
    /**
     * 首次初始化
     */
    @Override
    protected void onUserInit(View container) {
        initTitle();
        getTermTotalDatas();
    }

    /**
     * Requests term totals for the student id held in StudentCache, using the user-manager
     * protocol.
     */
    private void getTermTotalDatas() {
        AsynEntity asynObject = new AsynEntity();
        asynObject.setCurAct(mBaseActivity);
        asynObject.setLoadType(AsynEntity.LoadingType.User);
        asynObject.setBackType(ResultTermTotal.class);
        asynObject.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TERMTOTALDATA);
        asynObject.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        
        RequestTermTotal request = new RequestTermTotal();
        request.setStuId(StudentCache.getInstance().getStuId());
        
        asynObject.setUserValue(request);
        asynObject.setFlag(server_flag);
        postServer(asynObject);
    }

    private void postServer(AsynEntity asynObject) {
        
        AsynServerManager.getInstance().postServer(asynObject, new AsynCallBack() {

            
            @SuppressWarnings("deprecation")
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    HistoryReportsListControl.this.showLoading(null, R.id.historyReport_contentLayout);
                }
            }

            
            @SuppressWarnings("deprecation")
            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag) {
                    HistoryReportsListControl.this.hideLoading();
                }
            }

            
            @Override
            public void onServerComplete(int flag) {
            }

            
            @Override
            public void onServerSuc(Object object, int flag) {
                // The type check guards the cast; a reply of another type leaves the screen
                // without a list.
                if (flag == server_flag && object instanceof ResultTermTotal) {
                    data = ((ResultTermTotal)object).getData();
                    initContent();
                }
            }

            
            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {
                    // Failure and empty replies both attach an error layout to the content area;
                    // its net action does nothing and its empty action closes the screen.
                    addErrorLayout(mBaseActivity.findViewById(R.id.historyReport_contentLayout), new ErrorHolder.ExceptionCB() {
                        
                        @Override
                        public void onClickNet() {}
                        
                        @Override
                        public void onClickEmpty() {
                            ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                        }
                    });
                }
                return null;
            }

            
            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == server_flag) {
                    addErrorLayout(mBaseActivity.findViewById(R.id.historyReport_contentLayout), new ErrorHolder.ExceptionCB() {
                        
                        @Override
                        public void onClickNet() {}
                        
                        @Override
                        public void onClickEmpty() {
                            ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * 初始化中心内容
     */
    private void initContent() {
        // Built only after data arrives, since the adapter sizes groups and children from data.
        elv = (ExpandableListView) mRootView.findViewById(R.id.historyReport_listView);
        final ExpandableAdapter exAdapter = new ExpandableAdapter();
        elv.setAdapter(exAdapter);
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                MobileTermTest test = exAdapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent();
                intent.putExtra("testCode",test.getTestCode());
                // Result code 100 carries the chosen testCode back to the activity that opened
                // this screen; the CJDList event carries it to CJDv1Control, which starts this
                // screen without asking for a result.
                mBaseActivity.setResult(100, intent );
                SimpleEvent event = new SimpleEvent();
                event.setCode(SimpleEvent.UserEventType.CJDList);
                event.setMsg(test.getTestCode());
                EventBus.getDefault().post(event);
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                // Returns false, so the click is not reported as consumed even though the screen
                // is already closing.
                return false;
            }
        });
        // Opens the first term so its highlighted first test is visible; this needs at least one
        // term in data.
        elv.expandGroup(0);
        
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.vip_history_reports);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                
                @Override
                public void clickRight(View view) {
                }
                
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            });
        }
        
    }

    
    @Override
    public void onEventMainThread(Object event) {
    }

    
    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    
    @Override
    protected void onUserRecycle() {
    }
    
    /**
     * Groups are terms and children are the tests in each term's list, both read by position from
     * data; ids are plain positions, so hasStableIds reports false.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter{

        
        @Override
        public int getGroupCount() {
            return data.size();
        }

        
        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(groupPosition).getMobileTermTestList().size();
        }

        
        @Override
        public String  getGroup(int groupPosition) {
            return data.get(groupPosition).getTermTotalName();
        }

        @Override
        public MobileTermTest getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getMobileTermTestList().get(childPosition);
        }

        
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        
        @Override
        public boolean hasStableIds() {
            return false;
        }

        
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_group_history_reports, null);
            TextView groupTv = (TextView)convertView.findViewById(R.id.row_group_historyReports);
            groupTv.setText(getGroup(groupPosition));
            ImageView indicatorIv = (ImageView)convertView.findViewById(R.id.row_group_indicator_historyReports);
            // The indicator's selected state follows whether the term is expanded.
            indicatorIv.setSelected(isExpanded);
            return convertView;
        }

        
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {


            TextView childTv = (TextView) LayoutInflater.from(mBaseActivity).inflate(
                    R.layout.row_child_history_reports, null);
            
            childTv.setText(getChild(groupPosition, childPosition).getTestName());
            
            // Only the first test of the first term is drawn red and bold; every other row gets
            // the normal colour and plain weight.
            if (childPosition == 0 && groupPosition == 0) {
                childTv.setTextColor(mBaseActivity.getResources().getColor(R.color.common_red));
                childTv.getPaint().setFakeBoldText(true);
            } else {
                childTv.setTextColor(mBaseActivity.getResources().getColor(R.color.common_textcolor));
                childTv.getPaint().setFakeBoldText(false);
            }
            
            return childTv;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        
    }
}
