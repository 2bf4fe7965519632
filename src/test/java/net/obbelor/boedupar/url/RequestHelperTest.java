/*
 * Starts a SchoolServer over the server-data test resource, sets it as the proxy for the process's
 * HTTP traffic, and sends requests through RequestHelper.request. Each test then checks the status
 * code, the body and the server's log. startServer and stopServer form a pair: the properties
 * returned by useAsProxy are put back before the server stops.
 */
package net.obbelor.boedupar.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

/** The app's HttpURLConnection requests reach the school server stand-in through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    private SchoolServer server;
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // The directory must be on the test classpath; if getResource returns null, the toURI call
        // throws.
        File data = new File(getClass().getResource("/server-data").toURI());
        server = new SchoolServer(data, 0, null).start();
        // The returned map holds the earlier property values so that stopServer can restore them.
        oldProperties = server.useAsProxy();
    }

    @After
    public void stopServer() {
        // Properties are restored before stopping, so a later test's requests do not go to a proxy
        // that is shut down.
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    @Test
    public void postAnswersFromTheDataAndTheLogShowsWhatWasSent() {
        RequestResult result = RequestHelper.request(
                "http://exam.school.example/OMS/service/mobile/ExamingService.svc/Exam/SubmitAnswer",
                "exam-token", "POST", "{\"examId\":\"E1\",\"answers\":[\"A\"]}", false);

        assertEquals(200, result.getStatusCode());
        assertEquals("{\"code\":0,\"msg\":\"提交成功\"}", result.getResponseText());
        List<String> log = server.log();
        assertEquals(1, log.size());
        // Each log line holds the method, the URL, the body, an arrow and the status; startsWith
        // allows more text after the status.
        assertTrue(log.get(0), log.get(0).startsWith("POST http://exam.school.example/OMS/service/mobile/"
                + "ExamingService.svc/Exam/SubmitAnswer {\"examId\":\"E1\",\"answers\":[\"A\"]} -> 200"));
    }

    @Test
    public void aFixedAddressInTheCodeStaysLocalAndGetsNotFound() {
        // BSYUrl supplies a fixed base, and since the data has no entry for this path the server
        // logs a 404.
        RequestResult result = RequestHelper.request(new BSYUrl().getUrl() + "api/school/list", null, "GET", null, false);

        assertEquals(404, result.getStatusCode());
        assertEquals("GET http://192.168.0.69/boedu/api/school/list -> 404", server.log().get(0));
    }
}
