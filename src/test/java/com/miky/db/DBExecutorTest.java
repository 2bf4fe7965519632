/*
 * Checks DBExecutor against a database file with the chat tables, using SqlFactory to build each
 * statement. One test saves contacts whose key contains a single quote, replaces one, then reads
 * and deletes by that key. The other runs two updates with no where clause on the settings table.
 */
package com.miky.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miky.db.sql.SqlFactory;

import java.util.Arrays;
import java.util.List;

import net.obbelor.boedupar.function.easemob.entity.HXPrefTable;
import net.obbelor.boedupar.function.easemob.entity.HXUserTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat database: contacts in and out by name, and the one-row settings table. */
@RunWith(RobolectricTestRunner.class)
public class DBExecutorTest {

    /**
     * Both tests open the same file name at version 1.
     */
    private DBExecutor db() {
        return DBExecutor.getInstance(RuntimeEnvironment.getApplication(), "test_HXDB.db", 1);
    }

    @Test
    public void contactsAreInsertedFoundAndDeletedByAQuotedName() {
        DBExecutor db = db();
        // The name o'brien holds a single quote, which would end a SQL string literal if it were
        // put into the statement unescaped, so every later step by this name also tests quoting.
        assertTrue(db.insertAll(Arrays.asList(
                new HXUserTable("o'brien", "O'Brien", null, "ut_teacher", "1", "Math"),
                new HXUserTable("lee", "Lee", null, "ut_parent", "0", null))));
        // saved again: the name is the key, so the row is replaced, not doubled
        assertTrue(db.insertAll(Arrays.asList(
                new HXUserTable("o'brien", "O'Brien 2", null, "ut_teacher", "1", "Math"))));

        List<HXUserTable> rows = db.executeQuery(SqlFactory.find(HXUserTable.class)
                .where("username", "=", "o'brien"));
        // One row, not two, shows the second insertAll replaced the row with the same username,
        // and the nick of the second save wins.
        assertEquals(1, rows.size());
        assertEquals("O'Brien 2", rows.get(0).getNick());

        assertTrue(db.execute(SqlFactory.delete(HXUserTable.class).where("username", "=", "o'brien")));
        List<HXUserTable> left = db.executeQuery(SqlFactory.find(HXUserTable.class));
        // Only lee is left, so the delete matched the quoted name and no other row.
        assertEquals(1, left.size());
        assertEquals("lee", left.get(0).getUsername());
    }

    @Test
    public void anUpdateWithoutWhereKeepsOneSettingsRow() throws Exception {
        DBExecutor db = db();
        // The update names only the disabled_groups column and no where clause, so it targets the
        // whole table.
        assertTrue(db.execute(SqlFactory.update(new HXPrefTable(0, "a$", ""), "disabled_groups")));
        assertTrue(db.execute(SqlFactory.update(new HXPrefTable(0, "a$b$", ""), "disabled_groups")));

        List<?> rows = db.executeQuery(SqlFactory.find(HXPrefTable.class).select("disabled_groups"));
        // After two updates there is exactly one row and it holds the second value, a$b$, so the
        // second update rewrote the row and did not add one.
        assertEquals(1, rows.size());
        assertEquals("a$b$", ((HXPrefTable) rows.get(0)).getDisabled_groups());
    }
}
