/*
 * Maps each of seven jewel ids to three jewel ids in affectedJewels. Only gameType 1 fills the
 * table; any other gameType leaves every entry at 0, the array default.
 */
package com.briratec.plasma;

public class JewelRules {
    /**
     * Indexed as [jewel id 0..6][slot 0..2]; it is package-private, so classes in this package
     * read it directly.
     */
    int[][] affectedJewels = new int[7][3];
    public JewelRules(int gameType) {
        if (gameType ==1) {

            // three affected jewel ids for each jewel id
            affectedJewels[0][0] = 0;
            affectedJewels[0][1] = 0;
            affectedJewels[0][2] = 0;
            // Rows 1 to 3 each contain their own id plus two of ids 4 to 6. For example, row 1 is
            // {1, 4, 5}.
            affectedJewels[1][0] = 1;
            affectedJewels[1][1] = 4;
            affectedJewels[1][2] = 5;
            affectedJewels[2][0] = 4;
            affectedJewels[2][1] = 2;
            affectedJewels[2][2] = 6;
            affectedJewels[3][0] = 5;
            affectedJewels[3][1] = 6;
            affectedJewels[3][2] = 3;
            // Rows 4 to 6 contain their own id twice plus a 0. For example, row 4 is {4, 4, 0}.
            affectedJewels[4][0] = 4;
            affectedJewels[4][1] = 4;
            affectedJewels[4][2] = 0;
            affectedJewels[5][0] = 5;
            affectedJewels[5][1] = 0;
            affectedJewels[5][2] = 5;
            affectedJewels[6][0] = 0;
            affectedJewels[6][1] = 6;
            affectedJewels[6][2] = 6;
            }

        }
    }
