package com.syrefen.shootinghelper.services;

import android.content.Context;

import com.syrefen.shootinghelper.utils.CommonMethods;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A multipart/form-data POST over HttpURLConnection, sent with the signed-in user's session headers
 * (as the Retrofit calls send them). Call connectForMultipart, add the parts, finishMultipart,
 * then getResponse.
 */
public class HttpClient {
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    private final String url;
    private final Context context;
    private final String boundary = "SwA" + System.currentTimeMillis() + "SwA";
    private HttpURLConnection con;
    private OutputStream os;

    public HttpClient(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void connectForMultipart() throws Exception {
        con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setRequestProperty("Connection", "Keep-Alive");
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        con.setRequestProperty("ClientService", "frontend-client");
        con.setRequestProperty("Authorization", CommonMethods.Sessionid(context));
        con.setRequestProperty("UserID", CommonMethods.getID(context));
        con.connect();
        os = con.getOutputStream();
    }

    public void addFormPart(String paramName, String value) throws Exception {
        write(TWO_HYPHENS + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + paramName + "\"" + LINE_END
                + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                + value + LINE_END);
    }

    public void addFilePart(String fieldName, String fileName, byte[] data) throws Exception {
        write(TWO_HYPHENS + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_END
                + "Content-Type: application/octet-stream" + LINE_END
                + "Content-Transfer-Encoding: binary" + LINE_END + LINE_END);
        os.write(data);
        write(LINE_END);
    }

    public void finishMultipart() throws Exception {
        write(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        os.flush();
        os.close();
    }

    /** The reply body, whatever the HTTP code (an error reply is read from the error stream). */
    public String getResponse() throws Exception {
        InputStream is = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = is.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        is.close();
        con.disconnect();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void write(String s) throws Exception {
        os.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
