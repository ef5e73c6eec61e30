/*
 * Holds a keyword together with its match details and the score it earned.
 */
package unnamed;

class MatchCandidate {
    String matchKeyword;
    SearchMatchInfo match;
    long score;

}
