/*
 * Binds a list of product comments to rows of a list view, reusing each inflated row through a
 * ViewHolder kept as the view's tag. getView looks up the comment by position, fills in the name,
 * text and date, and sets the avatar. The avatar is loaded with Picasso from the comment's image
 * URL, or drawn as a letter tile from the user name when there is no URL. Each row is then shaded
 * by whether its position is even or odd. notifyItems swaps in a new backing list and asks the
 * list to redraw.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.model.ProductComment;
import com.alrevik.util.DateConverter;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

public class ProductCommentAdapter extends BaseAdapter {

	// Declare variable
	private Context context;
	/**
	 * getView indexes this list directly by position; notifyItems replaces it with the caller's
	 * list reference.
	 */
	private List<ProductComment> productCommentList;

	public ProductCommentAdapter(Context context,List<ProductComment> productCommentList) {
		this.context = context;
		this.productCommentList = productCommentList;
	}

	/**
	 * Caches the child views of one inflated row so a recycled row needs no findViewById; one is
	 * created per newly inflated row in getView.
	 */
	static class ViewHolder {
		protected RelativeLayout rlCommentItem;
		protected TextView txtName;
		protected TextView txtDate;
		protected TextView txtComment;
		protected CircularImageView imgUserProfileImage;
	}

	@Override
	public int getCount() {
		return productCommentList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its views are
		// looked up and given their typeface once. The holder is stored as the tag, and a reused
		// row reads it back from there.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
			holder = new ViewHolder();
			initIds(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ProductComment productComment = productCommentList.get(position);
		if(productComment!=null)
		{
			holder.txtName.setText(productComment.getUserName());
			holder.txtComment.setText(productComment.getContent());
			// A blank or missing URL falls back to a letter tile built from the user name alone,
			// with null as the second name. With a URL, Picasso shows user_image while loading and
			// on error, cropped to a dim_48 square.
			if(StringUtils.isNotBlank(productComment.getUserImageURL()))
			{
				Picasso.with(context).load(productComment.getUserImageURL()).placeholder(R.drawable.user_image).error(R.drawable.user_image).resizeDimen(R.dimen.dim_48, R.dimen.dim_48).centerCrop().into(holder.imgUserProfileImage);
			}else{
				Bitmap letterTile = GlobalUsesMethod.getInstance(context).getLetterTileBitmap(context,productComment.getUserName(),null);
				holder.imgUserProfileImage.setImageBitmap(letterTile);
			}
			if(productComment.getPostedAt()!=null)
			{
				holder.txtDate.setText(DateConverter.getInstance().dateTransform(productComment.getPostedAt()));
			}
			
		}
		// Runs even when the comment entry is null, so every row gets its background shade.
		setItemsValueOfList(position, holder);

		return convertView;
	}

	private void initIds(ViewHolder holder, View convertView) {
		holder.rlCommentItem = (RelativeLayout) convertView.findViewById(R.id.rlCommentItem);
		holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
		holder.txtName.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
		holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
		holder.txtDate.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
		holder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
		holder.txtComment.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
		holder.imgUserProfileImage = (CircularImageView) convertView.findViewById(R.id.imgUserProfileImage);
	};

	

	public void notifyItems(List<ProductComment> productCommentList) {
		this.productCommentList = productCommentList;

		notifyDataSetChanged();
	}

	private void setItemsValueOfList(int position, ViewHolder holder) {
		// Even positions get white and odd ones get list_item_bg, so positions 0, 1 and 2 come out
		// white, list_item_bg, white.
		if(position%2==0)
		{
			holder.rlCommentItem.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			holder.rlCommentItem.setBackgroundColor(context.getResources().getColor(R.color.list_item_bg));
		}
	}

	

}
