package net.obbelor.boedupar.leave;

import static org.junit.Assert.assertEquals;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.UrlTool;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The campus-server bases are built from the address cached at login, read on every call. */
@RunWith(RobolectricTestRunner.class)
public class LeaveUrlTest {

    @Before
    public void setUp() {
        // The cache and URL builders read through ContextUtil, so the context must be set before
        // the first call.
        ContextUtil.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        ContextUtil.getInstance().setApplicationResource(RuntimeEnvironment.getApplication().getResources());
    }

    @Test
    public void basesFollowTheCachedCampusServer() {
        UserInfoCache.getInstance().setYun("10.0.2.2:8080");
        // The scheme and a trailing slash are added to the cached host:port. The leave and uuid
        // bases are the same.
        assertEquals("http://10.0.2.2:8080/", new LeaveUrl().getLeave_url());
        assertEquals("http://10.0.2.2:8080/", new LeaveUrl().getUuidUrl());
        assertEquals("http://10.0.2.2:8080/bets/api/bets/", new UrlTool().getPingjiao_url());

        // a later login with another server applies to the next request
        UserInfoCache.getInstance().setYun("campus.example:9000");
        assertEquals("http://campus.example:9000/", new LeaveUrl().getLeave_url());
    }
}
