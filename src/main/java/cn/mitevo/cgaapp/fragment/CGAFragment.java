/*
 * Builds a tabbed assessment screen with one DemandFragment2 page per section of a DiseaseBean2, a
 * TabLayout tied to a ViewPager, and answer collection across all pages. initView takes views and
 * state from the host AssessmentActivityCGA2 and parses the cached JSON. initData then reads
 * option lists from DataSyncHelper, creates the pages and tabs, and builds a map from symptom ids
 * to pages. Index i in mFragments, tabTitles and the cache item list refers to the same section,
 * so the collect and cache methods walk them in parallel. A page whose answer collector has not
 * been created yet falls back to the cached item at the same index.
 */
package cn.mitevo.cgaapp.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.adapter.DemandPagerAdapter;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.bean.CacheBean;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.bean.ImgSingle;
import cn.mitevo.cgaapp.model.ServiceRecord;
import cn.mitevo.cgaapp.utils.AssessmentAnswerCollector;
import cn.mitevo.cgaapp.utils.DataSyncHelper;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CGAFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Set in initView. It is read for cgaType, the person's id card, the loaded input map and the
     * activity's own ViewPager.
     */
    private AssessmentActivityCGA2 activity;

    /**
     * Result of the last collectAnswers or collectAnswersForSave call: the starting input map plus
     * each page's extras, with later pages overwriting earlier keys.
     */
    public HashMap<String, Object> mergedInputMap;
    /**
     * Item strings of all pages from the last collect call, appended in page order with no
     * separator added between pages.
     */
    public String mergedItems;
    /**
     * Page indexes whose tabs are marked finished when setupTabs runs. setupTabs iterates over it,
     * so it must be non-null.
     */
    private ArrayList<Integer> finishedPositions;
    /**
     * 2 makes the tabs fixed width and any other value makes them scrollable. The value is also
     * handed to every page.
     */
    private int tabMode;
    /**
     * Parsed from cacheJson in initView. When it is null, pages that were never opened add nothing
     * to collected answers.
     */
    private CacheBean cacheBean;
    /**
     * Maps a symptom id string to the page index holding it. Filled by buildSubItemIndex at the
     * end of initData.
     */
    private Map<String, Integer> sectionIndex;
    /**
     * Passed to every page as its preset item list, which the page splits on commas. Also used for
     * matching in buildSubItemIndex.
     */
    private String symptomCodes;

    public CGAFragment() {
    }

    /**
     * Raw JSON that initView parses into cacheBean.
     */
    public String cacheJson;
    private String extraInfo;

    /**
     * Only stores the arguments, because views do not exist yet. diseaseBean is serialized here
     * only for the log line.
     */
    @SuppressLint("ValidFragment")
    public CGAFragment(String symptomCodes, String extraInfo, String cacheBean, ArrayList<Integer> finishedPositions, int tabMode, String norm, DiseaseBean2 diseaseBean) {
        this.symptomCodes = symptomCodes;
        this.extraInfo = extraInfo;
        this.cacheJson = cacheBean;
        this.finishedPositions = finishedPositions;
        this.tabMode = tabMode;

        this.norm = norm;
        this.diseaseBean = diseaseBean;
        Gson gson = new Gson();
        String s = gson.toJson(diseaseBean);
        Log.i("CGAFragment", "CGAFragment: demand_bean###  " + s);

    }


    private DemandPagerAdapter pagerAdapter;
    public ArrayList<Fragment> mFragments;
    public ViewPager mViewPager;
    private TabLayout tabLayout;
    private String norm;
    private String idcard;
    public ArrayList<String> tabTitles = new ArrayList<>();
    private Map<String, Object> inputMap;
    public DiseaseBean2 diseaseBean;
    /**
     * Last page index reported by onPageSelected. jumpToItem compares against it when thisPosition
     * is not -1.
     */
    private int currentItem;
    private String educationLevel;

    /**
     * initData relies on activity, mFragments and inputMap being set here, so this must run first.
     */
    @Override
    public void initView() {
        View view = getView();
        mViewPager = (ViewPager) view.findViewById(R.id.vp_fragment);
        mViewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);
        mViewPager.addOnPageChangeListener(this);
        resetPageState();

        activity = (AssessmentActivityCGA2) getActivity();

        educationLevel = PrefsUtils.getString("educationLevel", "");

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mFragments = new ArrayList<>();
        idcard = activity.oldPerson.getIdcard();
        // Used both as each page's starting extras and as the base of mergedInputMap in the
        // collect methods.
        inputMap = activity.loadedInputMap;
        cacheBean = JsonUtils.fromJson2(cacheJson, CacheBean.class);

        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Chooses typeList from the cache record "typeDemand3" when cgaType is 4, and from
     * "typeSpecial" otherwise. typeList2 comes from "typeDemand2" and typeList4 from
     * "typeDemand4". A missing record or an empty remark leaves the matching list null.
     */
    @Override
    public void initData() {

        List<String> typeList = null;
        List<String> typeList2 = null;
        List<String> typeList4 = null;
        if (activity.cgaType == 4) {
            ServiceRecord typeDemand3 = DataSyncHelper.queryImageCache("typeDemand3");
            if (typeDemand3 != null) {
                String remark = typeDemand3.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    ImgSingle imgSingle = JsonUtils2.fromJson(remark, ImgSingle.class);
                    typeList = imgSingle.getImgValue();
                }
            }
        } else {
            ServiceRecord typeDemand3 = DataSyncHelper.queryImageCache("typeSpecial");
            if (typeDemand3 != null) {
                String remark = typeDemand3.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    ImgSingle imgSingle = JsonUtils2.fromJson(remark, ImgSingle.class);
                    typeList = imgSingle.getImgValue();
                }
            }
        }
        ServiceRecord typeDemand3 = DataSyncHelper.queryImageCache("typeDemand2");
        if (typeDemand3 != null) {
            String remark = typeDemand3.getRemark();
            if (!TextUtils.isEmpty(remark)) {

                ImgSingle imgSingle = JsonUtils2.fromJson(remark, ImgSingle.class);
                typeList2 = imgSingle.getImgValue();

            }
        }
        ServiceRecord typeDemand4 = DataSyncHelper.queryImageCache("typeDemand4");
        if (typeDemand4 != null) {
            String remark = typeDemand4.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                ImgSingle imgSingle = JsonUtils2.fromJson(remark, ImgSingle.class);
                typeList4 = imgSingle.getImgValue();
            }
        }

        // Each section i yields one page, one title and one tab, and receives pageIndex i, which
        // keeps the three lists index-aligned. If diseaseBean is null or not a result, no pages
        // are built and only a toast is shown.
        if (diseaseBean != null && diseaseBean.isResult()) {
            for (int i = 0; i < diseaseBean.getAssessmentItemAll().size(); i++) {
                DiseaseBean2.AssessmentItemAllBean assessmentItemAllBean = diseaseBean.getAssessmentItemAll().get(i);
                tabTitles.add(assessmentItemAllBean.getName());
                assessmentItemAllBean.setPageIndex(i);
                // The first option slot gets null, followed by typeList, typeList2 and typeList4.
                // symptomCodes fills the page's preset items slot, and the activity's input map
                // fills its extras.
                DemandFragment2 fragment = new DemandFragment2((ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean>) assessmentItemAllBean.getValue(), assessmentItemAllBean.getType(), norm, i, tabMode, null, typeList, typeList2, typeList4, symptomCodes, inputMap);
                mFragments.add(fragment);

                tabLayout.addTab(tabLayout.newTab().setText(assessmentItemAllBean.getName()));
            }
            // Runs after the loop because the adapter takes mFragments and tabTitles as they stand
            // at this point.
            setupTabs();

            // cgaType 0 or 3 hides the tab strip, but the pages can still be reached through the
            // pager.
            if (activity.cgaType == 0 || activity.cgaType == 3) {
                tabLayout.setVisibility(View.GONE);
            }
            sectionIndex = buildSubItemIndex();

        } else {
            ToastHelper.showToast("题目缓存数据异常");
        }

    }

    /**
     * Attaches the pages to the pager and links the tab strip to it. It then installs background
     * validation on tab change and restores the finished marks.
     */
    private void setupTabs() {

        pagerAdapter = new DemandPagerAdapter(getChildFragmentManager(), mFragments, tabTitles, activity);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        if (tabMode == 2) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Created without a Looper argument, so it binds to the calling thread, which is the UI
        // thread here. Background results go through it so tab views are changed on that thread.
        // msg.what carries the tab position and msg.obj the validation result.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Boolean result2 = (Boolean) msg.obj;
                setTabCustomView(result2, msg.what);
            }
        };
        //开启后台线程执行验证
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            // On leaving a tab, validates that tab's page on a new thread and marks or unmarks the
            // tab with the result. A page that was never opened has a null helper, so nothing is
            // sent and its tab stays as it was.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                new Thread() {
                    @Override
                    public void run() {
                        int position = tab.getPosition();
                        DemandFragment2 fragment = (DemandFragment2) mFragments.get(position);
                        if (fragment.helper != null) {
                            boolean result = fragment.helper.validateAnswers(false, true, false, -1);
                            Message message = new Message();
                            message.what = position;
                            message.obj = result;
                            handler.sendMessage(message);
                        }
                    }
                }.start();
            }
        };
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // Marks the tabs the caller reported as already finished.
        for (Integer pos : finishedPositions) {
            setTabCustomView(true, pos);
        }
    }

    /**
     * 设置tab样式
     */
    public void setTabCustomView(boolean result, int position) {
        // When result is true, installs a blue TextView with the tab title, but only if the tab
        // has no custom view yet, so repeated true calls keep the first view. When result is
        // false, removing the custom view restores the default tab look. For example,
        // setTabCustomView(true, 2) after a successful validation of page 2 colours the third tab.
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        if (result) {
            TextView textView = new TextView(activity);
            String text = tabTitles.get(position);
            textView.setText(text);
            int color = getResources().getColor(R.color.main_theme_blue);
            textView.setTextColor(color);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            if (tabAt.getCustomView() == null) {
                tabAt.setCustomView(textView);
            }
        } else {
            if (tabAt != null) {
                tabAt.setCustomView(null);
            }
        }

    }

    /**
     * Records the selected page so jumpToItem can check which page is showing.
     */
    @Override
    public void onPageSelected(int position) {
        resetPageState();
        currentItem = position;
        switch (position) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comprehensive_assessmentitem;
    }

    @Override
    public void onRetry() {

    }

    private void resetPageState() {
    }

    /**
     * Each of the three ids switches to page 0, 1 or 2. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yibodianhua:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_yijiedianhua:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_weijiedianhua:
                mViewPager.setCurrentItem(2);
                break;
        }

    }


    /**
     * treePosition selects the page in the activity's pager, currentItem the page here, and
     * itemIndex the entry to scroll to. With thisPosition -1 the jump always happens; otherwise it
     * happens only when thisPosition equals this fragment's current page. For example,
     * jumpToItem(1, 2, 5, -1) shows activity page 1, switches to tab 2 without animation and
     * scrolls to entry 5. Any exception, such as an index out of range or a page whose views are
     * not built, is caught and logged.
     */
    public void jumpToItem(int treePosition, int currentItem, int itemIndex, int thisPosition) {

        try {
            if (thisPosition == -1) {
                activity.mViewPager.setCurrentItem(treePosition);
                mViewPager.setCurrentItem(currentItem, false);

                ((DemandFragment2) mFragments.get(currentItem)).scrollToItem(itemIndex);
            } else {
                if (this.currentItem == thisPosition) {
                    activity.mViewPager.setCurrentItem(treePosition);
                    mViewPager.setCurrentItem(currentItem, false);
                    ((DemandFragment2) mFragments.get(currentItem)).scrollToItem(itemIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("toPos", "跳转失败");
        }
    }


    /**
     * Number of pages counted as done in the last collect call. It is reset at the start of each
     * call.
     */
    private int count;

    /*** 获取评估答案
     * true 评估验证
     * @return true 全部答案均有效
     */
    public boolean collectAnswers(boolean validate) {
        // Walks the pages in order. For a page never opened, cached status 0 adds its data without
        // counting it. Status -1 moves to that page, schedules a validation 300 ms later and
        // returns false. Any other status is counted. Opened pages with no items and empty extras
        // are skipped; the others are validated with the validate flag, and a failure returns
        // false. Returns true when no page stops the walk.
        count = 0;
        mergedInputMap = new HashMap<>();
        if (inputMap != null) {
            mergedInputMap.putAll(inputMap);
        }
        String items = "";
        mergedItems = items;
        for (int i = 0; i < mFragments.size(); i++) {
            DemandFragment2 fragment = ((DemandFragment2) mFragments.get(i));
            AssessmentAnswerCollector helper = fragment.helper;
            if (helper == null) {
                //未进入页面。继续使用缓存
                if (cacheBean != null) {
                    items = cacheBean.getCacheItemList().get(i).getItems();
                    Map<String, Object> inputMap1 = cacheBean.getCacheItemList().get(i).getInputMap();
                    //获取page状态
                    int status = cacheBean.getCacheItemList().get(i).getStatus();
                    if (inputMap1 != null) {
                        mergedInputMap.putAll(inputMap1);
                    }
                    if (!TextUtils.isEmpty(items)) {
                        mergedItems += items;
                    }
                    // Status 0 is what buildCacheJson writes for a page with nothing answered, so
                    // such a page neither blocks nor counts.
                    if (status == 0) {
                    } else if (status == -1) {
                        // Shows the unfinished page to the user. The delayed validation is posted
                        // to the current thread's looper and runs 300 ms later.
                        mViewPager.setCurrentItem(i, false);
                        fragment.helper.fillAnswers(Arrays.asList(items.split(",")), inputMap1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.helper.validateAnswers(validate, true, true, -1);
                            }
                        }, 300);
                        return false;
                    } else {
                        count++;
                    }
                }
            } else {
                //验证状态。布局已加载
                helper.validateAnswers(false, false, false, -1);
                // Items and extras are read only after a validateAnswers call with all flags
                // false. getAllItemsText and buildCacheJson use the same order.
                items = helper.items;
                HashMap<String, Object> inputMap1 = helper.extras;

                // An opened page with nothing entered is neither validated nor counted, so empty
                // pages do not block collection here.
                if (!TextUtils.isEmpty(items) || inputMap1.size() > 0) {
                    mergedInputMap.putAll(inputMap1);

                    mergedItems += items;
                    boolean b = helper.validateAnswers(validate, true, false, -1);
                    if (!b) {
                        return false;
                    } else {
                        count++;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 保存flag为false时的答案
     *
     * @return true 当前所有答案可保存
     */
    public boolean collectAnswersForSave(boolean validate) {
        // Same walk as collectAnswers, with two differences. Cached pages with status 0 or -1 both
        // stop the walk. Opened pages are always merged and validated, even when empty.
        count = 0;
        mergedInputMap = new HashMap<>();
        if (this.inputMap != null) {
            mergedInputMap.putAll(this.inputMap);
        }
        String items = "";
        mergedItems = items;
        for (int i = 0; i < mFragments.size(); i++) {
            DemandFragment2 fragment = ((DemandFragment2) mFragments.get(i));

            AssessmentAnswerCollector helper = fragment.helper;
            if (helper == null) {
                //未进入页面。继续使用缓存
                if (cacheBean != null) {
                    items = cacheBean.getCacheItemList().get(i).getItems();
                    Map<String, Object> inputMap1 = cacheBean.getCacheItemList().get(i).getInputMap();
                    //获取page状态
                    int status = cacheBean.getCacheItemList().get(i).getStatus();
                    if (inputMap1 != null) {
                        mergedInputMap.putAll(inputMap1);
                    }
                    if (!TextUtils.isEmpty(items)) {
                        mergedItems += items;
                    }
                    // Unlike collectAnswers, an untouched cached page with status 0 also stops the
                    // walk here.
                    if (status == -1 || status == 0) {
                        {
                            mViewPager.setCurrentItem(i, false);
                            fragment.helper.fillAnswers(Arrays.asList(items.split(",")), inputMap1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragment.helper.validateAnswers(validate, true, true, -1);
                                }
                            }, 300);
                            return false;
                        }
                    } else {
                        count++;
                    }
                }
            } else {
                //布局已加载
                helper.validateAnswers(false, false, false, -1);
                items = helper.items;
                HashMap<String, Object> inputMap1 = helper.extras;
                mergedInputMap.putAll(inputMap1);
                mergedItems += items;
                boolean b = helper.validateAnswers(validate, true, false, -1);
                if (!b) {
                    return false;
                } else {
                    count++;
                }
            }
        }
        return true;
    }

    /**
     * Concatenates every page's items. Opened pages are refreshed first; unopened pages use the
     * cache, and add nothing when there is no cache.
     */
    public String getAllItemsText() {
        String items2 = "";
        for (int i = 0; i < mFragments.size(); i++) {
            DemandFragment2 fragment = ((DemandFragment2) mFragments.get(i));
            AssessmentAnswerCollector helper = fragment.helper;
            if (helper == null) {
                //未进入页面。继续使用缓存
                if (cacheBean != null) {
                    items2 += cacheBean.getCacheItemList().get(i).getItems();
                }
            } else {
                helper.validateAnswers(false, false, false, -1);
                items2 += helper.items;
            }
        }
        return items2;
    }

    /**
     * Writes one CacheItem per page at the same index and serializes the list with Gson, in the
     * shape initView parses back through CacheBean.
     */
    public String buildCacheJson() {
        CacheBean cacheBean = new CacheBean();
        List<CacheBean.CacheItem> list = new ArrayList<>();
        for (int i = 0; i < mFragments.size(); i++) {
            DemandFragment2 fragment = ((DemandFragment2) mFragments.get(i));
            AssessmentAnswerCollector helper = fragment.helper;
            if (helper == null) {
                //未进入页面。保存原缓存
                if (this.cacheBean != null) {
                    list.add(this.cacheBean.getCacheItemList().get(i));
                } else {
                    CacheBean.CacheItem cacheItem = new CacheBean.CacheItem();
                    cacheItem.setStatus(0);
                    cacheItem.setIndex(i);
                    cacheItem.setFinishPosition(new ArrayList<>());
                    list.add(cacheItem);
                }
            } else {
                CacheBean.CacheItem cacheItem = new CacheBean.CacheItem();
                helper.validateAnswers(false, false, false, -1);
                String items = helper.items;

                HashMap<String, Object> inputMap = helper.extras;
                // The extras are copied into a new map before being stored in the cache item.
                Map<String, Object> copiedMap = new HashMap<>();
                copiedMap.putAll(inputMap);
                // Status is 0 when the page has no items, no extras and no finished positions.
                // Otherwise helper status -1 is kept and anything else becomes 1. For example,
                // items "3,7" with helper.status 0 gives status 1.
                if (TextUtils.isEmpty(items) && inputMap.size() <= 0 && helper.finishPosition.size() == 0) {
                    cacheItem.setStatus(0);
                } else {
                    cacheItem.setFinishPosition(helper.finishPosition);
                    if (helper.status == -1) {
                        cacheItem.setStatus(helper.status);
                    } else {
                        cacheItem.setStatus(1);
                    }
                }
                cacheItem.setIndex(i);
                cacheItem.setItems(items);
                cacheItem.setInputMap(copiedMap);
                list.add(cacheItem);
            }
        }
        cacheBean.setCacheItemList(list);
        Gson gson = new Gson();
        return gson.toJson(cacheBean);
    }

    /**
     * 构建底层孔目录对应的页码
     */
    private Map<String, Integer> buildSubItemIndex() {
        // Walks up to five nested levels under each entry of each section. Each id whose decimal
        // text is found inside symptomCodes by a plain substring check is mapped to its page. For
        // example, with symptomCodes "12,40", an entry with id 40 on page 2 is stored as "40" → 2.
        // A later match for the same id overwrites the earlier one. Returns an empty map when
        // diseaseBean is not a result or symptomCodes is empty.
        Map<String, Integer> subItemIndex = new HashMap<>();
        if (!diseaseBean.isResult()) return subItemIndex;
        if (TextUtils.isEmpty(symptomCodes)) return subItemIndex;

        for (int page = 0; page < diseaseBean.getAssessmentItemAll().size(); page++) {
            //遍历所有tab
            List<DiseaseBean2.AssessmentItemAllBean.ValueBean> tab = diseaseBean.getAssessmentItemAll().get(page).getValue();
            // A section without entries contributes nothing. The null checks below skip levels
            // that have no children in the same way.
            if (tab == null) continue;
            for (DiseaseBean2.AssessmentItemAllBean.ValueBean level0 : tab) {
                //遍历tab下的条目
                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> subAssessmentItems_level4 = level0.getSubAssessmentItems();
                if (subAssessmentItems_level4 == null) continue;
                for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX level4 : subAssessmentItems_level4) {
                    //遍历条目下的层级
                    if (symptomCodes.contains(String.valueOf(level4.getId()))) {
                        subItemIndex.put(String.valueOf(level4.getId()), page);
                    }
                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX> subAssessmentItems_level3 = level4.getSubAssessmentItems();
                    if (subAssessmentItems_level3 == null)
                        continue;
                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX level3 : subAssessmentItems_level3) {
                        //遍历条目下的层级

                        if (symptomCodes.contains(String.valueOf(level3.getId()))) {
                            subItemIndex.put(String.valueOf(level3.getId()), page);
                        }
                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX> subAssessmentItems_level2 = level3.getSubAssessmentItems();
                        if (subAssessmentItems_level2 == null)
                            continue;
                        for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX level2 : subAssessmentItems_level2) {
                            //遍历条目下的层级

                            if (symptomCodes.contains(String.valueOf(level2.getId()))) {
                                subItemIndex.put(String.valueOf(level2.getId()), page);
                            }
                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> subAssessmentItems_level1 = level2.getSubAssessmentItems();
                            if (subAssessmentItems_level1 == null)
                                continue;
                            for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX level1 : subAssessmentItems_level1) {
                                //遍历条目下的层级
                                if (symptomCodes.contains(String.valueOf(level1.getId()))) {
                                    subItemIndex.put(String.valueOf(level1.getId()), page);
                                }
                                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> subAssessmentItems_level0 = level1.getSubAssessmentItems();
                                if (subAssessmentItems_level0 == null)
                                    continue;
                                for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean level0_ : subAssessmentItems_level0) {

                                    //遍历底层条目
                                    if (symptomCodes.contains(String.valueOf(level0_.getId()))) {
                                        subItemIndex.put(String.valueOf(String.valueOf(level0_.getId())), page);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

        return subItemIndex;
    }

}
