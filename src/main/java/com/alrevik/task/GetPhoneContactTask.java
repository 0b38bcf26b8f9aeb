/*
 * Reads the device's contacts on a background thread and hands them to a GetPhoneContactListener.
 * onPreExecute shows the optional progress bar. doInBackground walks the Contacts table and, for
 * each contact that has phone numbers, queries the Phone table for that contact's rows.
 * onPostExecute then hides the bar and passes the collected UserContactList to the listener on the
 * UI thread. The instance fields carry the result from doInBackground to onPostExecute, and an
 * AsyncTask can be executed only once, so each run needs a new task object.
 */
package com.alrevik.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.listener.GetPhoneContactListener;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.UserContact;
import com.alrevik.model.UserContactList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Class for getting all phone contacts from user device.
 **/
public class GetPhoneContactTask extends AsyncTask<Void, Void, UserContactList> {

    private Context context;
    /**
     * Collects every contact that has at least one number; the same list object is handed to
     * userContactList again after each addition.
     */
    private List<UserContact> userContactListData = new ArrayList<UserContact>();
    private UserContactList userContactList;
    private GetPhoneContactListener getPhoneContactListener;
    private CircleProgressBar progressBar;

    public GetPhoneContactTask(Context context, GetPhoneContactListener getPhoneContactListener,
                               CircleProgressBar progressBar) {
        this.context = context;
        this.getPhoneContactListener = getPhoneContactListener;
        this.progressBar = progressBar;
    }

    @Override
    protected UserContactList doInBackground(Void... voids) {

        userContactList = new UserContactList();
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                UserContact userContact = new UserContact();

                List<ContactNumber> userContactNumberList = new ArrayList<>();
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // Contacts with no phone number are skipped entirely. If no contact has a number,
                // setUserContactList is never called and the returned object is left as
                // constructed.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // Phone rows are filtered by CONTACT_ID, so a contact with three stored
                    // numbers yields three rows here.
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        // Every number gets this same fixed country code, whatever digits the
                        // number holds.
                        String countryCodeStr = "+91";
                        int contactType = pCur.getInt(
                                pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        String phoneNo = pCur.getString(
                                pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // With only a default branch, every phone TYPE (mobile, home, work and so
                        // on) is handled the same way.
                        switch (contactType) {
                            default:
                                ContactNumber contactNumber = new ContactNumber();
                                contactNumber.setCountryCode(countryCodeStr);
                                // Whitespace is stripped, so "98765 43210" is stored as
                                // "9876543210", and a spaced and an unspaced copy become the same
                                // string before deduplication.
                                contactNumber.setContactNumber(phoneNo.replaceAll("\\s", ""));
                                userContactNumberList.add(contactNumber);
                                break;
                        }
                    }

                    //Hashset is used to remove duplicated phone numbers
                    HashSet<ContactNumber> contactNumberHashSet = new HashSet<>(userContactNumberList);
                    userContact.setContactName(name);
                    // A HashSet keeps no order, so the numbers may come out in a different order
                    // than the Phone rows. Which entries count as duplicates depends on
                    // ContactNumber's equals and hashCode.
                    userContact.setContactNumberList(new ArrayList<>(contactNumberHashSet));
                    userContactListData.add(userContact);
                    userContactList.setUserContactList(userContactListData);
                    pCur.close();
                }
            }
        }
        cur.close();
        return userContactList;
    }

    @Override
    protected void onPostExecute(UserContactList userContactList) {
        super.onPostExecute(userContactList);
        // The progress bar is optional; with null the task runs without any visual indicator.
        if(progressBar != null)
        progressBar.setVisibility(View.GONE);
        if (userContactList != null) {
            // The listener receives the context given to the constructor along with the list, and
            // it runs on the UI thread.
            getPhoneContactListener.success(context, userContactList);
        }
    }

    @Override
    protected void onPreExecute() {
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
