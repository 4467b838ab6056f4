/*
 * Lists the PDF documents returned for an assessment type and guide type, and opens a tapped
 * document from a local cache folder or downloads it first. initView reads both types from the
 * launching intent, sets the title and builds the list adapter. initData then asks the presenter
 * for the list, and onSuccess appends the reply it tags with requestTag. A tap checks the cache
 * folder on external storage through hasValidLocalFile, which compares MD5 hashes from computeMd5.
 * On a hit, PdfDetailActivity opens with the cached path; otherwise downloadFile fetches the file
 * with OkHttp and opens the same screen once the response arrives.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.bean.PdfListBean;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DocumentListActivity extends BaseActivity {

    @BindView(R.id.recyview)
    RecyclerView recyview;

    /**
     * A compile-time constant, so it can serve as a case label in onSuccess; it tags the presenter
     * request and routes the matching reply back.
     */
    private final String requestTag = "EVALUATEGUIDEDETAIL";
    /**
     * Backing list shared with the adapter; onSuccess only appends to it, so each successful reply
     * is added on top of any earlier rows.
     */
    private List<PdfListBean.DataBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<PdfListBean.DataBean> adapter;
    /**
     * Both default to -1 when the intent lacks the extra; setTitleByType changes the title only
     * for values 1 to 4.
     */
    private int assessType, guideType;

    @Override
    public int getLayoutId() {

        return R.layout.activity_document_list;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView() {

        assessType = getIntent().getIntExtra("assessType", -1);
        guideType = getIntent().getIntExtra("guideType", -1);
        setTitleByType(assessType);

        adapter = new BaseRecyclerAdapter<PdfListBean.DataBean>(this, list, R.layout.pdf_item) {
            @Override
            public void bindItem(BaseViewHolder holder, final PdfListBean.DataBean item, int position) {

                // Rows without a category hide the heading label with GONE, so no empty space is
                // left where the label would be.
                if (!TextUtils.isEmpty(item.getCategory())) {
                    holder.findView(R.id.tv_type_name).setVisibility(View.VISIBLE);
                    ((TextView) holder.findView(R.id.tv_type_name)).setText(item.getCategory());
                } else {
                    holder.findView(R.id.tv_type_name).setVisibility(View.GONE);
                }
                ((TextView) holder.findView(R.id.tv_name)).setText(item.getFileName());
                ((TextView) holder.findView(R.id.tv_size)).setText(item.getFileSize());
                holder.findView(R.id.yc_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                      // A cached copy counts only if an entry named with the code and a dot has
                      // the server's MD5. Mismatching copies are deleted during this check, so a
                      // mismatch falls through to a fresh download.
                      if (hasValidLocalFile(item.getMd5Value(),item.getFileCode())) {
                            Intent intent = new Intent(DocumentListActivity.this, PdfDetailActivity.class);
                            intent.putExtra("PDF_CODE", item.getFileCode());
                            intent.putExtra("PDF_TITLE", item.getFileName());
                            // Built from the same folder that hasValidLocalFile scans; e.g. code
                            // A12 with type pdf gives <external
                            // storage>/Document_Assessment/A12.pdf.
                            intent.putExtra("DOCUMENT_FILE", Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Document_Assessment/"+item.getFileCode()+"."+item.getFileType());
                            startActivity(intent);
                      } else {
                            // The name passed on is code plus extension, the same shape
                            // hasValidLocalFile matches on a later tap.
                            downloadFile(item.getFileUrl(), item.getFileCode()+"."+item.getFileType(), item);
                        }
                    }
                });
            }
        };
        recyview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyview.setAdapter(adapter);

    }

    @Override
    public void initData() {

        // Sends the guide and assess types read in initView; the reply comes back through
        // onSuccess under requestTag.
        presenter.getGuidePdfs(requestTag, ApiPaths.cgaAppEvaluateGuideDetail, guideType,assessType);
    }

    @Override
    public void onSuccess(String what, Object object) {

        // The base class handles the reply first; the switch then picks out this screen's request
        // by its tag.
        super.onSuccess(what, object);

        switch (what) {
            case requestTag:
                PdfListBean result = (PdfListBean) object;
                // A false result flag leaves the list as it was, and no message is shown here.
                if (result.isResult()) {
                    list.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(2);
                    RecyclerViewUtils.setEmptyView(this, recyview, "");
                }
                break;
        }
    }

    private void setTitleByType(int assessType) {

        switch (assessType) {
            case 1:
                setTitleText("老年综合征筛查评估");
                break;
            case 2:
                setTitleText("老年综合评估");
                break;
            case 3:
                setTitleText("护理需求评估");
                break;
            case 4:
                setTitleText("专项评估");
                break;
        }
    }

    /**
     * One client shared by every download started from this screen.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Runs asynchronously: the loading dialog shown here stays up until one of the two callbacks
     * dismisses it on the UI thread.
     */
    private void downloadFile(final String url ,final String fileName,final PdfListBean.DataBean item) {

        LoadingDialogHelper.showLoading(this,"加载中...");
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                // OkHttp callbacks run off the main thread, so the dialog and toast are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {  //ui线程
                    @Override
                    public void run() {

                        LoadingDialogHelper.dismiss();
                        Toast.makeText(DocumentListActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {

                // If AppUtils returns null, the detail screen still opens, just without a
                // DOCUMENT_FILE extra.
                File file = AppUtils.downloadFile(fileName, response);
                Intent intent = new Intent(DocumentListActivity.this, PdfDetailActivity.class);
                intent.putExtra("PDF_CODE", item.getFileCode());
                intent.putExtra("PDF_TITLE", item.getFileName());
                if (file != null) {
                    intent.putExtra("DOCUMENT_FILE", file.getCanonicalPath());
                }
                startActivity(intent);
                runOnUiThread(new Runnable() {  //ui线程
                    @Override
                    public void run() {

                        LoadingDialogHelper.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Any entry whose name starts with the code and a dot but whose hash differs is deleted. Scanning stops
     * at the first match, so entries after it are left untouched. A missing or empty folder yields
     * false.
     */
    private boolean hasValidLocalFile(String fileMd5,String fileName) {

        String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Document_Assessment/";
        File cacheFile = new File(cachePath);
        File[] filePathList = cacheFile.listFiles();
        boolean bHasValidLocalFile = false;
        // listFiles returns null when the folder is missing or is not a directory, so both null
        // and empty arrays skip the loop and give false.
        if (filePathList != null && filePathList.length > 0) {
            for (File file:filePathList) {
                String localName = file.getName();
                // Every entry is hashed before its name is tested, including entries that don't
                // match; directories hash to null.
                String md5 = computeMd5(file);
                // Code plus a dot keeps code A1 from matching A12.pdf, while any extension after
                // the dot is accepted.
                if (localName.startsWith(fileName + ".") && fileMd5.equals(md5)) {
                    bHasValidLocalFile = true;
                    break;
                } else if(localName.startsWith(fileName + ".") && !fileMd5.equals(md5)) {
                    boolean result = file.delete();
                    Logger.logError("文件删除",result+"");
                }
            }
        }
        return bHasValidLocalFile;
    }

    /**
     * Streams the file in 1024-byte chunks into an MD5 digest and returns it as lowercase hex. A
     * non-file or any exception gives null, which fileMd5.equals never matches, so such an entry
     * counts as a mismatch.
     */
    public  static String computeMd5(File file) {
        if(!file.isFile()){
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 reads the 16 digest bytes as an unsigned number, so the hex text never carries
        // a minus sign.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }
}
