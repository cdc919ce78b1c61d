/*
 * Six difficulty levels, carried between screens as strings through toString and valueOf.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

public enum Difficulty {
    Easy,
    Medium,
    Hard,
    XHard,
    XXHard,
    XXXHard,
}
