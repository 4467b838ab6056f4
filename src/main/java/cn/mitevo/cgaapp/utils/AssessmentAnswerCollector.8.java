package cn.mitevo.cgaapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.ImagePagerAdapter;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import cn.mitevo.cgaapp.widget.ScaleSelectorView;
import cn.mitevo.cgaapp.widget.viewpage.HackyViewPager;
import cn.mitevo.cgaapp.widget.viewpage.ShowBigPictrue;

import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds assessment form views from DiseaseBean2 beans and keeps the photo lists and grids that
 * those views create. context is not set here. It must be assigned before any builder runs, and it
 * must be an Activity for photo previews.
 */
public class AssessmentAnswerCollector {

    Context context;
    public List<String> pizhenPics = new ArrayList<>();
    public PhotoGridAdapter picAdapter;
    public PhotoGridAdapter confirmDialog;
    public PhotoGridAdapter cancelDialog;
    public List<String> selectedCodes = new ArrayList<>();
    public ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans;
    private String selectedCode;
    private TextView summaryText;
    private String secondValueText;
    public List<String> gzPics = new ArrayList<>();

    private ArrayList<UserViewInfo> photoViewInfos = new ArrayList<>();
    private ArrayList<UserViewInfo> secondPhotoViewInfos = new ArrayList<>();

    public Map<Integer, NoScrollGridView> gridViews = new HashMap<>();


    /**
     * This requires bindValueTitle to have run for the item with id 900. Until then summaryText is
     * null and this call throws.
     */
    public void toggleValueText(boolean choiceResident) {
        if (choiceResident) {
            summaryText.setText(secondValueText);
        } else {
            summaryText.setText(selectedCode);
        }
    }

    private LinearLayout createOptionLayout(final DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX lastChild, LinearLayout.LayoutParams layoutParams, CheckBox checkBox) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(context);
        editText.setLayoutParams(layoutParams);
        SpannedString spannedString = createHintText(12, lastChild.getHint());
        editText.setHint(spannedString);
        // The input box starts hidden. It is stored on lastChild so it can be reached from the
        // bean later.
        editText.setVisibility(View.GONE);
        lastChild.setChildGroup(editText);

        lastChild.setChildGroup(editText);

        layout.addView(checkBox);
        layout.addView(editText);

        // The input type follows the bean's verify type, so validation rules are decided by the
        // data, not by this layout.
        setInputType(lastChild.getVerifyType(), editText);
        return layout;
    }

    /**
     * The size is in dp because the span's second argument is true. A null or empty hint gives an
     * empty hint rather than a styled one.
     */
    private SpannedString createHintText(int i, String hint) {
        SpannedString spannedString;
        if (!TextUtils.isEmpty(hint)) {
            SpannableString spannableString = new SpannableString(hint);
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(i, true);
            spannableString.setSpan(size, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedString = new SpannedString(spannableString);
        } else {
            spannedString = SpannedString.valueOf("");
        }
        return spannedString;
    }

    @NonNull
    private TextView addPickerRow(String value, RadioGroup childGroup, boolean isRoot) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Only root rows get a heading. The heading container is added to childGroup before the
        // picker row, so it appears above it.
        if (isRoot) {
            TextView tv = new TextView(context);
            tv.setText(value);
            linearLayout.addView(tv);
        }
        LinearLayout layout = new LinearLayout(context);
        //设置参数
        RadioGroup.LayoutParams childParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 40));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(childParams);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setText("点击选择");
        textView.setTextColor(Color.parseColor("#0098f9"));
        textView.setLayoutParams(llParams);
        textView.setPadding(20, 20, 0, 20);
        textView.setTextSize(15);
        layout.addView(textView);
        childGroup.addView(linearLayout);
        childGroup.addView(layout);
        return textView;
    }
    private void addOptionLabel(RadioGroup childGroup, DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX lastChild) {
        TextView tv = new TextView(context);
        tv.setText(lastChild.getValue());
        tv.setPadding(0,0,0,20);
        childGroup.addView(tv);
    }

    @NonNull
    private RadioGroup createNestedGroup() {
        //设置参数
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // leftMargin takes raw pixels, so this indent is 90px and does not scale with density.
        rgParams.leftMargin = 90;
        RadioGroup childLayout = new RadioGroup(context);
        childLayout.setLayoutParams(rgParams);
        return childLayout;
    }

    /**
     * 为选项设置"点击选择"文本，并绑定单位/数值选择器
     */
    private void bindItemPicker(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX lastChild, final TextView textView) {
        textView.setPadding(0, 20, 0, 20);
        textView.setText("点击选择");
        textView.setTextColor(Color.parseColor("#0098f9"));
        String selectUnit = lastChild.getSelectUnit();
        String selectValue = lastChild.getSelectValue();
        try {
            // If either string is not a JSON array, the exception is only printed. The text still
            // reads "点击选择" but no click listener is attached.
            JSONArray unitArray = new JSONArray(selectUnit);
            JSONArray valueArray = new JSONArray(selectValue);
            final String[] units = new String[unitArray.length()];
            final String[] safeValues = new String[valueArray.length()];
            for (int k = 0; k < units.length; k++) {
                units[k] = unitArray.getString(k);
            }
            for (int k = 0; k < safeValues.length; k++) {
                safeValues[k] = valueArray.getString(k);
            }
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The value listener is replaced with an empty one before every dialog, so any
                    // listener set earlier is dropped on each tap.
                    setValueListener(new OnValueSelectedListener() {
                        @Override
                        public void onRemarkChosen(String remark) {

                        }
                    });
                    showNumberPickerDialog(textView, units, safeValues);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bind click listeners to picker TextViews for number selection
     */
    private void bindPickerOptions(String unit, String values, final TextView textView) {
        try {
            JSONArray unitArray = new JSONArray(unit);
            JSONArray valueArray = new JSONArray(values);
            final String[] units = new String[unitArray.length()];
            final String[] safeValues = new String[valueArray.length()];
            for (int k = 0; k < units.length; k++) {
                units[k] = unitArray.getString(k);
            }
            for (int k = 0; k < safeValues.length; k++) {
                safeValues[k] = valueArray.getString(k);
            }
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setValueListener(new OnValueSelectedListener() {
                        @Override
                        public void onRemarkChosen(String remark) {

                        }
                    });
                    showNumberPickerDialog(textView, units, safeValues);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建图片选择网格
     */
    private NoScrollGridView createPicGrid(final String imgPath, final int id) {
        final NoScrollGridView gridView = new NoScrollGridView(context);
        gridView.setNumColumns(4);
        gridView.setScrollbarFadingEnabled(false);
        gridView.setStretchMode(AbsListView.STRETCH_COLUMN_WIDTH);
        gridView.setVerticalSpacing(DensityUtil.dp2px(context, 6));
        switch (imgPath) {
            case "list_pizhenpic": {
                picAdapter = new PhotoGridAdapter(context, 10, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                        // The count check mirrors the capacity of 10 given to the adapter above,
                        // so the add button does nothing once 10 photos are present.
                        if (picAdapter.getRealCount() < 10) {
                            checkPermissionsAndPick(11,pizhenPics,id);
                        }
                    }
                    @Override
                    public void onPhotoClick(int p) {
                        // photoViewInfos is shared by the list_pizhenpic and list_gzpic grids. It
                        // is cleared before each rebuild so one grid's preview never shows the
                        // other's photos. Empty paths are left out.
                        photoViewInfos.clear();
                        if (picAdapter != null && picAdapter.getData() != null) {
                            for (int j = 0; j < picAdapter.getData().size(); j++) {
                                if (!TextUtils.isEmpty(picAdapter.getData().get(j))) {
                                    photoViewInfos.add(new UserViewInfo(picAdapter.getData().get(j)));
                                }
                            }
                        }
                        // Bounds are taken from the first visible position before the preview
                        // starts, because the preview needs the thumbnails' current screen
                        // positions.
                        updateFirstPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        // The cast requires context to be an Activity. Any other Context throws
                        // ClassCastException when a photo is tapped.
                        GPreviewBuilder.from((Activity) context)
                                .setData(photoViewInfos)
                                .setCurrentIndex(p)
                                .as(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器
                                .start();
                    }
                });
               // Reassigning the field to the list that getData returns keeps pizhenPics bound to
               // the list this adapter holds, so later reads of pizhenPics see the grid's photos.
               picAdapter.setData(pizhenPics);
                pizhenPics = picAdapter.getData();
                gridView.setAdapter(picAdapter);
            } break;
            case "yc_pic":{
               confirmDialog = new PhotoGridAdapter(context, 1, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                       // This grid's capacity is 1, so picking is only offered while it holds no
                       // photo.
                       if (confirmDialog.getRealCount() < 1) {
                            checkPermissionsAndPick(2, selectedCodes,id);
                        }
                    }

                    @Override
                    public void onPhotoClick(int p) {
                        secondPhotoViewInfos.clear();
                        if (confirmDialog != null && confirmDialog.getData() != null) {
                            for (int j = 0; j < confirmDialog.getData().size(); j++) {
                                if (!TextUtils.isEmpty(confirmDialog.getData().get(j))) {
                                    secondPhotoViewInfos.add(new UserViewInfo(confirmDialog.getData().get(j)));
                                }
                            }
                        }
                        updateSecondPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        GPreviewBuilder.from((Activity) context)
                                .setData(secondPhotoViewInfos)
                                .setCurrentIndex(p)
                                .as(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器
                                .start();
                    }
                });
                // selectedCodes is handed to this adapter as its photo list and then rebound to
                // getData, in the same way as pizhenPics.
                confirmDialog.setData(selectedCodes);
                selectedCodes = confirmDialog.getData();
                gridView.setAdapter(confirmDialog);
            }break;
            case "list_gzpic":
                cancelDialog = new PhotoGridAdapter(context, 10, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                        if (cancelDialog.getRealCount() < 10) {
                            checkPermissionsAndPick(11,gzPics,id);
                        }
                    }

                    @Override
                    public void onPhotoClick(int p) {
                        photoViewInfos.clear();
                        if (cancelDialog != null && cancelDialog.getData() != null) {
                            for (int j = 0; j < cancelDialog.getData().size(); j++) {
                                if (!TextUtils.isEmpty(cancelDialog.getData().get(j))) {
                                    photoViewInfos.add(new UserViewInfo(cancelDialog.getData().get(j)));
                                }
                            }
                        }
                        updateFirstPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        GPreviewBuilder.from((Activity) context)
                                .setData(photoViewInfos)
                                .setCurrentIndex(p)
                                .as(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器
                                .start();
                    }
                });
                // Same rebinding as the other photo grids: after this, gzPics refers to the list
                // held by cancelDialog.
                cancelDialog.setData(gzPics);
                gzPics = cancelDialog.getData();
                gridView.setAdapter(cancelDialog);
                break;
            // Any other key gets a 3-column grid with no practical photo limit and no field
            // holding its list. Each pick starts from a new empty list, so the photos live only in
            // the adapter, which is reached through gridView.getAdapter().
            default:{
                gridView.setNumColumns(3);
                gridView.setAdapter(new PhotoGridAdapter(context, Integer.MAX_VALUE, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                        if (((PhotoGridAdapter) gridView.getAdapter()).getRealCount() < Integer.MAX_VALUE) {
                            checkPermissionsAndPick(Integer.MAX_VALUE,new ArrayList<String>(),id);
                        }
                    }

                    @Override
                    public void onPhotoClick(int p) {
                        PhotoGridAdapter adapter = (PhotoGridAdapter) gridView.getAdapter();
                        ArrayList<UserViewInfo> datas = new ArrayList<>();
                        if (adapter != null && adapter.getData() != null) {
                            for (int j = 0; j < adapter.getData().size(); j++) {
                                if (!TextUtils.isEmpty(adapter.getData().get(j))) {
                                    datas.add(new UserViewInfo(adapter.getData().get(j)));
                                }
                            }
                        }
                        updateFirstPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        GPreviewBuilder.from((Activity) context)
                                .setData(datas)
                                .setCurrentIndex(p)
                                .as(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                }));
            } break;
        }
        // Grids are keyed by id, so a second grid created with the same id replaces the earlier
        // entry in the map.
        gridViews.put(id,gridView);
        return gridView;
    }

    /**
     * 查看大图
     */
    private void setupImagePager(final HackyViewPager imagePager, final LinearLayout pointLayout, final List<String> reportImgs, final ArrayList<File> files, boolean keepPointsVisible) {
        ArrayList<ImageView> images = new ArrayList<ImageView>();

        //想循环加入多个ImageView之前，记得remove所有里面已经有的视图
        pointLayout.removeAllViews();
        final ArrayList<File> pictures = new ArrayList<>();
        final ArrayList<ImageView> pointers = new ArrayList<>();
        if (reportImgs == null) {
            //遍历files，来加载图片
            for (int i = 0; i < files.size(); i++) {

                File file = files.get(i);
                pictures.add(file);
                final ImageView imageView = new ImageView(context);

                //加入小圆点
                ImageView point = new ImageView(context);
                point.setPadding(10, 0, 10, 0);//设置小圆点左右之间的间隔
                point.setImageResource(R.drawable.point);
                pointers.add(point);
                pointLayout.addView(point);
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击图片，放大显示图片
                        //先传递图片的坐标数据到参数中,
                        Intent intent = new Intent(context, ShowBigPictrue.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        intent.putExtra("datas", bundle);
                        // An ArrayList of File can go into the Intent because File is
                        // Serializable.
                        intent.putExtra("imgDatas", pictures);
                        context.startActivity(intent);
                    }
                });
                Glide.with(context).load(file).into(imageView);
                images.add(imageView);
            }
        } else {
            //遍历报告图片，加载名称匹配的文件
            for (int i = 0; i < reportImgs.size(); i++) {

                for (File file : files) {
                    if (reportImgs.get(i).contains(file.getName())) {
                        pictures.add(file);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        //加入小圆点
                        ImageView point = new ImageView(context);
                        point.setPadding(10, 0, 10, 0);//设置小圆点左右之间的间隔
                        point.setImageResource(R.drawable.point);
                        pointers.add(point);
                        pointLayout.addView(point);
                        final int position = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击图片，放大显示图片
                                //先传递图片的坐标数据到参数中,
                                Intent intent = new Intent(context, ShowBigPictrue.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                intent.putExtra("datas", bundle);
                                intent.putExtra("imgDatas", pictures);
                                context.startActivity(intent);
                            }
                        });
                        Glide.with(context).load(file).into(imageView);
                        images.add(imageView);
                        break;
                    }
                }
            }
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(context, images);
        imagePager.setAdapter(adapter);
        // The first dot is highlighted here because the page change listener is not called for the
        // page shown initially.
        updatePageIndicator(0, pictures, pointers);
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            //当新的页面被选中时调用,更新小圆点
            public void onPageSelected(int position) {
                updatePageIndicator(position, pictures, pointers);
            }
        });
        //当报告图片不多于1张且未要求显示时，隐藏界面点
        if ((reportImgs == null || reportImgs.size() <= 1) && !keepPointsVisible) {
            pointLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for a chosen remark. The listeners passed in this class leave it empty.
     */
    interface OnValueSelectedListener {
        void onRemarkChosen(String remark);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    private CheckBox createRemarkCheckBox(final DiseaseBean2.AssessmentItemAllBean.ValueBean valueBean, final int fatherIndex, final int childIndex, final int optionIndex, DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX option) {
        final CheckBox checkBox = new CheckBox(context);
        applyCheckBoxStyle(checkBox);
        checkBox.setText(option.getValue());
        if (!TextUtils.isEmpty(option.getRemark())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.option_notes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkBox.setCompoundDrawables(null, null, drawable, null);
            checkBox.setCompoundDrawablePadding(20);
        } else {
            checkBox.setCompoundDrawables(null, null, null, null);
        }
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下右侧备注图标时显示备注
                Drawable remarkIcon = checkBox.getCompoundDrawables()[2];
                if (remarkIcon == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // The hit area is the icon's width measured in from the right padding. Example:
                // width 600, paddingRight 20, icon 48 gives a threshold of 532. A press at x
                // greater than 532 opens the remark and returns true, which consumes the down
                // event so the box does not toggle.
                if (event.getX() > checkBox.getWidth() - checkBox.getPaddingRight() - remarkIcon.getIntrinsicWidth()) {
                    // The remark is looked up through the three indexes rather than the option
                    // argument. All three indexes must still be valid when the icon is touched.
                    showRemarkDialog(valueBean.getSubAssessmentItems().get(fatherIndex)
                            .getSubAssessmentItems().get(childIndex)
                            .getSubAssessmentItems().get(optionIndex).getRemark());
                    return true;
                }
                return false;
            }
        });
        return checkBox;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindValueTitle(final int position, final TextView titleView, DiseaseBean2.AssessmentItemAllBean.ValueBean bean) {
        if (!TextUtils.isEmpty(bean.getRemark())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.prompt_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(20);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
        //id为900的题目，按是否常住切换显示文本
        if (bean.getId() == 900) {
            summaryText = titleView;
            secondValueText = bean.getSecondValue();
            selectedCode = bean.getValue();
            if (SharedPreferencesUtil.getBoolean("isResidence", false)) {
                titleView.setText(bean.getSecondValue());
            } else {
                titleView.setText(bean.getValue());
            }
        } else {
            titleView.setText(bean.getValue());
        }
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下右侧提示图标时显示备注
                Drawable remarkIcon = titleView.getCompoundDrawables()[2];
                if (remarkIcon == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if (event.getX() > titleView.getWidth() - titleView.getPaddingRight() - remarkIcon.getIntrinsicWidth()) {
                    // The remark is read from valueBeans at touch time, not from bean. valueBeans
                    // must be set and position must still be in range when the icon is pressed.
                    showRemarkDialog(valueBeans.get(position).getRemark());
                    return true;
                }
                return false;
            }
        });
    }

    @NonNull
    private TextView createPaddedText(String valueName, boolean isChildPaddingNeeded) {
        TextView textView = new TextView(context);
        // Only child items get the 5dp left indent.
        if (isChildPaddingNeeded)
            textView.setPadding(DensityUtil.dp2px(context, 5), 0, 0, 0);
        textView.setText(valueName);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    @NonNull
    private TextView createSectionTitle(String value) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(0,30,0,0);
        return textView;
    }
    @NonNull
    private TextView createLabel(Context context, String value) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        return textView;
    }
    @NonNull
    private TextView createScoreLabel() {
        TextView riskScore = new TextView(context);
        riskScore.setPadding(0,10,0,0);
        // The "--" placeholder stays until the selector reports a choice.
        riskScore.setText("当前选择的分数是：--分");
        riskScore.setTextSize(14);
        // A ColorStateList is used so the text colour follows the view's state through
        // R.color.text_selector.
        riskScore.setTextColor(context.getResources().getColorStateList(R.color.text_selector));
        return riskScore;
    }

    @NonNull
    private ScaleSelectorView createScaleSelector2(int paddingLeft, final TextView riskScore) {
        final ScaleSelectorView view = new ScaleSelectorView(context);
        view.applyStyle(DensityUtil.dp2px(context, 18), Color.parseColor("#ff0000"), DensityUtil.dp2px(context, 15), R.array.font_size, 0, android.R.anim.overshoot_interpolator, Color.parseColor("#aaaaaa"));
        view.setPadding(DensityUtil.dp2px(context, 10), 0, DensityUtil.dp2px(context, 10), 0);
        view.setOnSelectChangeListener(new ScaleSelectorView.OnSelectChangeListener() {
            @Override
            public void onSelected(int position, String value) {
                riskScore.setText("当前选择的分数是：" + value + "分");
                // The last chosen score string is kept as the view's tag so it can be read back.
                // This method sets no tag before a selection is made.
                view.setTag(value);
            }
        });
        return view;
    }

    @NonNull
    private TextView createOptionText(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX firstChild) {
        TextView textView = new TextView(context);
        textView.setId(firstChild.getId());
        textView.setText(firstChild.getValue());
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    @NonNull
    private RadioGroup createOptionGroup(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX firstChild) {
        //设置参数
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup childLayout = new RadioGroup(context);
        childLayout.setId(firstChild.getId());
        childLayout.setLayoutParams(rgParams);
        return childLayout;
    }

    @NonNull
    private RadioGroup createIndentedGroup(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX father) {
        //设置参数
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // This indent is also raw pixels, 60px, unlike the dp-converted sizes elsewhere.
        rgParams.leftMargin = 60;
        RadioGroup childLayout = new RadioGroup(context);
        childLayout.setId(father.getId());
        childLayout.setLayoutParams(rgParams);
        return childLayout;
    }

}
