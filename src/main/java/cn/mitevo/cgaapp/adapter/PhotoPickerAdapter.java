/*
 * Holds a picker grid of photo URLs that ends in an empty-string entry, which serves as an add
 * tile while fewer than maxCount photos are present. ensurePlaceholder, removePlaceholder and
 * refreshPlaceholder keep that entry at the end and track it in hasPlaceholder, which getRealCount
 * uses to count only real photos. getView shows either the add icon or a photo, shows the delete
 * button only when showDelete is set, and reports taps and deletions to PhotoPickerListener.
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

public class PhotoPickerAdapter extends BaseListAdapter<String> {
	private boolean showAddIcon = true;
	private int maxCount = 0;
	private boolean addedEmpty = false;
	public boolean hasPlaceholder = true;
	private PhotoPickerListener listener;
    /**
     * Set by callers to show the delete button on photos; the add tile never shows it.
     */
    public boolean showDelete;
	public PhotoPickerAdapter(Context context, int maxCount, PhotoPickerListener listener) {
		super(context);
		this.maxCount = maxCount;
		this.listener = listener;
		ensurePlaceholder();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_photo, parent, false);
		}

		ImageView imgPhoto = (ImageView) ViewHelper.findViewCached(convertView, R.id.img_photo);
		ImageView imgDelete = (ImageView) ViewHelper.findViewCached(convertView, R.id.img_delete);

		final String url = getData().get(position);
		if (TextUtils.isEmpty(url) && showAddIcon) {
			ImageLoaderUtil.loadImage(mContext, imgPhoto, R.mipmap.addphoto);
			imgDelete.setVisibility(View.GONE);
		} else {
            if (showDelete)
    			imgDelete.setVisibility(View.VISIBLE);
            else
                imgDelete.setVisibility(View.GONE);
			ImageLoaderUtil.loadImage(mContext, imgPhoto, url);
		}
		// Runs on every draw; with maxCount 2, [a, b, ""] has lastIndex 2, so the empty entry is
		// removed and no add tile is shown.
		refreshPlaceholder();
		imgPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(url)) {
					if (listener != null) {
						listener.onAddClick(position);
					}
				} else {
					listener.onPhotoClick(position);
				}
			}
		});
		imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is removed before onPhotoDelete is called, and the listener receives
				// the position the photo had before removal; if the list is left empty, an empty
				// entry is added back so the add tile returns.
				remove(position);
				if (!addedEmpty && getCount() < 1) {
					add("");
					addedEmpty = false;
					ensurePlaceholder();//这里要再替换上
					hasPlaceholder = true;
				}
				if (listener != null){
					listener.onPhotoDelete(position);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public void setData(List<String> newData) {
		boolean hasEmpty = false;
		// An empty entry already in the new list is kept as the placeholder; otherwise one is
		// added if there is room.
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
		// Strips the placeholder so appended photos land before it, then restores it if the real
		// photos are still under maxCount.
		if (hasPlaceholder) {
			removePlaceholder();
		}
		super.appendData(appendData);
		ensurePlaceholder();
	}

	public void refreshPlaceholder() {
		int lastIndex = getData().size() - 1;
		if (lastIndex == maxCount && getData().get(lastIndex) != null && TextUtils.isEmpty(getData().get(lastIndex))) {
			getData().remove(lastIndex);
			hasPlaceholder = false;
			notifyDataSetChanged();
		}else if (!hasPlaceholder){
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
		if (getRealCount() < maxCount) {
			insert(getData().size(), "");
			hasPlaceholder = true;
			notifyDataSetChanged();
		}
	}

	public int getRealCount() {
		// With the flag set, the last entry is not counted: [a, b, ""] gives 2.
		return hasPlaceholder ? getCount() - 1 : getCount();
	}

	public interface PhotoPickerListener {
		public void onAddClick(int position);
		public void onPhotoClick(int position);
		public void onPhotoDelete(int position);
	}
}
