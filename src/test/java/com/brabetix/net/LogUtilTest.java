/*
 * Checks LogUtil through Robolectric's ShadowLog. The tagged and untagged overloads log at the
 * level their names give, and empty or null messages are dropped. It also checks that dump
 * replaces a file's content rather than appending to it.
 */
package com.brabetix.net;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void logsUnderTheGivenOrDefaultTagAndDropsEmptyMessages() {
        LogUtil.d("Game", "hit");
        // The empty and null messages under "Game" must leave no entries, so only the debug entry
        // is counted below.
        LogUtil.e("Game", "");
        LogUtil.w("Game", null);
        LogUtil.i("ready");
        // Single-argument calls log under LogUtil.DEFAULT_TAG. Only the "ready" info entry is
        // expected there, because the empty verbose call is dropped.
        LogUtil.v("");
        List<ShadowLog.LogItem> game = ShadowLog.getLogsForTag("Game");
        assertEquals(1, game.size());
        assertEquals(Log.DEBUG, game.get(0).type);
        assertEquals("hit", game.get(0).msg);
        List<ShadowLog.LogItem> plain = ShadowLog.getLogsForTag(LogUtil.DEFAULT_TAG);
        assertEquals(1, plain.size());
        assertEquals(Log.INFO, plain.get(0).type);
    }

    @Test
    public void dumpWritesTheContentToTheNamedFile() throws Exception {
        File file = File.createTempFile("dump", ".txt");
        // Writing a longer content first shows that the later dump truncates the file rather than
        // appending or overwriting only its start.
        LogUtil.dump("old content, longer", file.getPath());
        LogUtil.dump("spots found", file.getPath());
        assertEquals("spots found", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        file.delete();
    }
}
