/*
 * Binds a list of assessment records to rows showing the person's name, gender, age, address,
 * phone, photo and last assessment date, and wires each row's taps. The phone opens a bottom popup
 * that can place a call. The result area opens a result screen chosen by cgaType. The info area
 * and the assessment button both go through openAssessment, which fetches the record and opens the
 * next screen. When the "isDownAll" preference is false, the assessment button instead offers a
 * cache update: uploadCache fetches a version list, registers CacheUpdateReceiver and starts
 * DataSyncHelper, and the receiver later closes the loading HUD.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AccurateAssResultActivity;
import cn.mitevo.cgaapp.activity.AssResultActivity;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.MyAssessmentActivity;
import cn.mitevo.cgaapp.activity.SinglePersonalDataActivity2;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.CgaList;
import cn.mitevo.cgaapp.bean.CheckLongCareInfo;
import cn.mitevo.cgaapp.bean.GetOnePlanInfo;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.VersionListBean;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.model.ElderInfo;
import cn.mitevo.cgaapp.utils.DataSyncHelper;
import cn.mitevo.cgaapp.utils.IdCardUtils;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.MessageDialogUtil;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;
import cn.mitevo.cgaapp.utils.SimpleHud;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.greendao.gen.TaskUserDao;

import com.bumptech.glide.Glide;
import com.mitevo.cus_dialog.anim.dismiss.DismissAnimation;
import com.mitevo.cus_dialog.anim.show.ShowAnimation;
import com.mitevo.cus_dialog.dialog.listener.OnButtonClickListener;
import com.mitevo.cus_dialog.dialog.widget.ConfirmDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评估结果界面列表适配器
 */

public class CgaListAdapter extends BaseAdapter {

    /**
     * HUD for openAssessment. It is created lazily on the first call and shared by every later
     * call.
     */
    public SimpleHud progressDialog;
    private final SharedPreferences userInfoPrefs;
    /**
     * Read on every bind of a non-personal row to choose the assessment button label.
     */
    private final SharedPreferences finishedPrefs;
    /**
     * Overwritten on each bind from finishedPrefs. The value 1 selects "再次评估"; the default -1,
     * used when the key was never written, selects "评估".
     */
    private int hasFinished;
    /**
     * Set by the info-area click listener to the tapped row's evaluateId just before
     * openAssessment runs.
     */
    private String evaluateId;
    private SimpleHud loadingDialog;
    /**
     * Receiver registered by the latest successful uploadCache. It is null when none is pending,
     * so at most one is registered at a time.
     */
    private CacheUpdateReceiver cacheReceiver;

    private List<CgaList.DataBean.ContentBean> list;
    private BaseActivity activity;
    /**
     * Recomputed in openAssessment as the inverse of IdCardUtils.isValidIdCard for the fetched
     * person's id card, then sent as the "isSpecialCard" extra.
     */
    private boolean specialCard;

    private final int userId;
    /**
     * A value of 1 routes result taps to AccurateAssResultActivity; any other value routes them to
     * AssResultActivity. It is also forwarded to every screen this adapter opens.
     */
    private int cgaType;
    /**
     * Personal mode hides the local-cache icon, skips the local database lookup, and makes the
     * assessment button open a read-only result via viewCheckResult instead of openAssessment.
     */
    private boolean isPersonal = false;//是否个人评估系统

    /**
     * 构造函数
     * @param activity Activity
     * @param list 评估结果列表
     */
    public CgaListAdapter(BaseActivity activity, List<CgaList.DataBean.ContentBean> list,int cgaType) {
        super();
        this.list = list;
        this.activity = activity;
        this.cgaType = cgaType;
        userInfoPrefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        finishedPrefs = activity.getSharedPreferences("Finished", Context.MODE_PRIVATE);
        // userId is read once here. getView later clears the "userInfo" preferences, but this
        // adapter keeps the value it read. A missing id gives -1.
        userId = userInfoPrefs.getInt("userId", -1);
        // Personal mode is decided once, by the concrete type of the hosting activity.
        if(activity instanceof MyAssessmentActivity){
            this.isPersonal = true;
        }
    }

    @Override
    public int getCount() {

        // A null list is shown as an empty list rather than throwing.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount(); a null list or an out-of-range index throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CgaViewHolder viewHolder = null;
        // The row layout is inflated only for a fresh view. Its child lookups are cached in a
        // CgaViewHolder stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new CgaViewHolder();
            convertView = View.inflate(activity, R.layout.cga_list_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            viewHolder.headPicView = (ImageView) convertView.findViewById(R.id.iv_headPic);//头像
            viewHolder.cacheIcon = (ImageView) convertView.findViewById(R.id.iv_cache);//缓存标识

            viewHolder.sexText = (TextView) convertView.findViewById(R.id.tv_sex);//性别

            viewHolder.resultLayout = (LinearLayout) convertView.findViewById(R.id.ll_result);
            viewHolder.assessmentLayout = (LinearLayout) convertView.findViewById(R.id.ll_assessment);//评估按钮

            viewHolder.sexLayout = (LinearLayout) convertView.findViewById(R.id.ll_sex);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.editorText = (TextView) convertView.findViewById(R.id.tv_editor);
            viewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_info);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CgaViewHolder) convertView.getTag();
        }

        // Every listener below is set again on each bind, so a recycled row's handlers capture the
        // current position rather than the one it was first built for.
        viewHolder.timeText.setText("最后评估日期：" + list.get(position).getEvaluateTime());

        viewHolder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a null and an empty phone number show a toast instead of the call popup.
                if (!TextUtils.isEmpty(list.get(position).getMobilePhone())) {
                    showCallDialog(list.get(position).getMobilePhone());
                } else {
                    ToastFacade.showToast("暂无电话");
                }
            }
        });

        //查看是否有该老人的缓存老人信息
        ElderInfo elderInfo = null;
        if (isPersonal) {
            viewHolder.cacheIcon.setVisibility(View.GONE);//缓存标识
        } else {
            try {
                // Looks up a locally cached person whose id card and type match this row's id card
                // and the current server address. greenDAO's unique() returns null when nothing
                // matches and throws when several rows match. Any exception is caught, and
                // elderInfo stays null, so the cache icon is hidden.
                elderInfo = BaseApplication.getInstance().getDaoSession().getTaskUserDao().queryBuilder().where(
                        TaskUserDao.Properties.idcard.eq(list.get(position).getIdcard()),
                        TaskUserDao.Properties.type.eq(BaseApplication.getInstance().serverAddress)
                ).unique();
            } catch (Exception e) {
                e.printStackTrace();
                ToastFacade.showLongToast("数据操作异常,请尝试重新安装软件");
            }
            hasFinished = finishedPrefs.getInt("hasFinished", -1);
            // This label is set before the cache check, so a cached local record below overrides
            // both labels with "继续评估".
            if (hasFinished == 1) {
                viewHolder.editorText.setText("再次评估");
                // Both branches clear the whole "userInfo" file on every bind of a non-personal
                // row.
                SharedPreferences.Editor edit = userInfoPrefs.edit();
                edit.clear();
                edit.commit();

            } else {
                viewHolder.editorText.setText("评估");
                SharedPreferences.Editor edit = userInfoPrefs.edit();
                edit.clear();
                edit.commit();

            }
            // No local record hides the cache icon. A local record shows the icon, and tapping it
            // explains that partial data is saved only on this device.
            if (elderInfo == null) {
                viewHolder.cacheIcon.setVisibility(View.GONE);//缓存标识
            } else {
                viewHolder.cacheIcon.setVisibility(View.VISIBLE);//缓存标识
                viewHolder.editorText.setText("继续评估");
            }

            viewHolder.cacheIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCacheHint();
                }
            });
        }


        viewHolder.nameText.setText(list.get(position).getName());
        // Gender is compared to "男" exactly, so any other value, including null, gets the female
        // icon, text and background.
        viewHolder.sexIcon.setImageResource("男".equals(list.get(position).getGender()) ?
                R.mipmap.man_icon : R.mipmap.women_icon);
        viewHolder.sexText.setText("男".equals(list.get(position).getGender()) ? "男" : "女");
        viewHolder.sexLayout.setBackgroundResource("男".equals(list.get(position).getGender()) ?
                R.drawable.shape_sex : R.drawable.shape_sex_female);
        viewHolder.ageText.setText(list.get(position).getAge() + "岁");
        // A null or empty address shows "暂无".
        if (!TextUtils.isEmpty(list.get(position).getAddress())) {
            viewHolder.addressText.setText(list.get(position).getAddress() + "");
        } else {
            viewHolder.addressText.setText("暂无");
        }
        // A missing phone shows "无". The click listener above checks the same value separately
        // before opening the popup.
        if (TextUtils.isEmpty(list.get(position).getMobilePhone())) {
            viewHolder.phoneText.setText("无");
        } else {
            viewHolder.phoneText.setText(list.get(position).getMobilePhone() + "");
        }

        //加载老人图片
        if (!TextUtils.isEmpty(list.get(position).getPictures())) {
            // Loads the remote photo center-cropped and then rounded. It caches both the source
            // and the transformed image on disk, and falls back to default_image when loading
            // fails.
            Glide
                    .with(activity)
                    .load(list.get(position).getPictures())
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(activity),
                            new RoundedCornersTransformation(activity))
                    .error(R.mipmap.default_image)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(viewHolder.headPicView);


        } else {
            //显示默认头像
            viewHolder.headPicView.setImageResource("男".equals(list.get(position).getGender()) ?
                    R.mipmap.oldperson_man : R.mipmap.oldperson_women);
        }

        //-------------------------------------------------------------
        //评估点击事件
        viewHolder.assessmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //判断是否有缓存数据,没有提示弹框
                if (PrefsUtils.getBoolean("isDownAll", false)) {


                    if (isPersonal) {
                        viewCheckResult(position);
                    } else {
                        openAssessment(position, false);
                    }

                } else {

                    showDialog();
                }

            }
        });

        //---------------------------------------------------------------
        //点击结果
        viewHolder.resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                // Example: cgaType 1 opens AccurateAssResultActivity; cgaType 0 or 2 opens
                // AssResultActivity. Both receive cgaType and the row's evaluateId.
                if (cgaType == 1) {

                    intent = new Intent(activity, AccurateAssResultActivity.class);

                } else {
                    intent = new Intent(activity, AssResultActivity.class);

                }

                // An exception thrown while adding the extras or starting the activity is caught
                // and shown as a toast instead of crashing the list.
                try {
                    intent.putExtra("cgaType", cgaType);
                    intent.putExtra("evaluateId", list.get(position).getEvaluateId());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.showToast("数据结果集错误");
                    e.printStackTrace();
                }
            }
        });

        //---------------------------------------------------------------
        //老人信息
        viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateId = list.get(position).getEvaluateId();
                // Passing true makes the success path open SinglePersonalDataActivity2, which
                // shows the person's data, instead of the assessment screen.
                openAssessment(position, true);
            }


        });


        return convertView;
    }

    /**
     * 打开评估界面
     *
     * @param position  position
     * @param isSigning 是否只查看老人信息,不进行评估
     */
    public void openAssessment(final int position, final boolean isSigning) {
        // The progress HUD is created on the first call and reused afterwards. The failure path,
        // a false result and a successful open all dismiss it here.
        if (progressDialog == null) {
            progressDialog = SimpleHud.create(activity);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();

        // userId is sent as a string, so a user id that was never stored is sent as "-1". The role
        // is fixed at "6".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("evaluateId", list.get(position).getEvaluateId());
        params.put("userId", userId + "");
        params.put("role", "6");


        HttpClient.postRequest("oneOldpersonInfo", ApiPaths.evaluateGetOne, params, new HttpCallback() {
            @Override
            public void onStart(String action) {

            }

            @Override
            public void onSuccess(String action, Object o2) {

                // The callback receives an object already parsed into the GetOnePlanInfo class
                // passed as the last-but-one argument of postRequest.
                GetOnePlanInfo getOnePlanInfo = (GetOnePlanInfo) o2;


                if (getOnePlanInfo.isResult()) {
                    // The old-person map is serialized once with fastjson. That string is sent as
                    // an extra and is parsed again below to check the id card.
                    String oldPersonInfoJson = com.alibaba.fastjson.JSON.toJSONString(getOnePlanInfo.getEvaluate().getOldPerson());
                    Intent intent;


                    if (isSigning) {
                        intent = new Intent(activity, SinglePersonalDataActivity2.class);
                    } else {
                        intent = new Intent(activity, AssessmentActivityCGA2.class);
                    }

                    intent.putExtra("cgaType", cgaType);
                    // The id card is read straight from the map and cast to String. A non-string
                    // value there throws ClassCastException.
                    intent.putExtra("idcard", (String) getOnePlanInfo.getEvaluate().getOldPerson().get("idcard"));

                    intent.putExtra("isPersonal", isPersonal);// 是否个人端的版本

                    // The photo extra is added only when the response has a demand-evaluate
                    // detail. Without it, the target screen gets no "oldPersonPic".
                    if (getOnePlanInfo.getEvaluate().getDemandEvaluateDetail() != null) {
                        intent.putExtra("oldPersonPic", getOnePlanInfo.getEvaluate().getDemandEvaluateDetail().getOldPersonPicture());//老人图片
                    }

                    LogUtils.d("========================evaluateId:" + list.get(position).getEvaluateId());
                    // The evaluateId extra is taken from the server response, not from the list
                    // row. The log line above prints the row's value.
                    intent.putExtra("evaluateId", getOnePlanInfo.getEvaluate().getId());//需要传递的评估id
                    intent.putExtra("isNotLoadData", true);
                    try {
                        // If parsing throws ParseException, "isSpecialCard" is not added to the
                        // intent, but the intent is still sent. specialCard then keeps its value
                        // from the previous call.
                        OldPerson oldpersonTemp = JsonUtils2.parseJsonUnchecked(oldPersonInfoJson,
                                OldPerson.class);
                        specialCard = !IdCardUtils.isValidIdCard(oldpersonTemp.getIdcard());
                        intent.putExtra("isSpecialCard", specialCard);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("oldPersonInfoJson", oldPersonInfoJson);//老人基本信息

                    // The HUD is dismissed before the new activity starts, so it is not left
                    // showing over the host when the user returns.
                    progressDialog.dismiss();
                    activity.startActivity(intent);

                } else {
                    progressDialog.dismiss();
                    // A false result shows the server's error text and stays on the list.
                    Toast.makeText(activity, getOnePlanInfo.getError(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String action, String message, Exception e, Object errorType) {
                progressDialog.dismiss();
                ToastHelper.showToast(message);
            }

            @Override
            public void onFinish(String action) {

            }
        }, GetOnePlanInfo.class, activity);
    }

    /**
     * 查看评估结果
     *
     * @param position position
     */
    private void viewCheckResult(final int position) {
        // Queries the record's stored answers for read-only viewing. operaterId comes from the
        // cached userId, and clientType is fixed at "1".
        Map<String, Object> params = new HashMap<>();
        params.put("operaterId", userId + "");
        params.put("clientType", "1");
        params.put("evaluateId", list.get(position).getEvaluateId());
        params.put("type", list.get(position).getEvaluateId());
        HttpClient.postRequest("viewData", ApiPaths.evaluateViewSiteDetail, params, new HttpCallback() {
            @Override
            public void onStart(String action) {

            }

            @Override
            public void onSuccess(String action, Object o) {
                CheckLongCareInfo checkLongCareInfo = (CheckLongCareInfo) o;

                // Opens the assessment screen in personal, read-only mode, passing the full
                // response under "checkResult" along with the person's data.
                Intent intent = new Intent(activity, AssessmentActivityCGA2.class);
                // 只读查看答题结果
                intent.putExtra("cgaType", cgaType);
                intent.putExtra("isPersonal", true);
                intent.putExtra("evaluateId", checkLongCareInfo.getData().getEvaluateId());

                intent.putExtra("oldPersonPic", (String) checkLongCareInfo.getData().getOldPerson().get("pictures"));//老人图片
                // The old-person map is round-tripped through JSON into an OldPerson and passed as
                // a Serializable. The same JSON string is also passed separately under
                // "oldPersonInfoJson".
                intent.putExtra("oldpersonInfo", (Serializable) JsonUtils.fromJson2(JsonUtils.toJson2(checkLongCareInfo.getData().getOldPerson()), OldPerson.class));//老人基本信息
                intent.putExtra("isNotLoadData", true);
                intent.putExtra("oldPersonInfoJson", JsonUtils.toJson2(checkLongCareInfo.getData().getOldPerson()));
                intent.putExtra("checkResult", checkLongCareInfo);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(String action, String message, Exception e, Object errorType) {

            }

            @Override
            public void onFinish(String action) {

            }
        }, CheckLongCareInfo.class, activity);
    }


    /**
     * 显示拨打电话的界面
     *
     * @param url String
     */

    private void showCallDialog(final String url) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(activity).inflate(R.layout.call_phone_poupwindow,
                null);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的


        popupWindow.setOutsideTouchable(true);

        TextView callText = (TextView) contentView.findViewById(R.id.tv_call);

        TextView cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        // Dimming the whole activity window by lowering its alpha is paired with the dismiss
        // listener below, which sets alpha back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        //添加pop窗口关闭事件,恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the call and cancel taps and outside touches,
                // so the window never stays dimmed.
                WindowManager.LayoutParams dismissLp = activity.getWindow().getAttributes();
                dismissLp.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(dismissLp);
            }
        });


        callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so the background is restored whether or not the
                // call goes ahead.
                popupWindow.dismiss();
                // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the user only
                // gets a toast; no permission request is made here.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
                    ToastFacade.showToast("请先打开拨打电话权限");
                } else {

                    //给了权限直接拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + url));

                    activity.startActivity(intent);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A freshly inflated layout serves only as the anchor passed to showAtLocation.
        View viewById = LayoutInflater.from(activity).inflate(R.layout.activity_base, null);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(viewById, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Caches one row's child views. It is stored as the row's tag and reused when the row is
     * recycled.
     */
    class CgaViewHolder {
        TextView nameText, ageText, addressText, phoneText, sexText;
        LinearLayout resultLayout, assessmentLayout, sexLayout;

        ImageView sexIcon, headPicView, cacheIcon;//缓存标识

        TextView timeText, editorText;
        LinearLayout infoLayout;
    }


    /**
     * 显示缓存提示
     */
    private void showCacheHint() {

        // Explains the cache icon shown on rows with a local record.
        MessageDialogUtil.showMessageDialog(activity, "该老人部分数据已保存至本地仅本设备可见，请视情况进入评估并提交数据", 14, false);

    }

    /**
     * 从新联网获取缓存设置
     */
    private void showDialog() {

        // Two-button confirm dialog. "取消" only closes it; "确定" starts uploadCache and then closes
        // it.
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog
                .content("缓存数据不完整,请更新缓存")
                .style(1)
                .buttonTextColor(new int[]{Color.GRAY, activity.getResources().getColor(R.color.main_theme_blue)})
                .textSize(18)
                .buttonTextSize(new float[]{12})
                .buttonNum(2)
                .buttonText("取消", "确定")
                .showAnim(new ShowAnimation()).dismissAnim(new DismissAnimation())
                .show();

        dialog.setOnButtonClickListeners(
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                    }
                },
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {

                        uploadCache();
                        dialog.dismiss();


                    }
                });


    }

    /**
     * 更新缓存
     */
    private void uploadCache() {

        // The loading HUD is created once and reused. On success it stays up until
        // CacheUpdateReceiver dismisses it; on failure it is dismissed and a toast is shown.
        if (loadingDialog == null) {
            loadingDialog = SimpleHud.create(activity);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();

        new HttpClient();
        // Requests the config version list with no parameters. The parsed VersionListBean drives
        // the item sync below.
        HttpClient.postRequest("UPLOAD_CACHE", ApiPaths.configGetConfigVersionList, null, new HttpCallback() {
            @Override
            public void onStart(String action) {

            }

            @Override
            public void onSuccess(String action, Object o) {

                VersionListBean versionListBean = (VersionListBean) o;

                //注册广播
                if (cacheReceiver != null) {
                    activity.unregisterReceiver(cacheReceiver);
                }
                // The receiver is registered before DataSyncHelper.syncItems is called, so it is
                // already listening for "com.down.finish" when syncing starts.
                cacheReceiver = new CacheUpdateReceiver();
                IntentFilter intentFilter1 = new IntentFilter();
                intentFilter1.addAction("com.down.finish");
                activity.registerReceiver(cacheReceiver, intentFilter1);

                DataSyncHelper.syncItems(versionListBean.getData());


            }

            @Override
            public void onFailure(String action, String message, Exception e, Object errorType) {
                // On request failure no receiver is registered, so the HUD must be dismissed here.
                loadingDialog.dismiss();
                ToastHelper.showToast(message);
            }

            @Override
            public void onFinish(String action) {

            }
        }, VersionListBean.class, activity);
    }

    /**
     * 广播接受者,是否更新缓存成功
     */
    private class CacheUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Self-unregistering makes each receiver handle one broadcast. The field is cleared
            // only if it still points to this receiver, so a newer receiver stays tracked.
            activity.unregisterReceiver(this);
            if (cacheReceiver == this) {
                cacheReceiver = null;
            }

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // A missing "isAllDownloadSuccess" extra defaults to false and is reported as a
            // failure.
            if (intent.getBooleanExtra("isAllDownloadSuccess", false)) {
                ToastHelper.showToast("缓存更新完成");

            } else {
                ToastHelper.showToast("缓存更新失败");
            }


        }

    }
}
