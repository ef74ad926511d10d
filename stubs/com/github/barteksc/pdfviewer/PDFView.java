/*
 * Stand-in for AndroidPdfViewer's PDFView, a PDF renderer that no registry here serves. It draws
 * no pages: load() opens the asset, reads the page count and the first page's size from the file
 * and reports them to the render listener. A missing asset fails: it is logged and nothing renders.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern MEDIA_BOX =
            Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Nothing is drawn, so there is nothing to scale. */
    public void fitToWidth() {
    }

    public class Configurator {
        private final String assetName;
        private OnRenderListener onRenderListener;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public void load() {
            String pdf;
            try (InputStream in = getContext().getAssets().open(assetName)) {
                pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            int pages = 0;
            for (Matcher page = PAGE.matcher(pdf); page.find(); ) pages++;
            Matcher box = MEDIA_BOX.matcher(pdf);
            if (pages == 0 || !box.find()) {
                Log.e("PDFView", "load pdf error: " + assetName + " has no page");
                return;
            }
            float width = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            float height = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            if (onRenderListener != null) onRenderListener.onInitiallyRendered(pages, width, height);
        }
    }
}
