/*
 * Shows a local PDF file, whose path comes from the DOCUMENT_FILE extra, in a PDFView and keeps a
 * page counter such as "3/10" up to date. When the "type" extra is "reportPdf" the file is shown
 * directly. Otherwise it is shown only if the path contains the PDF_CODE extra. showPdf does
 * nothing when no path was given or the file does not exist. The page-change callback records
 * currentPage.
 */
package cn.mitevo.cgaapp.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfDetailActivity extends BaseActivity implements com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener,
        com.github.barteksc.pdfviewer.listener.OnPageChangeListener, com.github.barteksc.pdfviewer.listener.OnPageErrorListener {
    /**
     * Stays null when DOCUMENT_FILE is missing or empty, which showPdf treats as nothing to show.
     */
    private File file;

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_position)
    TextView tvPosition;

    /**
     * 要显示的 PDF 的页码
     */
    private Integer currentPage = 0;

    @Override
    public void initView() {
        setTitleText("文档");

        String pdf_code = getIntent().getStringExtra("PDF_CODE");
        String pdf_document = getIntent().getStringExtra("DOCUMENT_FILE");
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(pdf_document)) {
            file = new File(pdf_document);
        }
        if (("reportPdf").equals(type)) {
            showPdf();
        } else {
            if (!TextUtils.isEmpty(pdf_document) && pdf_document.contains(pdf_code)) {
                showPdf();
            }
        }
    }

    /**
     * Loading starts at currentPage, which is 0 on first display.
     */
    private void showPdf() {
        if (file != null && file.exists()) {
            // 从当前页开始显示,并注册翻页、加载完成和出错的回调
            pdfView.fromFile(file).defaultPage(currentPage).onPageChange(this).enableAnnotationRendering(true)
                    .onLoad(this).scrollHandle(null).spacing(10)
                    .onPageError(this).load();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRetry() {

    }

    // 文档加载完成
    @Override
    public void loadComplete(int nbPages) {

    }

    // 翻页时记录当前页并显示页码
    @Override
    public void onPageChanged(int page, int pageCount) {
        // Storing the page lets a later showPdf call reopen the document at the same place.
        currentPage = page;
        // page is zero-based, so the first of 12 pages reads "1/12".
        tvPosition.setText((page + 1) + "/" + pageCount);
    }

    // 页面加载出错
    @Override
    public void onPageError(int page, Throwable t) {

    }
}
