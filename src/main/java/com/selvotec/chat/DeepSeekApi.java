/*
 * Sends one chat-completions request: chat serializes the system prompt followed by the history
 * into a JSON body, then posts it with the key as a Bearer token. A 2xx reply passes the first
 * choice's message content to onSuccess. Any other status passes the HTTP code and the error
 * object's message to onError.
 */
package com.selvotec.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Client for an OpenAI-style chat-completions endpoint. chat() builds the request on the caller's
 * thread and runs it on its own; the callback is called on that thread.
 */
public class DeepSeekApi {

    public static class Message {
        final String role;
        final String content;

        public Message(String role, String content) {
            this.role = role;
            this.content = content;
        }
    }

    public interface Callback {
        void onSuccess(String response);

        void onError(String error);
    }

    public static void chat(String apiUrl, String apiKey, String model, String systemPrompt,
                            List<Message> history, Callback callback) {
        String body;
        try {
            JSONArray messages = new JSONArray();
            // The system prompt is always the first message, even when history is empty, so the
            // messages array is never empty.
            messages.put(new JSONObject().put("role", "system").put("content", systemPrompt));
            for (Message message : history) {
                messages.put(new JSONObject().put("role", message.role).put("content", message.content));
            }
            body = new JSONObject().put("model", model).put("messages", messages).toString();
        } catch (JSONException e) {
            // Unlike every other outcome, this one is reported on the caller's thread, and no
            // request is sent.
            callback.onError(e.getMessage());
            return;
        }

        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization", "Bearer " + apiKey);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Integer division accepts 200 through 299: for example 201 / 100 = 2, while 199 /
                // 100 = 1 and 404 / 100 = 4.
                if (code / 100 == 2) {
                    callback.onSuccess(new JSONObject(read(connection.getInputStream()))
                            .getJSONArray("choices").getJSONObject(0)
                            .getJSONObject("message").getString("content"));
                } else {
                    // If the error body has no error.message field, parsing throws, and the catch
                    // below reports the parser's message without the HTTP code.
                    callback.onError("HTTP " + code + ": " + new JSONObject(read(connection.getErrorStream()))
                            .getJSONObject("error").getString("message"));
                }
            } catch (IOException | JSONException e) {
                // Connection failures, such as a refused port, and replies of an unexpected shape
                // both end here; getMessage() may be null.
                callback.onError(e.getMessage());
            }
        }).start();
    }

    /**
     * Joins the lines without their line breaks, which JSON parsing tolerates; a null stream gives
     * no text.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line);
        }
        return text.toString();
    }
}
