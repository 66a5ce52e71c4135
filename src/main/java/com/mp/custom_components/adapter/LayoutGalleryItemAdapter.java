/*
 * Adapts three parallel arrays (thumbnails, file paths, selection flags) to a list of
 * thumbnail-and-checkbox items. Tapping a checkbox flips the matching flag in the caller's own
 * selection array, so the caller reads selections from that array. Tapping a thumbnail opens its
 * file in another app through a FileProvider content URI and an ACTION_VIEW intent typed by mType.
 * The count comes from the constructor argument, not from the array lengths.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.mp.denuncias.R;

import java.io.File;

public class LayoutGalleryItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public Bitmap[] mThumbnails;
	public String[] mArrPath;
	/**
	 * Assigned by reference in the constructor, so each toggle here changes the array the caller
	 * holds.
	 */
	public boolean[] mThumbnailsSelection;
	/**
	 * Must not exceed the length of any of the three arrays, since positions 0 to mCount-1 index
	 * all of them.
	 */
	private int mCount;
	public Context mContext;
	private String mType;

	public LayoutGalleryItemAdapter(Context context, Bitmap[] thumbnails, String[] arrPath, boolean[] thumbnailsSelectionBoolean, int count, String type){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mType = type;
		mArrPath = arrPath;
		mThumbnailsSelection = thumbnailsSelectionBoolean;
		mThumbnails = thumbnails;
		mCount = count;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_item_gallery, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.lig_iv_thumb_image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.lig_cb_item_check);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each view's id is set to its position, so the click listeners can read which item was
		// tapped; this is redone on every bind because recycled views move to new positions.
		holder.checkBox.setId(position);
		holder.imageView.setId(position);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				int id = cb.getId();

				// The checkbox state and the flag are flipped together, keeping the view and the
				// array in step.
				if (mThumbnailsSelection[id]) {
					cb.setChecked(false);
					mThumbnailsSelection[id] = false;
				} 
				else {
					cb.setChecked(true);
					mThumbnailsSelection[id] = true;
				}
			}
		});
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int id = v.getId();
				File mediaFile = new File(mArrPath[id]);
				// The authority string must match a FileProvider declared for the app, or
				// getUriForFile throws.
				Uri mediaUri = FileProvider.getUriForFile(mContext, "com.mp.denuncias.provider", mediaFile);
				Intent viewMediaIntent = new Intent();
				viewMediaIntent.setAction(Intent.ACTION_VIEW);
				viewMediaIntent.setDataAndType(mediaUri, mType+"/*");
				viewMediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				mContext.startActivity(viewMediaIntent);
			}
		});
		holder.imageView.setImageBitmap(mThumbnails[position]);
		// A recycled view may still show another item's check state, so it is reset from the array
		// on each bind.
		holder.checkBox.setChecked(mThumbnailsSelection[position]);
		holder.id = position;

		return convertView;
	}
}
