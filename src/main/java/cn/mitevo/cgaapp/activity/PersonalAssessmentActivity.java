/*
 * Lists the user's individual elderly-person assessments in a swipeable list and routes into
 * editing, assessing or adding a person. The list reloads through presenter.getPersonalList on
 * each resume and pull-to-refresh. The response arrives in onSuccess under evaluateListTag and
 * replaces both the assessment rows and the assessment types. Adding a person runs: type popup,
 * then the ID-number dialog (optionally filled by OCR via CameraActivity and onActivityResult),
 * then queryOldPersonByIdCard, then onSuccess under "GET_OLDPERSON_INFO_BY_IDCARD", which opens
 * SinglePersonalDataActivity2. The steps share specialCard, ocrResult, idCardInput, idCardDialog
 * and BaseApplication.serverAddress.
 */
package cn.mitevo.cgaapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.EvaluateTypeAdapter;
import cn.mitevo.cgaapp.adapter.PersonalAssessmentAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.bean.GetOnePlanInfo;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.OldpersonInfoByIdCard;
import cn.mitevo.cgaapp.bean.PersonalListData;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.CommonUtils;
import cn.mitevo.cgaapp.utils.IdCardUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.app.hubert.guide.util.ScreenUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mitevo.cus_dialog.animation.enter.EnterAnimation;
import com.mitevo.cus_dialog.widget.alert.ConfirmDialog;
import com.mitevo.cus_dialog.widget.listener.OnButtonClickListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DESCRIPTION: 个人评估
 */
public class PersonalAssessmentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeMenuListView assessmentList;
    /**
     * Rows shown in the list, indexed by the swipe-menu position; the adapter holds this same
     * instance, so refreshes must clear and refill it rather than assign a new list.
     */
    private List<PersonalListData.DataBean.PersonalEvaluateDataBean> list = new ArrayList<>();
    /**
     * Assessment types offered in the popup, refreshed with each list load; selectedType is an
     * index into this list, and EvaluateTypeAdapter holds the same instance.
     */
    private List<PersonalListData.DataBean.EvaluateTypeListBean> evaluateTypes = new ArrayList<>();
    private PersonalAssessmentAdapter assessmentAdapter;
    /**
     * Routes the list response in onSuccess and onFinish; its constant initializer is what allows
     * it to be a switch case label there.
     */
    private final String evaluateListTag = "GET_PERSONAL_EVALUATE_LIST_FOR_CGA";
    private SwipeRefreshLayout swipeRefresh;
    /**
     * width is the screen width in pixels, used to size the type popup.
     */
    private int width, userId;
    private LinearLayout ll_empty_page;
    private PopupWindow typePopup;//评估类型的popup
    /**
     * Index of the tapped row in evaluateTypes, or -1 while nothing is chosen; reset each time the
     * popup opens.
     */
    public int selectedType = -1;
    /**
     * Replaced each time showIdCardDialog builds a dialog, so the lookup response and the OCR
     * callback always read the newest dialog's input.
     */
    private EditText idCardInput;
    private Dialog idCardDialog;
    /**
     * Set when the entered number was not accepted as a regular 15- or 18-character ID and the
     * user is offered the special-certificate path; it is forwarded as the isSpecialCard extra.
     */
    private boolean specialCard;
    /**
     * Last OCR result that produced a non-empty ID number; its name, ethnicity and address are
     * reused only if the number still matches the entered ID.
     */
    private IDCardResult ocrResult;

    @Override
    public void initView() {
        width = ScreenUtils.getScreenWidth(this);
        setTitleText("个人评估");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_theme_blue));
        swipeRefresh.setOnRefreshListener(this);
        ImageView iv_create_person = (ImageView)findViewById(R.id.iv_create_person);
        assessmentList = (SwipeMenuListView)findViewById(R.id.lv_my_assessment);
        ll_empty_page = (LinearLayout)findViewById(R.id.ll_empty_page);
        // The adapter shares the list field, so notifyDataSetChanged after refilling is enough to
        // redraw.
        assessmentAdapter = new PersonalAssessmentAdapter(this,list);
        assessmentList.setAdapter(assessmentAdapter);
        // The click goes to this activity's onClick, which opens the assessment-type popup.
        iv_create_person.setOnClickListener(this);
        //列表侧滑菜单
        initSwipeMenu();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_assessment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * DESCRIPTION:给已评估的老人右侧添加编辑和删除item
     */
    private void initSwipeMenu() {

        // Each row gets two items, edit first and delete second; onMenuItemClick relies on this
        // order through the index it receives.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(getResources().getDrawable(R.drawable.detail_shape));
                // set item width
                openItem.setWidth(AppUtils.dp2px(PersonalAssessmentActivity.this,100));
                // set item title
                openItem.setTitle("编辑资料");
                //设置圆角
                openItem.setTitleSize(AppUtils.dp2px(PersonalAssessmentActivity.this,5));
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(getResources().getDrawable(R.drawable.delete_shape));
                // set item width
                deleteItem.setWidth(AppUtils.dp2px(PersonalAssessmentActivity.this,100));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(AppUtils.dp2px(PersonalAssessmentActivity.this,5));
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        assessmentList.setMenuCreator(creator);

        assessmentList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the edit item and opens the data-editing screen; index 1 is the
                // delete item and asks for confirmation first.
                switch (index) {
                    case 0:
                        openEvaluate(position,true);
                        break;
                    case 1:
                        // The evaluation id is read from the row now and captured by the dialog,
                        // so confirming later deletes this row's record.
                        showDeleteDialog(list.get(position).getPersonalEvaluateId(),position);

                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }


    /**
     * DESCRIPTION:显示确认删除dialog，确认则进行删除
     */
    private void showDeleteDialog(final String evaluateId, final int position) {
        // The colour array and the listener array both follow the dialog's button order: the first
        // (grey) button cancels and the second (theme blue) button confirms.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.content("确定删除该老人？")
                .btnTextColor(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                .style(1)
                .cornerRadius(23)
                .showAnim(new EnterAnimation())
                .show();
        // The first listener only closes the dialog; the second closes it and then sends the
        // delete request.
        dialog.setOnButtonClickListeners(new OnButtonClickListener[]{new OnButtonClickListener() {
                     @Override
                     public void onButtonClick() {
                         dialog.dismiss();
                     }
                 },
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                        deleteEvaluate(evaluateId, position);
                    }
                }});
    }

    /**
     * DESCRIPTION:获取老人评估信息，进入资料编辑或评估页面，将数据带入
     * @param position 列表位置
     * @param editData true 进入资料编辑页面，false 进入评估页面
     */
    public void openEvaluate(final int position,boolean editData) {
        // Fetches the full record for the row before navigating, because the next screen is told
        // not to load data itself and works only from the JSON passed in the extras.
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", list.get(position).getPersonalEvaluateId());
        params.put("userId", String.valueOf(userId));
        params.put("role", "6");
        params.put("isPersonal",true);
        // The loading dialog is shown in onStart and hidden in onFinish; the response is parsed as
        // GetOnePlanInfo.
        HttpClient.postRequest("oneOldpersonInfo", ApiPaths.evaluateGetOne, params, new HttpCallback() {
            @Override
            public void onStart(String url) {
                LoadingDialogHelper.showLoading(PersonalAssessmentActivity.this, "加载中...");
            }

            @Override
            public void onFinish(String tag) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onFailure(String tag, String message, Exception e, Object extra) {
                ToastHelper.showToast(message);
            }

            @Override
            public void onSuccess(String tag, Object result) {
                GetOnePlanInfo info = (GetOnePlanInfo) result;
                // On a server-side failure, any open ID dialog is closed and the server's error
                // text is shown instead of navigating.
                if (info.isResult()) {

                    // The person is serialised once with fastjson; the same string is sent under
                    // both oldpersonInfo and oldPersonInfoJson and is parsed back to check the ID
                    // number.
                    String oldpersonInfo = com.alibaba.fastjson.JSON.toJSONString(
                            info.getEvaluate().getOldPerson());
                    Intent intent;
                    // Editing and assessing receive identical extras; only the target activity
                    // differs.
                    if (editData){
                        intent = new Intent(PersonalAssessmentActivity.this, SinglePersonalDataActivity2.class);
                    }else {
                        intent = new Intent(PersonalAssessmentActivity.this, AssessmentActivityCGA2.class);
                    }
                    //进入传统评估
                    intent.putExtra("cgaType", 1);
                    intent.putExtra("isPersonal", false);
                    intent.putExtra("isGeRen", true);
                    // Shared global that queryOldPersonByIdCard later sends as assessmentType;
                    // records opened from this list fix it to "screening".
                    BaseApplication.serverAddress = "screening";
                    if (info.getEvaluate().getDemandEvaluateDetail() != null) {
                        //将老人图片带入下个页面
                        intent.putExtra("oldPersonPic", info.getEvaluate().getDemandEvaluateDetail().getOldPersonPicture());
                    }
                    LogUtils.d("========================evaluateId:" + list.get(position).getPersonalEvaluateId());
                    // The id sent on comes from the response, not from the list row that was
                    // logged just above.
                    intent.putExtra("evaluateId", info.getEvaluate().getPersonalEvaluateId());
                    intent.putExtra("oldpersonInfo", oldpersonInfo);
                    intent.putExtra("isNotLoadData", true);//不在接口中获取数据，直接用传过来的json
                    OldPerson oldPerson = JsonUtils2.parseJsonUnchecked(oldpersonInfo, OldPerson.class);
                    try {
                        // A stored number that fails IdCardUtils validation marks the record as a
                        // special certificate; if validation throws ParseException, no
                        // isSpecialCard extra is added.
                        specialCard = !IdCardUtils.isValidIdCard(oldPerson.getIdcard());
                        intent.putExtra("isSpecialCard", specialCard);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    intent.putExtra("oldPersonInfoJson", oldpersonInfo);

                    startActivity(intent);
                } else {
                    if (idCardDialog != null) {
                        idCardDialog.dismiss();
                    }
                    Toast.makeText(PersonalAssessmentActivity.this, info.getError(), Toast.LENGTH_SHORT).show();
                }
            }
        }, GetOnePlanInfo.class,this);
    }
    /**
     * DESCRIPTION:删除列表中老人的评估
     */
    private void deleteEvaluate(String evaluateId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("personalEvaluateId", evaluateId);
        params.put("isPersonal",true);
        // The response is only checked for arrival; on success the whole list is fetched again
        // from the server rather than removing the row locally.
        HttpClient.postRequest("deletePerson", ApiPaths.personalDeletePersonalEvaluate, params, new HttpCallback() {
            @Override
            public void onStart(String url) {
                LoadingDialogHelper.showLoading(PersonalAssessmentActivity.this, "加载中...");
            }

            @Override
            public void onFinish(String tag) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onFailure(String tag, String message, Exception e, Object extra) {
                ToastHelper.showToast(message);
            }

            @Override
            public void onSuccess(String tag , Object result) {
                ToastFacade.showToast("删除成功");
                loadEvaluateList(false);

            }

        }, BaseResponse.class,this);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        loadEvaluateList(true);
    }
    //每次返回该页面时刷新列表
    @Override
    public void onResume() {
        // Reloading on each resume makes changes from the edit, assessment or add screens appear
        // when the user comes back.
        loadEvaluateList(true);
        super.onResume();
    }
    private void loadEvaluateList(boolean showLoading) {
        // The response reaches onSuccess and onFinish under evaluateListTag.
        presenter.getPersonalList(evaluateListTag,ApiPaths.personalGetEvaluateListForCga,null);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        switch (tag){
            case evaluateListTag:
                //评估列表
                    PersonalListData data = (PersonalListData) result;
                    // Both lists are cleared and refilled in place so the adapters keep their
                    // references; for example, a response with zero rows leaves list empty and
                    // shows the empty-page view.
                    list.clear();
                    evaluateTypes.clear();
                    list.addAll(data.getData().getPersonalEvaluateData());
                    evaluateTypes.addAll(data.getData().getEvaluateTypeList());
                    assessmentAdapter.notifyDataSetChanged();
                    if (list.size()<=0){
                        ll_empty_page.setVisibility(View.VISIBLE);
                    }else {
                        ll_empty_page.setVisibility(View.GONE);
                    }
                break;
            // Response to queryOldPersonByIdCard, which runs from the ID dialog's confirm or
            // special-certificate button.
            case "GET_OLDPERSON_INFO_BY_IDCARD":
                OldpersonInfoByIdCard bean = (OldpersonInfoByIdCard)result;
                if (bean.isResult()){
                    // The ID passed on is read again from the dialog input at the moment the
                    // response arrives.
                    String idCard = idCardInput.getText().toString().trim();
                    // No matching person: open the add form with the entered ID and whatever OCR
                    // data applies.
                    if (bean.getData() == null){//没有这个老人
                        //进入添加老人，老人基本信息界面
                        Intent intent = new Intent(this,SinglePersonalDataActivity2.class);
                        intent.putExtra("idcard",idCard);
                        intent.putExtra("isAdd",true);
                        intent.putExtra("isSpecialCard",specialCard);
                        intent.putExtra("isGeRen",true);
                        // OCR fields are attached only when the recognised number equals the
                        // entered ID; for example, if the user scans a card and then changes one
                        // digit, the name, ethnicity and address are not passed.
                        if (ocrResult != null && String.valueOf(ocrResult.getIdNumber()).equals(idCard)) {
                            if (!TextUtils.isEmpty(String.valueOf(ocrResult.getName()))) {
                                intent.putExtra("idName", String.valueOf(ocrResult.getName()));
                            }
                            if (!TextUtils.isEmpty(String.valueOf(ocrResult.getEthnic()))) {
                                intent.putExtra("ethnic", String.valueOf(ocrResult.getEthnic()));
                            }
                            if (!TextUtils.isEmpty(String.valueOf(ocrResult.getAddress()))) {
                                intent.putExtra("address", String.valueOf(ocrResult.getAddress()));
                            }
                            // Cleared after use so a later lookup in the same session cannot pick
                            // up this card's details.
                            ocrResult = null;
                        }
                        startActivity(intent);
                    } else {//老人存在，返回老人信息
                        //进入老人基本信息界面,将json传入
                        Intent intent = new Intent(this,SinglePersonalDataActivity2.class);
                        intent.putExtra("idcard",idCard);
                        intent.putExtra("oldpersonInfo",bean.getData().getOldPerson());
                        intent.putExtra("isAdd",true);
                        intent.putExtra("isGeRen",true);
                        intent.putExtra("oldPersonInfoJson", com.alibaba.fastjson.JSON.toJSONString(bean.getData().getOldPerson()));
                        intent.putExtra("evaluateId", bean.getData().getEvaluateId());
                        intent.putExtra("isNotLoadData", true);//不在接口中获取数据，直接用传过来的json
                        intent.putExtra("isSpecialCard",specialCard);
                        startActivity(intent);
                    }
                    // The dialog closes only after a successful lookup; on a server-side failure
                    // it stays open, showing the server's error text, so the number can be
                    // corrected.
                    idCardDialog.dismiss();
                } else {
                    ToastFacade.showToast(bean.getError());
                }
                break;
        }
    }

    @Override
    public void onFinish(String tag) {
        super.onFinish(tag);
        switch (tag){
            // onFinish follows both success and failure, so the pull-to-refresh spinner stops in
            // either case.
            case evaluateListTag:
                // onFinish runs after success or failure, so the refresh spinner always stops.
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_create_person:
                showAssessmentTypePopup();
                break;
            // The popup's close icon uses this activity as its listener, so it is handled here
            // too.
            case R.id.iv_close:
                typePopup.dismiss();
                break;
        }
    }

    //弹出评估类型popup
    private void showAssessmentTypePopup() {
        // Clears any choice from an earlier popup so confirm cannot reuse a stale index.
        selectedType = -1;
        //添加老人时弹窗
        View view1 = View.inflate(this,R.layout.my_assessment_popup,null);
        // The popup is three quarters of the screen width, e.g. 810 px on a 1080 px screen; a
        // background drawable together with outside-touchable lets a tap outside close it.
        typePopup = new PopupWindow(view1,width*3/4,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        typePopup.setFocusable(true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setOutsideTouchable(true);
        ListView lv_assessment_type = (ListView)view1.findViewById(R.id.lv_assessment_type);
        ImageView iv_close = (ImageView)view1.findViewById(R.id.iv_close);
        LinearLayout tv_blue_confirm = (LinearLayout)view1.findViewById(R.id.tv_confirm);
        iv_close.setOnClickListener(this);
        tv_blue_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no type row has been tapped since the popup opened.
                if (selectedType == -1){
                    ToastFacade.showToast("请先选择评估类型");
                }else {
                    PersonalListData.DataBean.EvaluateTypeListBean evaluateTypeListBean = evaluateTypes.get(selectedType);
                    // The server decides per type whether assessment is allowed; if not, its
                    // message is shown and the popup stays open.
                    if (evaluateTypeListBean.isAllow()){
                        //如果被允许评估，则进入评估
                        typePopup.dismiss();
                        // The chosen type name is stored globally before the ID dialog opens,
                        // because queryOldPersonByIdCard sends it as assessmentType.
                        BaseApplication.serverAddress = evaluateTypeListBean.getName();
                        showIdCardDialog(evaluateTypeListBean.getName());
                    }else {
                        ToastFacade.showToast(evaluateTypeListBean.getMsg());
                    }
                }
            }
        });

        final EvaluateTypeAdapter evaluateTypeAdapter = new EvaluateTypeAdapter(this,evaluateTypes);
        lv_assessment_type.setAdapter(evaluateTypeAdapter);
        lv_assessment_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedType = position;
                // Redraws the type rows so the newly tapped selection is shown.
                evaluateTypeAdapter.notifyDataSetChanged();
            }
        });

        // 设置阴影
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is visible; the dismiss
        // listener restores full opacity.
        lp.alpha = 1/2f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        // This inflated view serves only as the parent argument for centering the popup.
        @SuppressLint("InflateParams") View popView = LayoutInflater.from(PersonalAssessmentActivity.this)
                .inflate(R.layout.activity_base, null);
        typePopup.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code the OCR button in showIdCardDialog uses to start CameraActivity.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    // Reads back the same file path CameraActivity was given as its output, so the
                    // captured image is the one recognised.
                    String filePath = CommonUtils.getPicFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recognizeIdCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                            recognizeIdCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the photographed card to the OCR service asynchronously; a non-empty ID number fills
     * the dialog input, which the user still has to confirm.
     */
    private void recognizeIdCard(String idCardSide, String filePath) {
        // 身份证识别参数设置
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100, 越大图像质量越好但是请求时间越长
        param.setImageQuality(20);
        // The callbacks run later; a result without an ID number shows a failure toast and clears
        // ocrResult, and a null result changes nothing.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // 调用成功，返回IDCardResult对象
                if (result != null) {
                    if (result.getIdNumber() != null && !TextUtils.isEmpty(result.getIdNumber().toString())) {
                        ocrResult = result;
                        idCardInput.setText(String.valueOf(result.getIdNumber()));
                    } else {
                        ToastFacade.showToast("身份证识别失败");
                        ocrResult = null;
                    }
                    Log.e("recognizeIDCard", result.toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                ToastFacade.showToast("身份证识别失败");
            }
        });
    }

    private void showIdCardDialog(String assessmentType) {
        // Each new dialog starts in normal ID mode, not the special-certificate state left by an
        // earlier one.
        specialCard = false;
        View view1 = View.inflate(this, R.layout.edittext_poupwindow, null);
        idCardInput = (EditText) view1.findViewById(R.id.et_other_content);
        final TextView tip = (TextView) view1.findViewById(R.id.tv_tip);
        Button btn_sure = (Button) view1.findViewById(R.id.btn_sure);
        Button btn_cancle = (Button) view1.findViewById(R.id.btn_cancle);
        ImageView iv_close = (ImageView) view1.findViewById(R.id.iv_close);
        ImageView iv_ocr = (ImageView) view1.findViewById(R.id.iv_ocr);
        idCardDialog = new Dialog(this, R.style.MyDialog);
        idCardDialog.show();
        // The dialog cannot be cancelled by back or outside taps; it closes only through the close
        // icon, the cancel button outside special mode, or a successful lookup.
        idCardDialog.setCancelable(false);
        if (idCardDialog.getWindow() != null) {
            idCardDialog.getWindow().setContentView(view1);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardDialog.dismiss();
            }
        });
        // Opens the camera screen for the card front, writing to the path that onActivityResult
        // reads back.
        iv_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalAssessmentActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        CommonUtils.getPicFile(PersonalAssessmentActivity.this.getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, 102);
            }
        });
        TextView tv_blue_confirm = (TextView) view1.findViewById(R.id.tv_type);
        tv_blue_confirm.setText("请输入证件号");
        // Confirm checks the number; any length other than 15 or 18, a failed validation or a
        // ParseException switches the dialog into special-certificate mode instead of querying.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip.setVisibility(View.GONE);
                if (TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
                    ToastFacade.showToast("老人身份证号不能为空，请重新输入");
                } else {
                    // For example, a 10-character entry sets specialCard, relabels the buttons and
                    // shows the tip, and sends no request.
                    if (idCardInput.getText().toString().trim().length() != 15 && idCardInput.getText().toString().trim().length() != 18) {
                        btn_cancle.setText("特殊证件");
                        btn_sure.setText("身份证号");
                        specialCard = true;
                        tip.setText("*检测到证件号位数错误，请确认是否为身份证号");
                        tip.setVisibility(View.VISIBLE);
                        return;
                    }

                    try {
                        // Only a number that passes IdCardUtils validation is looked up from this
                        // button.
                        if (IdCardUtils.isValidIdCard(idCardInput.getText().toString().trim())) {
                            queryOldPersonByIdCard(idCardInput);
                        } else {
                            specialCard = true;
                            btn_sure.setText("身份证号");
                            btn_cancle.setText("特殊证件");
                            tip.setText("*老人身份证号格式不正确");
                            tip.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        specialCard = true;
                        btn_sure.setText("身份证号");
                        btn_cancle.setText("特殊证件");
                        tip.setText("*老人身份证号格式不正确");
                        tip.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // In special-certificate mode this button submits the number without format checks, only
        // requiring it to be non-empty; otherwise it just closes the dialog.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialCard) {
                    if (!TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
                        queryOldPersonByIdCard(idCardInput);
                    } else {
                        ToastFacade.showToast("证件号不能为空，请重新输入");
                    }
                } else {
                    idCardDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the trimmed number and the assessment type stored in BaseApplication.serverAddress;
     * the answer returns to onSuccess under the "GET_OLDPERSON_INFO_BY_IDCARD" tag.
     */
    private void queryOldPersonByIdCard(EditText idCardInput2) {
        Map<String, Object> params = new HashMap<>();
        params.put("idcard", idCardInput2.getText().toString().trim());
        params.put("assessmentType", BaseApplication.getInstance().serverAddress);
        presenter.getOldPersonByIdCard("GET_OLDPERSON_INFO_BY_IDCARD", ApiPaths.evaluateGetOldPersonInfoByIdcard, params);
    }
}
