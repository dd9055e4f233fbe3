/*
 * Builds one multipart POST at a time over a connection and output stream that all the methods
 * share. The calls must run in order: connectForMultipart sets the headers and opens the stream,
 * addFormPart and addFilePart then write parts in the order they are called, finishMultipart
 * writes the closing delimiter and closes the stream, and getResponse reads the reply and
 * disconnects.
 */
package com.syrefen.shootinghelper.services;

import android.content.Context;

import com.syrefen.shootinghelper.utils.CommonMethods;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A multipart/form-data POST over HttpURLConnection for the forms that carry a picture: open the connection,
 * add text and file parts, finish, then read the reply. It sends the signed-in coach's session headers.
 */
public class HttpClient {
    /**
     * Static, so every instance in the process writes the same delimiter, and part contents must
     * not contain it.
     */
    private static final String BOUNDARY = "----ShootingHelperBoundary" + System.currentTimeMillis();
    private final String url;
    private final Context context;
    private HttpURLConnection con;
    private OutputStream os;

    public HttpClient(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void connectForMultipart() throws IOException {
        con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setRequestProperty("Connection", "Keep-Alive");
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        con.setRequestProperty("ClientService", "frontend-client");
        con.setRequestProperty("AuthKey", "shootinghelper");
        con.setRequestProperty("Authorization", CommonMethods.Sessionid(context));
        con.setRequestProperty("UserID", CommonMethods.getID(context));
        // All headers must be set before this call; setting one after connecting throws
        // IllegalStateException.
        con.connect();
        os = con.getOutputStream();
    }

    public void addFormPart(String paramName, String value) throws IOException {
        // For addFormPart("name", "Ann") this writes the delimiter line, the Content-Disposition
        // and Content-Type lines, a blank line, then Ann followed by CRLF.
        write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + paramName + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n");
    }

    public void addFilePart(String paramName, String fileName, byte[] data) throws IOException {
        write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\n");
        os.write(data);
        // The CRLF ends the binary part so the next delimiter starts on its own line.
        write("\r\n");
    }

    public void finishMultipart() throws IOException {
        write("--" + BOUNDARY + "--\r\n");
        os.close();
    }

    /** The reply's body, also when the server answers with an error code. */
    public String getResponse() throws IOException {
        // getInputStream throws on 4xx and 5xx codes, so the error stream is read for those
        // instead.
        InputStream is = con.getResponseCode() >= 400 ? con.getErrorStream() : con.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = is.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        is.close();
        con.disconnect();
        // Decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }

    private void write(String s) throws IOException {
        os.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
