/*
 * Lists the chat groups stored locally by the chat SDK and keeps them in step with the server's
 * group list. initList shows the local groups at once and then requests the server list.
 * onServerSuc compares the two lists by group name, creates local groups that exist only on the
 * server, and deletes local groups the server no longer returns. It rebuilds the adapter only when
 * something changed, and tapping a row opens the chat screen for that group.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.GradeGroupAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.MyGroup;
import net.obbelor.boedupar.entity.ResultGroupEntity;
import net.obbelor.boedupar.function.easemob.activity.ChatActivity;

/**
 *
 * 类作用描述    年级群聊Control
 */
public class GradeGroupControl extends BaseControl implements AdapterView.OnItemClickListener{

	private ListView list;
	/**
	 * Request flag; onException returns the User prompt type for this flag.
	 */
	private int flag_get_group = 17;
	private GradeGroupAdapter adapter;


	@Override
	protected void onUserRecycle() {
		
	}

	@Override
	protected void onUserConfigChanged(Configuration configuration) {
		
	}

	@Override
	protected void onUserInit(View view) {
		initList();
	}
	
	private void initList(){
		list = (ListView)mRootView.findViewById(R.id.single_list);
		list.setOnItemClickListener(this);
		// Local groups fill the list first, and the server reply can later replace the adapter.
		List<EMGroup> groups =  EMGroupManager.getInstance().getAllGroups();
		adapter = new GradeGroupAdapter(mBaseActivity, 1, groups);
		list.setAdapter(adapter);
		requestGroup();
	}

	@Override
	public void onEventMainThread(Object o) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Extras are the group's username, the fixed value 6, and the description, which for
		// groups built from server data holds the grade code.
		EMGroup group = adapter.getItem(position);
		Intent intent = new Intent(mBaseActivity,ChatActivity.class);
		intent.putExtra("activity_params", group.getUsername());
		intent.putExtra("activity_params1", 6);
		intent.putExtra("group_id", group.getDescription());
		mBaseActivity.startActivity(intent);
	}
	
	
	private void requestGroup(){
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultGroupEntity.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETGROUP);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		entity.setFlag(flag_get_group);
		postServer(entity);
	}

	/**
	 * 连接服务器
	 * @param entity
     */
	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(
				entity, new AsynCallBack() {

					@Override
					public void showLoading(int flag) {

					}

					@Override
					public void onServerSuc(Object data, int flag) {
						// The reply is read as ResultGroupEntity, the back type set in
						// requestGroup.
						ResultGroupEntity back = (ResultGroupEntity)data;
						List<MyGroup>groups = back.getData();
						List<EMGroup> emGroup = EMGroupManager.getInstance().getAllGroups();
						Map<String, EMGroup> groupsMap = new HashMap<>();
						Map<String, EMGroup> groups1Map = new HashMap<>();

						boolean insterorde = false;
						boolean delete = false;

						for(int i =0;i < emGroup.size();i++){
							// Local groups are keyed by name; when two groups share a name, the
							// map keeps only the last one.
							groupsMap.put(emGroup.get(i).getGroupName(),emGroup.get(i));
						}
						//将群组的名存进map中

						List<EMGroup> updategroup = new ArrayList<>();


						for(int j = 0;j < groups.size();j++){
							// Each server entry becomes an EMGroup built from its username, with
							// the grade code stored as its description.
							EMGroup g = new EMGroup(groups.get(j).getUsername());
							g.setGroupName(groups.get(j).getGroupName());
							g.setDescription(groups.get(j).getGradeCode());
							updategroup.add(g);
							groups1Map.put(g.getGroupName(), g);
						}
						//将服务器最新的消息放到临时列表中并且也存到map中

						for(int a = 0; a<emGroup.size();a++){
							// Removing names that also exist locally leaves groups1Map holding
							// only groups that the server has.
							if(groups1Map.containsKey(emGroup.get(a).getGroupName())){
								groups1Map.remove(emGroup.get(a).getGroupName());
							}
						}
						//在最新的群组list中和旧的群组做比较。
						for(int b =0;b<updategroup.size();b++){
							// Likewise, groupsMap ends up holding only groups that exist locally
							// but not on the server.
							if(groupsMap.containsKey(updategroup.get(b).getGroupName())){
								groupsMap.remove(updategroup.get(b).getGroupName());
							}
						}

						// Example: local groups A and B, server groups B and C, so newGroups is
						// [C] and deleteGroups is [A].
						List<EMGroup> newGroups = new ArrayList<EMGroup>(groups1Map.values());
						List<EMGroup> deleteGroups = new ArrayList<EMGroup>(groupsMap.values());

						for (int k = 0; k < newGroups.size(); k++){
							EMGroupManager.getInstance().createOrUpdateLocalGroup(newGroups.get(k));
							insterorde = true;
						}
						//create新的群组

						//delete旧的群组
						for (int l = 0; l < deleteGroups.size(); l++){
							// Local groups are deleted by group id.
							EMGroupManager.getInstance().deleteLocalGroup(deleteGroups.get(l).getUsername());
							delete = true;

						}

						// Reloads from the SDK only after a create or delete; when both sides hold
						// the same names, the current adapter stays.
						if(insterorde||delete){
							List<EMGroup> group = EMGroupManager.getInstance().getAllGroups();
							// The list is rebuilt only while mBaseActivity is still set.
							if(mBaseActivity!=null){

								adapter = new GradeGroupAdapter(mBaseActivity, 1, group);
								list.setAdapter(adapter);
							}
						}


					}

					@Override
					public void hiddenLoading(int flag) {
						
					}

					@Override
					public AsynEntity.PromptType onException(int flag) {
						// Failures of this request use the User prompt type; any other flag gets
						// Default.
						if(flag == flag_get_group){
							return AsynEntity.PromptType.User;
						}
						return AsynEntity.PromptType.Default;
					}

					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public void onServerComplete(int flag) {
						
					}

				});
	}

}
