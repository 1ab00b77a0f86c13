/*
 * Runs a local HTTP server and points Game's download task at it, to check how served puzzle files
 * replace the bundled ones. A request for /mk2.txt gets a 404 and /mk3.txt is cut off mid-body,
 * while every other path returns one puzzle line. The test checks that a served level holds just
 * that puzzle, that the broken level stores no file, and that the level answered with 404 still
 * plays its bundled asset.
 */
package com.briratec.plasma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Fresh puzzles from a puzzle server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * One puzzle line: the solution, a dash, then the start grid.
     */
    static final String SERVED = "2222222222222222-0222222222222222";

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void servedPuzzlesAreLoadedAndPlayed() throws Exception {
        //serves every level but level 2, and breaks off level 3
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (SERVED + "\n").getBytes("UTF-8");
            if (exchange.getRequestURI().getPath().equals("/mk2.txt")) {
                exchange.sendResponseHeaders(404, -1);
            } else if (exchange.getRequestURI().getPath().equals("/mk3.txt")) {
                // Length 0 means a chunked body. Only 10 bytes go out before the handler throws
                // without closing the exchange, so the client gets a broken response.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body, 0, 10);
                exchange.getResponseBody().flush();
                throw new IOException("connection lost");
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = MenuTest.start();
            // Started by hand with the local server as its root. With tasks run in place and the
            // looper idled, every level is fetched before the asserts.
            new Game.downloadPuzzles(activity, "http://localhost:" + server.getAddress().getPort() + "/")
                    .execute();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, Game.puzzlesAvailableOnLevel[0]);
            assertEquals(SERVED, Game.puzzleArray[4][0]);
            assertFalse(Game.fileExist(activity, "mk3.txt")); //level 3 keeps its bundled puzzles
            MenuTest.click(MenuTest.shownDialog(), R.id.menubuttonPlay);
            assertEquals("2222222222222222", activity.game.solutionKey);

            // The first line of the bundled level-2 asset, which stays in use after the 404.
            String bundled = new BufferedReader(new InputStreamReader(
                    activity.getAssets().open("mk2.txt"))).readLine();
            ((Spinner) activity.findViewById(R.id.levelSpinner)).setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(bundled, activity.game.solutionKey + "-" + activity.game.startGridKey);
        } finally {
            server.stop(0);
        }
    }
}
