/*
 * Drives the AI tab of MainActivity against a local chat-completions server that is started before
 * each test and stopped after it, with the saved API URL pointed at that server. The tests check
 * the prompt shown without a key, and that settings and running history reach the request. They
 * also check that a second send is refused while one is pending, that HTTP and network errors
 * appear as bubbles, and that trimmed values saved on the settings screen are used by the next
 * send.
 */
package com.selvotec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AIFragmentTest {

    private ChatCompletionsStub server;
    private AppSettings settings;

    @Before
    public void startServer() throws Exception {
        // Only requests carrying the Bearer token sk-test get a normal answer; a test that saves
        // another key gets 401.
        server = new ChatCompletionsStub("sk-test");
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        // Each test sends to this server unless it clears the URL, as the settings test does.
        settings.setApiUrl(server.url);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Types text into the AI tab, taps send and waits until the list holds the given count. */
    static List<String> send(MainActivity activity, String text, int bubbles) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.aiInput)).setText(text);
        activity.findViewById(R.id.aiSendBtn).performClick();
        RecyclerView list = activity.findViewById(R.id.aiChatList);
        // Polls up to 200 times with 20 ms sleeps, about 4 seconds, because the reply arrives on a
        // background thread; idling the main looper then runs whatever was posted back. If the
        // count is never reached, the bubbles are returned anyway and the caller's assertion
        // fails.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < bubbles; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ChatActivityTest.bubbles(list);
    }

    @Test
    public void withoutKeyAsksForItAndKeepsTheText() throws Exception {
        MainActivity activity = MainActivityTest.start(2);
        assertEquals(List.of("< 👋 欢迎使用蓝云AI！\n\n请在\"我的\"页面设置 API Key 开始使用。"),
                send(activity, "你好", 1));
        assertEquals("请先设置 API Key", ShadowToast.getTextOfLatestToast());
        assertEquals("你好", ((EditText) activity.findViewById(R.id.aiInput)).getText().toString());
    }

    @Test
    public void withKeySendsSettingsAndHistoryAndOneRequestAtATime() throws Exception {
        settings.setApiKey("sk-test");
        settings.setModel("stub-model");
        settings.setSystemPrompt("简短回答");
        MainActivity activity = MainActivityTest.start(2);

        EditText input = activity.findViewById(R.id.aiInput);
        input.setText("第1句");
        activity.findViewById(R.id.aiSendBtn).performClick();
        // This second tap comes while the first request is still pending, so it is refused with a
        // toast and its text stays in the field.
        input.setText("插话");
        activity.findViewById(R.id.aiSendBtn).performClick();
        assertEquals("请稍等...", ShadowToast.getTextOfLatestToast());
        assertEquals("插话", input.getText().toString());

        // Empty text adds nothing here; the call only waits for three bubbles: greeting, question
        // and answer.
        List<String> shown = send(activity, "", 3);
        assertEquals(List.of("< 你好！我是蓝云AI助手 🤖\n有什么想聊的吗？", "> 第1句",
                "< model=stub-model system=简短回答 roles=system,user last=第1句"), shown);
        assertEquals("< model=stub-model system=简短回答 roles=system,user,assistant,user last=第2句",
                send(activity, "第2句", 5).get(4));

        // History keeps 16 turns at most: the 10th request sends them, the question and the prompt.
        for (int turn = 3; turn <= 10; turn++) shown = send(activity, "第" + turn + "句", 1 + 2 * turn);
        // Turn 10 leaves 21 bubbles, 1 greeting plus 2 per turn, so index 20 is the last reply.
        // The regex keeps only its roles field, and 18 = 1 system + 16 history + 1 question.
        assertEquals(18, shown.get(20).replaceAll(".* roles=(\\S+) .*", "$1").split(",").length);
    }

    @Test
    public void errorsShowAsBubbles() throws Exception {
        settings.setApiKey("sk-wrong");
        MainActivity activity = MainActivityTest.start(2);
        // Index 2 is the slot after the greeting and the question; the server's 401 body supplies
        // the text after the code.
        assertEquals("< ❌ HTTP 401: Invalid API key", send(activity, "你好", 3).get(2));

        // With the server closed, the next connection fails, and its message varies, so only the
        // error prefix is checked.
        server.close();
        assertTrue(send(activity, "网络", 5).get(4).startsWith("< ❌ "));
    }

    private static EditText field(SettingsActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void settingsShowDefaultsAndSaveTrimmedValuesThatTheNextSendUses() throws Exception {
        // Clearing the URL makes the settings screen fall back to its built-in endpoint.
        settings.setApiUrl(null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("", field(activity, R.id.apiKeyEdit).getText().toString());
        assertEquals("https://api.deepseek.com/v1/chat/completions",
                field(activity, R.id.apiUrlEdit).getText().toString());
        assertEquals("deepseek-chat", field(activity, R.id.modelEdit).getText().toString());
        assertTrue(field(activity, R.id.promptEdit).getText().toString().startsWith("你是蓝云AI助手"));

        field(activity, R.id.apiKeyEdit).setText("  sk-test ");
        field(activity, R.id.apiUrlEdit).setText(" " + server.url + "  ");
        field(activity, R.id.modelEdit).setText(" saved-model ");
        field(activity, R.id.promptEdit).setText("  只说中文  ");
        activity.findViewById(R.id.saveBtn).performClick();
        assertEquals("设置已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        assertEquals("< model=saved-model system=只说中文 roles=system,user last=你好",
                send(MainActivityTest.start(2), "你好", 3).get(2));
    }
}
