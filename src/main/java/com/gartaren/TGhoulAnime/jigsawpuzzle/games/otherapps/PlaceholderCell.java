/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.otherapps;

class PlaceholderCell {
}
