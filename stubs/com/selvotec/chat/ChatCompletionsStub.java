/*
 * Answers on the loopback address with a single handler whose reply text echoes fields of the
 * request instead of text the real chat-completions service would generate; the tests parse those
 * echoed fields to check what the client sent.
 */
package com.selvotec.chat;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the chat-completions service that DeepSeekApi calls, which can't be reached here.
 * Same wire format, on 127.0.0.1 at a free port: a wrong Bearer key gets 401; else the reply is
 * composed from the request (model, system prompt, roles in order, last message).
 */
public class ChatCompletionsStub implements AutoCloseable {

    private final HttpServer server;
    public final String url;

    public ChatCompletionsStub(String key) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/chat/completions", exchange -> {
            int code = 200;
            JSONObject answer = new JSONObject();
            try {
                if (!("Bearer " + key).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    code = 401;
                    answer.put("error", new JSONObject().put("message", "Invalid API key"));
                } else {
                    JSONObject request = new JSONObject(new String(
                            exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    JSONArray messages = request.getJSONArray("messages");
                    StringBuilder roles = new StringBuilder();
                    for (int i = 0; i < messages.length(); i++) {
                        roles.append(i == 0 ? "" : ",").append(messages.getJSONObject(i).getString("role"));
                    }
                    String content = "model=" + request.getString("model")
                            + " system=" + messages.getJSONObject(0).getString("content")
                            + " roles=" + roles
                            + " last=" + messages.getJSONObject(messages.length() - 1).getString("content");
                    answer.put("choices", new JSONArray().put(new JSONObject().put("message",
                            new JSONObject().put("role", "assistant").put("content", content))));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/chat/completions";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
