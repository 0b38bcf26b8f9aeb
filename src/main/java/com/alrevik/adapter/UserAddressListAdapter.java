/*
 * Binds a list of Address entries to rows showing the upper-cased name, a two-line address and the
 * phone number, and reuses inflated rows through a ViewHolder kept in each row's tag. Every bind
 * stamps the row position onto the delete, edit and checkbox views, and the click handlers read
 * that tag back to fetch the entry from whichever list is current. Edit goes straight to
 * RefreshUserAddressListListener with flags (false, true). Delete first opens a modal confirmation
 * dialog, and its remove button reports the same entry with (true, false). swapItems replaces the
 * list and asks the view to redraw.
 */
package com.alrevik.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.listener.RefreshUserAddressListListener;
import com.alrevik.model.Address;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.widget.InertCheckBox;

import java.util.List;

public class UserAddressListAdapter extends BaseAdapter {

    private Context context;
    private List<Address> addressList;
    /**
     * May be null; both the edit and the remove paths check it before calling, and the dialog
     * still closes without it.
     */
    private RefreshUserAddressListListener refreshUserAddressListListener;

    public UserAddressListAdapter(Context context, List<Address> addressList,
                                  RefreshUserAddressListListener refreshUserAddressListListener) {
        this.context = context;
        this.addressList = addressList;
        this.refreshUserAddressListListener = refreshUserAddressListListener;
    }

    @Override
    public int getCount() {
        // Counts whichever list the constructor or swapItems last set.
        return addressList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds the child views found once per inflated row, so recycled rows skip the lookups; in
     * this class the checkbox only receives a position tag.
     */
    static class ViewHolder {
        protected TextView userName;
        protected TextView userAddress;
        protected TextView userPhoneNumber;
        protected ImageView userDeleteAddressImageView;
        protected ImageView userEditAddressImageView;
        private InertCheckBox singleItemCheckBox;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No recycled row: inflate, look up the children and set the fonts once, since the fonts
        // are the same for every row.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.user_address_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.userName = (TextView) convertView
                    .findViewById(R.id.userName);
            viewHolder.userAddress = (TextView) convertView
                    .findViewById(R.id.userAddress);
            viewHolder.userPhoneNumber = (TextView) convertView
                    .findViewById(R.id.userPhoneNumber);
            viewHolder.userDeleteAddressImageView = (ImageView) convertView.findViewById(R.id.userDeleteAddress);
            viewHolder.userEditAddressImageView = (ImageView) convertView.findViewById(R.id.userEditAddress);
            viewHolder.singleItemCheckBox = (InertCheckBox) convertView.findViewById(R.id.singleitemCheckBox);
            viewHolder.userPhoneNumber.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
            viewHolder.userName.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
            viewHolder.userAddress.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: the holder stored by setTag when the row was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Address address = addressList.get(i);
        if (address != null) {
            viewHolder.userName.setText(GlobalUsesMethod.convertToUpperCase(address.getName()));
            viewHolder.userAddress.setText(address.getAddressLine1() + "\n"
                    + address.getCity() + " " + address.getState() + "-"
                    + address.getPincode());
            viewHolder.userPhoneNumber.setText(address.getPhoneNumber());
        }
        // Tags are reset on every bind because a recycled row may now stand for another position;
        // the handlers read the tag at click time rather than capturing i.
        viewHolder.userDeleteAddressImageView.setTag(i);
        viewHolder.userEditAddressImageView.setTag(i);
        viewHolder.singleItemCheckBox.setTag(i);
        viewHolder.userDeleteAddressImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The Integer tag is turned back into an index and the entry is fetched from the
                // current list, so a list given to swapItems is used as well.
                int index = Integer.parseInt(view.getTag().toString());
                Address address = addressList.get(index);
                showDeleteAddressDialog(address);
            }
        });
        viewHolder.userEditAddressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = Integer.parseInt(v.getTag().toString());
                Address address = addressList.get(index);
                if (refreshUserAddressListListener != null) {
                    // The flag pair tells the listener which action this is: (false, true) here
                    // for edit, (true, false) from the dialog for delete.
                    refreshUserAddressListListener.onRefreshAction(address, false, true);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the given list reference itself and notifies the view, which then calls getCount and
     * getView again.
     */
    public void swapItems(List<Address> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    /**
     * Modal confirmation that only its two buttons can close; nothing is shown when context is
     * null.
     */
    private void showDeleteAddressDialog(final Address addr) {
        if (context != null) {
            final Dialog dialog = new Dialog(context) {
                // Touches outside the window are reported as unhandled and never reach the
                // dialog's own handling, so they cannot dismiss it; every other event goes through
                // the normal path.
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    boolean status = false;
                    if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        status = false;
                    } else {
                        super.dispatchTouchEvent(ev);
                        status = true;
                    }
                    return status;
                }

                // Back does nothing, in line with setCancelable(false) below.
                @Override
                public void onBackPressed() {
                    return;
                }

            };
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The attributes are written back so that the new dim amount takes effect.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.8f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
            dialog.getWindow().setAttributes(lp);
            // Window features must be requested before setContentView adds the content, or Android
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.remove_from_cart);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A failed show is only printed; the lookups and listeners below are set up
            // regardless.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Button removeItemButton = (Button) dialog
                    .findViewById(R.id.remove_item);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
            // The remove_from_cart layout is reused, and its text is replaced with the
            // delete_address string below.
            TextView mainTextView = (TextView) dialog.findViewById(R.id.textView1);

            mainTextView.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
            removeItemButton.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
            cancelButton.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
            mainTextView.setText(context.getResources().getString(R.string.delete_address));
            removeItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshUserAddressListListener != null) {
                        // The listener hears of the removal before the dialog is dismissed.
                        refreshUserAddressListListener.onRefreshAction(addr, true, false);
                    }
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } // end of if (context != null)
    }
}
