package com.lanvavik.citycomm.jilin.utils.jieyiutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rule: the bus one-time code for a known card, check-in token and time. */
public class CallOTPTest {

    /**
     * HMAC-SHA1 over counter 0, 6 digits, keyed by the Base32 of card number + time + token with
     * 0 1 8 9 written o l w x (the value from an independent HOTP implementation).
     */
    @Test
    public void busOtpOfAKnownSeedAndTime() throws Exception {
        assertEquals("057311", CallOTP.getBusOTP("2202000000000001", "3F2A9C0D5B7E41A8C6D2E0F19B3A7C54", "20240101120000"));
    }
}
