package com.briratec.plasma;

import android.content.Context;

/**
 * Scoring and jewel tables for one game type; only type 1 is filled in, other types leave the
 * counts at zero and the arrays empty.
 */
public class GameSettings {


    int[] levelMultiplier = new int[5]; //how much multiplier points for which level of game
    /**
     * Indexed by the number of changed neighbours, 0 to 4.
     */
    int[] affectedMultiplier = new int[5]; //multiplier by number of affected neighbors
    int clearPoints; //# of points for clearing a Jewel

    int dailyDoubleMultiplier;
    int dailyDoubleLikelihoodBase;

    Jewel[] fullJewelArray; //all jewels for this game type
    public Jewel[] selectableJewelArray; //jewels that can be selected by players

    int gameType;
    int numberOfJewels;
    int numberOfSelectableJewels; //# of jewels that are actually selectable for this gametype
    int numberOfSquares; // grid squares
    int maxInitGrids;

    GameRules gameRules;


    public GameSettings(int gameTypeParam, Context context) {

        gameType = gameTypeParam;

        if (gameType == 1) {
            numberOfJewels = 7;
            numberOfSelectableJewels = 3;
            numberOfSquares = 16; //grid squares
            maxInitGrids = 40;

            levelMultiplier[0] = 1;
            levelMultiplier[1] = 1;
            levelMultiplier[2] = 2;
            levelMultiplier[3] = 3;
            levelMultiplier[4] = 4;

            affectedMultiplier[0] = 1;
            affectedMultiplier[1] = 1;
            affectedMultiplier[2] = 2;
            affectedMultiplier[3] = 3;
            affectedMultiplier[4] = 4;
            clearPoints = 5; //# of points for clearing a Jewel

            dailyDoubleMultiplier = 2;
            dailyDoubleLikelihoodBase = 20;
        }


        fullJewelArray = initJewelArray(context);
        selectableJewelArray = getSelectableJewels();


        //get gamerules
        gameRules = new GameRules(gameType);


    }







    /**
     * The array index equals the jewel id, which Grid relies on when it reads key digits. Index 0
     * is empty, and ids 1 to 3 are the selectable base colours.
     */
    private Jewel[] initJewelArray (Context context) {

        Jewel[] jewelArray = new Jewel[numberOfJewels];

        if (gameType == 1) {

            jewelArray[0] = new Jewel(0, "#FFFFFF", false, true,
                    context.getString(R.string.empty).toLowerCase(), MainActivity.emptyPlasma);
            jewelArray[1] = new Jewel(1, "#0047AB", true, false,
                    context.getString(R.string.blue).toLowerCase(), MainActivity.bluePlasma); //base
            jewelArray[2] = new Jewel(2, "#FF0000", true, false,
                    context.getString(R.string.red).toLowerCase(), MainActivity.redPlasma); //base
            jewelArray[3] = new Jewel(3, "#FFED00", true, false,
                    context.getString(R.string.yellow).toLowerCase(), MainActivity.yellowPlasma); //base
            jewelArray[4] = new Jewel(4, "#FF00AB", false, false,
                    context.getString(R.string.magenta).toLowerCase(), MainActivity.magentaPlasma);
            jewelArray[5] = new Jewel(5, "#00B500", false, false,
                    context.getString(R.string.green).toLowerCase(), MainActivity.greenPlasma);
            jewelArray[6] = new Jewel(6, "#ff4f03", false, false,
                    context.getString(R.string.orange).toLowerCase(), MainActivity.orangePlasma);

        }

        return jewelArray;
    }

    /**
     * Keeps the fullJewelArray order; numberOfSelectableJewels must equal the number of selectable
     * jewels or the copy overflows or leaves nulls.
     */
    private Jewel[] getSelectableJewels () {
        Jewel[] jewelArray = new Jewel[numberOfSelectableJewels];
        int jewelCounter = 0; //the current # of jewels we've found so far as selectable

        for (int i = 0; i < numberOfJewels; i++) {
            if (fullJewelArray[i].isSelectable == true) {
                jewelArray[jewelCounter] = fullJewelArray[i];
                jewelCounter++;
            }
        }
        return jewelArray;
    }

}
