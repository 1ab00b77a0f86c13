package com.briratec.plasma;

public class Grid {

    public Jewel[] gridSquares;

    //grid of empty squares
    public Grid (GameSettings gameSettings) {
        Jewel emptyJewel;

        gridSquares = new Jewel[gameSettings.numberOfSquares];

        emptyJewel = gameSettings.fullJewelArray[0];

        for (int i = 0; i < gridSquares.length; i++) {
            gridSquares[i] = emptyJewel;
        }


    }

    //grid built from a key of jewel ids, one digit per square
    public Grid (GameSettings gameSettings, String solutionKey) {

        gridSquares = new Jewel[gameSettings.numberOfSquares];

        char[] jewelIdArray = solutionKey.toCharArray();

        for (int i = 0; i < gridSquares.length; i++) {
            //the jewel id is essentially the array coordinate, so its quick and easy:
            gridSquares[i] = gameSettings.fullJewelArray[Integer.parseInt(String.valueOf(jewelIdArray[i]))];
        }

    }

}
