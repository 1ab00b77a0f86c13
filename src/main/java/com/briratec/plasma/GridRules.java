/*
 * Builds a neighbour table for a 4-by-4 board of 16 squares, where each row of neighborSquares
 * lists the squares directly above, below, left or right of one square. The constructor first
 * fills every slot with -1 and then, only when gameType is 1, writes the real neighbours. Any
 * other gameType leaves the whole table at -1.
 */
package com.briratec.plasma;

public class GridRules {
    public int numSquares = 16;
    public int numNeighbors = 4;
    /**
     * Field initializers run top to bottom, so the array is sized 16 by 4 from the two fields
     * above. Changing numSquares or numNeighbors after construction does not resize it.
     */
    public int[][] neighborSquares = new int[numSquares][numNeighbors];
    public GridRules(int gameType) {
        for (int square=0; square<numSquares; square++) {
            for (int neighbor=0; neighbor<numNeighbors; neighbor++) {
                // -1 marks an unused slot. Corner squares fill two slots, edge squares three and
                // inner squares four; for example, row 0 ends up as {1, 4, -1, -1}.
                neighborSquares[square][neighbor] = -1;
            }
        }
        if (gameType == 1) {
            // squares array
            // 0  1  2  3
            // 4  5  6  7
            // 8  9  10 11
            // 12 13 14 15
            neighborSquares[0][0]  = 1; neighborSquares[0][1]  = 4;
            // Each row lists its neighbours in ascending square order. For example, square 5 (row
            // 1, column 1) gets 1 above, 4 left, 6 right and 9 below.
            neighborSquares[1][0]  = 0; neighborSquares[1][1]  = 2; neighborSquares[1][2]  = 5;
            neighborSquares[2][0]  = 1; neighborSquares[2][1]  = 3; neighborSquares[2][2]  = 6;
            neighborSquares[3][0]  = 2; neighborSquares[3][1]  = 7;
            neighborSquares[4][0]  = 0; neighborSquares[4][1]  = 5; neighborSquares[4][2]  = 8;
            neighborSquares[5][0]  = 1; neighborSquares[5][1]  = 4; neighborSquares[5][2]  = 6; neighborSquares[5][3]  = 9;
            neighborSquares[6][0]  = 2; neighborSquares[6][1]  = 5; neighborSquares[6][2]  = 7; neighborSquares[6][3]  = 10;
            neighborSquares[7][0]  = 3; neighborSquares[7][1]  = 6; neighborSquares[7][2]  = 11;
            neighborSquares[8][0]  = 4; neighborSquares[8][1]  = 9; neighborSquares[8][2]  = 12;
            neighborSquares[9][0]  = 5; neighborSquares[9][1]  = 8; neighborSquares[9][2]  = 10; neighborSquares[9][3]   = 13;
            neighborSquares[10][0] = 6; neighborSquares[10][1] = 9; neighborSquares[10][2] = 11; neighborSquares[10][3]  = 14;
            neighborSquares[11][0] = 7; neighborSquares[11][1] = 10; neighborSquares[11][2] = 15;
            neighborSquares[12][0] = 8; neighborSquares[12][1] = 13;
            neighborSquares[13][0] = 9; neighborSquares[13][1] = 12; neighborSquares[13][2] = 14;
            neighborSquares[14][0] = 10; neighborSquares[14][1] = 13; neighborSquares[14][2] = 15;
            neighborSquares[15][0] = 11; neighborSquares[15][1] = 14;

        }
    }
}
