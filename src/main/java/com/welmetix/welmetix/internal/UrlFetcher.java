/*
 * Performs a plain HTTP GET on one URL given at construction. fetchText returns the response body
 * as a string, and fetchBitmap decodes the body as an image. Both first confirm the URL is
 * non-null and that NetworkUtils reports a connected network. Every failure is logged and returns
 * null.
 */
package com.welmetix.welmetix.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welmetix.welmetix.internal.NvLogger.LogLevel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {

  URL url;
  Context context;
  private int connectTimeout;
  private int readTimeout;

  /**
   * Note that readTimeout comes before connectTimeout in this parameter order.
   */
  public UrlFetcher(Context context, URL url, int readTimeout, int connectTimeout) {
    this.context = context;
    this.url = url;
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
  }

  /**
   * Leaves both timeouts at 0, which HttpURLConnection treats as no timeout when fetchText applies
   * them.
   */
  public UrlFetcher(Context context, URL url) {
    this.context = context;
    this.url = url;
  }

  /**
   * Returns null for a null URL, no connection or any exception. A non-success HTTP status makes
   * getInputStream throw, so it also returns null.
   */
  public String fetchText() {
    String responseForHttpUrlConnection = null;
    if (this.url != null) {
      if (NetworkUtils.isConnected(context)) {
        try {
          HttpURLConnection httpConn = (HttpURLConnection) this.url.openConnection();
          httpConn.setReadTimeout(this.readTimeout);
          httpConn.setConnectTimeout(this.connectTimeout);
          httpConn.setRequestMethod("GET");
          httpConn.setDoInput(true);
          httpConn.connect();
          InputStream responseStream = httpConn.getInputStream();
          InputStreamReader responseStreamReader = new InputStreamReader(responseStream);
          BufferedReader responseBuffer = new BufferedReader(responseStreamReader);
          StringBuilder stringBuilder = new StringBuilder();
          String line;
          // readLine strips line breaks, so a two-line body "a\nb" comes back as "ab".
          while ((line = responseBuffer.readLine()) != null) {
            stringBuilder.append(line);
          }
          responseBuffer.close();
          responseStreamReader.close();
          responseForHttpUrlConnection = stringBuilder.toString();
        } catch (Exception e) {
          NvLogger.logWithoutContext(LogLevel.ERROR, "NV-HC", "Error1 = " + e, 0);
        }
      } else {
        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-HC", "*****Device is OFFLINE*****", 0);
      }
    } else {
      NvLogger.logWithoutContext(LogLevel.ERROR, "NV-HC", "Found URL NULL.", 0);
    }
    return responseForHttpUrlConnection;
  }

  /**
   * Sets no timeouts and no request method, so the connection's defaults apply. Returns null when
   * the body is not a decodable image.
   */
  public Bitmap fetchBitmap() {
    Bitmap bitmapForHttpUrlConnection = null;
    if (this.url != null) {
      if (NetworkUtils.isConnected(context)) {
        try {
          HttpURLConnection httpConn = (HttpURLConnection) this.url.openConnection();
          httpConn.connect();
          InputStream inputStream = httpConn.getInputStream();
          BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
          bitmapForHttpUrlConnection = BitmapFactory.decodeStream(bufferedInputStream);
          inputStream.close();
          bufferedInputStream.close();
        } catch (Exception e) {
          NvLogger.logWithoutContext(LogLevel.ERROR, "NV-HC", "Error2 = " + e, 0);
        }
      } else {
        NvLogger.logWithoutContext(LogLevel.ERROR, "NV-HC", "*****Device is OFFLINE*****", 0);
      }
    } else {
      NvLogger.logWithoutContext(LogLevel.ERROR, "NV-HC","Found URL NULL..", 0);
    }
    return bitmapForHttpUrlConnection;
  }
}
