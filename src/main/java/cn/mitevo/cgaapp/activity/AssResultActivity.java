/*
 * Lists the evaluation records for one evaluation and lets the user delete records by swiping. The
 * list reloads in onResume and again after each successful delete. Requests go through the
 * inherited presenter, and each request carries a string tag. onSuccess switches on that tag,
 * either to refill the shared list and notify the adapter or to confirm a delete and reload. The
 * swipe menu reads the same list by position to check delete permission and to get the ids it
 * sends.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.ResultAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.bean.EvaluateResult;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mitevo.cus_dialog.animation.effect.DialogAnimation;
import com.mitevo.cus_dialog.widget.confirm.ConfirmDialog;
import com.mitevo.cus_dialog.widget.listener.OnButtonClickListener;

import java.util.ArrayList;
import java.util.List;

public class AssResultActivity extends BaseActivity {

    @BindView(R.id.recyview)
    SwipeMenuListView swipeMenuListView;

    /**
     * Both tags are final fields set from literals, which makes them constants that can serve as
     * case labels in onSuccess.
     */
    private final String evaluateResultAction = "EVALUATERESULT";
    private final String deleteEvaluateAction = "DELETEMYEVALUATE";
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<EvaluateResult.DataBean.ContentBean> list = new ArrayList<>();
    private String evaluateId;
    private int cgaType;
    private ResultAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assresult;
    }

    @Override
    public void initView() {
        evaluateId = getIntent().getStringExtra("evaluateId");
        // -1 when no type was passed. It is forwarded unchanged to the adapter and to both
        // requests.
        cgaType = getIntent().getIntExtra("cgaType", -1);
        setTitleText("评估结果");
        // Only type 1 gets the integration-report button, so rightTextOnclick is reachable only in
        // that mode.
        if (cgaType==1 ){
            setRightText("整合报告", R.drawable.integration_report_bg);
        }
        adapter = new ResultAdapter(this, list,cgaType);
        swipeMenuListView.setAdapter(adapter);
        initSwipeMenu();
    }

    @Override
    public void rightTextOnclick(View view) {
        Intent intent = new Intent(this, IntegrationReportActivity.class);
        intent.putExtra("evaluateId", evaluateId);
        startActivity(intent);
    }

    private void initSwipeMenu() {

        // The creator builds one delete item, so any click on the menu arrives with index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                //侧滑菜单的一个item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(getResources().getDrawable(R.drawable.delete_shape));
                // set item width
                deleteItem.setWidth(AppUtils.dp2px(AssResultActivity.this, 100));
                // set item title
                deleteItem.setTitle("删除");

                // The title size goes through dp2px as well, so the text scales with screen
                // density.
                deleteItem.setTitleSize(AppUtils.dp2px(AssResultActivity.this, 5));
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Records the user may not delete get a toast instead of the confirmation
                        // dialog.
                        final boolean isDeleteOk = list.get(position).getDeleteOk();
                        if (isDeleteOk) {
                            final ConfirmDialog dialog = new ConfirmDialog(AssResultActivity.this);
                            dialog.setContent("确定删除此条评估记录？")
                                    .setButtonTextColors(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                                    .setButtonCount(2)
                                    .setContentTextSize(23)
                                    .setShowAnimation(new DialogAnimation())
                                    .show();
                            // The listeners map to buttons in array order: the first (gray) only
                            // closes the dialog, and the second closes it and sends the delete.
                            dialog.setOnButtonClickListeners(new OnButtonClickListener[]{new OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    dialog.dismiss();
                                }
                            }, new OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    dialog.dismiss();
                                    // Sends the record's evaluateId and recordId with the current
                                    // cgaType. The outcome arrives in onSuccess under
                                    // deleteEvaluateAction.
                                    presenter.submitEvaluate(deleteEvaluateAction, ApiPaths.cgaAppDeleteMyEvaluate, list.get(position).getEvaluateId(), list.get(position).getRecordId(),cgaType);
                                }
                            }});

                        } else {
                            ToastHelper.showToast("当前评估记录不是您本人评估，无法进行删除");
                        }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Calls the base handler first, then does the tag-specific work.
        super.onSuccess(tag, object);
        switch (tag) {
            case evaluateResultAction:
                EvaluateResult evaluateResult = (EvaluateResult) object;
                // When the response reports failure, the list and the adapter keep their previous
                // contents.
                if (evaluateResult.isResult()) {
                    list.clear();
                    list.addAll(evaluateResult.getData().getContent());
                    adapter.notifyDataSetChanged();
                    // Runs after each successful load so the list view gets its empty-state view
                    // even when the content is empty.
                    RecyclerViewUtils.setEmptyView(this, swipeMenuListView, "");
                }
                break;
            case deleteEvaluateAction:
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse.isResult()) {
                    ToastHelper.showToast("删除成功");
                    // After a delete succeeds, the full list is requested again rather than the
                    // row being removed locally.
                    presenter.getEvaluateResult(evaluateResultAction, ApiPaths.cgaAppEvaluationResults, evaluateId, cgaType);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in initData, means the list refreshes on first show and on every
        // return to this screen.
        presenter.getEvaluateResult(evaluateResultAction, ApiPaths.cgaAppEvaluationResults, evaluateId, cgaType);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {

    }
}
