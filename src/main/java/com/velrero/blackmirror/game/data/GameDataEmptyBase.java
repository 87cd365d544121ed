/*
 * An abstract class with no fields or methods, so it gives subclasses no behaviour.
 */
package com.velrero.blackmirror.game.data;

public abstract class GameDataEmptyBase {
}
