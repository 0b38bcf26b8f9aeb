package com.alrevik.util;

/**
 * String checks.
 */
public class StringUtils
{
    /**
     * True when the text is not null, not empty and not only whitespace: "a" and " a " give true,
     * null, "" and "  " give false.
     */
    public static boolean isNotBlank(CharSequence text)
    {
        if (text == null)
        {
            return false;
        }
        for (int i = 0; i < text.length(); i++)
        {
            if (!Character.isWhitespace(text.charAt(i)))
            {
                return true;
            }
        }
        return false;
    }
}
