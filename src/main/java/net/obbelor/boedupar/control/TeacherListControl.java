/*
 * Shows the teacher contacts from the local contact table and opens a chat when one is tapped. At
 * init the list is filled from the table. A server request for teachers is sent only when the
 * table has none. A successful reply marks every returned user as "ut_teacher" and hands the list
 * to MainApplication.saveContactList. Whenever a SimpleEvent with code SaveContactSuc arrives, the
 * list is cleared, refilled from the table and given a new adapter.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.MainApplication;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ContactAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultTeacherEntity;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.easemob.activity.ChatActivity;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;

public class TeacherListControl extends BaseControl implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView list;
    private ArrayList<EMUser> contact;
    private ContactAdapter adapter;

    /**
     * Set on the request and compared with loadType in the callbacks, so only this request's
     * replies are parsed as teacher lists.
     */
    private int flag_get_teacher = 17;

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            if (((SimpleEvent) event).getCode().equals(SimpleEvent.UserEventType.SaveContactSuc)) {
                // The clear is required because getTeacherList appends; without it, each save
                // event would duplicate every teacher.
                contact.clear();
                getTeacherList();
                adapter = new ContactAdapter(mBaseActivity, R.layout.item_contact, contact);
                list.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    private void recycleView(){
        if(list != null){
            list.setOnItemClickListener(null);
            list.setOnItemLongClickListener(null);
            list = null;
        }

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View parentView) {
        initView();
    }

    private void initView(){
        list = (ListView) mRootView.findViewById(R.id.single_list);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);

        // getTeacherList appends into this list, so it must exist before that call.
        contact=new ArrayList<>();
        getTeacherList();
        adapter=new ContactAdapter(mBaseActivity, R.layout.item_contact, contact );
        list.setAdapter(adapter);

        // If the table already has teachers, for example three, no request is made; the server is
        // asked only when the count is zero.
        if (contact.size() > 0) {
            return;
        }

        requestContact();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMUser user = adapter.getItem(position);
        Intent intent = new Intent(mBaseActivity, ChatActivity.class);
        intent.putExtra("activity_params",user.getUsername());
        mBaseActivity.startActivity(intent);
    }

    private void getTeacherList(){
        Map<String, EMUser> users = HXDBManager.getInstance().getContactList();
        for (Map.Entry<String, EMUser> maping : users.entrySet()) {
            // Only entries typed "ut_teacher" are appended; other contacts in the table are
            // skipped.
            if(maping.getValue().getType().equals("ut_teacher")) {
                contact.add(maping.getValue());
            }
        }
    }

    private void requestContact(){
        AsynEntity entity = new AsynEntity();
        // 设置loading显示位置
        entity.setCurAct(mBaseActivity);
        // 设置loading方式
        entity.setLoadType(AsynEntity.LoadingType.User);
        // 设置解析类
        entity.setBackType(ResultTeacherEntity.class);
        // 设置接口function
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETTEACHER);
        // 设置接口方法
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        // Replies carry this value back as loadType, which onServerSuc and onException check.
        entity.setFlag(flag_get_teacher);

        postServer(entity);
    }

    /**
     * 提交到服务器进行处理
     *
     * @param entity
     */
    private void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int loadType) {

            }

            @Override
            public void onServerComplete(int loadType) {

            }

            @Override
            public void onServerSuc(Object entity, int loadType) {
                if(loadType == flag_get_teacher){
                    ResultTeacherEntity result = (ResultTeacherEntity) entity;
                    List<EMUser> emuser = result.getData();
                    for (int i = 0; i < emuser.size(); i++) {
                        // Every returned user is typed "ut_teacher" before saving, so
                        // getTeacherList's filter keeps them when the list is rebuilt.
                        emuser.get(i).setType("ut_teacher");
                    }
                    MainApplication.saveContactList(emuser);
                }
            }

            @Override
            public AsynEntity.PromptType onException(int loadType) {
                if(loadType == flag_get_teacher){
                    // A failure of the teacher request asks for the User prompt; any other
                    // loadType gets the default prompt.
                    return AsynEntity.PromptType.User;
                }

                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int loadType) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int loadType) {

            }
        });

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press with no action, so it does not also count as a
        // click.
        return true;
    }

}
