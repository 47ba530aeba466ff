/*
 * Reads up to 100 of the oldest records, parses each blob as UTF-8 JSON and POSTs them as one
 * array to CAAgent's upload URL. The id of the last row read bounds the delete after a 200 answer.
 * That row counts whether or not its blob parsed, so a record that fails to parse is left out of
 * the body yet is deleted with the batch. Any other answer or an IOException leaves every row for
 * a later run.
 */
package com.cocos.analytics.events;

import android.database.Cursor;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.DebugLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the oldest stored records to the collector as one JSON array. They are deleted only
 * when the collector answers 200; otherwise they stay for the next check.
 */
final class UploadJob
        implements Runnable
{
    private static final int BATCH = 100;

    UploadJob(EventCache cache)
    {
    }

    public final void run()
    {
        JSONArray events = new JSONArray();
        // The value stays -1 only when the cursor had no rows, and then the run ends without
        // sending a request.
        long lastId = -1;
        try (Cursor cursor = EventDatabase.oldest(BATCH))
        {
            while (cursor.moveToNext())
            {
                lastId = cursor.getLong(0);
                try
                {
                    events.put(new JSONObject(new String(cursor.getBlob(1), StandardCharsets.UTF_8)));
                }
                catch (JSONException e)
                {
                    DebugLog.logException(e);
                }
            }
        }
        if (lastId < 0)
            return;
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(CAAgent.sharedInstance().getUploadUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(events.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request and waits for the answer, so the code is read
            // before disconnecting.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code == HttpURLConnection.HTTP_OK)
                EventDatabase.deleteThrough(lastId);
            else
                DebugLog.error("upload failed, HTTP " + code);
        }
        catch (IOException e)
        {
            DebugLog.logException(e);
        }
    }
}
