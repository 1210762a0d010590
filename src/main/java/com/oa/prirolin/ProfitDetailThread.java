/*
 * Background thread that builds a form body from params and posts it with HttpURLConnection. It
 * reads the whole answer as UTF-8 text, then posts a runnable to activity.handler, so parsing and
 * the adapter refresh run on that handler's thread. It shares the activity's handler,
 * parseProfitDetails and adapter. It must be started with start(), since the request blocks.
 */
package com.oa.prirolin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

import com.oa.prirolin.util.UrlEncoder;

/**
 * Posts the profit-detail request of ProfitDetailActivity and, on the main thread, has the answer
 * parsed into its list and shown. A failed request leaves the list as it is (its empty text shows).
 */
class ProfitDetailThread extends Thread {
    static final String PROFIT_URL = "http://profit.example/public/api?type=bonus";

    final ProfitDetailActivity activity;
    final List<NameValuePair> params;

    ProfitDetailThread(ProfitDetailActivity activity, List<NameValuePair> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            // Pairs are joined as name=value with & between them. Only values are URL-encoded and
            // names go in raw; a null value becomes empty, e.g. a=1 and b=null give "a=1&b=".
            form.append(form.length() == 0 ? "" : "&").append(pair.getName()).append('=')
                    .append(pair.getValue() == null ? "" : UrlEncoder.encode(pair.getValue()));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PROFIT_URL).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read blocks until data arrives and returns -1 at end of stream, which stops the
            // loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            final String answer = body.toString("UTF-8");
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.parseProfitDetails(answer);
                    activity.adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
