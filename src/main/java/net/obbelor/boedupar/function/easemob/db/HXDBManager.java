/*
 * Stores one account's local chat data: contacts, do-not-disturb lists and friend or group invite
 * messages. Everything goes through one DBExecutor, opened on a database file named after the
 * current account. Contacts are turned into EMUser objects with an index header letter and kept in
 * a static in-memory map. Do-not-disturb lists are joined into "$"-separated strings in an
 * HXPrefTable row. Invite statuses are stored as enum ordinals. recycle() drops both the instance
 * and the contact map, so the next getInstance() opens the database of whichever account is then
 * logged in.
 */
package net.obbelor.boedupar.function.easemob.db;

import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.miky.db.DBExecutor;
import com.miky.db.sql.FindSql;
import com.miky.db.sql.SqlFactory;
import com.miky.db.sql.WhereSql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.entity.HXFriendTable;
import net.obbelor.boedupar.function.easemob.entity.HXPrefTable;
import net.obbelor.boedupar.function.easemob.entity.HXUserTable;
import net.obbelor.boedupar.function.easemob.entity.InviteMessage;

/**
 * 单例管理本地数据库
 * 此类封装了对数据库的操作，
 * 对于好友请求，好友列表，全局设置等操作都封装在此类当中了
 */
public class HXDBManager {
    /**
     * Result codes: SUC when the database call reports success, ERR when it fails or the statement
     * could not be built, INVALID when saveContactList had nothing to write.
     */
    public static final int SUC = 0x11;
    public static final int ERR = 0x21;
    public static final int INVALID = 0x31;

    /**
     * 单例
     */
    private static HXDBManager mDbManager = null;

    /**
     * 数据库
     */
    private DBExecutor mDBExecutor = null;

    /**
     * 数据库名称
     */
    private final String DB_NAME = "_HXDB.db";

    /**
     * 数据库版本
     */
    private final int DB_VERSION = 1;

    /**
     * 内存中缓存的联系人数据
     */
    private static Map<String, EMUser> contactsCache = null;

    /**
     * Separator put after each entry of a stored list, so ["g1","g2"] is saved as "g1$g2$".
     */
    private final String PRES = "$";
    /**
     * PRES1 to PRES2 is the range of lowercase letters accepted as a contact header; any other
     * first letter becomes PRES3.
     */
    private final char PRES1 = 'a';
    private final char PRES2 = 'z';
    private final String PRES3 = "#";


    /**
     * 获取实例
     */
    public static HXDBManager getInstance(){
        // Built lazily on the first call; after recycle() the next call builds a new instance and
        // reopens the database under the account name current at that moment.
        if(mDbManager == null){
            mDbManager = new HXDBManager();
        }

        return mDbManager;
    }

    /**
     * 私有构造
     */
    private HXDBManager(){
        // 初始化数据库

        mDBExecutor = DBExecutor.getInstance(ContextUtil.getInstance().getApplicationContext(),
                UserInfoCache.getInstance().getHXAccount() + DB_NAME, DB_VERSION);
    }

    /**
     * 保存联系人列表
     * 保存联系人列表到DB
     */
    public int saveContactList(List<EMUser> contacts) {
        // Rows whose username is empty are left out, so a list made only of such users writes
        // nothing.
        List<HXUserTable> hxUserTables = new ArrayList<HXUserTable>();

        for(EMUser user : contacts){
            HXUserTable hxUser = new HXUserTable(user.getUsername(),
                    user.getNick(),
                    user.getAvatar(),
                    user.getType(),
                    user.getTeacherType(),
                    user.getSubjectName());
            if(!TextUtils.isEmpty(hxUser.getUsername())){
                hxUserTables.add(hxUser);
            }
        }

        // An empty input list, or one with no usable usernames, returns INVALID without touching
        // the database; the cached contact map is not changed here in either case.
        if(hxUserTables.size() > 0){
            // 保存联系人列表
            boolean flag = mDBExecutor.insertAll(hxUserTables);
            return flag ? SUC : ERR;
        }

        return INVALID;
    }

    /**
     * 读取联系人列表（优先使用内存缓存）
     */
    public Map<String, EMUser> getContactList() {
        // The cache is static and shared by every instance; recycle() clears it. It is
        // only rebuilt by uploadLocalContact().
        if (contactsCache == null) {
            // An empty database gives an empty map, not null, so later calls reuse it and do not
            // query again.
            contactsCache = getContactListInDB();
        }
        return contactsCache;
    }

    /**
     * 从数据库重新加载联系人缓存
     */
    public void uploadLocalContact(){
        contactsCache = getContactListInDB();
    }

    /**
     * 获取本地数据库中的联系人列表
     */
    private Map<String, EMUser> getContactListInDB() {
        // Keyed by username, so if two rows share a username the later row replaces the earlier
        // one.
        Map<String, EMUser> users = new HashMap<String, EMUser>();

        FindSql sql = SqlFactory.find(HXUserTable.class);
        List<HXUserTable> list = mDBExecutor.executeQuery(sql);
        if (list != null && list.size() > 0) {
            for (HXUserTable table : list) {
                EMUser user = new EMUser();
                user.setUsername(table.getUsername());
                user.setNick(table.getNick());
                user.setAvatar(table.getAvatar());
                user.setType(table.getType());
                user.setSubjectName(table.getSubjectName());
                user.setTeacherType(table.getTeacherType());

                // The header comes from the nick if it has one, otherwise from the username; for
                // example, nick "" and username "bob" gives the header "B".
                String headerName = null;
                if (!TextUtils.isEmpty(user.getNick())) {
                    headerName = user.getNick();

                } else {
                    headerName = user.getUsername();
                }

                // 用户名为空或为特殊条目时，不设置首字母
                if(table.getUsername() == null
                        || table.getUsername().equals("item_new_friends")
                        || table.getUsername().equals("item_groups")){
                    // The two list entries "item_new_friends" and "item_groups" and null usernames
                    // get an empty header, so they are not placed under a letter.
                    user.setHeader("");
                }else if (Character.isDigit(headerName.charAt(0))){
                    // A name starting with a digit, such as "7eleven", is grouped under "#".
                    user.setHeader("#");
                } else {
                    // The first character is converted with HanziToPinyin and the first letter of
                    // its target is uppercased; this gives the pinyin initial for a Chinese
                    // character and the letter itself for Latin text.
                    user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1))
                            .get(0).target.substring(0, 1).toUpperCase());
                    // The case-insensitive check against 'a'..'z' sends symbols and other scripts
                    // to "#"; for example, a name starting with "_" ends up under "#".
                    char header = user.getHeader().toLowerCase().charAt(0);
                    if (header < PRES1 || header > PRES2) {
                        user.setHeader(PRES3);
                    }
                }

                users.put(table.getUsername(), user);
            }
        }

        return users;
    }

    /**
     * 删除一个联系人
     */
    public int deleteContact(String username){
        // Deletes every contact row whose username matches.
        WhereSql delete = SqlFactory.delete(HXUserTable.class)
                .where("username", "=", username);
        boolean flag = mDBExecutor.execute(delete);
        return !flag ? ERR : SUC;
    }

    /**
     * 保存一个联系人
     */
    public int saveContact(EMUser user){
        // Only these six columns are named in the update statement built below.
        HXUserTable table = new HXUserTable(user.getUsername(),
                user.getNick(),
                user.getAvatar(),
                user.getType(),
                user.getTeacherType(),
                user.getSubjectName());

        // Starts as ERR so that a reflection failure while building the statement returns ERR and
        // the database is never called.
        int code = ERR;
        WhereSql update = null;
        try {
            update = SqlFactory.update(table, "username", "nick", "avatar", "type", "teacherType", "subjectName");
            code = SUC;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if(code == SUC){
            boolean flag = mDBExecutor.execute(update);
            code = !flag ? ERR : SUC;
        }
        return code;
    }

    //========================== 设置保存 ========================//

    // 免打扰列表
    public void setDisabledGroups(List<String> groups) {
        // The attribute string is also the HXPrefTable column name, so it has to match the field
        // name exactly.
        setList("disabled_groups", groups);
    }

    public List<String> getDisabledGroups() {
        return getList("disabled_groups");
    }

    // 免打扰id
    public void setDisabledIds(List<String> ids) {
        setList("disabled_ids", ids);
    }

    public List<String> getDisabledIds() {
        return getList("disabled_ids");
    }

    // 保存某个属性值
    private void setList(String attribute, List<String> list){
        // Each entry is followed by the separator; an empty list stores "".
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str);
            sb.append(PRES);
        }
        // Only the column named by attribute is written, so both fields may carry the value.
        HXPrefTable table = new HXPrefTable(0, sb.toString(), sb.toString());
        WhereSql update = null;
        try {
            // Builds an update of only the one column named by attribute.
            update = SqlFactory.update(table, attribute);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mDBExecutor.execute(update);
    }

    // 获取某个属性值
    private List<String> getList(String attribute){
        // Reads only the requested column; the first returned row is used.
        FindSql find = SqlFactory.find(HXPrefTable.class).select(attribute);
        List<?> execCommand = mDBExecutor.executeQuery(find);

        if(execCommand != null && execCommand.size() > 0){
            // 只会有一条数据
            HXPrefTable table = (HXPrefTable)execCommand.get(0);
            // Any attribute other than "disabled_ids" is read from the groups column.
            String temp = "disabled_ids".equals(attribute) ? table.getDisabled_ids() : table.getDisabled_groups();
            if(temp != null
                    && !(temp.equals(""))){
                // Pattern.quote is needed because "$" is a regex anchor. String.split drops the
                // trailing empty piece, so "g1$g2$" gives ["g1","g2"].
                String[] strs = temp.split(Pattern.quote(PRES));
                if (strs != null && strs.length > 0) {
                    List<String> list = new ArrayList<String>();
                    for (String str : strs) {
                        list.add(str);
                    }
                    return list;
                }
            }
        }
        // Returns null, not an empty list, when there is no row or the stored value is null or "".
        return null;
    }

    //============================== 邀请消息 =============================//


    /**
     * 保存邀请等msg
     */
    public synchronized Integer saveMessage(InviteMessage message) {
        // The status is stored as its ordinal, so reordering the enum changes the meaning of rows
        // already saved.
        HXFriendTable table = new HXFriendTable(message.getFrom(),
                message.getGroupId(),
                message.getGroupName(),
                message.getTime(),
                message.getReason(),
                message.getStatus().ordinal());
        // The generated row id is narrowed to int; pass it to updateMessage to rewrite this row
        // later.
        return (int)mDBExecutor.insertGetId(table);
    }

    /**
     * 修改消息
     */
    public void updateMessage(int msgId, InviteMessage msg) {
        // Same fields as saveMessage plus msgId, so updateById overwrites that existing row.
        HXFriendTable table = new HXFriendTable(msgId,
                msg.getFrom(),
                msg.getGroupId(),
                msg.getGroupName(),
                msg.getTime(),
                msg.getReason(),
                msg.getStatus().ordinal());
        mDBExecutor.updateById(table);
    }

    /**
     * 获取所有的Message
     */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();

        FindSql find = SqlFactory.find(HXFriendTable.class)
                .orderBy("id", true);
        List<?> execCommand = mDBExecutor.executeQuery(find);
        if(execCommand != null && execCommand.size() > 0){
            for(Object obj : execCommand){
                HXFriendTable table = (HXFriendTable)obj;
                InviteMessage msg = new InviteMessage();
                msg.setId(table.getId());
                msg.setFrom(table.getUsername());
                msg.setGroupId(table.getGroupid());
                msg.setGroupName(table.getGroupname());
                msg.setReason(table.getReason());
                msg.setTime(table.getTime());

                // The stored ordinal is mapped back to one of six statuses; any other value leaves
                // the message's status unset.
                if (table.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);// 被邀请
                }else if (table.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED.ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);// 已经同意你的好友请求
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);// 拒绝了你的请求
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.AGREED.ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);// 已经同意别人的请求
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.REFUSED.ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);// 拒绝了别人的请求
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);// 请求加你好友
                }

                msgs.add(msg);
            }
        }

        return msgs;
    }

    /**
     * 删除邀请消息
     */
    public int deleteMessage(String from) {
        // Removes every invite message whose username equals from, not just one.
        WhereSql delete = SqlFactory.delete(HXFriendTable.class)
                .where("username", "=", from);
        boolean flag = mDBExecutor.execute(delete);
        return !flag ? ERR : SUC;

    }

    public void closeDB() {
        // Closes the underlying database but keeps the singleton and the contact map.
        mDBExecutor.getDBHelper().getDatabase().close();
    }

    public static void recycle(){
        // Clears the instance and the static contact cache.
        mDbManager = null;
        contactsCache = null;
    }

}
