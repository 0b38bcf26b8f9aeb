/*
 * Static input checks for Android form fields. The EditText checks clear the field's error, test
 * the text, set a red HTML message when the check fails, and return true or false. Other helpers
 * remove a leading 0 or 91 from phone numbers, match a ten-digit mobile pattern, test emails
 * against the platform pattern, and check model objects for null or for a checked attribute value.
 * The messages are built once with Html.fromHtml when the class loads.
 */
package com.alrevik.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.alrevik.model.Attribute;
import com.alrevik.model.AttributeValue;
import com.alrevik.model.Category;
import com.alrevik.model.loosecoupling.ProductMediaInfo;

import java.util.List;
import java.util.regex.Pattern;

public class Validation
{
    /**
     * Pattern.matches requires the whole input to match, so a valid number is exactly ten digits
     * starting with 7, 8 or 9: "9876543210" matches and "09876543210" does not.
     */
    private static final String PHONE_REGEX = "[7-9][0-9]{9}$";
    private static final CharSequence PHONE_MSG = Html.fromHtml("<font color='red'>Invalid phone number.</font>");
    private static final CharSequence OTP_MSG = Html.fromHtml("<font color='red'>Invalid OTP number.</font>");
    private static final CharSequence REQUIRED_MSG = Html.fromHtml("<font color='red'>Required.</font>");
    private static final CharSequence INVALID_PIN = Html.fromHtml("<font color='red'>Invalid pin.</font>");
    private static Validation validation;
    private static Context ctx;


    /**
     * Creates the shared instance lazily under synchronization; every check in the class is
     * static, so callers need no instance.
     */
    public static synchronized Validation getInstance()
    {
        if (null == validation)
        {
            validation = new Validation();
        }
        return validation;
    }

    /**
     * Removes every non-digit first. A leading 0 is dropped only when exactly 11 digits remain,
     * and then a leading 91 only when exactly 12 remain. "+91 98765-43210" becomes "919876543210"
     * and then "9876543210"; "098765 43210" becomes "9876543210". Other lengths come back as
     * digits only. A null number throws.
     */
    public static String filterContactNumber(String number)
    {
        String prefix = "0";
        String countryCode = "91";
        String numberWithOutNonDigit = number.replaceAll("[^0-9]", "");
        String withOutZero = numberWithOutNonDigit.startsWith(prefix) && numberWithOutNonDigit.length() == 11 ? numberWithOutNonDigit.replaceFirst(prefix, "") : numberWithOutNonDigit;
        return withOutZero.startsWith(countryCode) && withOutZero.length() == 12 ? withOutZero.replaceFirst(countryCode, "") : withOutZero;
    }

    /**
     * Accepts trimmed text of 10 to 1000 characters inclusive. Anything outside that range,
     * including empty text, shows the Required message.
     */
    public static boolean hasValidDescriptionText(EditText editText)
    {
        boolean ret = true;
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() >= 10 && text.length() <= 1000)
            ret = true;
        else
        {
            editText.setError(REQUIRED_MSG);
            ret = false;
        }
        return ret;
    }

    /**
     * Clears the field's error. It fails only when required is true and hasText finds the trimmed
     * text empty; in that case hasText sets the Required message.
     */
    public static boolean isValid(EditText editText, String regex, CharSequence errMsg, boolean required)
    {
        boolean isValidUserInput = true;
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (required && !hasText(editText))
            isValidUserInput = false;
        return isValidUserInput;
    }


    /**
     * Trimmed empty text, including text that is only whitespace, fails and shows Required.
     */
    public static boolean hasText(EditText editText)
    {
        boolean isHasText = true;
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() == 0)
        {
            editText.setError(REQUIRED_MSG);
            isHasText = false;
        }
        return isHasText;
    }

    /**
     * The result equals required unless phoneNo is non-blank and fails PHONE_REGEX, in which case
     * it is false.
     */
    public static boolean indiaCountryPhoneRegex(String phoneNo, boolean required)
    {

        boolean isValidContactNumber = required;
        if (StringUtils.isNotBlank(phoneNo) && !Pattern.matches(PHONE_REGEX, phoneNo))
        {
            isValidContactNumber = false;
        }
        return isValidContactNumber;
    }


    public static boolean isProductMediaInfoNotNull(ProductMediaInfo productMediaInfo)
    {
        boolean isNotNull = true;
        if (productMediaInfo == null)
        {
            isNotNull = false;
        }
        return isNotNull;
    }

    public static boolean isCategoryNotNull(Category category)
    {
        boolean isNotNull = true;
        if (category == null)
        {
            isNotNull = false;
        }
        return isNotNull;
    }

    /**
     * Returns true when an attribute whose name matches attributeName, ignoring case, has at least
     * one checked value. If the first matching attribute has none, later attributes with the same
     * name are still checked. A null list gives false.
     */
    public static boolean isAttributeNotNull(List<Attribute> attributes,String attributeName)
    {
        boolean isNotNull = false;
        if (attributes != null)
        {
            for (Attribute attribute : attributes)
            {
                if (attribute.getAttributeName().equalsIgnoreCase(attributeName))
                {
                    for (AttributeValue attributeValue : attribute.getAttributeValueList())
                    {
                        if (attributeValue.isChecked())
                        {
                            isNotNull = true;
                            break;
                        }
                    }
                    if (isNotNull)
                    {
                        break;
                    }
                }
            }
        }
        return isNotNull;
    }
    /**
     * Null or empty text fails before the match against Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence email)
    {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Counts raw characters without trimming, so spaces count. When the check fails, the field
     * takes focus and shows Invalid pin.
     */
    public static boolean validatePinCode(EditText editText)
    {
        boolean isValidPinCode = true;
        // Pin code must be exactly 6 characters long
        if ((editText.getText().length() == 6))
        {
            isValidPinCode = true;
        }
        else
        {
            editText.requestFocus();
            editText.setError(INVALID_PIN);
            isValidPinCode = false;
        }
        return isValidPinCode;
    }

    /**
     * When required is true and the text is empty, hasText first sets Required, which is then
     * replaced by the OTP message. Otherwise, trimmed text shorter than 4 characters fails with
     * the same message: " 12345 " passes and "123" fails. With required false, empty text still
     * fails the length check.
     */
    public static boolean isValidOTP(EditText editText, boolean required)
    {
        boolean isValidUserInput = false;

        // OTP needs at least 4 characters
        String text = editText.getText().toString().trim();
        int otpLength = 4;
        editText.setError(null);
        if (required && !hasText(editText))
        {
            editText.setError(OTP_MSG);
        }
        else if (text.length() < otpLength)
        {
            editText.setError(OTP_MSG);
        }
        else
        {
            isValidUserInput = true;
        }
        return isValidUserInput;
    }

    /**
     * The result comes entirely from isValid, called with the phone pattern and message.
     */
    public static boolean isPhoneNumber(EditText editText, boolean required)
    {
        return isValid(editText, PHONE_REGEX, PHONE_MSG, required);
    }


}
