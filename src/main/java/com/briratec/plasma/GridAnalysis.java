/*
 * Holds counts that describe one grid key at a given step; every field is public and starts at -1,
 * or null for the key, until the full constructor fills it.
 */
package com.briratec.plasma;

public class GridAnalysis {

    public String gridKey = null;

    public int step = -1;
    public int numEmpties = -1;
    public int numRightTrack = -1;
    public int numMatches = -1;
    public int numWrongTrack = -1;

    public int stepsRemaining = -1;

    public GridAnalysis () {

    }

    /**
     * The arguments come in a different order from the fields: empties, then matches, then right
     * track.
     */
    public GridAnalysis (
        String gridKey, int step, int empties, int numMatches, int numRightTrack, int numWrongTrack, int stepsRemaining
    ) {

        this.gridKey = gridKey;
        this.step = step;
        this.numEmpties = empties;
        this.numMatches = numMatches;
        this.numRightTrack = numRightTrack;
        this.numWrongTrack = numWrongTrack;

        this.stepsRemaining = stepsRemaining;
    }

}
