/*
 * Shows the signed-in user's product-creation notifications as list rows, newest first because the
 * constructor reverses the given list. Each row combines the product's name and status with the
 * name and avatar from the user record that DatabaseOperations returns, which is read again for
 * every row. notificationMessage builds the styled text, and getView binds it through a ViewHolder
 * and spins a sync icon while the product's status is uploading. notifyList swaps in a new list
 * without reversing it.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.model.CreateProductInfo;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;

import java.util.Collections;
import java.util.List;

public class SyncedProductAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The same list object the caller passed in, which the constructor reorders in place.
	 */
	private List<CreateProductInfo> createProductInfoList;
	private int position = 0;
	public SyncedProductAdapter(Context context, List<CreateProductInfo> createProductInfoList)
	{
		this.context = context;
		this.createProductInfoList = createProductInfoList;
		
		// Reverses the caller's list in place, so the caller sees the new order too; the last
		// entry ends up at position 0.
		Collections.reverse(createProductInfoList);
		
	}
	
	static class ViewHolder {
		protected TextView txtMessage;
		protected CircularImageView profileImageNotification;
		protected ImageView sync;
	
	
	}
	
	private void initIds(ViewHolder holder, View convertView) {
		holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
		holder.txtMessage.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
		holder.profileImageNotification = (CircularImageView) convertView.findViewById(R.id.profileImageNotification);
		holder.sync = (ImageView) convertView.findViewById(R.id.sync);
		
	}
	
	/**
	 * Builds the user's name in header_tabBar colour, followed by black, bold status text. For
	 * example, first name Ann, last name Lee, status uploading and product Mug give Ann Lee, two
	 * spaces, creating "Mug"product. A blank last name leaves only the first name.
	 */
	private SpannableStringBuilder notificationMessage(CreateProductInfo createProductInfo) {

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		String name="";
		name = DatabaseOperations.getInstance().getUserInfo(context).getFirstName();
		if(StringUtils.isNotBlank(DatabaseOperations.getInstance().getUserInfo(context).getLastName()))
		{
			name+=" "+DatabaseOperations.getInstance().getUserInfo(context).getLastName();
		}
		SpannableString nameText = new SpannableString(name);
		nameText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.header_tabBar)), 0, name.length(), 0);
		ssb.append(nameText);

		int start = ssb.length();
		String text = "";
		// Only uploading and uploaded map to a verb; a null or any other status leaves text empty,
		// so the name is followed by ' "Mug"product.'.
		if (null != createProductInfo.getCreateProductStatus()) {
			if(createProductInfo.getCreateProductStatus().equalsIgnoreCase("uploading"))
			{
				text = " creating";
				
			}else if(createProductInfo.getCreateProductStatus().equalsIgnoreCase("uploaded"))
			{
			
				text = " created";
			}
		} 
		// A space is prefixed even though both verbs already start with one, so known statuses get
		// two spaces before the verb.
		text = " "+text;
		text+=" \""+createProductInfo.getProductName()+"\"product.";
		SpannableString statusText = new SpannableString(text);
		statusText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), 0);

		ssb.append(statusText);
		// The bold span starts at the length after the name, so the name keeps regular weight and
		// only the status part is bold.
		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;

	}
	
	@Override
	public int getCount() {
		return createProductInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only when the list offers no recycled view;
		// otherwise the holder is taken from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.synced_video_notify_item, null);
			holder = new ViewHolder();
			initIds(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CreateProductInfo createProductInfo = createProductInfoList.get(position);
		holder.txtMessage.setText(notificationMessage(createProductInfo), TextView.BufferType.SPANNABLE);
		holder.profileImageNotification.setVisibility(View.VISIBLE);
		// With an image URL, Picasso loads it into a dim_75 square, using user_image as
		// placeholder and error image; otherwise a letter tile is drawn from the first and last
		// name.
		if(StringUtils.isNotBlank(DatabaseOperations.getInstance().getUserInfo(context).getImageURL()))
		{
			Picasso.with(context).load(DatabaseOperations.getInstance().getUserInfo(context).getImageURL()).placeholder(R.drawable.user_image).error(R.drawable.user_image).resizeDimen(R.dimen.dim_75, R.dimen.dim_75).centerCrop().into(holder.profileImageNotification);
		}else{
			Bitmap letterTile = GlobalUsesMethod.getInstance(context).getLetterTileBitmap(context,DatabaseOperations.getInstance().getUserInfo(context).getFirstName(),DatabaseOperations.getInstance().getUserInfo(context).getLastName());
			holder.profileImageNotification.setImageBitmap(letterTile);
		}
		
		// Hidden first so a recycled row that belonged to an uploading item does not keep its
		// icon; it is shown again only for uploading.
		holder.sync.setVisibility(View.GONE);
		
		// Calling equalsIgnoreCase on the literal means a null status does not throw and simply
		// counts as not uploading.
		if("uploading".equalsIgnoreCase(createProductInfo.getCreateProductStatus()))
		{
			// One full turn about the icon's centre every 1500 ms, repeated without end.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1500);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			holder.sync.setAnimation(rotateAnimation);
			holder.sync.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void notifyList(List<CreateProductInfo> createProductInfoList)
	{
		this.createProductInfoList = createProductInfoList;
		notifyDataSetChanged();
	}
	
	
}
