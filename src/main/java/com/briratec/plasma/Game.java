/*
 * Keeps one puzzle's state and score, and serializes it as a hyphen-separated master key.
 * loadPuzzleArray fills static per-level puzzle tables from downloaded files or bundled assets,
 * and the downloadPuzzles task reruns it after fetching new files. A game starts through
 * selectNewMasterKey or a supplied key, after which initGameFromMasterKey rebuilds the Grid
 * objects from that key. Each move goes through updateGrid, which changes neighbors, scores the
 * move, keeps the previous grid for undo and rewrites the key via setMasterKey. The game ends when
 * no square is clickable, and only then is the win checked and the points banked.
 */
package com.briratec.plasma;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.MalformedInputException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Game {

    public GameSettings gameSettings;

    /**
     * Shared by every Game instance: row r of level l holds the r-th line of that level's mk file,
     * read as solutionKey-startGridKey, with room for 1000 lines per level.
     */
    public static String[][] puzzleArray = new String[5][1000]; //level, masterkey
    public static int[] puzzlesAvailableOnLevel = new int[5]; //level size
    //master key is solutionkey-startgridkey


    public String solutionKey,
            startGridKey,
            currentGridKey,
            previousGridKey,
            masterKey;

    public String[] initGridKeys;
    /**
     * Static, so one value is shared by all instances; initGameFromMasterKey overwrites it from
     * field 12 of a key, and setMasterKey writes it back, as the text "null" when unset.
     */
    public static String googleId;

    public int level = 0;
    public long lastSaved = 0;
    /**
     * levelArrayConstant is static, so it already holds 5 when this instance initializer runs,
     * even though it is declared further down.
     */
    public int[] puzzlesPlayedOnLevel = new int[levelArrayConstant]; //how many (which) puzzle for this level we are on
    public int actualPoints = 0;

    /**
     * Filled by updateGrid: slot 0 is the clicked square, slot i is the i-th neighbor, and null
     * means nothing changed there; undoMove rewrites it in place to run the animations backwards.
     */
    public JewelSquare[] squaresToAnimate;
    public int totalPotentialPoints = 0;
    public int potentialPoints = 0;
    public int totalPointsThisMove = 0;
    public int rawPointsThisMove = 0;
    public int affectedMultiplier = 0;
    public int levelMultiplier = 0;

    public int dailyDouble = 0;
    /**
     * Epoch millis of the current daily-double slot; 0, the default and the value for shorter
     * keys, falls on a long-past day, so the first processDailyDouble call starts a fresh slot.
     */
    public long lastDailyDouble = 0;
    /**
     * Percent chance, compared against Random.nextInt(100); a value of 100 or more makes the roll
     * certain.
     */
    public int dailyDoubleLikelihood = 0;

    public boolean isGameWon;
    public boolean isGameOver;
    public boolean isUndoable;

    public Grid solution;
    public Grid currentGrid;
    public Grid previousGrid;
    public Grid startGrid;

    public static String TAG = "++ Plasma";

    public static int levelArrayConstant = 5;

    public String solutionPath;
    public String[] moveKeys;

    /**
     * If building GameSettings throws, the stack trace is printed and gameSettings stays null.
     */
    public Game(int gameType) {

        try {
            gameSettings = new GameSettings(gameType, getApplicationUsingReflection());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Invokes getInitialApplication of android.app.AppGlobals by reflection, passing null as the
     * target because the method is static; this gives the constructor a Context without one being
     * passed in.
     */
    public static Application getApplicationUsingReflection() throws Exception {
        return (Application) Class.forName("android.app.AppGlobals")
                .getMethod("getInitialApplication").invoke(null, (Object[]) null);
    }


    /**
     * getFileStreamPath resolves fname inside the app's private files directory, the same place
     * that openFileInput and openFileOutput use.
     */
    public static boolean fileExist(Context context, String fname) {
        File file = context.getFileStreamPath(fname);
        return file.exists();
    }


    /**
     * For each of the five levels, reads the private file mkN.txt if it exists, otherwise the
     * asset of the same name, storing each line as a row of puzzleArray and the line count in
     * puzzlesAvailableOnLevel. An IOException from opening the asset leaves this method.
     */
    public static void loadPuzzleArray(Context context) throws IOException {

        Log.i(TAG, "loadpuzzlearray" + context.getFilesDir());

        for (int levelIndex = 0; levelIndex < levelArrayConstant; levelIndex++) {

            int rowCount = 0; // next row to fill in puzzleArray[levelIndex]

            puzzlesAvailableOnLevel[levelIndex] = 0;

            InputStreamReader inputStreamReader=null;

            //prefer a downloaded file, fall back to the bundled asset
            if (fileExist(context,"mk" + levelIndex +".txt")) {
                FileInputStream fIn = context.openFileInput("mk" + levelIndex +".txt");
                inputStreamReader = new InputStreamReader( fIn );
                Log.i(TAG, "using downloaded file" + inputStreamReader);
            } else {
                inputStreamReader = new InputStreamReader(context.getAssets().open("mk" + levelIndex + ".txt"));
                Log.i(TAG, "using default file in assets");
            }


            // The count was reset to 0 above and is set only after the whole file has been read,
            // so a read error leaves the level reporting no puzzles even if some rows were stored.
            try (BufferedReader br = new BufferedReader(inputStreamReader)) {

                String line;
                while ((line = br.readLine()) != null) {
                    puzzleArray[levelIndex][rowCount] = line;
                    rowCount++;

                }

                puzzlesAvailableOnLevel[levelIndex] = rowCount;

            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "loadpuzzlearray err" + e.getMessage());

            }

            for (int x = 0; x < levelArrayConstant; x++) {
                Log.i(TAG, "puzzlesavalableonleveli" + puzzlesAvailableOnLevel[x]);
            }

        }
    }


    /**
     * Draws the next puzzle for the current level (level 1 when level is negative), rebuilds the
     * grids from the fresh key and clears the per-game flags.
     */
    public void newGame() {
        if (level < 0) {
            //negative level falls back to level 1
            selectNewMasterKey(1);
        } else {
            selectNewMasterKey(level);
        }

        // Runs before startGame, which zeroes potentialPoints; selectNewMasterKey already set it
        // to 0, so nothing is lost.
        initGameFromMasterKey(false);
        startGame();
    }


    /**
     * Sets dailyDouble for the coming puzzle, and level 0 never gets one. On a new day the chance
     * is recomputed and a fresh slot is stored, with no roll. Later calls that day roll until one
     * hits, and the hit moves the stored time to now, so further calls that day give 0.
     */
    public void processDailyDouble() {

        if (level == 0) {
            //if its the beginners level, daily double is always off
            dailyDouble = 0;
        } else {

            Calendar today = Calendar.getInstance();
            Calendar lastDailyDoubleDate = Calendar.getInstance();
            lastDailyDoubleDate.setTime(new Date(lastDailyDouble));

            int lastDailyDoubleDayOfYear = lastDailyDoubleDate.get(Calendar.DAY_OF_YEAR);
            int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);

            if (lastDailyDoubleDayOfYear == todayDayOfYear
                    && lastDailyDoubleDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                //we already have checked for mult today

                //only zero while the stored time is still the reset slot (no hit yet today)
                int timePieces = lastDailyDoubleDate.get(Calendar.MILLISECOND)
                        + lastDailyDoubleDate.get(Calendar.SECOND)
                        + lastDailyDoubleDate.get(Calendar.MINUTE)
                        + lastDailyDoubleDate.get(Calendar.HOUR);

                if (timePieces == 0) {

                    Random generator = new Random();
                    // r runs from 0 to 99, so a likelihood of 20 wins one time in five and 100 or
                    // more always wins; the hit stamps the current time, so later calls that day
                    // normally see a nonzero timePieces.
                    int r = generator.nextInt(100);

                    if (r < dailyDoubleLikelihood) {
                        //user got lucky
                        //reset last mult to now
                        lastDailyDouble = new Date().getTime();
                        dailyDouble = 1;
                    } else {
                        dailyDouble = 0;
                    }
                } else {
                    dailyDouble = 0;
                }
            } else {
                //last mult was different day, so an earlier day's double is over
                dailyDouble = 0;
                dailyDoubleLikelihood = gameSettings.dailyDoubleLikelihoodBase;

                // Example with a base of 20: the last slot on day 100 and today on day 103 give 3
                // days and a 60 percent chance. A zero or negative gap, as when the year changed,
                // is set to 100.
                int daysBetween = todayDayOfYear - lastDailyDoubleDayOfYear;

                if (daysBetween > 0) {
                    dailyDoubleLikelihood = gameSettings.dailyDoubleLikelihoodBase * daysBetween;
                } else {
                    //different year, must be hit
                    dailyDoubleLikelihood = 100;
                }

                //start a new slot from now
                lastDailyDoubleDate = Calendar.getInstance();
                lastDailyDoubleDate.set(Calendar.MILLISECOND, 0);
                lastDailyDoubleDate.set(Calendar.SECOND, 0);
                lastDailyDoubleDate.set(Calendar.MINUTE, 0);
                // Calendar.HOUR is the 12-hour field, so in the afternoon the slot lands at noon
                // rather than midnight; the timePieces check reads the same fields and still sums
                // to 0.
                lastDailyDoubleDate.set(Calendar.HOUR, 0);

                lastDailyDouble = lastDailyDoubleDate.getTime().getTime();

            }
        }
    }


    /**
     * Takes the next line of puzzleArray for the given level, splits it into solution and start
     * keys, resets both grid keys to the start, advances the per-level counter and builds the
     * master key. The key records the level field, not this parameter.
     */
    public void selectNewMasterKey(int level) {


        int currentGame = puzzlesPlayedOnLevel[level];

        // Example: with 3 puzzles available and a counter of 3, row 0 is used and the counter
        // becomes 1.
        if (currentGame >= puzzlesAvailableOnLevel[level]) {
            //we have played them all, restart
            currentGame = 0;
        }

        String keyCore = puzzleArray[level][currentGame];


        // Only the first two pieces are read, so the line needs at least one hyphen.
        String[] keyCoreSplit = keyCore.split("-");
        // we now have solutionkey-startGridkey

        //construct mastergame key
        solutionKey = keyCoreSplit[0];
        startGridKey = keyCoreSplit[1];
        currentGridKey = startGridKey;
        previousGridKey = startGridKey;


        puzzlesPlayedOnLevel[level] = currentGame + 1;
        potentialPoints = 0;

        // Called before setMasterKey so that the key carries this puzzle's daily-double state.
        processDailyDouble();

        setMasterKey();


    }



    //given a keycore (solutionkey-startgridkey), build the full master key
    public String makeMasterKeyFromCore(String masterKeyCore) {

        // Same parsing as selectNewMasterKey, but without touching the level counter,
        // potentialPoints or the daily double; it still overwrites this game's key fields as it
        // goes.
        String[] keyCoreSplit = masterKeyCore.split("-");
        // we now have solutionkey-startGridkey

        //construct mastergame key
        solutionKey = keyCoreSplit[0];
        startGridKey = keyCoreSplit[1];
        currentGridKey = startGridKey;
        previousGridKey = startGridKey;

        setMasterKey();

        return masterKey;

    }

    //start a new game from a full master key
    public void newGame(String masterKeyParam) {

        // Loads a complete key and then starts it over: the grids reset to the start key, and
        // startGame zeroes the stored potentialPoints and the undo state.
        masterKey = masterKeyParam;

        initGameFromMasterKey(false);
        startGame();
    }


    public void resumeGame(String masterKeyParam) {

        // startGame runs first so that the scores and isUndoable read from the key survive;
        // calling it after initGameFromMasterKey would wipe potentialPoints and the undo step.
        startGame();
        masterKey = masterKeyParam;

        initGameFromMasterKey(true);

    }


    /**
     * Restores the grid from previousGridKey, subtracts the last move's points and prepares
     * reverse animations. Only one step is kept, because startGame clears isUndoable and both grid
     * keys end up equal.
     */
    public void undoMove() {

        if (isUndoable == true) {

            // Computed before startGame, which zeroes potentialPoints.
            int newPotentialPoints = potentialPoints - totalPointsThisMove;

            startGame();

            //reverse the animations
            for (int i = 0; squaresToAnimate != null && i < squaresToAnimate.length; i++) {
                JewelSquare thisJewelSquare = squaresToAnimate[i];

                if (thisJewelSquare != null) {

                    int thisSquare = thisJewelSquare.square;
                    Jewel thisJewel = previousGrid.gridSquares[thisSquare];
                    Jewel oldJewel = currentGrid.gridSquares[thisSquare];

                    // Swaps the to and from jewels used by updateGrid, so each square animates
                    // from what it shows now back to its previous jewel.
                    JewelSquare newJewelSquare = new JewelSquare(thisJewel, oldJewel, thisSquare);
                    squaresToAnimate[i] = newJewelSquare;

                }
            }


            currentGridKey = previousGridKey;
            // previousGrid is left as it is; it already matches the restored grid.
            currentGrid = new Grid(gameSettings, currentGridKey);


            potentialPoints = newPotentialPoints;

            setMasterKey();
        }
    }

    /**
     * Rewinds to the start grid of the same puzzle and keeps the level, the counters and the
     * banked points; potentialPoints is 0 by the time the key is written.
     */
    public void restartGame() {

        startGame();

        currentGridKey = startGridKey;
        previousGridKey = startGridKey;

        setMasterKey();

        initGameFromMasterKey(false);

    }


    /**
     * Clears the per-game flags and the scores of the current attempt; banked actualPoints, the
     * level and the grid keys are left alone.
     */
    public void startGame() {

        isUndoable = false;
        isGameOver = false;
        isGameWon = false;
        potentialPoints = 0;
        totalPotentialPoints = 0;
        totalPointsThisMove = 0;
        rawPointsThisMove = 0;
        affectedMultiplier = 0;
        levelMultiplier = 0;
    }


    //set these things once the player has clicked a Jewel on the grid
    private void setIsGameWon() {

        // Compares square ids against the solution one by one. On a full match, it multiplies the
        // attempt's points by the level multiplier, and by dailyDoubleMultiplier on a daily
        // double, then banks them in actualPoints.
        boolean gameWon = true;

        int numSquares = gameSettings.numberOfSquares;

        //game is won, user has exactly matching currentgrid to solution grid
        for (int i = 0; i < numSquares; i++) {
            if (currentGrid.gridSquares[i].id != solution.gridSquares[i].id) {
                gameWon = false;
                // Setting i past the end stops the loop at the first mismatch.
                i = numSquares;
            }
        }


        isGameWon = gameWon;

        if (gameWon==true) {

            // Example with game type 1 settings: 30 potential points on level 3 times a multiplier
            // of 3 gives 90, doubled to 180 on a daily double.
            levelMultiplier = gameSettings.levelMultiplier[level];

            totalPotentialPoints = potentialPoints * levelMultiplier;

            if (dailyDouble > 0) {
                totalPotentialPoints *= gameSettings.dailyDoubleMultiplier;
            }

            actualPoints = actualPoints + totalPotentialPoints;

        }
    }

    /**
     * The game ends when getEmptySquare finds no clickable square, whether or not the grid matches
     * the solution.
     */
    private void setIsGameOver() {

        int numSquares = gameSettings.numberOfSquares;

        //if theres no empties at all, game is over (win or lose)
        int emptySquare = getEmptySquare(currentGrid, numSquares, 0);
        isGameOver = emptySquare == -1;

    }

    /**
     * Scans each square once, starting at pos and wrapping around: with 16 squares and pos 10 it
     * checks 10 to 15, then 0 to 9. Returns the first clickable index, or -1 if none is found.
     */
    private int getEmptySquare(Grid grid, int numSquares, int pos) {
        int emptySquare=-1;
        for (int i = 0; i < numSquares; i++) {
            int j = (i + pos) % numSquares;
            if (grid.gridSquares[j].isClickable) {
                emptySquare = j;
                i=numSquares; //end the loop
            }
        }
        return emptySquare;
    }

    /**
     * The win check runs only once the grid is full, since a win needs every square to match.
     */
    private void updateGameStatus () {
        setIsGameOver();
        if (isGameOver) {
            setIsGameWon();
        }
    }

    /**
     * Stamps lastSaved with the current time and writes the 17 hyphen-separated fields that
     * initGameFromMasterKey reads back: 0 solution, 1 level, 2 start, 3 current and 4 previous
     * grid keys, 5 to 9 the per-level counters, 10 banked points, 11 potential points, 12
     * googleId, 13 lastSaved, 14 to 16 the daily-double time, flag and likelihood. A hyphen inside
     * any value would shift the later fields.
     */
    public void setMasterKey () {
        lastSaved = new Date().getTime();

        masterKey = solutionKey + "-" + Integer.toString(level) + "-" + startGridKey + "-"
                + currentGridKey + "-" + previousGridKey;

        masterKey += "-" + puzzlesPlayedOnLevel[0];
        for (int i = 1; i < levelArrayConstant; i++) {
            masterKey += "-" + puzzlesPlayedOnLevel[i];
        }
        masterKey += "-" + actualPoints + "-" + potentialPoints;

        masterKey += "-" + googleId; //googleID may be blank or null

        masterKey += "-" + lastSaved;

        masterKey += "-" + lastDailyDouble + "-" + dailyDouble + "-" + dailyDoubleLikelihood;

    }

    /**
     * Reads field 13, the save time written by setMasterKey, without loading the key; it throws if
     * the key has fewer than 14 fields.
     */
    public long getLastSavedTime (String masterKeyParam) {
        String[] masterSplit = masterKeyParam.split("-");
        return Long.parseLong(masterSplit[13]);
    }

    //restore the game state from masterKey
    public void initGameFromMasterKey(boolean mostRecentResume) {

        // Rebuilds the solution, start, current and previous grids and every counter from the key.
        // With mostRecentResume false, the saved current and previous grid keys are ignored and
        // play starts over. It only ever sets isUndoable to true, so callers clear it through
        // startGame.
        String[] masterSplit = masterKey.split("-");
        int masterLength = masterSplit.length;



        solutionKey = masterSplit[0];
        solution = new Grid(gameSettings, solutionKey);

        level = Integer.parseInt(masterSplit[1]);

        startGridKey = masterSplit[2];
        startGrid = new Grid(gameSettings, startGridKey);


        if (mostRecentResume == true) {
            currentGridKey = masterSplit[3];
            previousGridKey = masterSplit[4];

            if (currentGridKey.equals(previousGridKey) == false) {
                //user could have reloaded on undo-able move backward
                isUndoable = true;
            }
        } else {
            //start puzzle from scratch
            currentGridKey = startGridKey;
            previousGridKey = startGridKey;
        }

        //recreate currentGrid
        currentGrid = new Grid(gameSettings, currentGridKey);
        previousGrid = new Grid(gameSettings, previousGridKey);


        // Fields 5 to 9 hold the counters of levels 0 to 4.
        for (int i = 0; i < levelArrayConstant; i++) {
            puzzlesPlayedOnLevel[i] = Integer.parseInt(masterSplit[i+5]);
        }

        actualPoints = Integer.parseInt(masterSplit[10]); //actualpoints
        potentialPoints = Integer.parseInt(masterSplit[11]);

        googleId = masterSplit[12];
        lastSaved = Long.parseLong(masterSplit[13]);

        // Keys of 14 to 16 fields are accepted, and each missing daily-double field gets a
        // default.
        if (masterLength > 14) {
            lastDailyDouble = Long.parseLong(masterSplit[14]);
        } else {
            lastDailyDouble = 0; //for loading prior keys that lack this
        }

        if (masterLength > 15) {
            dailyDouble = Integer.parseInt(masterSplit[15]);
        } else {
            dailyDouble = 0; //for loading prior keys that lack this
        }

        if (masterLength > 16) {
            dailyDoubleLikelihood= Integer.parseInt(masterSplit[16]);
        } else {
            dailyDoubleLikelihood = gameSettings.dailyDoubleLikelihoodBase; //for loading prior keys that lack this
        }

    }


    /**
     * Moves the old key to previousGridKey, rebuilds currentGridKey from the grid with one jewel
     * id per square, then rewrites the master key. Ids 0 to 6 keep each square to one digit, which
     * the Grid key constructor expects.
     */
    public void updateGridKey() {

        int numSquares = gameSettings.numberOfSquares;

        previousGridKey = currentGridKey;

        currentGridKey = "";

        for (int i = 0; i < numSquares; i++) {
            currentGridKey += currentGrid.gridSquares[i].id;
        }


        setMasterKey();

    }


    /**
     * Applies a move to the live grid, and a non-clickable square changes nothing. Otherwise the
     * pre-move grid is kept as previousGrid, the move is applied, the keys are updated and undo
     * becomes possible.
     */
    public void updateGrid(int jewelId, int gridSquare) {

        //a square that is not clickable takes nothing and keeps the undo step
        if (!currentGrid.gridSquares[gridSquare].isClickable) {
            return;
        }

        //previous grid
        previousGridKey = currentGridKey;
        previousGrid = new Grid(gameSettings, previousGridKey);

        // The helper changes the passed grid's squares in place and returns the same object.
        currentGrid = updateGrid(currentGrid, jewelId, gridSquare);

        updateGridKey();

        isUndoable = true;

    }


    /**
     * Puts the chosen jewel on the clicked square and lets each neighbor change through
     * jewelRules.affectedJewels. The score is 1 for the square, plus 1 per changed neighbor, plus
     * clearPoints when a neighbor becomes id 0, all multiplied by affectedMultiplier for the
     * number of changed neighbors. The game status is then refreshed.
     */
    public Grid updateGrid(Grid grid, int jewelId, int gridSquare) {

        int numberOfAffectedNeighbors = gameSettings.gameRules.gridRules.numNeighbors;
        int maxNumberOfAffectedSquares = numberOfAffectedNeighbors + 1;
        int clearPoints = gameSettings.clearPoints;

        int numSecondary = 0; //jewelsaffected other than primary target
        // Index 0 is the clicked square and index i is the neighbor at neighborSquares[i-1];
        // unchanged neighbors stay null.
        JewelSquare[] affectedSquares = new JewelSquare[maxNumberOfAffectedSquares];
        if (grid.gridSquares[gridSquare].isClickable) {

            // jewelId indexes the selectable list, not fullJewelArray.
            Jewel jewel = gameSettings.selectableJewelArray[jewelId];

            int[] neighborSquares = gameSettings.gameRules.gridRules.neighborSquares[gridSquare];

            //set center square as affected regardless of order, so undo (reverse animation) works
            grid.gridSquares[gridSquare] = jewel;
            Jewel emptyJewel = gameSettings.fullJewelArray[0];
            // The center square is recorded as coming from fullJewelArray[0].
            affectedSquares[0] = new JewelSquare(jewel, emptyJewel, gridSquare);
            rawPointsThisMove = 1; //1 for center

            for (int i = 1; i <= numberOfAffectedNeighbors; i++) {
                int thisSquare = neighborSquares[i - 1];

                // A negative entry means there is no neighbor in that slot, so it is skipped.
                if (thisSquare > -1) {
                    Jewel existingJewel = grid.gridSquares[thisSquare];
                    int existingJewelId = existingJewel.id;
                    // The column is jewel.id - 1, so a jewel with id 1 uses column 0.
                    int newJewelId = gameSettings.gameRules.jewelRules.affectedJewels[existingJewelId][jewel.id - 1];

                    if (existingJewelId != newJewelId) {
                        //neighbor changed, count it as affected
                        rawPointsThisMove++;
                        numSecondary++;
                        if (newJewelId == 0) { //bonus for clearing a jewel
                            rawPointsThisMove += clearPoints;
                        }

                        Jewel newJewel = gameSettings.fullJewelArray[newJewelId];
                        grid.gridSquares[thisSquare] = newJewel;
                        affectedSquares[i] = new JewelSquare(newJewel, existingJewel, thisSquare);
                    }
                }
            }

            // Example: two neighbors change and one of them clears, with clearPoints 5, so raw is
            // 1 + 2 + 5 = 8; affectedMultiplier[2] is 2 in game type 1, so 16 is added to
            // potentialPoints.
            affectedMultiplier = gameSettings.affectedMultiplier[numSecondary];

            totalPointsThisMove = rawPointsThisMove * affectedMultiplier;

            potentialPoints = potentialPoints + totalPointsThisMove;

            squaresToAnimate = affectedSquares;

            updateGameStatus();
        }

        return grid;
    }



    //downloads fresh puzzle files in the background, then reloads the puzzle array
    public static class downloadPuzzles extends AsyncTask<Void, Void, Long> {

        private Context context;
        private String mkRootURL;

        /**
         * Runs after doInBackground finishes and reloads the tables from whatever private files
         * now exist, using assets for the missing ones; an IOException is only printed.
         */
        @Override
        protected void onPostExecute(Long result) {

            super.onPostExecute(result);
            //once we've downloaded the new files, we have to read them into the array for use
            try {
                loadPuzzleArray(context);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        public downloadPuzzles(Context context, String mkRootURL) {
            this.context = context;
            this.mkRootURL = mkRootURL;

        }


        /**
         * Deletes all five private mk files, then downloads each level from mkRootURL into private
         * storage. A level that fails with an IOException other than MalformedInputException keeps
         * no file, so loadPuzzleArray falls back to its asset.
         */
        @Override
        protected Long doInBackground(Void... args) {

            //delete existing files in local storage, to be replaced with new puzzle files downloaded next
            for (int levelIndex=0; levelIndex < levelArrayConstant; levelIndex++) {
                if(fileExist(context,"mk"+levelIndex+".txt")){
                    context.deleteFile("mk"+levelIndex+".txt");
                    Log.i(TAG, "deleted filemk"+levelIndex+".txt");
                }
            }


            for (int levelIndex=0; levelIndex < levelArrayConstant; levelIndex++) {

                try {

                    // The file name is appended directly, so mkRootURL must end with a path
                    // separator.
                    URL url = new URL(mkRootURL + "mk" + levelIndex + ".txt");

                    //create the new connection
                    URLConnection con = url.openConnection();

                    // Asks the connection not to serve a cached copy.
                    con.setUseCaches(false);

                    // prepare the file for download; the streams close even when the copy fails
                    try (BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
                         FileOutputStream fos = context.openFileOutput("mk"+levelIndex+".txt",Context.MODE_PRIVATE);
                         BufferedOutputStream bos = new BufferedOutputStream(fos)) {

                        int data =0;
                        // Copies one byte at a time through the buffered streams; the flush writes
                        // out the rest of the buffer before the streams close.
                        while((data=bis.read())!=-1){
                            bos.write(data);
                        }

                        bos.flush();
                    }
                    Log.i(TAG, "downloaded new mk file from " + url);

                } catch (MalformedInputException mie) {
                    Log.d(TAG, "Failure : MalformedInputException in downloading" + mie);

                } catch (IOException ioe) {
                    Log.d(TAG, "Failure : IO Error in downloading" + ioe);
                    //a partial file would be preferred over the bundled asset
                    context.deleteFile("mk"+levelIndex+".txt");
                }


            }

            // The result is null, and onPostExecute does not use it.
            return null;

        }

    }


}
