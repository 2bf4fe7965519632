/*
 * Runs one HTTP GET on a background thread and parses the response body into a DataForV1 with
 * Gson.
 */
package net.obbelor.boedupar.entity;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyAsyncTask extends AsyncTask<String, Void, DataForV1> {

    // 访问码
    public int codes;
    // 访问码
    public int requestCode;
    /**
     * Starts as an empty DataForV1, so a non-200 status, an empty body or a failure before parsing
     * returns this default rather than null.
     */
    private DataForV1 news=new DataForV1();

    @Override
    protected DataForV1 doInBackground(String... params) {

        HttpURLConnection connection=null;
        try{
            // Only params[0] is used as the URL and any extra arguments are ignored; a call with
            // no arguments throws inside the try and is caught below.
            URL url=new URL(params[0]);
            connection=(HttpURLConnection)url.openConnection();
            // The connect timeout is 1000 ms; no read timeout is set here.
            connection.setConnectTimeout(1000);
            connection.connect();
            // Only status 200 is parsed; any other status leaves news at its default.
            if (connection.getResponseCode()==200){
                BufferedReader reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder body=new StringBuilder();
                String line;
                // The lines are joined and the whole body is parsed as one JSON document.
                while((line=reader.readLine())!=null){
                    body.append(line).append('\n');
                }
                if (body.length()>0){
                    news=new Gson().fromJson(body.toString(), DataForV1.class);
                    news.getData();
                }
            }

        }catch (Exception e){
            // Every exception, including a malformed URL, an I/O error or a Gson parse error, is
            // only printed, and the method still returns whatever news holds at that point.
            e.printStackTrace();
        }finally {
            // Disconnecting in finally releases the connection on both success and failure;
            // connection stays null if the URL could not be opened.
            if (connection != null)
                connection.disconnect();
        }

        return news;
    }

    protected void onPostExecute(Boolean aBoolean) {

       }
}
