package com.alrevik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * <h2>DateConverter</h2>
 * <P>
 * It helps to convert Date into time-ago format.
 * Note : Server sends dates as epoch milliseconds, instants that need no time zone shift
 */
public class DateConverter {

    private final String DATE_FORMAT = "dd MMM, yyyy";

    private final String ORIGINAL_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";

    private static String serverTimeZone = "UTC";
    private static String localTimeZone = "IST";

    public static DateConverter dateConverter=null;

    /**
     * Lazily created; not synchronized.
     */
    public static DateConverter getInstance(){
        if(dateConverter == null) {
            dateConverter = new DateConverter();
        }
        return dateConverter;
    }

    /**
     * Reformats a date string from ORIGINAL_DATE_FORMAT into DATE_FORMAT (e.g. 23 May, 2015).
     * @param strDate date string in ORIGINAL_DATE_FORMAT.
     * @return date in DATE_FORMAT, or the input unchanged if it cannot be parsed
     */
    private String mDateForMater(String strDate){
        String convDate = strDate;
        SimpleDateFormat outputFormat;

        SimpleDateFormat inputFormat = new SimpleDateFormat(ORIGINAL_DATE_FORMAT);
        try {
            Date date1 = inputFormat.parse(strDate);
            outputFormat = new SimpleDateFormat(DATE_FORMAT);
            outputFormat.setTimeZone(TimeZone.getDefault());
            convDate = outputFormat.format(date1);
        }catch (Exception ex){ex.printStackTrace();}
        return convDate;
    }

    /**
     * Shifts the date by the offset difference between the server and local time zones,
     * if they differ.
     * @return shifted date
     */
    public Date convertServerTimeToLocalTimeZone(Date dateObj){
        Date update = null;

        if(!serverTimeZone.equals(localTimeZone)){
            TimeZone tzServer = TimeZone.getTimeZone(serverTimeZone);
            TimeZone tzLocal = TimeZone.getTimeZone(localTimeZone);
            long serverOffset = tzServer.getOffset(dateObj.getTime());
            long localOffset = tzLocal.getOffset(dateObj.getTime());
            // Example: server offset 0 and local offset +2:00 (7,200,000 ms) give dstOffset
            // 7,200,000. The returned instant is 2 hours earlier. Equal zone IDs return the same
            // Date object.
            long dstOffset = (localOffset - serverOffset);
            update = new Date(dateObj.getTime() - dstOffset);
        } else {
            update = dateObj;
        }
        return update;
    }

    /**
     * Returns text format according to postedTime param.
     * @param postedTime
     * @return time according to postedTime
     */
    public String dateTransform(Date postedTime) {
        // postedTime is already an instant, so it is compared with the local time unshifted.
        Date dateCreated=postedTime;
        long diff = getLocalTime().getTime() - dateCreated.getTime();

        // Integer division truncates. 90 minutes gives diffHours 1 and diffMinutes 30, so "1 hours
        // ago". diffMinutes is the remainder within the hour.
        int diffHours = (int) (diff / (60 * 60 * 1000));
        int diffMinutes = (int) (diff / (60 * 1000)) % 60;
        int diffDays = (int) (diff / (24 * 60 * 60 * 1000));

        // A posted time in the future makes diff negative, so both values are at most 0 and every
        // future time gives "now".
        if (diffHours < 1 && diffMinutes < 1) return "now";
        if(diffHours<1) return diffMinutes + " minutes ago";
        else if(diffHours >= 1 && diffHours < 24) return diffHours + " hours ago";
        else if(diffHours >= 24 && diffDays == 1) return "yesterday";
        else if(diffDays <= 7) return diffDays + " days ago";
        else {
            // Formats into ORIGINAL_DATE_FORMAT in the default zone and locale, then mDateForMater
            // parses that back and outputs e.g. "23 May, 2015".
            return mDateForMater(new SimpleDateFormat(ORIGINAL_DATE_FORMAT).format(dateCreated));
        }
    }

    public Date getLocalTime(){
        return new Date(System.currentTimeMillis());
    }
}
