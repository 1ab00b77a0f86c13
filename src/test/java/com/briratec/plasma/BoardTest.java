/*
 * Robolectric tests that drive the real MainActivity through its views. play starts the app and
 * presses Play, and load swaps in a puzzle built from a grid key. tap picks a colour and a square,
 * and shown reads back the jewels that a grid displays as a key of jewel ids. The tests check
 * views as well as Game fields, so they cover the game's rules and showBoard's drawing together,
 * plus saving, resuming and the daily double rules.
 */
package com.briratec.plasma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

/**
 * Play on the shown board: moves, points, status, undo, restart, next puzzle, levels, save and
 * resume, and the daily double.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * Positions in the selector row, the order of selectableJewelArray.
     */
    static final int BLUE = 0, RED = 1, YELLOW = 2;

    //yellow on square 5 turns red 1 orange and clears magenta 4: (1+2+5)*2 = 16 points
    static final String WORKED_EXAMPLE = "1111111111111111-1211403116111111";

    @Before
    public void runTasksInPlace() {
        // Runs each AsyncTask, such as the puzzle download, at once on the calling thread, so no
        // test ends with one still pending.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    //starts the app and presses Play in its menu
    static MainActivity play() {
        MainActivity activity = MenuTest.start();
        MenuTest.click(MenuTest.shownDialog(), R.id.menubuttonPlay);
        return activity;
    }

    //puts a puzzle of the test's own on the board
    static void load(MainActivity activity, int level, int dailyDouble, String core) {
        // Sets level and daily double directly, then starts a game from a master key made from the
        // core by the game itself. It redraws because nothing here goes through the activity's
        // handlers.
        activity.game.level = level;
        activity.game.dailyDouble = dailyDouble;
        activity.game.newGame(activity.game.makeMasterKeyFromCore(core));
        activity.showBoard();
    }

    /**
     * Clicks a selector and then a board square, the same path a player takes; both listeners
     * redraw the board.
     */
    static void tap(MainActivity activity, int colour, int square) {
        ((ViewGroup) activity.findViewById(R.id.selectors)).getChildAt(colour).performClick();
        ((ViewGroup) activity.findViewById(R.id.boardGrid)).getChildAt(square).performClick();
    }

    static void press(MainActivity activity, int buttonId) {
        // Idles the main looper so that work posted by the click finishes before the test reads
        // any view.
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    //the jewel ids that a grid of the board shows, as a grid key
    static String shown(MainActivity activity, int gridId) {
        ViewGroup grid = (ViewGroup) activity.findViewById(gridId);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The drawable's source resource is mapped back to the jewel that uses it. A resource
            // that matches no jewel adds nothing, which would show as a shorter key.
            int image = shadowOf(((ImageView) grid.getChildAt(i)).getDrawable()).getCreatedFromResId();
            for (Jewel jewel : activity.game.gameSettings.fullJewelArray) {
                if (jewel.colorRes == image) {
                    key.append(jewel.id);
                }
            }
        }
        return key.toString();
    }

    static String text(MainActivity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void placingColourChangesNeighboursAndPoints() {
        MainActivity activity = play();
        load(activity, 0, 0, WORKED_EXAMPLE);
        tap(activity, YELLOW, 5);
        // The board started from the part of the key after the dash, and square 5 and its
        // neighbours changed as the worked example states.
        assertEquals("1611033116111111", shown(activity, R.id.boardGrid));
        // The target shows the part of the key before the dash, unchanged by the move.
        assertEquals("1111111111111111", shown(activity, R.id.targetGrid));
        // Points stay potential until a win: 0 actual and 16 potential.
        assertEquals(activity.getString(R.string.score, 0, 16), text(activity, R.id.scoreText));
        // The selector picked last gets the light grey background.
        assertEquals(Color.LTGRAY, ((ColorDrawable) ((ViewGroup) activity.findViewById(R.id.selectors))
                .getChildAt(YELLOW).getBackground()).getColor());

        //a filled square takes nothing
        tap(activity, BLUE, 0);
        assertEquals("1611033116111111", shown(activity, R.id.boardGrid));
        assertEquals(16, activity.game.potentialPoints);
        assertEquals("", text(activity, R.id.statusText));
    }

    @Test
    public void solvingBundledPuzzleWinsItsPoints() {
        MainActivity activity = play();
        // The first bundled level-0 puzzle is solved by the two taps below, so this test depends
        // on that asset's content.
        assertEquals(Game.puzzleArray[0][0].split("-")[0], shown(activity, R.id.targetGrid));
        tap(activity, YELLOW, 14);
        tap(activity, RED, 3);
        assertEquals(shown(activity, R.id.targetGrid), shown(activity, R.id.boardGrid));
        // A win at level 0 with no daily double pays the 4 potential points as actual points.
        assertEquals(activity.getString(R.string.solved, 4), text(activity, R.id.statusText));
        assertEquals(activity.getString(R.string.score, 4, 4), text(activity, R.id.scoreText));
    }

    @Test
    public void winIsMultipliedByLevelAndDailyDouble() {
        MainActivity activity = play();
        // Level 3 with the daily double on, and a board that is one square away from its target.
        load(activity, 3, 1, "1111111111111111-0111111111111111");
        tap(activity, BLUE, 0);
        //1 point, times 3 for level 3, times 2 for the daily double
        assertEquals(activity.getString(R.string.solved, 6), text(activity, R.id.statusText));
        assertEquals(6, activity.game.actualPoints);
        assertTrue(text(activity, R.id.scoreText).endsWith(activity.getString(R.string.daily_double)));
    }

    @Test
    public void fullBoardUnlikeTargetIsOverNotWon() {
        MainActivity activity = play();
        // The target's first square differs from what a blue tap puts there, so filling the last
        // empty square ends the game without a win or points.
        load(activity, 3, 0, "2111111111111111-0111111111111111");
        tap(activity, BLUE, 0);
        assertTrue(activity.game.isGameOver);
        assertEquals(activity.getString(R.string.not_solved), text(activity, R.id.statusText));
        assertEquals(0, activity.game.actualPoints);
    }

    @Test
    public void undoTakesBackTheMove() {
        MainActivity activity = play();
        load(activity, 0, 0, WORKED_EXAMPLE);
        // A fresh puzzle has nothing to undo.
        assertFalse(activity.findViewById(R.id.undoButton).isEnabled());
        tap(activity, YELLOW, 5);
        tap(activity, BLUE, 5); //a filled square keeps the move to undo
        press(activity, R.id.undoButton);
        // One undo goes back to the start grid and leaves nothing more to undo.
        assertEquals("1211403116111111", shown(activity, R.id.boardGrid));
        assertEquals(0, activity.game.potentialPoints);
        assertFalse(activity.findViewById(R.id.undoButton).isEnabled());
    }

    @Test
    public void restartGoesBackToTheStart() {
        MainActivity activity = play();
        load(activity, 0, 0, WORKED_EXAMPLE);
        tap(activity, YELLOW, 5);
        tap(activity, BLUE, 4);
        // After two moves, restart goes back to the start grid and resets both point counts to 0.
        press(activity, R.id.restartButton);
        assertEquals("1211403116111111", shown(activity, R.id.boardGrid));
        assertEquals(activity.getString(R.string.score, 0, 0), text(activity, R.id.scoreText));
    }

    @Test
    public void nextPuzzleMovesOnAndWraps() {
        MainActivity activity = play();
        int puzzles = Game.puzzlesAvailableOnLevel[0];
        // Pressing Next as many times as the level has puzzles steps through them in order, and
        // the last press wraps. For example, with 3 puzzles the boards are those of puzzles 1, 2
        // and then 0 (3 % 3).
        for (int i = 1; i <= puzzles; i++) {
            press(activity, R.id.nextButton);
            assertEquals(Game.puzzleArray[0][i % puzzles].split("-")[1], shown(activity, R.id.boardGrid));
        }
    }

    @Test
    public void pickedLevelPlaysItsPuzzles() {
        MainActivity activity = play();
        ((Spinner) activity.findViewById(R.id.levelSpinner)).setSelection(2);
        // Idling lets the spinner's listener run, which starts a new game on level 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.game.level);
        assertEquals(Game.puzzleArray[2][0].split("-")[1], shown(activity, R.id.boardGrid));
    }

    @Test
    public void pausedGameResumesAtNextStartWithUndo() {
        // Built by hand instead of with start so that the controller can pause, stop and destroy
        // it, which runs onPause and saves the key.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MenuTest.click(MenuTest.shownDialog(), R.id.menubuttonPlay);
        String start = shown(first.get(), R.id.boardGrid);
        tap(first.get(), YELLOW, 14);
        String moved = shown(first.get(), R.id.boardGrid);
        first.pause().stop().destroy();

        // A second activity shares the same preferences, and Play in its menu brings back the
        // paused game with its move still undoable.
        MainActivity activity = play();
        assertEquals(moved, shown(activity, R.id.boardGrid));
        assertTrue(activity.findViewById(R.id.undoButton).isEnabled());
        press(activity, R.id.undoButton);
        assertEquals(start, shown(activity, R.id.boardGrid));
    }

    @Test
    public void fourteenFieldKeyResumesWithDailyDoubleDefaults() {
        // A saved key of 14 dash-separated fields, none of them for the daily double; the resumed
        // game gives those fields the defaults asserted below.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString(MainActivity.SAVED_KEY, "1111111111111111-2-0111111111111111-0111111111111111"
                        + "-0111111111111111-0-0-0-0-0-7-0-null-1000").commit();
        MainActivity activity = play();
        assertEquals(2, activity.game.level);
        assertEquals("0111111111111111", shown(activity, R.id.boardGrid));
        assertEquals(0, activity.game.lastDailyDouble);
        assertEquals(0, activity.game.dailyDouble);
        assertEquals(20, activity.game.dailyDoubleLikelihood);
    }

    @Test
    public void dailyDoubleFollowsLevelAndDays() {
        Game game = new Game(1);
        game.dailyDouble = 1;
        game.processDailyDouble();
        assertEquals(0, game.dailyDouble); //never on level 0

        game.level = 2;
        game.dailyDouble = 1; //an earlier day's double
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        // The last daily double is set two days back.
        game.lastDailyDouble = twoDaysAgo.getTimeInMillis();
        game.processDailyDouble();
        //two days back within this year, or last year on the first two days of January
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 2 ? 40 : 100,
                game.dailyDoubleLikelihood);
        assertEquals(0, game.dailyDouble);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // The last day of last year, so the gap spans a change of year.
        lastYear.set(Calendar.DAY_OF_YEAR, lastYear.getActualMaximum(Calendar.DAY_OF_YEAR));
        game.lastDailyDouble = lastYear.getTimeInMillis();
        game.processDailyDouble();
        // A gap that spans a year change gives a likelihood of 100.
        assertEquals(100, game.dailyDoubleLikelihood);

        //today's slot is open, and 100 always hits, once a day
        game.processDailyDouble();
        assertEquals(1, game.dailyDouble);
        game.processDailyDouble();
        // A second call on the same day finds the slot taken and turns the double off.
        assertEquals(0, game.dailyDouble);
    }
}
