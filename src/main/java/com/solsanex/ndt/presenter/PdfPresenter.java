/*
 * Shows a PDF stored on the device one page at a time by turning each page into a JPEG in a cache
 * folder. start() must run first: it opens the file from the view's path into a PdfRenderer and
 * reports the page count. loadPage() queues a PdfHandler on a single background thread, which
 * either reuses an earlier image of that page or renders a new one. It then posts Success or
 * Failed to the main thread. Those call back into the view with the image path and a page
 * indicator, or with the error.
 */
package com.solsanex.ndt.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.solsanex.lib.util.EncryptUtil;
import com.solsanex.ndt.contract.PdfContract;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.DataError;
import com.solsanex.net.request.RequestCallback;
import com.solsanex.net.request.callback.DataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PdfPresenter extends NdtBasePresenter<PdfContract.View> implements PdfContract.Presenter {
    private PdfRenderer mRenderer;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread runs jobs one at a time in submission order, so renders never use the
     * renderer together, and the close task queued by stop() runs after them.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();

    public PdfPresenter(PdfContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getView().showTitle(getView().getFileName());
        try {
            File file = new File(getView().getFilePath());
            // The descriptor stays owned by the renderer for as long as it is open; stop() is the
            // only place that closes it.
            mRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            getView().show(mRenderer.getPageCount());
        } catch (IOException e) {
            e.printStackTrace();
            getView().showErrorView();
        }
    }

    /**
     * The null check covers a start() that failed to open the file. The renderer is closed on the
     * main thread once the renders queued before have run and their callbacks have read it.
     */
    @Override
    public void stop() {
        if (mRenderer != null) {
            mExecutor.execute(() -> mHandler.post(mRenderer::close));
        }
    }

    @Override
    public void loadPage(int page) {
        // The page is a zero-based index handed to openPage, and the data passed to onSuccess is
        // the path of the page's JPEG.
        mExecutor.execute(new PdfHandler(mHandler, mRenderer, getView().getCacheDirectory(), getView().getFilePath(), page, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The indicator is one-based: loading page 0 of a 12-page file shows "1 / 12".
                getView().showIndicator(String.format(Locale.getDefault(), "%d / %d", page + 1, mRenderer.getPageCount()));
                getView().showPage(page, data);
            }

            @Override
            public void onError(BaseError error) {
                getView().handleError(error);
            }
        }));
    }

    private static class PdfHandler implements Runnable {
        private Handler mHandler;
        private String mDir, mFile;
        private PdfRenderer mRenderer;
        private int mPage;
        private RequestCallback<String> mCallback;
        private boolean running;

        public PdfHandler(Handler handler, PdfRenderer renderer, String dir, String file, int page, RequestCallback<String> callback) {
            this.mHandler = handler;
            this.mDir = dir;
            this.mFile = file;
            this.mRenderer = renderer;
            this.mPage = page;
            this.mCallback = callback;
        }

        @Override
        public void run() {
            // Each source file gets its own folder, named by the MD5 of its path, so page 3 of two
            // different PDFs never share an image, and reopening the same file finds its earlier
            // renders.
            File dir = new File(mDir, EncryptUtil.MD5(mFile));
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    mHandler.post(new Failed(new DataError("写入文件失败")));
                    return;
                }
            }
            File child = new File(dir, mPage + ".jpg");
            // A file already there counts as a finished render, so this page is not drawn again.
            if (child.exists()) {
                mHandler.post(new Success(child.getPath()));
                return;
            }
            try {
                // The empty file is made before rendering; if it cannot be created, nothing is
                // drawn and the failure goes to the main thread.
                if (!child.createNewFile()) {
                    mHandler.post(new Failed(new DataError("写入文件失败")));
                    return;
                }
                PdfRenderer.Page page = mRenderer.openPage(mPage);
                // The bitmap takes the page's own width and height, so one pixel stands for one
                // PDF point (a 612 by 792 page gives a 612 by 792 image).
                final Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // A page paints only its content, so the paper is white first; JPEG has no transparency.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                FileOutputStream os = new FileOutputStream(child);
                // Quality 100 keeps the least JPEG loss at the cost of file size.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                bitmap.recycle();
                os.close();
                page.close();
                mHandler.post(new Success(child.getPath()));
            } catch (IOException e) {
                // An unfinished file would be taken for a finished render next time.
                child.delete();
                mHandler.post(new Failed(new DataError("写入文件失败")));
                e.printStackTrace();
            }
        }

        /**
         * As an inner class, it reads the enclosing handler's callback; posting it through the
         * main-looper Handler makes the callback run on the UI thread.
         */
        private class Success implements Runnable {
            private String mResponse;

            Success(String response) {
                this.mResponse = response;
            }

            @Override
            public void run() {
                mCallback.onSuccess(mResponse);
            }
        }

        private class Failed implements Runnable {
            private BaseError mError;

            Failed(BaseError error) {
                this.mError = error;
            }

            @Override
            public void run() {
                mCallback.onError(mError);
            }
        }
    }
}
