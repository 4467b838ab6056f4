/*
 * Shows one feedback question (title, text and any attached pictures) as a list header above its
 * reply thread, and lets the user post a further reply. initView reads the question and reply list
 * from the launching Intent through readExtras, builds the header and picture grid, then binds the
 * replies to msgListView. A send goes through presenter.replyFeedback tagged with messageType.
 * When onSuccess sees that tag and a true result, the typed text is appended to the shared repeats
 * list and shown without reloading. Tapping a picture opens a full-screen preview that starts from
 * the thumbnail positions recorded in updateImageBounds.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.FeedBackAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.FeedBack;
import cn.mitevo.cgaapp.bean.Repeatsbean;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.UserViewInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FeedBackRepeatsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.input_text)
    EditText inputText;
    @BindView(R.id.msg_list_view)
    ListView msgListView;
    @BindView(R.id.send)
    ImageView send;

    /**
     * Replies shown under the header; the same list object is handed to FeedBackAdapter, so adding
     * to it and calling notifyDataSetChanged updates the list.
     */
    private List<FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean> repeats;
    /**
     * The question being viewed, read from the "content" extra; when it is null the picture grid
     * is hidden, the header texts stay unset and no reply can be sent.
     */
    private FeedBack.PagesBean.ContentBean question;
    private FeedBackAdapter msgAdapter;
    private View headerView;
    private int userId;
    /**
     * Being a final field set from a literal, this is a compile-time constant, which is what lets
     * onSuccess use it as a case label; it is also the flag sent with the request.
     */
    private final String messageType = "FEEDBACKMESSAGE";
    /**
     * Text from the last send tap, kept so onSuccess can add the same text to the thread once the
     * server accepts it.
     */
    private String content;

    private TextView questionView;
    private TextView titleView;
    private GridView picGrid;
    private PicGridAdapter picAdapter;
    /**
     * Rebuilt on every picture tap and handed to the preview.
     */
    private ArrayList<UserViewInfo> picViewInfos = new ArrayList<>();

    @Override
    public void initView() {
        setTitleText("我的提问");
        picAdapter = new PicGridAdapter();
        // Must run before the header is filled, since the visibility check and the texts below
        // read question.
        readExtras();
        headerView = LayoutInflater.from(this).inflate(R.layout.question_head_item, null);
        questionView = (TextView) headerView.findViewById(R.id.tv_head_question);
        titleView = (TextView) headerView.findViewById(R.id.tv_question_title);
        picGrid = (GridView) headerView.findViewById(R.id.list_gridView);
        // The grid is shown only when the question has at least one picture; this is decided once
        // here.
        if (question != null && question.getFeedbackPics() != null && question.getFeedbackPics().size() > 0) {
            picGrid.setVisibility(View.VISIBLE);
        } else {
            picGrid.setVisibility(View.GONE);
        }
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(this);
        if (question != null) {
            titleView.setText(question.getTitle());
            questionView.setText(question.getContent());
        }
        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        msgListView.addHeaderView(headerView);
        msgAdapter = new FeedBackAdapter(this, R.layout.msg_item, repeats);
        msgListView.setAdapter(msgAdapter);

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, whitespace included, switches the send icon to its active
                // image; an empty field brings back send_normal.
                if (!TextUtils.isEmpty(editable.toString())) {
                    send.setImageResource(R.mipmap.send);
                } else {
                    send.setImageResource(R.mipmap.send_normal);
                }
            }
        });
    }

    @OnClick(R.id.send)
    public void onViewClicked() {
        // Kept in the field rather than a local so the success callback can reuse it; empty input
        // or a missing question sends nothing.
        content = inputText.getText().toString();
        if (!TextUtils.isEmpty(content) && question != null) {
            // The user id comes from PrefsUtils, with -1 when it is absent.
            presenter.replyFeedback(messageType, ApiPaths.feedbackRepeat, question.getId()
                    , PrefsUtils.getInt("userId", -1), content);
        }
    }

    @Override
    public void onSuccess(String flag, Object object) {
        // The base class handles the response first, before any reply is appended.
        super.onSuccess(flag, object);
        switch (flag) {
            case messageType:
                Repeatsbean data = (Repeatsbean) object;
                // Only a true result appends; a false result leaves the thread and the input
                // untouched.
                if (data.isResult()) {
                    FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean bean = new FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean(content, "2");
                    // repeats is never null here, because readExtras replaces a missing extra with
                    // an empty list.
                    repeats.add(bean);
                    msgAdapter.notifyDataSetChanged();
                    // Position 0 is the header, so repeats.size() is the position of the newest
                    // reply: with three replies they sit at positions 1 to 3 and setSelection(3)
                    // scrolls to the last.
                    msgListView.setSelection(repeats.size());
                    // Clearing the field also fires the TextWatcher, which resets the send icon.
                    inputText.setText("");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_feedback;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRetry() {
    }

    /**
     * 图片适配器
     */
    class PicGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Gives the number of question pictures, or 0 when there is no question or no picture
            // list, so the grid stays empty then.
            return question != null && question.getFeedbackPics() != null &&
                    question.getFeedbackPics().size() > 0 ? question.getFeedbackPics().size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // The position itself stands in for the item; getView reads picture addresses from
            // question instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled view is reused as is; only its image is reloaded, and Glide replaces
            // whatever that view showed before.
            if (convertView == null) {
                convertView = View.inflate(FeedBackRepeatsActivity.this, R.layout.feedback_image_item, null);
            }
            ImageView picView = (ImageView) convertView.findViewById(R.id.iv_iamge);
            Glide.with(FeedBackRepeatsActivity.this)
                    .load(question.getFeedbackPics().get(i))
                    .into(picView);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so repeated taps do not pile up entries; one UserViewInfo per picture, in
        // question order, so indexes match grid positions.
        picViewInfos.clear();
        for (int i = 0; i < question.getFeedbackPics().size(); i++) {
            picViewInfos.add(new UserViewInfo(question.getFeedbackPics().get(i)));
        }
        // Thumbnail positions are captured while the grid is still on screen, before the preview
        // starts.
        updateImageBounds(picGrid.getFirstVisiblePosition());
        com.previewlibrary.GPreviewBuilder.from(this)
                .setData(picViewInfos)
                .setCurrentIndex(position)
                .setSingleFling(false)
                .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * 更新图片位置信息
     */
    private void updateImageBounds(final int firstVisiblePosition) {
        // GridView keeps child views only for visible items, so item i is child i -
        // firstVisiblePosition: with first visible position 2, item 4 is child 2. An item with no
        // child keeps an empty Rect.
        for (int i = firstVisiblePosition; i < picViewInfos.size(); i++) {
            View view = picGrid.getChildAt(i - firstVisiblePosition);
            Rect bounds = new Rect();
            if (view != null) {
                ImageView thumbView = (ImageView) view.findViewById(R.id.iv_iamge);
                thumbView.getGlobalVisibleRect(bounds);
            }
            picViewInfos.get(i).setBounds(bounds);
        }
    }

    private void readExtras() {
        // userId is read from the "userInfo" preferences, with -1 as the default.
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);
        // A missing extra yields null, which is replaced with an empty list below.
        repeats = (List<FeedBack.PagesBean.ContentBean.FeedbackRepeatsBean>) getIntent().getSerializableExtra("repeats");
        if (repeats == null) {
            repeats = new ArrayList<>();
        }
        // question can stay null when the extra is missing; each use in initView checks for that.
        question = (FeedBack.PagesBean.ContentBean) getIntent().getSerializableExtra("content");
    }
}
