// Plain stand-in for AndroidPdfViewer 2.8.x (com.github.barteksc.pdfviewer, not served by any
// registry): no PDF renderer is part of this build, so the view counts the file's pages, shows the
// file name, the page count and that rendering is not available, and calls the load and page
// listeners with that count (the error listener when the file cannot be read).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {
    private final TextView text;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    public Configurator fromFile(File file) { return new Configurator(file); }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnPageErrorListener onPageError;

        Configurator(File file) { this.file = file; }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        /**
         * Ignored here; the library renders annotations when this is true.
         */
        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator scrollHandle(ScrollHandle handle) { return this; }

        /**
         * Ignored here, as is the scroll handle; the library puts this gap between pages.
         */
        public Configurator spacing(int spacing) { return this; }

        /**
         * The library loads in the background; here the file is read synchronously.
         */
        public void load() {
            int pages = 0;
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
            } catch (IOException e) {
                // The library reports a file that fails to load to onError, not onPageError.
                if (onPageError != null) onPageError.onPageError(0, e);
                return;
            }
            Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(data, StandardCharsets.ISO_8859_1));
            while (m.find()) pages++;
            text.setText(file.getName() + "\n" + pages + " pages (PDF rendering is not available in this build)");
            if (onLoad != null) onLoad.loadComplete(pages);
            if (onPageChange != null) onPageChange.onPageChanged(defaultPage, pages);
        }
    }
}
