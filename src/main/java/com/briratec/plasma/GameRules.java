package com.briratec.plasma;

public class GameRules {

    //how Jewels interact with each other and with the Grid

    GridRules gridRules;
    JewelRules jewelRules;


    /**
     * Grid and jewel rules are both built from the same game type.
     */
    public GameRules(int gameType) {

        gridRules = new GridRules(gameType);
        jewelRules = new JewelRules(gameType);

    }



}
