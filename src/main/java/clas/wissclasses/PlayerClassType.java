/*
 * Enumerates player classes, with NONE alongside nine named classes.
 */
package clas.wissclasses;

public enum PlayerClassType {
    NONE,
    WIZARD,
    BARD,
    WARRIOR,
    ARCHER,
    OGRE,
    ROGUE,
    RONIN,
    BERSERKER,
    FIST
}
