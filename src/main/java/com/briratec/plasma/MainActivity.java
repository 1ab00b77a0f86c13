/*
 * Runs the game screen. onCreate checks for a network and loads the bundled puzzles; when online,
 * it also starts a background download of fresh ones. It then builds a Game, three rows of square
 * views (target, board, colour selectors) and the level spinner, and shows the menu dialog. Taps
 * on the board or a selector change the Game or selectedJewel, then call showBoard, which redraws
 * every view from the Game's fields, so any change to the Game shows only after showBoard.
 * playGame closes the menu and starts either the saved game or a new one, and onPause stores the
 * game's master key so that a later resume can rebuild it.
 */
package com.briratec.plasma;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.util.List;

/**
 * The start: loads the puzzles, shows the main menu, then the board with the game on it.
 */
public class MainActivity extends AppCompatActivity
        implements MyDialogFragment.OnFragmentInteractionListener, PurchasesUpdatedListener {

    //jewel images, read by GameSettings
    public static int emptyPlasma = R.drawable.empty_plasma;
    public static int bluePlasma = R.drawable.blue_plasma;
    public static int redPlasma = R.drawable.red_plasma;
    public static int yellowPlasma = R.drawable.yellow_plasma;
    public static int magentaPlasma = R.drawable.magenta_plasma;
    public static int greenPlasma = R.drawable.green_plasma;
    public static int orangePlasma = R.drawable.orange_plasma;

    /**
     * Set in each onCreate from the active network. It is public and static, so code holding no
     * reference to this activity can read it, and every new activity overwrites it.
     */
    public static boolean isNetworkConnected;

    public static final String TW_CONSUMER_KEY = "";
    public static final String TW_CONSUMER_SECRET = "";
    public static final long tweetID = 886259233343152128L; //the tweet shown in the menu

    /**
     * Fragment tag for the menu dialog. playGame finds the menu again by this tag to dismiss it,
     * and a recreated activity finds its restored menu under it.
     */
    static final String MENU_TAG = "menu";
    /**
     * Preference key for the saved master key. onPause writes it and playGame reads it, and tests
     * write it directly to set up a resume.
     */
    static final String SAVED_KEY = "masterKey";

    /**
     * The one game this screen plays. showBoard redraws every view from its fields, so any change
     * to it needs a showBoard call afterwards.
     */
    Game game;
    int selectedJewel = 0; //index into selectableJewelArray

    Spinner levelSpinner;
    ImageView[] targetSquares;
    ImageView[] boardSquares;
    /**
     * All three arrays are built once in onCreate. targetSquares and boardSquares have one view
     * per grid square in the same order, and showBoard indexes both by the board's length.
     */
    ImageView[] selectors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network, and that counts as offline.
        isNetworkConnected = network != null && network.isConnected();

        // A failed load is only logged, and the game below is still built on whatever puzzle data
        // Game holds.
        try {
            Game.loadPuzzleArray(this);
        } catch (IOException e) {
            Log.e(Game.TAG, "cannot load the puzzles", e);
        }
        if (isNetworkConnected) {
            // execute returns at once, so the downloaded puzzles arrive after onCreate has gone on
            // past this line, not before the game below is built.
            new Game.downloadPuzzles(this, getString(R.string.puzzle_server_root)).execute();
        }

        game = new Game(1);

        // Sizes are in dp: 24 for the small target row, 48 for the board and 56 for the selectors.
        // The target row gets no listener, so it only shows the goal.
        targetSquares = addSquares(R.id.targetGrid, game.gameSettings.numberOfSquares, 24, null);
        boardSquares = addSquares(R.id.boardGrid, game.gameSettings.numberOfSquares, 48,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the square index set in addSquares, and the colour is
                        // whichever selector was tapped last, 0 until one is.
                        game.updateGrid(selectedJewel, (Integer) v.getTag());
                        showBoard();
                    }
                });
        selectors = addSquares(R.id.selectors, game.gameSettings.selectableJewelArray.length, 56,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This only moves the highlight; the board is redrawn so that the light
                        // background follows the choice.
                        selectedJewel = (Integer) v.getTag();
                        showBoard();
                    }
                });

        levelSpinner = (Spinner) findViewById(R.id.levelSpinner);
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //showBoard selects the game's own level too, which needs no new game
                if (position != game.level) {
                    game.level = position;
                    // A level picked by the player starts a new puzzle on it, never the saved
                    // game.
                    playGame(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //a recreated activity gets its menu back from the fragment manager
        if (savedInstanceState == null) {
            // The menu gets the app name as its title and the current orientation, and is shown
            // under MENU_TAG so that playGame can find it.
            MyDialogFragment.newInstance(R.string.app_name, getResources().getConfiguration().orientation)
                    .show(getSupportFragmentManager(), MENU_TAG);
        }
    }

    //fills a layout with square image views, each tagged with its index
    private ImageView[] addSquares(int layoutId, int count, int sizeDp, View.OnClickListener listener) {
        ViewGroup layout = (ViewGroup) findViewById(layoutId);
        // Converts dp to pixels. For example, at density 2 a 48 dp square is 96 px wide with 8 px
        // of padding on each side (96 / 12).
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        ImageView[] squares = new ImageView[count];
        for (int i = 0; i < count; i++) {
            squares[i] = new ImageView(this);
            // The tag is the index that the click listeners read back as an Integer.
            squares[i].setTag(i);
            squares[i].setPadding(size / 12, size / 12, size / 12, size / 12);
            // With a null listener, as for the target row, a tap does nothing.
            squares[i].setOnClickListener(listener);
            layout.addView(squares[i], new ViewGroup.LayoutParams(size, size));
        }
        return squares;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a game that has a master key is saved; otherwise the key saved at an earlier pause
        // stays in the preferences.
        if (game.masterKey != null) {
            // These are the activity's own private preferences, the file the tests reach under the
            // name MainActivity. apply writes asynchronously.
            getPreferences(MODE_PRIVATE).edit().putString(SAVED_KEY, game.masterKey).apply();
        }
    }

    /**
     * Closes the menu and puts the player on the board: with resume, the game saved at the last
     * pause if there is one, else the next puzzle of the current level.
     */
    public void playGame(boolean resume) {
        // This is null when no menu is showing, as when Next or the level spinner calls this from
        // the board.
        DialogFragment menu = (DialogFragment) getSupportFragmentManager().findFragmentByTag(MENU_TAG);
        if (menu != null) {
            menu.dismiss();
        }

        // The key is read on every call but is used only for a resume. A new game leaves it in
        // place until onPause stores another.
        String savedKey = getPreferences(MODE_PRIVATE).getString(SAVED_KEY, null);
        if (resume && savedKey != null) {
            game.resumeGame(savedKey);
        } else {
            game.newGame();
        }
        showBoard();
    }

    //draws everything from the game's fields
    void showBoard() {
        levelSpinner.setSelection(game.level);

        // The score format takes actual points, then potential points. A daily double appends a
        // suffix, which BoardTest checks with endsWith.
        String score = getString(R.string.score, game.actualPoints, game.potentialPoints);
        if (game.dailyDouble > 0) {
            score += getString(R.string.daily_double);
        }
        ((TextView) findViewById(R.id.scoreText)).setText(score);

        // The status stays empty while the game runs, so a restart or a new game also clears an
        // earlier result.
        String status = "";
        if (game.isGameOver) {
            status = game.isGameWon ? getString(R.string.solved, game.totalPotentialPoints)
                    : getString(R.string.not_solved);
        }
        ((TextView) findViewById(R.id.statusText)).setText(status);

        // Both grids are read with the board's length, so the target and board rows must each hold
        // numberOfSquares views, as onCreate builds them.
        for (int i = 0; i < boardSquares.length; i++) {
            targetSquares[i].setImageResource(game.solution.gridSquares[i].colorRes);
            boardSquares[i].setImageResource(game.currentGrid.gridSquares[i].colorRes);
        }
        for (int i = 0; i < selectors.length; i++) {
            selectors[i].setImageResource(game.gameSettings.selectableJewelArray[i].colorRes);
            //the chosen colour stands on a light square
            selectors[i].setBackgroundColor(i == selectedJewel ? Color.LTGRAY : Color.TRANSPARENT);
        }
        // Undo is disabled when the game has nothing to take back, as at the start of a puzzle.
        findViewById(R.id.undoButton).setEnabled(game.isUndoable);
    }

    public void undo(View v) {
        game.undoMove();
        showBoard();
    }

    public void restart(View v) {
        game.restartGame();
        showBoard();
    }

    public void nextPuzzle(View v) {
        // Next always starts a new puzzle and never resumes the saved one.
        playGame(false);
    }

    /**
     * Required by the menu fragment's listener interface; it does nothing here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    public void dialogHelpMenu(View v) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.help)
                .setMessage(R.string.help_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void dialogAboutBox(View v) {
        String version;
        try {
            // The version name goes into the about text as its second argument, after the app
            // name.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info is missing, the about box shows an empty version instead of
            // failing.
            version = "";
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.about)
                .setMessage(getString(R.string.about_text, getString(R.string.app_name), version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void shareThis(View v) {
        // A plain-text send intent wrapped in a chooser, so the user picks which app shares the
        // text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    public void dialogRating(View v) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate)
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store listing for this app's own package name.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Offers the donations; the chosen one goes to the billing client, whose answer comes to
     * onPurchasesUpdated.
     */
    public void initBuy(View v) {
        // titles sets the number of options, while ids and the three icons are read at the same
        // index, so neither may be shorter than titles.
        String[] titles = getResources().getStringArray(R.array.donation_titles);
        String[] ids = getResources().getStringArray(R.array.donation_ids);
        int[] icons = {bluePlasma, redPlasma, yellowPlasma};
        final DialogOption[] options = new DialogOption[titles.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = new DialogOption(titles[i], ContextCompat.getDrawable(this, icons[i]), ids[i]);
        }

        // The adapter sets each row's text and left icon itself; super.getView supplies the
        // TextView from the dialog item layout.
        ArrayAdapter<DialogOption> adapter = new ArrayAdapter<DialogOption>(this,
                android.R.layout.select_dialog_item, android.R.id.text1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(options[position].title);
                view.setCompoundDrawablesWithIntrinsicBounds(options[position].drawable, null, null, null);
                return view;
            }
        };

        new AlertDialog.Builder(this)
                .setTitle(R.string.buy)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(Game.TAG, "buying " + options[which]);
                        // A new billing client is built for each choice, with this activity as the
                        // listener, so the result comes back to onPurchasesUpdated.
                        BillingClient.newBuilder(MainActivity.this).setListener(MainActivity.this).build()
                                .launchBillingFlow(MainActivity.this,
                                        BillingFlowParams.newBuilder().setSku(options[which].id).build());
                    }
                })
                .show();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any code other than OK, a cancel included, shows the failure toast. A successful
        // purchase gets no message, and the purchase list is not read.
        if (responseCode != BillingClient.BillingResponse.OK) {
            Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_LONG).show();
        }
    }
}
