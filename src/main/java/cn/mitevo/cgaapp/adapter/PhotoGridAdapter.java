/*
 * Manages a grid of photo URLs that ends with an empty-string entry, which acts as an add button
 * until maxCount photos are present. ensurePlaceholder, removePlaceholder and refreshPlaceholder
 * maintain that entry together with the hasPlaceholder flag, and getRealCount subtracts it to
 * count only real photos. getView draws either the add icon or a photo with a delete button,
 * checks the placeholder on every draw, and routes taps to PhotoGridListener unless isEnable is
 * false. setData and appendData keep the placeholder at the end.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.utils.ImageLoaderUtil;
import cn.mitevo.cgaapp.utils.ViewHelper;

import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter<String> {
	private boolean showAddIcon = true;
	private int maxCount = 0;
	private boolean addedEmpty = false;
	private boolean hasPlaceholder = true;
	/**
	 * When false, taps on photos and on the add tile are ignored, but the delete button still
	 * works.
	 */
	public boolean isEnable = true;
	public PhotoGridListener listener;
	public String inputName;
	public PhotoGridAdapter(Context context, int maxCount, String inputName, PhotoGridListener listener) {
		super(context);
		this.maxCount = maxCount;
		this.listener = listener;
		this.inputName = inputName;
		ensurePlaceholder();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_photo, parent, false);
		}

		ImageView imgPhoto = (ImageView) ViewHelper.findViewCached(convertView, R.id.img_photo);
		ImageView imgDelete = (ImageView) ViewHelper.findViewCached(convertView, R.id.img_delete);

		final String url = getData().get(position);
		// An empty entry is the placeholder and shows the add icon with no delete button; any
		// other entry shows its image with a delete button.
		if (TextUtils.isEmpty(url) && showAddIcon) {
			ImageLoaderUtil.loadImage(mContext, imgPhoto, R.mipmap.addphoto);
			imgDelete.setVisibility(View.GONE);
		} else {
			imgDelete.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadImage(mContext, imgPhoto, url);
		}
		// Runs on every draw, so once the list holds maxCount photos plus the placeholder, the
		// placeholder is dropped.
		refreshPlaceholder();
		imgPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEnable) {
					if (TextUtils.isEmpty(url)) {
						if (listener != null) {
							listener.onAddClick(position);
						}
					} else {
						if (listener != null) {
							listener.onPhotoClick(position);
						}
					}
				}
			}
		});
		imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the entry at the position this cell was drawn for; if that leaves the
				// list empty, an empty entry is added and ensurePlaceholder runs so the add tile
				// returns.
				remove(position);
				if (!addedEmpty && getCount() < 1) {
					add("");
					addedEmpty = false;
					ensurePlaceholder();//这里要再替换上
					hasPlaceholder = true;
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public void setData(List<String> newData) {
		boolean hasEmpty = false;
		// If the new list already holds an empty entry, that entry serves as the placeholder and
		// no extra one is added.
		for (int i = 0; i < newData.size(); i++) {
			if (TextUtils.isEmpty(newData.get(i))){
				hasEmpty = true;
				break;
			}
		}
		super.setData(newData);
		if (!hasEmpty) {
			ensurePlaceholder();
		}
	}

	@Override
	public void appendData(List<String> appendData) {
		// The placeholder is taken off first so appended photos go before it, then
		// ensurePlaceholder puts it back at the end if there is still room.
		if (hasPlaceholder) {
			removePlaceholder();
		}
		super.appendData(appendData);
		ensurePlaceholder();
	}

	public void refreshPlaceholder() {
		int lastIndex = getData().size() - 1;
		// lastIndex equals maxCount only when there are maxCount + 1 entries; for example, with
		// maxCount 3, [a, b, c, ""] has lastIndex 3, so the trailing empty entry is removed.
		if (lastIndex == maxCount && getData().get(lastIndex) != null && TextUtils.isEmpty(getData().get(lastIndex))) {
			getData().remove(lastIndex);
			hasPlaceholder = false;
			notifyDataSetChanged();
		} else if (!hasPlaceholder) {
			ensurePlaceholder();
		}
	}

	public void removePlaceholder() {
		int lastIndex = getData().size() - 1;
		if (getData().get(lastIndex) != null && TextUtils.isEmpty(getData().get(lastIndex))) {
			getData().remove(lastIndex);
			hasPlaceholder = false;
			notifyDataSetChanged();
		}
	}

	public void ensurePlaceholder() {
		// Adds the empty entry at the end only while the real photos number fewer than maxCount.
		if (getRealCount() < maxCount) {
			insert(getData().size(), "");
			hasPlaceholder = true;
			notifyDataSetChanged();
		}
	}

	public int getRealCount() {
		return hasPlaceholder ? getCount() - 1 : getCount();
	}

	public interface PhotoGridListener {
		public void onAddClick(int position);
		public void onPhotoClick(int position);
	}
}
