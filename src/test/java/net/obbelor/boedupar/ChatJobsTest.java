/*
 * Drives the school-contact, message, chat and group-member screens under Robolectric against the
 * server held by the JobsTestSupport base class, checking both what the screens show and what that
 * server logged. Each test builds an activity, waits for asynchronous answers with waitFor, then
 * taps views and checks the Intent the activity started next. The student id, campus address and
 * chat account live in singleton caches that every test shares, so the logout test puts the
 * account back and clears the cache when it ends.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import net.obbelor.boedupar.activity.ContactSchoolActivity;
import net.obbelor.boedupar.activity.GroupMemberActivity;
import net.obbelor.boedupar.activity.StudentLeaveMesageActivity;
import net.obbelor.boedupar.activity.TeacherChatActivity;
import net.obbelor.boedupar.data.cache.CacheUtil;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.easemob.activity.ChatActivity;
import net.obbelor.boedupar.function.easemob.entity.EMUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Area 15: school contacts, messages to the school, chat and the class group's members. */
public class ChatJobsTest extends JobsTestSupport {

    @Test
    public void theSchoolsContactsListTeachersAndATapDialsOne() {
        // The address-book request must carry this id, as the assertion after the wait checks.
        StudentCache.getInstance().setStuId("S1");
        ContactSchoolActivity page = Robolectric.buildActivity(ContactSchoolActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.txl_listview);
        waitFor(() -> texts(list).contains("王老师"));
        assertTrue(request("getAddressBook").contains("studentId=S1"));

        // Robolectric does not lay views out by itself, so the list has no child rows and
        // getChildAt(0) would be null without this measure and layout; 480 by 2000 leaves room for
        // the rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        Intent dial = nextStarted(page);
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void theContactsSayWhenTheCampusServerIsMissingOrFails() {
        // An empty campus address makes the page show the configuration toast without sending
        // anything, which is why the server log is still empty.
        UserInfoCache.getInstance().setYun("");
        Robolectric.buildActivity(ContactSchoolActivity.class).setup();
        assertEquals("获取教师电话失败，请检查是否配置云校园ip", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().isEmpty());

        // a campus server without an address book answers 404
        UserInfoCache.getInstance().setYun("yun.empty.example:8080");
        Robolectric.buildActivity(ContactSchoolActivity.class).setup();
        // This failure arrives only after the request returns, so the test waits for the toast;
        // the text is the shorter one, without the configuration hint.
        waitFor(() -> "获取教师电话失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMessageToTheSchoolIsSentAndAnEmptyOneIsRefused() {
        StudentLeaveMesageActivity page = Robolectric.buildActivity(StudentLeaveMesageActivity.class).setup().get();
        // The page first loads the earlier conversation; the test waits for the school's reply to
        // show.
        waitFor(() -> texts(page).contains("收到，我们会留意的。"));

        // Sending an empty field only shows a toast.
        page.findViewById(R.id.msg_send).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.msg_edit)).setText("好\ud83d\ude00");
        // No click comes before these checks, so the emoji check runs as the text changes: the
        // surrogate pair is refused and the whole field is emptied.
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) page.findViewById(R.id.msg_edit)).getText().toString());

        ((EditText) page.findViewById(R.id.msg_edit)).setText("明天请假一天");
        page.findViewById(R.id.msg_send).performClick();
        waitFor(() -> server.log().toString().contains("parentMessage/create"));
        String sent = request("parentMessage/create");
        // The message goes out as a POST with a JSON body; the assertion message prints the whole
        // request if any part is missing.
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("\"sendMessage\":\"明天请假一天\"")
                && sent.contains("\"studentUuid\":\"S1\"") && sent.contains("\"sendEnd\":2"));
        // The field is cleared only after the server answers, so this has to be awaited.
        waitFor(() -> ((EditText) page.findViewById(R.id.msg_edit)).getText().length() == 0);
    }

    @Test
    public void aTextSentInAChatShowsInTheConversation() {
        // activity_params names the other side of the conversation, which the title shows;
        // activity_params1 is 1 here and 6 in the group tests.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("activity_params", "t_wang").putExtra("activity_params1", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertTrue(texts(chat).contains("t_wang"));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("王老师好");
        chat.findViewById(R.id.btn_send).performClick();
        settle(1);
        ListView messages = (ListView) chat.findViewById(R.id.list);
        // The message list also needs a layout pass before its rows exist to be read.
        messages.measure(0, 0);
        messages.layout(0, 0, 480, 2000);
        assertTrue(texts(messages).toString(), texts(messages).contains("王老师好"));
    }

    @Test
    public void theTeacherTabListsTheSchoolsTeachersAndATapOpensAChat() {
        TeacherChatActivity page = Robolectric.buildActivity(TeacherChatActivity.class).setup().get();
        // The teachers are loaded only when the second tab is chosen.
        page.findViewById(R.id.rb_my_tender_info2).performClick();
        waitFor(() -> texts(page).contains("王老师 [ 数学 ] "));
        assertTrue(request("bussinessCode=00010078").startsWith("POST http://school.example/"));

        // Every tab has a ListView of its own, so the row is tapped in the list that shows it
        // rather than in the first list found.
        tapRow(listShowing(page.getWindow().getDecorView(), "王老师 [ 数学 ] "), "王老师 [ 数学 ] ");
        Intent chat = nextStarted(page);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t_wang", chat.getStringExtra("activity_params"));
    }

    @Test
    public void afterALogoutTheNextAccountSeesNoneOfTheLastAccountsTeachers() {
        // The account is kept so the test can put it back at its end.
        String account = UserInfoCache.getInstance().getHXAccount();
        HXSDKManager.getInstance().logout(null);
        UserInfoCache.getInstance().setHXAccount("p_li");
        EMUser li = new EMUser("t_li");
        li.setNick("李老师");
        li.setTeacherType("1");
        li.setSubjectName("语文");
        li.setType("ut_teacher");
        // Saved while p_li is the account, so this contact list belongs to p_li.
        MainApplication.saveContactList(java.util.Collections.singletonList(li));
        HXSDKManager.getInstance().logout(null);

        UserInfoCache.getInstance().setHXAccount("p_zhao");
        TeacherChatActivity page = Robolectric.buildActivity(TeacherChatActivity.class).setup().get();
        page.findViewById(R.id.rb_my_tender_info2).performClick();
        waitFor(() -> texts(page).contains("王老师 [ 数学 ] "));
        // Only the server's teacher may appear for p_zhao; the contact saved under p_li must not
        // carry over.
        assertFalse(texts(page).toString(), texts(page).contains("李老师 [ 语文 ] "));
        // the other tests go on with the account they began with and ask the server again
        HXSDKManager.getInstance().logout(null);
        UserInfoCache.getInstance().setHXAccount(account);
        CacheUtil.getInstance().clearCache();
    }

    @Test
    public void aClassGroupsMembersOpenFromItsChatAndATapStartsAPrivateChat() {
        // The chat title comes from the local group, so the group is stored before the chat opens.
        EMGroup group = new EMGroup("g301");
        group.setGroupName("三年级家长群");
        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("activity_params", "g301").putExtra("activity_params1", 6).putExtra("group_id", "G3");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertTrue(texts(chat).contains("三年级家长群"));
        chat.findViewById(R.id.common_rightaction).performClick();
        Intent members = nextStarted(chat);
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());

        GroupMemberActivity page = Robolectric.buildActivity(GroupMemberActivity.class, members).setup().get();
        ListView list = (ListView) page.findViewById(R.id.groupmember_contacts);
        waitFor(() -> texts(list).contains("赵爸爸"));
        // The members are fetched in two requests, first by grade code and then by class code.
        assertTrue(request("bussinessCode=00010157").contains("\"gradeCode\":\"G3\""));
        assertTrue(request("bussinessCode=00010079").contains("\"classCode\":\"C301\""));

        tapRow(list, "赵爸爸");
        Intent privateChat = nextStarted(page);
        assertEquals(ChatActivity.class.getName(), privateChat.getComponent().getClassName());
        assertEquals("p_zhao", privateChat.getStringExtra("activity_params"));
    }

    @Test
    public void theMembersOfAGroupNoLongerOnThePhoneSayThereAreNone() {
        EMGroup group = new EMGroup("g302");
        group.setGroupName("四年级家长群");
        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("activity_params", "g302").putExtra("activity_params1", 6).putExtra("group_id", "G4");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // the group list from the server no longer has it
        EMGroupManager.getInstance().deleteLocalGroup("g302");
        chat.findViewById(R.id.common_rightaction).performClick();

        GroupMemberActivity page = Robolectric.buildActivity(GroupMemberActivity.class, nextStarted(chat)).setup().get();
        assertEquals("该群组暂无成员", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // With no group the page toasts, finishes and sends no request at all.
        assertTrue(server.log().toString(), server.log().isEmpty());
    }

    /** The list on screen that shows the text (each tab has a list of its own). */
    private static ListView listShowing(View view, String text) {
        // Searches depth first: a ListView matches only when it shows the text itself, children
        // are tried in order and the first match wins, and null comes back when nothing matches.
        if (view instanceof ListView && texts(view).contains(text)) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
