/*
 * Renders a feedback conversation as chat bubbles from a list of reply entries. Each row inflates
 * one layout that holds both a left and a right bubble, then hides one side according to the
 * entry's type: "1" shows the left side, "2" the right side with the user's own avatar. The user's
 * gender and avatar URL are read once from PrefsUtils in the constructor and reused for every row.
 * Views are cached in an ItemViewHolder stored in each row's tag.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.bean.FeedBack;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class FeedBackAdapter extends ArrayAdapter<FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean> {

    /**
     * Layout id given to the constructor and inflated for each new row; it must contain every view
     * id looked up in getView.
     */
    private int resourceId;
    /**
     * Starts as the stored preference text and is rewritten in place to "1" or "2" by getView, so
     * it holds either form depending on whether a row has been bound yet.
     */
    private String gender;
    private String personIcon;
    private List<FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean> feedbackRepeats;

    public FeedBackAdapter(Context context, int resource, List<FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean> objects) {
        super(context, resource, objects);
        resourceId = resource;
        this.feedbackRepeats = objects;
        gender = PrefsUtils.getString("gender", "");
        personIcon = PrefsUtils.getString("person_icon", "");
    }

    /**
     * Both the left and right view sets are held because one layout serves both sides of the
     * conversation.
     */
    class ItemViewHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        ImageView headLeft;
        ImageView headRight;
        TextView leftMsg;
        TextView rightMsg;
        ImageView rightArrow;
        ImageView leftArrow;

    }


    @Override
    public int getCount() {
        // A null or empty list gives 0 rows instead of calling size on null.
        if (feedbackRepeats != null && feedbackRepeats.size() > 0) {
            return feedbackRepeats.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean item = getItem(position);
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ItemViewHolder();
            viewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
            viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
            viewHolder.leftMsg = (TextView) convertView.findViewById(R.id.left_msg);
            viewHolder.rightMsg = (TextView) convertView.findViewById(R.id.right_msg);
            viewHolder.rightArrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
            viewHolder.leftArrow = (ImageView) convertView.findViewById(R.id.iv_left_arrow);
            viewHolder.headLeft= (ImageView) convertView.findViewById(R.id.head_left);
            viewHolder.headRight= (ImageView) convertView.findViewById(R.id.head_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Converting the Chinese labels to "1" or "2" lets parseInt below read the value; after
        // the first bind the field already holds a digit, so both branches are skipped.
        if("男".equals(gender)){
            gender = "1";
        }else if ("女".equals(gender)){
            gender = "2";
        }

        // Without a stored avatar URL the right avatar falls back to a bundled image chosen by
        // gender: 1 gives home_man, any other parsed number home_woman, and an empty gender loads
        // nothing, leaving the reused row's previous image.
        if (TextUtils.isEmpty(personIcon)){
            if(!"".equals(gender)){
                int sex = Integer.parseInt(gender);
                Glide.with(getContext())
                        .load( sex == 1 ? R.mipmap.home_man:R.mipmap.home_woman)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                                new RoundedCornersTransformation(getContext()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(viewHolder.headRight);
            }
        }else {
            // A stored avatar URL is loaded through Glide, centre-cropped, given rounded corners
            // and cached on disk.
            Glide.with(getContext())
                    .load(personIcon)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                            new RoundedCornersTransformation(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(viewHolder.headRight);
        }
        // The left avatar is always the bundled home_woman image, loaded again on every bind
        // whatever the entry holds.
        Glide.with(getContext())
                .load(R.mipmap.home_woman)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                        new RoundedCornersTransformation(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(viewHolder.headLeft);

        // Each branch sets all six side-specific views, so a recycled row from the opposite side
        // is fully switched over; a type other than "1" or "2" leaves visibility and text as the
        // reused row had them.
        if ("1".equals(item.getType())) {
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            viewHolder.headLeft.setVisibility(View.VISIBLE);
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.headRight.setVisibility(View.GONE);
            viewHolder.rightArrow.setVisibility(View.GONE);
            viewHolder.leftArrow.setVisibility(View.VISIBLE);
            viewHolder.leftMsg.setText(item.getContent());
        } else if ("2".equals(item.getType())) {

            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.headRight.setVisibility(View.VISIBLE);
            viewHolder.rightArrow.setVisibility(View.VISIBLE);
            viewHolder.leftArrow.setVisibility(View.GONE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.headLeft.setVisibility(View.GONE);
            viewHolder.rightMsg.setText(item.getContent());
        }

        return convertView;


    }
}
