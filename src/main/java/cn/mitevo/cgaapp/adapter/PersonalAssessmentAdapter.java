/*
 * Lists people with personal assessment records and lets the user open their results or start a
 * new assessment. getView binds each person's photo, name, sex, age, latest time and which
 * assessment kinds they have; tapping the result area opens PersonalAssResultListActivity, and
 * tapping the assessment area opens a popup of the kinds that person may start. The popup, its
 * inner AssessmentTypeAdapter and the confirm handler share selectedIndex and canEvaluateTypes
 * through this outer instance. Confirming posts a request and, on success, opens
 * AssessmentActivityCGA2 with the returned evaluation and person data. The context must be a
 * PersonalAssessmentActivity because the popup dims that activity's window.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.PersonalAssResultListActivity;
import cn.mitevo.cgaapp.activity.PersonalAssessmentActivity;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.GetOnePlanInfo;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.PersonalListData;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalAssessmentAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing rows; getView also writes the showAbility and showDemand flags back into these
     * beans.
     */
    private List<PersonalListData.DataBean.PersonalEvaluateDataBean> list;
    private Context mContext;
    /**
     * Only the most recently shown popup is held; the close icon dismisses whatever this field
     * refers to when it is tapped.
     */
    private PopupWindow popupWindow;
    /**
     * Screen width in pixels, read once in the constructor; the popup is made three quarters of it
     * wide.
     */
    private int width;
    /**
     * Position of the chosen row in the popup's type list, or -1 for none; the confirm button and
     * the type rows' markers both read it.
     */
    private int selectedIndex = -1;
    /**
     * Assigned by AssessmentTypeAdapter's constructor to the list of the popup being built, so
     * confirm indexes the same list the rows were drawn from.
     */
    private List<PersonalListData.DataBean.PersonalEvaluateDataBean.CanEvaluateTypeListBean> canEvaluateTypes;

    public PersonalAssessmentAdapter(PersonalAssessmentActivity mContext, List<PersonalListData.DataBean.PersonalEvaluateDataBean> list) {
        this.list = list;
        this.mContext = mContext;
        width = com.app.hubert.guide.util.ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.cga_list_item_personal, null);
            viewHolder = new PersonalViewHolder();
            viewHolder.assessmentLayout = (LinearLayout) convertView.findViewById(R.id.ll_assessment);
            viewHolder.resultLayout = (LinearLayout) convertView.findViewById(R.id.ll_result);
            viewHolder.abilityIcon = (ImageView) convertView.findViewById(R.id.tv_ability);
            viewHolder.demandIcon = (ImageView) convertView.findViewById(R.id.tv_demand);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.sexView = (TextView) convertView.findViewById(R.id.tv_sex);
            viewHolder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            viewHolder.headPicView = (ImageView) convertView.findViewById(R.id.iv_headPic);
            viewHolder.sexLayout = (LinearLayout) convertView.findViewById(R.id.ll_sex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PersonalViewHolder) convertView.getTag();
        }
        // A picture URL takes priority; otherwise a bundled silhouette is chosen by gender, with
        // "男" giving the male image and any other value, including null, the female one.
        if (!TextUtils.isEmpty(list.get(position).getPictures())) {
            Glide.with(mContext).load(list.get(position).getPictures())
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext),
                            new RoundedCornersTransformation(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(viewHolder.headPicView);
        } else {
            viewHolder.headPicView.setImageResource("男".equals(list.get(position).getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women);
        }
        viewHolder.nameView.setText(list.get(position).getName());
        viewHolder.sexIcon.setImageResource("男".equals(list.get(position).getGender()) ? R.mipmap.man_icon : R.mipmap.women_icon);
        // Sex text has only two outcomes: anything not exactly "男" is shown as "女".
        viewHolder.sexView.setText("男".equals(list.get(position).getGender()) ? "男" : "女");
        viewHolder.sexLayout.setBackgroundResource("男".equals(list.get(position).getGender()) ? R.drawable.shape_sex : R.drawable.shape_sex_female);
        // The age is turned into text with the 岁 suffix, for example an age of 72 shows as 72岁.
        viewHolder.ageView.setText(String.valueOf(list.get(position).getAge()) + "岁");
        viewHolder.timeView.setText(list.get(position).getRecentTime());
        // This loop only sets flags to true and nothing here clears them, so the icons below
        // reflect every kind seen for this bean, not only the current list.
        List<String> assessmentTypes = list.get(position).getAssessmentTypes();
        for (int i = 0; i < assessmentTypes.size(); i++) {
            String s = assessmentTypes.get(i);
            switch (s) {
                case "screening"://能力筛查
                    list.get(position).setShowAbility(true);
                    break;
                case "special":
                    list.get(position).setShowDemand(true);
                    break;
            }
        }
        // Both visibilities are set in each case so a recycled row does not keep another person's
        // icons.
        if (list.get(position).isShowAbility()) {
            viewHolder.abilityIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.abilityIcon.setVisibility(View.GONE);
        }
        if (list.get(position).isShowDemand()) {
            viewHolder.demandIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.demandIcon.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a reused row opens the results of the person
        // now at this position; the id is read from the list at tap time.
        viewHolder.resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalAssResultListActivity.class);
                intent.putExtra("personalEvaluateId", list.get(position).getPersonalEvaluateId());
                mContext.startActivity(intent);
            }
        });
        // Passes this person's own list of allowed kinds, so each popup offers only the kinds
        // returned for that person.
        viewHolder.assessmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypePopup(position, list.get(position).getCanEvaluateTypeList());
            }
        });
        return convertView;
    }

    /**
     * Handles only the popup's close icon, which registers this adapter as its listener in
     * showTypePopup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
        }
    }

    private void showTypePopup(final int index, List<PersonalListData.DataBean.PersonalEvaluateDataBean.CanEvaluateTypeListBean> canTypes) {
        // Clearing the selection first means a popup never opens with a choice left over from
        // another person.
        selectedIndex = -1;
        View contentView = View.inflate(mContext, R.layout.my_assessment_popup, null);
        // Width is three quarters of the screen, e.g. a 1080 px screen gives 810 px; the height
        // follows the content.
        popupWindow = new PopupWindow(contentView, width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setFocusable(true);
        // Focusable with a background and outside touches enabled lets a tap outside or the back
        // key dismiss the popup, which also runs the dismiss listener that restores the window
        // alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        ListView lv_assessment_type = (ListView) contentView.findViewById(R.id.lv_assessment_type);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        LinearLayout tv_confirm = (LinearLayout) contentView.findViewById(R.id.tv_confirm);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a row has been tapped, confirm only shows a prompt and keeps the popup
                // open.
                if (selectedIndex == -1) {
                    ToastFacade.showToast("请先选择评估类型");
                    return;
                }
                // A kind the server marks as not allowed keeps the popup open and shows that
                // kind's own message.
                PersonalListData.DataBean.PersonalEvaluateDataBean.CanEvaluateTypeListBean canEvaluateTypeListBean = canEvaluateTypes.get(selectedIndex);
                if (canEvaluateTypeListBean.isAllow()) {
                    popupWindow.dismiss();
                    // The chosen kind's name is stored globally in BaseApplication.serverAddress
                    // before the request, so code reading that field afterwards sees this name.
                    BaseApplication.serverAddress = canEvaluateTypeListBean.getName();
                    if ("screening".equals(canEvaluateTypeListBean.getName())) {
                        startAssessment(index, 0);
                    } else {
                        startAssessment(index, 1);
                    }
                } else {
                    ToastFacade.showToast(canEvaluateTypeListBean.getMsg());
                }
            }
        });
        // Building the inner adapter also points canEvaluateTypes at canTypes, which the confirm
        // handler relies on; this happens before the popup is shown, so no confirm tap can come
        // earlier.
        final AssessmentTypeAdapter typeAdapter = new AssessmentTypeAdapter(canTypes);
        lv_assessment_type.setAdapter(typeAdapter);
        lv_assessment_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Storing the index and refreshing makes every row redraw its marker against the
                // new selectedIndex.
                selectedIndex = i;
                typeAdapter.notifyDataSetChanged();
            }
        });
        //设置背景半透明
        WindowManager.LayoutParams lp = ((PersonalAssessmentActivity) mContext).getWindow().getAttributes();
        // Halving the activity window's alpha dims the screen behind the popup; the dismiss
        // listener sets it back to 1.
        lp.alpha = 0.5f;
        ((PersonalAssessmentActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((PersonalAssessmentActivity) mContext).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((PersonalAssessmentActivity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((PersonalAssessmentActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((PersonalAssessmentActivity) mContext).getWindow().setAttributes(lp);
            }
        });
        View rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_base, null);
        // The popup is centred with no x or y offset.
        popupWindow.showAtLocation(rootView,
                Gravity.CENTER, 0, 0);
    }

    /**
     * @param position 点击的item的索引
     * @param cgaType  评估类型：screening 为 0，其余为 1
     */
    private void startAssessment(int position, final int cgaType) {
        // Request body: the record id, the user id from the userInfo preferences as text (the
        // default -1 becomes "-1"), and isPersonal set to true.
        Map<String, Object> m = new HashMap<>();
        m.put("evaluateId", list.get(position).getPersonalEvaluateId());
        m.put("userId", String.valueOf(mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("userId", -1)));
        m.put("isPersonal", true);
        // onSuccess casts the response to GetOnePlanInfo, the class passed as the second-to-last
        // argument, so the two must stay in step.
        HttpClient.postRequest("getOne", ApiPaths.evaluateGetOne, m, new HttpCallback() {
            @Override
            public void onStart(String requestUrl) {
                // This pairs with the dismiss in onFinish.
                LoadingDialogHelper.showLoading(mContext, "加载中...");
            }

            @Override
            public void onFinish(String requestUrl) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onFailure(String requestUrl, String msg, Exception exception, Object tag) {
                // On failure only the message is shown and no activity is started.
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSuccess(String requestUrl, Object response) {
                GetOnePlanInfo getOnePlanInfo = (GetOnePlanInfo) response;
                Intent intent = new Intent(mContext, AssessmentActivityCGA2.class);
                intent.putExtra("cgaType", cgaType);
                intent.putExtra("isPersonal", false);
                intent.putExtra("isGeRen", true);
                // The evaluation id is taken from the response rather than from the list row.
                intent.putExtra("evaluateId", getOnePlanInfo.getEvaluate().getPersonalEvaluateId());
                // The person object is converted to JSON and back into an OldPerson so it can
                // travel as a Serializable extra; the same JSON is also sent as oldPersonInfoJson.
                intent.putExtra("oldpersonInfo", (Serializable) JsonUtils.fromJson2(JsonUtils.toJson2(getOnePlanInfo.getEvaluate().getOldPerson()),OldPerson.class));
                intent.putExtra("isNotLoadData", true);
                intent.putExtra("oldPersonInfoJson", JsonUtils.toJson2(getOnePlanInfo.getEvaluate().getOldPerson()));
                mContext.startActivity(intent);
            }
        }, GetOnePlanInfo.class, mContext);
    }

    /**
     * Caches the row's views in the tag so recycled rows skip the lookups.
     */
    static class PersonalViewHolder {
        LinearLayout assessmentLayout;
        LinearLayout resultLayout;
        LinearLayout sexLayout;
        ImageView abilityIcon;
        ImageView demandIcon;
        TextView timeView;
        ImageView headPicView;
        TextView nameView;
        TextView ageView;
        ImageView sexIcon;
        TextView sexView;
    }

    /**
     * Non-static so it can read the outer selectedIndex and mContext; its constructor stores the
     * list in the outer canEvaluateTypes instead of a field of its own.
     */
    private class AssessmentTypeAdapter extends BaseAdapter {

        public AssessmentTypeAdapter(List<PersonalListData.DataBean.PersonalEvaluateDataBean.CanEvaluateTypeListBean> canTypes) {
            canEvaluateTypes = canTypes;
        }

        @Override
        public int getCount() {
            return canEvaluateTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return canEvaluateTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.type_list_item, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            ImageView iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            ImageView iv_select_state = (ImageView) convertView.findViewById(R.id.iv_select_state);
            tv_name.setText(canEvaluateTypes.get(position).getValue());
            // Only "screening" and "special" set an icon; any other name leaves the reused row's
            // image.
            switch (canEvaluateTypes.get(position).getName()) {
                case "screening":
                    iv_type.setImageResource(R.mipmap.pop_icon1);
                    break;
                case "special":
                    iv_type.setImageResource(R.mipmap.pop_icon2);
                    break;
            }
            // The marker follows the outer selectedIndex, so while it is -1 every row shows the
            // normal marker.
            if (selectedIndex == position) {
                iv_select_state.setImageResource(R.mipmap.long_click_oral_selected);
            } else {
                iv_select_state.setImageResource(R.mipmap.long_click_oral_normal);
            }
            return convertView;
        }
    }
}
