package com.common.request;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.baidu.giftplatform.AppContext;
import com.common.Log.Logger;
import com.common.http.GiftHttpClient;
import com.common.http.HttpRequest;
import com.common.http.NetTimeoutException;
import com.common.http.RequestException;
import com.common.http.ServerErrorException;
import com.common.screen.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public abstract class RequestTask extends AsyncTask<HttpRequest, Integer, Response> {

    ResponseListener listener = null;
    protected int length = -1;

    /**
     * Nothing starts if createSendData returns null, so the listener is never called. An AsyncTask
     * runs only once, so a repeat call fails and the exception is just printed.
     */
    @SuppressLint("NewApi")
    public void StartRequest() {
        HttpRequest sendData = createSendData();
        try {
            if (sendData != null) {

                // From Honeycomb on, plain execute runs tasks one at a time; this pool lets
                // requests overlap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendData);
                } else {
                    execute(sendData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void StartRequest(ResponseListener listener) {
        this.listener = listener;

        StartRequest();
    }

    /**
     * isRunning always returns true, so this always cancels with interruption. A cancelled task
     * gets onCancelled instead of onPostExecute, so the listener gets no result.
     */
    public void breakHttpTask() {
        if (isRunning()) {
            cancel(true);
        }

    }

    protected abstract ResponseParser createParser();

    protected abstract HttpRequest createSendData();

    @Override
    protected Response doInBackground(HttpRequest... params) {
        ResponseParser parser = createParser();
        InputStream is = null;
        Response result = null;
        // Test mode waits one second, then builds the result from parseLocal(null), ignoring the
        // request.
        if (fakeTest) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            result = parser.parseLocal(null);
            return result;
        }
        if (params[0].getUrl().startsWith(preLocal)) {
            result = parser.parseLocal(params[0].getUrl());;
            return result;
        }
        GiftHttpClient httpClient = GiftHttpClient.create(AppContext.getInstance().getContext());
        try {
            Logger.verbose("system.out", params[0].getUrl());
            if (params[0].isGzip()) {
                try {
                    is = new GZIPInputStream(httpClient.execute(params[0]));
                } catch (IOException e) {
                    e.printStackTrace();
                    // a body that is not gzip, or that cannot be read, is a network error
                    throw new RequestException(e.getMessage());
                }
            } else {
                is = httpClient.execute(params[0]);
            }
            // Only set on success; otherwise length keeps its earlier value, which is -1 for a new
            // task.
            length = (int) httpClient.getContentLength();
            result = parser.parse(is);
            // Progress goes straight to 100 after parsing; no earlier values are published.
            publishProgress(100);
        } catch (NetTimeoutException e) {
            e.printStackTrace();
            result = new Response();
            result.setMessage("网络请求超时");
            result.setStatusCode(6000);
        } catch (ServerErrorException serverError) {
            serverError.printStackTrace();
            result = new Response();
            if (!DisplayUtils.isEmpty(serverError.getErrorDescription())) {

                result.setError(serverError);
            }
            result.setStatusCode(5002);
            result.setMessage("连接服务器错误");
        } catch (RequestException e) {
            e.printStackTrace();
            result = new Response();
            result.setStatusCode(5000);
            result.setMessage("网络错误");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;

    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public boolean isRunning() {

        return true;

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Runs on the UI thread; with no listener set, the result is dropped.
     */
    @Override
    protected void onPostExecute(Response result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onRequestComplete(result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (progressListener != null && values != null)
            progressListener.onProgress(values[0]);
    }

    public void setListener(ResponseListener listener) {

        this.listener = listener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    ProgressListener progressListener;
    public static final String preLocal = "local://";
    private final static int KEEP_ALIVE = 10;
    /**
     * Static, so it affects every task started afterwards.
     */
    public static boolean fakeTest = false;

    /**
     * Five core threads, at most 128, a queue of ten, and idle extra threads end after ten
     * seconds. A ThreadPoolExecutor adds threads beyond five only once the queue is full.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(10);

    private static final ThreadFactory sThreadFactory = new NamedThreadFactory();

    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sWorkQueue, sThreadFactory);

}
