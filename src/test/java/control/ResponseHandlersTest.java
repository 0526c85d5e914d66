/*
 * Checks how the two response handlers turn a reply into the controller's status. statusAfter is
 * the shared probe: it forces the private status field of Phone.midlet to 4 by reflection, hands
 * one reply to onResult and reads the field back. Because of that reset, each assertion sees only
 * the effect of its own reply.
 */
package control;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import unnamed.ErrorMessage;
import unnamed.Phone;
import unnamed.ResultCallback;

public class ResponseHandlersTest {

    private static int statusAfter(ResultCallback handler, Object reply) throws Exception {
        Field status = TuyenSinhController.class.getDeclaredField("status");
        status.setAccessible(true);
        status.setInt(Phone.midlet, 4);
        handler.onResult(reply);
        return status.getInt(Phone.midlet);
    }

    @Test
    public void bothHandlersMapErrorsAlike() throws Exception {
        Phone.start(true);
        ResultCallback[] handlers = {new IdResponseHandler(Phone.midlet), new ConfigResponseHandler(Phone.midlet, null)};
        for (int i = 0; i < handlers.length; i++) {
            // The same table holds for both handlers: ErrorMessage 4 keeps the preset 4,
            // ErrorMessage 5 and a null reply give 2, and ErrorMessage 0 gives 3.
            assertEquals(4, statusAfter(handlers[i], new ErrorMessage(4)));
            assertEquals(2, statusAfter(handlers[i], new ErrorMessage(5)));
            assertEquals(3, statusAfter(handlers[i], new ErrorMessage(0)));
            assertEquals(2, statusAfter(handlers[i], null));
        }
    }

    @Test
    public void anEmptyIdCannotBeUsed() throws Exception {
        Phone.start(true);
        assertEquals(3, statusAfter(new IdResponseHandler(Phone.midlet), ""));
    }

    /** The answers 0, 1 and 2 are tested from the start in StartupTest. */
    @Test
    public void otherConfigAnswersKeepOrRefuseTheStatus() throws Exception {
        Phone.start(true);
        ConfigResponseHandler handler = new ConfigResponseHandler(Phone.midlet, null);
        // A one-element answer "7" leaves the preset 4, while a blank element or an empty array
        // gives 3.
        assertEquals(4, statusAfter(handler, new String[]{"7"}));
        assertEquals(3, statusAfter(handler, new String[]{""}));
        assertEquals(3, statusAfter(handler, new String[0]));
    }
}
