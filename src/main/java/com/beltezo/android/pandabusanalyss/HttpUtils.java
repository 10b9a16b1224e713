/*
 * Posts analytics events as JSON to one endpoint, built from the mamatong.server system property
 * (with a local default) plus /analytics/. uploadLaunch and showSplash take the same steps: fill a
 * PostModel, sign it, serialise it with fastjson, write it as the POST body, and read the reply
 * only when the status is 200. Both return true only on a 200 response and false on an
 * IOException. Both disconnect any opened connection in finally. They block on network I/O, so
 * callers run them off the main thread.
 */
package com.beltezo.android.pandabusanalyss;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /**
     * Resolved once when the class loads, so setting the system property later does not change
     * where requests go.
     */
    private static final String Url=System.getProperty("mamatong.server", "http://127.0.0.1:18080")+"/analytics/";
    public static boolean uploadLaunch(String cityCode, String versionName){
        boolean isSuccess=false;
        HttpURLConnection conn=null;
        try {
            PostModel url=new PostModel();
            url.cityCode=cityCode;
            url.datas.versionName=versionName;
            // Launch reports always use type 0, while showSplash takes its type from the caller,
            // which passes 1.
            url.datas.type=0;
            // Signing must come after every field is filled, since the signature is computed from
            // this object; the timestamp was already fixed when the PostModel was built.
            url.sign();
            String LauncherParams= JSON.toJSONString(url);
            Log.i("HttpUtils","LauncherParams="+LauncherParams);
            // Encoded with the platform default charset.
            byte[] bytes=LauncherParams.getBytes();
            URL url1=new URL(Url);
            conn=(HttpURLConnection) url1.openConnection();
            // Only the connect phase has a 3-second limit.
            conn.setConnectTimeout(3000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            OutputStream outputStream=conn.getOutputStream();
            outputStream.write(bytes);
            outputStream.close();
            // getResponseCode sends the request and waits for the status. Any non-200 code leaves
            // isSuccess false without reading the body.
            int resCode=conn.getResponseCode();
            if(resCode==200){
                InputStream is = conn.getInputStream();
                // The body is read to the end and the decoded text is dropped; reaching this point
                // is what counts as success.
                dealResponseResult(is);
                is.close();
                isSuccess=true;
                Log.i("HttpUtils","LauncherSuccess");
            }
        } catch (IOException e) {
            e.getStackTrace();
            Log.i("HttpUtils","LauncherError="+e.getMessage());
        } finally {
            if(conn!=null){
                conn.disconnect();
            }
        }
        return isSuccess;
    }
    public static boolean showSplash(String cityCode,String versionName,int type){
        boolean isSuccess=false;
        HttpURLConnection conn=null;
        try {
            PostModel url=new PostModel();
            url.cityCode=cityCode;
            url.datas.versionName=versionName;
            url.datas.type=type;
            url.sign();
            String SplashParams= JSON.toJSONString(url);
            Log.i("HttpUtils","SplashParams="+SplashParams);
            byte[] bytes=SplashParams.getBytes();
            URL url1=new URL(Url);
            conn=(HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(3000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            OutputStream outputStream=conn.getOutputStream();
            outputStream.write(bytes);
            outputStream.close();
            int resCode=conn.getResponseCode();
            if(resCode==200){
                InputStream is = conn.getInputStream();
                dealResponseResult(is);
                is.close();
                isSuccess=true;
                Log.i("HttpUtils","SplashSuccess");
            }
        } catch (IOException e) {
            e.getStackTrace();
            Log.i("HttpUtils","SplashError="+e.getMessage());
        } finally {
            if(conn!=null){
                conn.disconnect();
            }
        }
        return isSuccess;
    }
    /**
     * Reads the stream into memory in 1024-byte chunks until read returns -1, then decodes the
     * bytes with the default charset. A read error is printed and the bytes gathered so far are
     * still returned. An empty stream or an immediate failure gives an empty string, never null.
     */
    public static String dealResponseResult(InputStream is) {
        String resultData = null;      //存储处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len=0;
        try {
            while((len=is.read(data))!=-1){
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }
}
