package com.alrevik.util;

/**
 * Constants shared by several classes.
 */
public class AlreVikConstants
{
    /**
     * Sender id (project number) the push registration asks a token for.
     */
    public static final String GCM_SENDER_ID = "000000000000";

    /**
     * Placeholder values stored before the real ones are known.
     */
    public static class EmptyString
    {
        /**
         * The user id kept locally until OTP verification gives the real one.
         */
        public static final Long ZERO = 0L;
    }
}
