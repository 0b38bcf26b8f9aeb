/*
 * Lists the signed-in user's recorded media uploads as notification rows, newest first because the
 * constructor reverses the given list, and lets a failed upload be retried from its row. Each row
 * shows the user's coloured name, the upload's status, caption and media kind, and an avatar from
 * the stored user record. Its sync icon spins while uploading and becomes a retry control on
 * failure. A retry starts the upload service, saves the record as uploading and calls back the
 * hosting context through RefreshChanges so it can reload.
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
import com.alrevik.customviews.Dialog;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.MediaType;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.network.NetworkUtil;
import com.alrevik.service.task.StartServiceTask;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;

import java.util.Collections;
import java.util.List;

public class SyncedVideoNotifyAdapter extends BaseAdapter {

	private Context context;
	private List<RecordedVideoDTO> recordedVideoDTOList;

	private int position = 0;
	/**
	 * The host callback; the context given to the constructor must implement RefreshChanges, or
	 * the cast there throws ClassCastException.
	 */
	RefreshChanges refreshChanges; 
	public SyncedVideoNotifyAdapter(Context context, List<RecordedVideoDTO> recordedVideoDTOList)
	{
		this.context = context;
		this.recordedVideoDTOList = recordedVideoDTOList;
		// Reorders the caller's list in place, so the last entry appears first; notifyList later
		// stores its list as given.
		Collections.reverse(recordedVideoDTOList);
		
		refreshChanges = (RefreshChanges) context;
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
	 * Builds the name in header_tabBar colour followed by black, bold text made from the status as
	 * stored, the quoted caption and a media word. For example, Ann Lee, status uploaded, VIDEO
	 * and caption Hi give Ann Lee uploaded "Hi" zap.
	 */
	private SpannableStringBuilder notificationMessage(RecordedVideoDTO recordedVideoDTO) {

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
		String text = " "+recordedVideoDTO.getStatus();
		String mediaText = "";

		// VIDEO, IMAGE and LOOP map to zap, snap and loop; a null or any other type adds no
		// suffix, so the text ends at the closing quote.
		if (null != recordedVideoDTO.getMediaType()) {
			if (recordedVideoDTO.getMediaType() == MediaType.VIDEO) {
				mediaText = " zap.";
			} else if (recordedVideoDTO.getMediaType() == MediaType.IMAGE) {
				mediaText = " snap.";
			}else if (recordedVideoDTO.getMediaType() == MediaType.LOOP) {
				mediaText = " loop.";
			}
		} 
		
		text+=" \""+recordedVideoDTO.getCaption()+"\""+mediaText;
		SpannableString statusText = new SpannableString(text);
		statusText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), 0);

		ssb.append(statusText);
		// The bold span starts right after the name, so only the status, caption and media word
		// are bold.
		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;

	}
	
	@Override
	public int getCount() {
		return recordedVideoDTOList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry in the current, reversed order; getItemId uses the position itself as
		// the id.
		return recordedVideoDTOList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.synced_video_notify_item, null);
			holder = new ViewHolder();
			initIds(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RecordedVideoDTO recordedVideoDTO = recordedVideoDTOList.get(position);
		holder.txtMessage.setText(notificationMessage(recordedVideoDTO), TextView.BufferType.SPANNABLE);
		holder.profileImageNotification.setVisibility(View.VISIBLE);
		if(StringUtils.isNotBlank(DatabaseOperations.getInstance().getUserInfo(context).getImageURL()))
		{
			Picasso.with(context).load(DatabaseOperations.getInstance().getUserInfo(context).getImageURL()).placeholder(R.drawable.user_image).error(R.drawable.user_image).resizeDimen(R.dimen.dim_75, R.dimen.dim_75).centerCrop().into(holder.profileImageNotification);
		}else{
			Bitmap letterTile = GlobalUsesMethod.getInstance(context).getLetterTileBitmap(context,DatabaseOperations.getInstance().getUserInfo(context).getFirstName(),DatabaseOperations.getInstance().getUserInfo(context).getLastName());
			holder.profileImageNotification.setImageBitmap(letterTile);
		}
		
		// Hidden by default; only "uploading" and "failed" make the icon visible. A recycled row's
		// rotation is cleared, so only an uploading row spins.
		holder.sync.setVisibility(View.GONE);
		holder.sync.clearAnimation();
		// The comparison ignores case, so a status of Uploading or UPLOADING also spins the icon.
		if(recordedVideoDTO.getStatus().equalsIgnoreCase("uploading"))
		{
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1500);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			holder.sync.setAnimation(rotateAnimation);
			holder.sync.setVisibility(View.VISIBLE);
		}
		
		// The image is set on every bind, so a recycled row shows the sync drawable unless this
		// entry failed. For a failed entry, ic_action_name is shown and made visible as the retry
		// control.
		if(recordedVideoDTO.getStatus().equalsIgnoreCase("failed"))
		{
			holder.sync.setVisibility(View.VISIBLE);
			holder.sync.setImageResource(R.drawable.ic_action_name);
		}else{
			holder.sync.setImageResource(R.drawable.sync);
		}
		
		// Retry a failed upload
		holder.sync.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// The status is read at click time, not bind time; after a retry the same object
				// reads uploading, so further clicks do nothing until it fails again.
				if(recordedVideoDTO.getStatus().equalsIgnoreCase("failed"))
				{
					if(NetworkUtil.isNetWorkAvailable(context))
					{
						// With a connection, the upload service starts, the item is marked
						// uploading and saved, and the host refreshes so the row redraws with the
						// spinner. Offline, the status stays failed and a no-internet dialog is
						// shown.
						StartServiceTask.getInstance().startVideoUploadService(context);
						recordedVideoDTO.setStatus("uploading");
						DatabaseOperations.getInstance().updateRecordedVideoDTO(context,recordedVideoDTO);
						refreshChanges.refresh();
					}else{
						Dialog.displayNoInternetDialog(context);
					}
				}
			}
		});
		return convertView;
	}

	public void notifyList(List<RecordedVideoDTO> recordedVideoDTOList)
	{
		// Stores the new list as given, without reversing it, and redraws.
		this.recordedVideoDTOList = recordedVideoDTOList;
		notifyDataSetChanged();
	}	
	
	/**
	 * Implemented by the context hosting the adapter; refresh is called after a retried upload has
	 * been saved so the host can reload its rows.
	 */
	public interface RefreshChanges
	{
		void refresh();
	}
}
