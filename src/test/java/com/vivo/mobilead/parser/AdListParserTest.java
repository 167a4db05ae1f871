/*
 * Checks two response parsers against small JSON answers built in the test. AdListParser must turn
 * a server error code into an AdRequestException that carries the same code. StringResponseParser
 * must return the response's JSON text unchanged when the answer reports success.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.mobilead.net.AdRequestException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The response keys are hidden strings, which come back empty: the test's JSON uses the empty key. */
@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    @Test
    public void serverErrorCodeBecomesRequestFailureWithThatCode() throws Exception {
        JSONObject response = new JSONObject().put("", 20240401);
        try {
            new AdListParser(5, 43).parse(response);
            // fail throws an AssertionError, which is an Error and not an Exception, so the catch
            // below does not swallow a missing throw.
            fail("expected AdRequestException");
        } catch (Exception e) {
            // Catching Exception rather than AdRequestException lets a wrong exception type show
            // up as a failed assertion instead of a test error.
            assertTrue(e instanceof AdRequestException);
            assertEquals(20240401, ((AdRequestException) e).getErrorCode());
        }
    }

    @Test
    public void stringParserHandsBackTheWholeResponseOnSuccess() throws Exception {
        JSONObject response = new JSONObject().put("", 1);
        assertEquals(response.toString(), new StringResponseParser().parse(response));
    }
}
