/*
 * An OkHttp interceptor that logs each request's method and url, plus the encoded body of form
 * POSTs. After the call proceeds, it reads the whole response body and logs it when it is JSON or
 * HTML. It then hands on a new response built from the same bytes, because an OkHttp body can be
 * read only once.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

final class RequestLogInterceptor implements Interceptor {
   @Override
   public Response intercept(Chain chain) throws IOException {
      Request oldRequest = chain.request();
      String postBody = "";
      if(oldRequest.method().equals("POST")) {
         // Only form-urlencoded bodies are copied into the log; any other POST body leaves
         // postBody empty.
         if(TextUtils.equals(oldRequest.body().contentType().subtype(), "x-www-form-urlencoded")) {
            String parm = "";
            Request request = oldRequest.newBuilder().build();
            Buffer buffer = new Buffer();
            // The body is written into a separate Buffer, so the request passed to proceed is the
            // unchanged original.
            request.body().writeTo(buffer);
            parm = buffer.readUtf8();
            postBody = parm;
         }
      }

      Logger.log("TNetworkRequest[" + oldRequest.method() + "]", oldRequest.url().toString() + " " + postBody);
      long s0 = SystemClock.currentThreadTimeMillis();
      Response originalResponse = chain.proceed(oldRequest);

      try {
         MediaType mediaType = originalResponse.body().contentType();
         // bytes() consumes the original body, which is why a new body is built below from these
         // same bytes.
         byte[] bytes = originalResponse.body().bytes();
         long current = SystemClock.currentThreadTimeMillis();
         long l = current - s0;
         if(l < 3000L) {
            ;
         }

         if(mediaType != null && (TextUtils.equals(mediaType.subtype(), "json") || TextUtils.equals(mediaType.subtype(), "html"))) {
            String url = oldRequest.url().toString();
            // Keeps the last path segment without its query: ".../queue/cancel?x=1" becomes
            // "cancel".
            String urlSign = url.substring(url.lastIndexOf("/") + 1, url.contains("?")?url.indexOf("?"):url.length());
            String s = new String(bytes, "UTF-8");
            Logger.log("TNetworkResponse[" + urlSign + " " + originalResponse.code() + "]", s);
         }

         // The new body keeps the original media type, so later parsing sees the same content and
         // content type.
         Response newResponse = originalResponse.newBuilder().body(ResponseBody.create(mediaType, bytes)).build();
         return newResponse;
      } catch (Exception ignore) {
         // Any exception while reading or logging the answer hands on the original response
         // object.
         return originalResponse;
      }
   }
}
