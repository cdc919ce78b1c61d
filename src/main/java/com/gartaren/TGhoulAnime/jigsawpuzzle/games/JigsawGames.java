/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games;

public final class JigsawGames {
}
