/*
 * Lists the results of one evaluation in a swipe-to-delete list and passes the result's yesZh
 * value to a listener. initView reads the evaluation id and type from the hosting
 * AccurateAssResultActivity, and every onResume fetches the results again. Replies come back
 * through onSuccess keyed by tag: a results reply replaces the list contents, while a delete reply
 * triggers a fresh fetch. Deletion is offered only for entries whose getDeleteOk is true, and only
 * after a confirmation dialog.
 */
package cn.mitevo.cgaapp.fragment;

import android.graphics.Color;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AccurateAssResultActivity;
import cn.mitevo.cgaapp.adapter.ResultAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.bean.EvaluateResult;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mitevo.cus_dialog.anim.enter.EnterAnimation;
import com.mitevo.cus_dialog.dialog.listener.OnButtonClickListener;
import com.mitevo.cus_dialog.dialog.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class AssResultFragment extends BaseFragment {
    @BindView(R.id.recyview)
    SwipeMenuListView swipeMenuListView;
    private String evaluateId;
    private int assType;
    /**
     * These two tags route replies in onSuccess, one for fetched results and one for deletes.
     */
    private final String evaluateResultTag="EVALUATERESULT";
    private final String deleteEvaluateTag="DELETEMYEVALUATE";
    /**
     * Passed to ResultAdapter once, then only cleared and refilled in place, never reassigned.
     */
    private List<EvaluateResult.DataBean.ContentBean> list= new ArrayList<>();
    private ResultAdapter resultAdapter;
    public interface ResultLoadedListener {
        void onResultLoaded(boolean yesZh);
    }

    /**
     * Set through setResultListener. If it is null when results arrive, that yesZh value is not
     * delivered, and nothing replays it later.
     */
    public ResultLoadedListener resultListener;

    @Override
    public void initView() {
        // The host must be AccurateAssResultActivity; any other activity makes these casts throw
        // ClassCastException.
        evaluateId = ((AccurateAssResultActivity) getActivity()).evaluateId;
        assType = ((AccurateAssResultActivity) getActivity()).cgaType;
        resultAdapter = new ResultAdapter(getActivity(), list,assType);
        swipeMenuListView.setAdapter(resultAdapter);
        setupSwipeMenu();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume reloads the list whenever the screen returns to the
        // foreground.
        presenter.getEvaluateResult(evaluateResultTag, ApiPaths.cgaAppEvaluationResults, evaluateId,assType);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        switch (tag) {
            case evaluateResultTag:
                EvaluateResult evaluateResult = (EvaluateResult) result;
                // On a false result, the list and listener are left untouched.
                if (evaluateResult.isResult()) {
                    list.clear();
                    list.addAll(evaluateResult.getData().getContent());
                    boolean yesZh = evaluateResult.getData().isYesZh();
                    if (resultListener != null) {
                        resultListener.onResultLoaded(yesZh);
                    }
                    resultAdapter.notifyDataSetChanged();
                    RecyclerViewUtils.setEmptyView(getActivity(), swipeMenuListView, "");
                }
                break;
            case deleteEvaluateTag:
                BaseResponse response= (BaseResponse) result;
                if (response.isResult()) {
                    ToastHelper.showToast("删除成功");
                    // After a successful delete, the results are fetched again rather than
                    // removing the row locally.
                    presenter.getEvaluateResult(evaluateResultTag, ApiPaths.cgaAppEvaluationResults, evaluateId,assType);
                }
                break;
        }
    }

    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The menu has a single item, so the click handler acts only on index 0.
                SwipeMenuItem item = new SwipeMenuItem(getContext());
                item.setBackground(getResources().getDrawable(R.drawable.delete_shape));
                item.setWidth(AppUtils.dp2px(getActivity(), 100));
                item.setTitle("删除");
                item.setTitleSize(AppUtils.dp2px(getActivity(), 5));
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // getDeleteOk gates deletion; entries that may not be deleted show a toast
                        // instead of the dialog.
                        if (list.get(position).getDeleteOk()) {
                            final MessageDialog dialog = new MessageDialog(getActivity());
                            dialog.setContent("确定删除此条评估记录？")
                                    .setButtonTextColors(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                                    .setStyle(1)
                                    .setTextSize(23)
                                    .setShowAnimation(new EnterAnimation())
                                    .show();
                            // The first button only dismisses. The second dismisses and sends the
                            // delete with the entry's evaluateId and recordId plus assType,
                            // reading list.get(position) at the moment of the click.
                            dialog.setOnButtonClickListeners(new OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    dialog.dismiss();
                                }
                            }, new OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    dialog.dismiss();
                                    presenter.submitEvaluate(deleteEvaluateTag,ApiPaths.cgaAppDeleteMyEvaluate,list.get(position).getEvaluateId(), list.get(position).getRecordId(),assType);
                                }
                            });
                        }else{
                            ToastHelper.showToast("当前评估记录不是您本人评估，无法进行删除");
                        }
                        break;
                }
                return false;
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_assresult;
    }

    @Override
    public void onRetry() {

    }

    public void setResultListener(ResultLoadedListener resultListener) {
        this.resultListener = resultListener;
    }
}
