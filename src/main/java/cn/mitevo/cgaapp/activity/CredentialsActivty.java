/*
 * Shows and edits a user's credential details: education, profession category and professional
 * title, each stored as a numeric code string and shown through the name arrays, plus a "posted"
 * icon for each certificate picture already present. initView reads the cached user JSON under
 * "user_info" to fill the labels and icons, and onResume checks separate preference keys for
 * pictures and can only switch icons to posted. Tapping a label opens a radio-button popup whose
 * confirm button records a pending code in the selected fields. The confirm bar sends only the
 * non-empty pending codes through the presenter. A successful response under UPDATE_INFO_TAG
 * overwrites the cached "user_info" and closes the screen.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.SaveInfo;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.google.gson.Gson;

/**
 * 个人证书认证
 */
public class CredentialsActivty extends BaseActivity {
    @BindView(R.id.iv_idcard)
    ImageView ivIdcard;
    @BindView(R.id.iv_education)
    ImageView ivEducation;
    @BindView(R.id.iv_prefessional)
    ImageView ivPrefessional;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_education_record)
    TextView tvEducationRecord;//学历
    @BindView(R.id.tv_professional_record)
    TextView tvProfessionalRecord;//执业类别
    @BindView(R.id.tv_level_record)
    TextView tvLevelRecord;//职称
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;


    /**
     * Display names indexed by code minus one: education code "3" gives index 2, "高中/技校/中专";
     * profession code "8" has no entry here because it stands for a free-text category.
     */
    private String[] EducationNames = {"小学", "初中", "高中/技校/中专", "大学/大专", "研究生"};
    private String[] ProfessionNames = {"注册护士", "临床医生", "全科医生", "康复治疗师", "社会工作者", "养老护理员", "公共卫生医师"};
    private String[] TitleNames = {"无", "初级", "中级", "高级", "技师", "高级技师"};

    /**
     * Pending codes chosen in popups during this visit; null or empty means untouched or
     * cancelled, and such fields are left out of the save request.
     */
    private String selectedEducation; //学历
    private String selectedProfession; //执业类别
    private String selectedTitle; //职称
    /**
     * Free text for profession code "8"; it is sent only when selectedProfession is "8".
     */
    private String professionalOther; //其他类别

    /**
     * Both are replaced on each showPopup call, and the listeners always dismiss whichever popup
     * is current.
     */
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Read once in initView and used to preselect popup radio buttons; popup choices never write
     * back into it, so a reopened popup preselects the saved value, not the pending one.
     */
    private User.DataBean.UserBean userInfo;
    /**
     * Passed with the save request and matched in onSuccess to tell which response arrived.
     */
    private final String UPDATE_INFO_TAG = "UPDATEINFO";

    @Override
    public int getLayoutId() {
        return R.layout.activity_credentials;
    }

    @Override
    public void initView() {
        setTitleText("资质证明");
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width is kept for sizing popups; for example, 1080 px gives popups 810 px
        // wide.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        // The same key that onSuccess overwrites after a successful save, so a reopened screen
        // reflects the saved values.
        String userInfoStr = PrefsUtils.getString("user_info", "");

        // Every step below, and each popup, dereferences userInfo.
        userInfo = JsonUtils2.fromJson(userInfoStr, User.DataBean.UserBean.class);
        if (!TextUtils.isEmpty(userInfo.getEducation())) {
            // Maps the code to a name: "1" becomes index 0, "小学".
            tvEducationRecord.setText(EducationNames[Integer.parseInt(userInfo.getEducation()) - 1]);
        }
        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            // Code "8" shows the stored free text, or the prompt "选择职业" when that text is blank.
            if ("8".equals(userInfo.getProfession())) {
                tvProfessionalRecord.setText(TextUtils.isEmpty(userInfo.getProfessionalOther()) ? "选择职业" : userInfo.getProfessionalOther());
            } else {
                try {
                    // A code that does not parse or falls outside the seven names throws, is
                    // caught, and leaves the label unchanged.
                    tvProfessionalRecord.setText(ProfessionNames[Integer.parseInt(userInfo.getProfession()) - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(userInfo.getProfessional_title())) {
            try {
                // Only codes up to 6 map into TitleNames; for example, "3" gives index 2, "中级",
                // while "7" leaves the label unchanged.
                if (Integer.parseInt(userInfo.getProfessional_title()) <= 6) {
                    tvLevelRecord.setText(TitleNames[Integer.parseInt(userInfo.getProfessional_title()) - 1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The ID card counts as posted only when both sides are present.
        if (!TextUtils.isEmpty(userInfo.getIdcardPic1()) && !TextUtils.isEmpty(userInfo.getIdcardPic2())) {
            ivIdcard.setImageResource(R.mipmap.posted);
        }
        if (!TextUtils.isEmpty(userInfo.getEducationPic())) {
            ivEducation.setImageResource(R.mipmap.posted);
        }
        if (!TextUtils.isEmpty(userInfo.getProfessionPic())) {
            ivPrefessional.setImageResource(R.mipmap.posted);
        }
        if (!TextUtils.isEmpty(userInfo.getProfessional_titlePic())) {
            ivLevel.setImageResource(R.mipmap.posted);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView on first display and again after returning from any upload screen,
        // so an icon switches to posted once its key is non-empty; no branch switches an icon
        // back.
        String id_cardpic1 = PrefsUtils.getString("id_cardpic1", "");
        String id_cardpic2 = PrefsUtils.getString("id_cardpic2", "");
        if (!TextUtils.isEmpty(id_cardpic1) && !TextUtils.isEmpty(id_cardpic2)) {
            ivIdcard.setImageResource(R.mipmap.posted);
        }
        String id_education_pic = PrefsUtils.getString("id_education_pic", "");
        if (!TextUtils.isEmpty(id_education_pic)) {
            ivEducation.setImageResource(R.mipmap.posted);
        }
        String pic_professional = PrefsUtils.getString("pic_professional", "");
        if (!TextUtils.isEmpty(pic_professional)) {
            ivPrefessional.setImageResource(R.mipmap.posted);
        }
        String pic_professional_title = PrefsUtils.getString("pic_professional_title", "");
        if (!TextUtils.isEmpty(pic_professional_title)) {
            ivLevel.setImageResource(R.mipmap.posted);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Image views open the upload screen for their certificate, the three labels open popup types
     * 1, 2 and 3, and rl_confirm saves the pending choices.
     */
    @OnClick({R.id.iv_idcard, R.id.iv_education, R.id.iv_prefessional, R.id.iv_level, R.id.tv_education_record, R.id.tv_professional_record, R.id.tv_level_record, R.id.rl_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_idcard:
                startActivity(new Intent(this, IdCardActivity.class));
                break;
            case R.id.iv_education:
                startActivity(new Intent(this, EducationActivity.class));
                break;
            case R.id.iv_prefessional:
                startActivity(new Intent(this, ProfessionalActivity.class));
                break;
            case R.id.iv_level:
                startActivity(new Intent(this, ClassLevelActivity.class));
                break;
            case R.id.tv_education_record:
                showPopup(1);
                break;
            case R.id.tv_professional_record:
                showPopup(2);
                break;
            case R.id.tv_level_record:
                showPopup(3);
                break;
            case R.id.rl_confirm:
                // A fresh bean carries only the fields chosen in this visit; untouched fields are
                // never set on it.
                User.DataBean.UserBean infoBean = new User.DataBean.UserBean();
                if (!TextUtils.isEmpty(selectedEducation)) {
                    infoBean.setEducation(selectedEducation);
                }
                if (!TextUtils.isEmpty(selectedProfession)) {
                    infoBean.setProfession(selectedProfession);
                }
                if (!TextUtils.isEmpty(selectedTitle)) {
                    infoBean.setProfessional_title(selectedTitle);
                }
                // Free text travels only with profession code "8", even when professionalOther
                // still holds older text.
                if ("8".equals(selectedProfession) && !TextUtils.isEmpty(professionalOther)) {
                    infoBean.setProfessionalOther(professionalOther);
                }
                // The reply comes back through onSuccess under UPDATE_INFO_TAG.
                presenter.saveUserInfo(UPDATE_INFO_TAG, ApiPaths.cgaAppUpdateUser, infoBean);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {
            case UPDATE_INFO_TAG:
                SaveInfo saveInfo = (SaveInfo) data;
                // On success the returned data replaces the cached user JSON, so the next initView
                // shows it, and the screen closes; on failure the screen stays open and shows
                // "保存失败".
                if (saveInfo.isResult()) {
                    PrefsUtils.put("user_info", new Gson().toJson(saveInfo.getData()));
                    finish();
                } else {
                    ToastHelper.showToast("保存失败");
                }
                break;
        }
    }

    /**
     * Type 1 edits education, type 2 profession and type 3 title. Each case inflates a new popup,
     * preselects the saved code, and wires cancel and confirm; the shared steps after the switch
     * then dim the activity and show the popup centered. Any other type leaves popupWindow as it
     * was before the call.
     */
    private void showPopup(int type) {
        switch (type) {
            case 1:
                popupView = View.inflate(this, R.layout.person_education_poupwindow, null);
                // Created non-focusable, but the shared setup below makes it focusable before it
                // is shown.
                popupWindow = new PopupWindow(popupView, width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, false);

                //查找控件
                RadioGroup educationGroup = (RadioGroup) popupView.findViewById(R.id.rg_education);
                TextView cancle = (TextView) popupView.findViewById(R.id.tv_education_cancle);
                TextView sure = (TextView) popupView.findViewById(R.id.tv_education_sure);

                // The radio button's child index is the code minus one, matching EducationNames.
                if (!TextUtils.isEmpty(userInfo.getEducation())) {
                    ((RadioButton) educationGroup.getChildAt(Integer.parseInt(userInfo.getEducation()) - 1)).setChecked(true);
                }

                //取消
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the pending education, so a later save omits it; the label
                        // keeps any text an earlier confirm set.
                        selectedEducation = "";
                        popupWindow.dismiss();
                    }
                });
                //确定
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the checked button to a code from "1" to "5"; with nothing checked,
                        // the id is -1, nothing changes, and the popup still closes.
                        switch (educationGroup.getCheckedRadioButtonId()) {
                            case R.id.rb_education_1:
                                tvEducationRecord.setText(EducationNames[0]);
                                selectedEducation = "1";
                                break;
                            case R.id.rb_education_2:
                                tvEducationRecord.setText(EducationNames[1]);
                                selectedEducation = "2";
                                break;
                            case R.id.rb_education_3:
                                tvEducationRecord.setText(EducationNames[2]);
                                selectedEducation = "3";
                                break;
                            case R.id.rb_education_4:
                                tvEducationRecord.setText(EducationNames[3]);
                                selectedEducation = "4";
                                break;
                            case R.id.rb_education_5:
                                tvEducationRecord.setText(EducationNames[4]);
                                selectedEducation = "5";
                                break;
                        }
                        popupWindow.dismiss();
                    }
                });
                break;
            case 2:
                popupView = View.inflate(this, R.layout.person_professional_select_poupwindow, null);
                popupWindow = new PopupWindow(popupView, width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, false);

                //查找控件
                RadioGroup professionGroup = (RadioGroup) popupView.findViewById(R.id.rg_professional);
                // The free-text field is used only when code 8 is checked.
                final EditText otherEditText = (EditText) popupView.findViewById(R.id.et_professional_other);
                TextView cancle2 = (TextView) popupView.findViewById(R.id.tv_cancle);
                TextView sure2 = (TextView) popupView.findViewById(R.id.tv_sure);

                // An unparsable code is caught and leaves nothing preselected; for code "8" the
                // field is shown holding the stored text or a prompt string. With no saved
                // profession, its visibility stays as the layout defines it.
                if (!TextUtils.isEmpty(userInfo.getProfession())) {
                    try {
                        ((RadioButton) professionGroup.getChildAt(Integer.parseInt(userInfo.getProfession()) - 1)).setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if ("8".equals(userInfo.getProfession())) {
                        otherEditText.setVisibility(View.VISIBLE);
                        otherEditText.setText(TextUtils.isEmpty(userInfo.getProfessionalOther()) ? "请填写具体的证书级别" : userInfo.getProfessionalOther());
                    } else {
                        otherEditText.setVisibility(View.GONE);
                    }
                }

                //取消
                cancle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears both the pending profession and its free text.
                        selectedProfession = "";
                        professionalOther = "";
                        otherEditText.setText("");
                        popupWindow.dismiss();
                    }
                });

                // Choosing button 8 reveals the field; choosing any other button hides it and
                // clears both the field and professionalOther.
                professionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_professional_8) {
                            otherEditText.setVisibility(View.VISIBLE);
                        } else {
                            otherEditText.setVisibility(View.GONE);
                            otherEditText.setText("");
                            professionalOther = "";
                        }
                    }
                });

                //确定
                sure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed before use, so input made only of spaces counts as
                        // empty in both checks below.
                        String text = otherEditText.getText().toString().trim();
                        switch (professionGroup.getCheckedRadioButtonId()) {
                            case R.id.rb_professional_1:
                                tvProfessionalRecord.setText(ProfessionNames[0]);
                                selectedProfession = "1";
                                break;
                            case R.id.rb_professional_2:
                                tvProfessionalRecord.setText(ProfessionNames[1]);
                                selectedProfession = "2";
                                break;
                            case R.id.rb_professional_3:
                                tvProfessionalRecord.setText(ProfessionNames[2]);
                                selectedProfession = "3";
                                break;
                            case R.id.rb_professional_4:
                                tvProfessionalRecord.setText(ProfessionNames[3]);
                                selectedProfession = "4";
                                break;
                            case R.id.rb_professional_5:
                                tvProfessionalRecord.setText(ProfessionNames[4]);
                                selectedProfession = "5";
                                break;
                            case R.id.rb_professional_6:
                                tvProfessionalRecord.setText(ProfessionNames[5]);
                                selectedProfession = "6";
                                break;
                            case R.id.rb_professional_7:
                                tvProfessionalRecord.setText(ProfessionNames[6]);
                                selectedProfession = "7";
                                break;
                            case R.id.rb_professional_8:
                                // Code 8 with empty text keeps the popup open and shows a toast,
                                // leaving selectedProfession unchanged.
                                if (TextUtils.isEmpty(text)) {
                                    ToastHelper.showToast("请先填写其他职业");
                                    return;
                                }
                                tvProfessionalRecord.setText(text);
                                selectedProfession = "8";
                                break;
                        }
                        // This catches the case where no button is checked but selectedProfession
                        // is still "8" from an earlier confirm; the popup stays open until text is
                        // entered or cancel is pressed.
                        if (TextUtils.isEmpty(text) && "8".equals(selectedProfession)) {
                            ToastHelper.showToast("请先填写其他职业");
                            return;
                        }
                        // For codes 1 to 7, the save step ignores this text because it only sends
                        // professionalOther with code "8".
                        professionalOther = text;
                        popupWindow.dismiss();
                    }
                });
                break;
            case 3:
                popupView = View.inflate(this, R.layout.person_info_select_poupwindow, null);
                popupWindow = new PopupWindow(popupView, width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, false);

                //查找控件
                RadioGroup professionalGroup = (RadioGroup) popupView.findViewById(R.id.rg_practice);
                TextView cancle3 = (TextView) popupView.findViewById(R.id.cancle);
                TextView sure3 = (TextView) popupView.findViewById(R.id.sure);

                try {
                    // Only codes 1 to 6 are preselected, at child index code minus one; a parse
                    // error is caught and leaves nothing checked.
                    if (!TextUtils.isEmpty(userInfo.getProfessional_title()) && Integer.parseInt(userInfo.getProfessional_title()) <= 6) {
                        ((RadioButton) professionalGroup.getChildAt(Integer.parseInt(userInfo.getProfessional_title()) - 1)).setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //取消
                cancle3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the pending title, so the save omits it.
                        selectedTitle = "";
                        popupWindow.dismiss();
                    }
                });
                //确定
                sure3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the checked button to a code from "1" to "6"; with nothing checked,
                        // only the dismiss happens.
                        switch (professionalGroup.getCheckedRadioButtonId()) {
                            case R.id.rb_practice_1:
                                tvLevelRecord.setText(TitleNames[0]);
                                selectedTitle = "1";
                                break;
                            case R.id.rb_practice_2:
                                tvLevelRecord.setText(TitleNames[1]);
                                selectedTitle = "2";
                                break;
                            case R.id.rb_practice_3:
                                tvLevelRecord.setText(TitleNames[2]);
                                selectedTitle = "3";
                                break;
                            case R.id.rb_practice_4:
                                tvLevelRecord.setText(TitleNames[3]);
                                selectedTitle = "4";
                                break;
                            case R.id.rb_practice_5:
                                tvLevelRecord.setText(TitleNames[4]);
                                selectedTitle = "5";
                                break;
                            case R.id.rb_practice_6:
                                tvLevelRecord.setText(TitleNames[5]);
                                selectedTitle = "6";
                                break;
                        }
                        popupWindow.dismiss();
                    }
                });
                break;
        }
        // A focusable popup receives key events, so the back key dismisses it.
        popupWindow.setFocusable(true);

        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        // 设置屏幕透明度
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half opacity dims the whole activity while the popup is open; onDismiss restores it.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {// 在dismiss中恢复透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Full opacity is restored however the popup closes: cancel, confirm, back key or
                // an outside touch.
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
        // Uses llContainer only as the anchor for the window token, and centers the popup on
        // screen.
        popupWindow.showAtLocation(llContainer, Gravity.CENTER, 0, 0);
    }

    /**
     * Set in initView before any popup can open; showPopup sizes each popup to three quarters of
     * it.
     */
    private int width;

}
