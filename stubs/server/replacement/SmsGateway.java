// Replacement server part: stands in for the SMS sending service (prints each message, sends nothing).
package replacement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS sending service the backend uses for verify codes: instead of texting the
 * phone it prints the message to the server's log and keeps the last code per phone, so a test can
 * read it with {@link #lastCode(String)}. Nothing in the server reads it back.
 */
public class SmsGateway {

    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    public void send(String phone, String code, String text) {
        lastCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": " + text);
    }

    /** The last code sent to this phone, or null. */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }
}
